/*
 * Stores quiz progress and the chosen language in a private SharedPreferences file, one key per
 * value. Each put method commits its own edit at once, and each get method falls back to a default
 * when the key is absent: 0 for the counters, an empty list, false, or the lang string resource. A
 * fresh install therefore reads as a new game at the first question. The skipped list is the only
 * value that needs encoding, as a comma-terminated string of indices.
 */
package logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import main.iqtest.R;

/**
 * The saved game and the chosen language, in the "state" shared preferences file.
 */
public class StateManager
{
	
	private static final String LANGUAGE = "language";
	private static final String CURRENT_QUESTION = "currentQuestion";
	private static final String CORRECT_ANSWERS = "correctAnswers";
	private static final String SKIPPED_QUESTIONS = "skippedQuestions";
	private static final String ONLY_SKIPPED = "onlySkipped";
	
	/**
	 * Opened once in the constructor. commit writes synchronously, so a value put here can be read
	 * straight away by another StateManager on the same context.
	 */
	private SharedPreferences prefs;
	
	public StateManager(Context context)
	{
		prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
	}
	
	/**
	 * The stored language code, else the app's default from the string resource lang.
	 */
	public String getCurrentLanguage(Resources resources)
	{
		return prefs.getString(LANGUAGE, resources.getString(R.string.lang));
	}
	
	public void putCurrentLanguage(String language)
	{
		prefs.edit().putString(LANGUAGE, language).commit();
	}
	
	public int getCurrentQuestion()
	{
		return prefs.getInt(CURRENT_QUESTION, 0);
	}
	
	public void putCurrentQuestion(int currentQuestion)
	{
		prefs.edit().putInt(CURRENT_QUESTION, currentQuestion).commit();
	}
	
	public int getCorrectAnswers()
	{
		return prefs.getInt(CORRECT_ANSWERS, 0);
	}
	
	public void putCorrectAnswers(int correctAnswers)
	{
		prefs.edit().putInt(CORRECT_ANSWERS, correctAnswers).commit();
	}
	
	/**
	 * Kept as a comma-separated string, in list order.
	 */
	public List<Integer> getSkippedQuestions()
	{
		List<Integer> skippedQuestions = new ArrayList<Integer>();
		
		// Splitting "" gives one empty token, and a stored value always ends in a comma, so empty
		// tokens are skipped. For example, "3,7," gives [3, 7] and "" gives []. A token that is
		// not a number makes Integer.valueOf throw NumberFormatException.
		for (String question : prefs.getString(SKIPPED_QUESTIONS, "").split(","))
		{
			if (!question.isEmpty())
			{
				skippedQuestions.add(Integer.valueOf(question));
			}
		}
		
		return skippedQuestions;
	}
	
	public void putSkippedQuestions(List<Integer> skippedQuestions)
	{
		StringBuilder value = new StringBuilder();
		
		for (Integer question : skippedQuestions)
		{
			// Every entry gets a trailing comma, so [3, 7] is stored as "3,7," and an empty list
			// as "".
			value.append(question).append(',');
		}
		
		prefs.edit().putString(SKIPPED_QUESTIONS, value.toString()).commit();
	}
	
	public boolean getOnlySkipped()
	{
		return prefs.getBoolean(ONLY_SKIPPED, false);
	}
	
	public void putOnlySkipped(boolean onlySkipped)
	{
		prefs.edit().putBoolean(ONLY_SKIPPED, onlySkipped).commit();
	}
	
	/**
	 * Clears the saved game. The language stays.
	 */
	public void reset()
	{
		// All four game keys go in one edit and one commit, so a later read never sees only part
		// of them cleared.
		prefs.edit().remove(CURRENT_QUESTION).remove(CORRECT_ANSWERS).remove(SKIPPED_QUESTIONS).remove(ONLY_SKIPPED).commit();
	}
}
