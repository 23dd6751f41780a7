package logic;

import main.GameOverActivity;
import main.myutils.ActivityUtils;

public class QuestionService
{
	
	public boolean isAnswerCorrect(int questionNr, int answerNr)
	{
		return Question.values()[questionNr].getCorrectAnswer() == answerNr;
	}
	
	/**
	 * Maps the count linearly onto MIN_SCORE..MAX_SCORE: none correct gives 57, all give 143.
	 */
	public static int calculateIq(int correctAnswers)
	{
		int range = GameOverActivity.MAX_SCORE - GameOverActivity.MIN_SCORE;
		return GameOverActivity.MIN_SCORE + correctAnswers * range / Question.values().length;
	}
	
	/**
	 * The score's band in the given language: under 70, 70 to 84, 85 to 114, 115 to 129, 130 and
	 * above.
	 */
	public static String getLevelForScore(int score, ActivityUtils au, String lang)
	{
		String level;
		
		if (score < 70)
		{
			level = "veryLow_";
		}
		else if (score < 85)
		{
			level = "low_";
		}
		else if (score < 115)
		{
			level = "normal_";
		}
		else if (score < 130)
		{
			level = "high_";
		}
		else
		{
			level = "veryHigh_";
		}
		
		return au.getStringFromResource(level + lang);
	}
}
