/*
 * Robolectric tests for GameOverActivity. Most reach it as the app does: play all 39 questions in
 * MainActivity, then build the activity from the Intent that MainActivity starts. The tests cover
 * the score text and band, the red marker on the score bitmap and its width, the ad-free store
 * link, and the back key starting a fresh game. They reuse MainActivityTest's package-level
 * helpers, so a change to those helpers affects these tests too.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.TextView;

import logic.DrawService;

import main.iqtest.R;
import main.myutils.ScreenDimensionsManager;

import model.CurrentGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest
{
	
	/** Plays a whole game from MainActivity's start and opens the game-over screen it starts. */
	private static GameOverActivity play(boolean correct)
	{
		MainActivity activity = MainActivityTest.start();
		// 39 is Question.values().length, and each answer moves to the next question. With every
		// answer correct, calculateIq(39) = 57 + 39 * 86 / 39 = 143; with every answer wrong, it
		// gives 57.
		for (int i = 0; i < 39; i++)
		{
			MainActivityTest.answer(activity, correct);
		}
		// Reading the Intent MainActivity started gives the game-over screen the same CurrentGame
		// extra the app would pass.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(GameOverActivity.class, next).setup().get();
	}
	
	private static String text(GameOverActivity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	private static boolean isRed(Bitmap bitmap, int x)
	{
		// Samples the vertical middle row, so the checks look only at the x position of the
		// marker.
		return bitmap.getPixel(x, bitmap.getHeight() / 2) == Color.RED;
	}
	
	@Test
	public void allCorrectShowsIq143WithItsBandAndTexts()
	{
		GameOverActivity activity = play(true);
		// 143 is at least 130, so the band shown is "very high".
		assertEquals("Your IQ: 143 (very high)", text(activity, R.id.finalScoreTextView));
		assertEquals("The average IQ is 100. Most people score between 85 and 115.", text(activity, R.id.iqScoreInfoTextView));
		assertEquals("Get the ad-free version", text(activity, R.id.adfreeAppText));
	}
	
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scoreImageMarksTheScoreAndFitsTheScreen()
	{
		GameOverActivity activity = play(false);
		Bitmap bitmap = ((BitmapDrawable) activity.findViewById(R.id.finalScoreImg).getBackground()).getBitmap();
		assertEquals(ScreenDimensionsManager.getScreenWidth(activity), bitmap.getWidth());
		// A score of 57 puts the red marker at the left edge and not in the middle.
		assertTrue(isRed(bitmap, 0));
		assertFalse(isRed(bitmap, bitmap.getWidth() / 2));
		
		// Drawn directly for a score of 100, the marker sits just right of the centre and not at
		// the left edge.
		Bitmap middle = new DrawService(activity).getScoreBmp(100).getBitmap();
		assertTrue(isRed(middle, middle.getWidth() / 2 + 1));
		assertFalse(isRed(middle, 0));
	}
	
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w320dp-h470dp-hdpi")
	public void scoreImageShrinksToANarrowScreenAtHighDensity()
	{
		Intent intent = new Intent();
		intent.putExtra(GameOverActivity.INTENT_CURRENT_GAME, new CurrentGame());
		GameOverActivity activity = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
		Bitmap bitmap = ((BitmapDrawable) activity.findViewById(R.id.finalScoreImg).getBackground()).getBitmap();
		// w320dp at hdpi (1.5x) is 480 pixels, so the bitmap shrinks to the screen's pixel width.
		assertEquals(480, bitmap.getWidth());
	}
	
	@Test
	public void adFreeBannerOpensTheStorePage()
	{
		Intent intent = new Intent();
		intent.putExtra(GameOverActivity.INTENT_CURRENT_GAME, new CurrentGame());
		GameOverActivity activity = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
		
		activity.findViewById(R.id.adfreeApp).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The link opens the store page of the separate ad-free package, not of this app.
		assertEquals("market://details?id=main.iqtestenpro", store.getDataString());
	}
	
	@Test
	public void backKeyClearsTheGameAndStartsAFreshOne()
	{
		GameOverActivity activity = play(true);
		// Progress is written after the game ended, so the assertion below can show that the back
		// key clears it.
		MainActivityTest.state().putCurrentQuestion(12);
		
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(0, MainActivityTest.state().getCurrentQuestion());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The restarted MainActivity reads the cleared state and shows the first question.
		assertEquals("1/39", MainActivityTest.level(MainActivityTest.start(next)));
	}
}
