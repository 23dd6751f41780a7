/*
 * Keeps the high score, the games-played count and the sound flag in a private SharedPreferences
 * file. Each write commits synchronously. When nothing is stored, scores read as 0 and sound reads
 * as on.
 */
package main.myutils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreManagement {  
    
    public static String HIGH_SCORE = "HIGH_SCORE";
    public static String GAMES_PLAYED = "GAMES_PLAYED";
    public static String SOUND_ON = "SOUND_ON";
    
    public static String SHARED_PREFS_NAME = "scores";
    
    private SharedPreferences prefs;

    public StoreManagement(Context context) {
    	prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}
    
    public int getHighScore() {
        return prefs.getInt(HIGH_SCORE, 0);
    }
    
    public boolean isSoundOn() {
        return prefs.getBoolean(SOUND_ON, true);
    }
    
    public int getGamesPlayed() {
        return prefs.getInt(GAMES_PLAYED, 0);
    }

    /**
     * Writes only on a strictly higher score. With 120 stored, 150 is saved and returns true,
     * while 120 returns false and nothing is written.
     */
    public boolean putHighScore(int highScore) {
		boolean isNewHighScore = false;
    	int currentHighScore = getHighScore();
		if (highScore > currentHighScore) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(HIGH_SCORE, highScore);
			editor.commit();
			isNewHighScore = true;
		}
		return isNewHighScore;
    }
    
    public void incrementGamesPlayed() {
    	// A read followed by a write, so two callers working at once can both read the same count.
    	int gamesPlayed = getGamesPlayed() +1;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(GAMES_PLAYED, gamesPlayed);
		editor.commit();
    }
    
    public void updateSoundOn(boolean isSoundOn) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(SOUND_ON, isSoundOn);
		editor.commit();
    }
}
