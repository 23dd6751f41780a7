/*
 * Mutable state of one quiz run: the zero-based question index, the correct-answer count, the
 * indices of skipped questions, and whether only skipped ones remain. It is Parcelable so it can
 * travel as an Intent extra; the tests pass one to GameOverActivity under INTENT_CURRENT_GAME.
 * writeToParcel and CREATOR use the same field order, so a change to one must be made in the
 * other.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The game in progress. currentQuestion is zero-based.
 */
public class CurrentGame implements Parcelable
{
	
	private int currentQuestion;
	private int correctAnswers;
	/**
	 * The constructor copies the list it is given, so later changes to the caller's list do not
	 * reach the game. getSkippedQuestions returns this live list, so callers change it in place.
	 */
	private List<Integer> skippedQuestions;
	private boolean onlySkippedQuestionsLeft;
	
	public CurrentGame()
	{
		this(0, 0, new ArrayList<Integer>(), false);
	}
	
	public CurrentGame(int currentQuestion, int correctAnswers, List<Integer> skippedQuestions, boolean onlySkippedQuestionsLeft)
	{
		this.currentQuestion = currentQuestion;
		this.correctAnswers = correctAnswers;
		this.skippedQuestions = new ArrayList<Integer>(skippedQuestions);
		this.onlySkippedQuestionsLeft = onlySkippedQuestionsLeft;
	}
	
	public void reset()
	{
		currentQuestion = 0;
		correctAnswers = 0;
		skippedQuestions.clear();
		onlySkippedQuestionsLeft = false;
	}
	
	public int getCurrentQuestion()
	{
		return currentQuestion;
	}
	
	public void setCurrentQuestion(int currentQuestion)
	{
		this.currentQuestion = currentQuestion;
	}
	
	public int getCurrentQuestionToDisplay()
	{
		// One-based for display: index 0 shows as 1 and index 38 as 39.
		return currentQuestion + 1;
	}
	
	public int getCorrectAnswers()
	{
		return correctAnswers;
	}
	
	public void setCorrectAnswers(int correctAnswers)
	{
		this.correctAnswers = correctAnswers;
	}
	
	public List<Integer> getSkippedQuestions()
	{
		return skippedQuestions;
	}
	
	public boolean areOnlySkippedQuestionsLeft()
	{
		return onlySkippedQuestionsLeft;
	}
	
	public void setOnlySkippedQuestionsLeft(boolean onlySkippedQuestionsLeft)
	{
		this.onlySkippedQuestionsLeft = onlySkippedQuestionsLeft;
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(currentQuestion);
		dest.writeInt(correctAnswers);
		dest.writeList(skippedQuestions);
		// Parcel has no boolean writer here, so the flag goes out as 1 or 0 and is read back with
		// readInt() == 1.
		dest.writeInt(onlySkippedQuestionsLeft ? 1 : 0);
	}
	
	public static final Parcelable.Creator<CurrentGame> CREATOR = new Parcelable.Creator<CurrentGame>()
	{
		
		public CurrentGame createFromParcel(Parcel in)
		{
			int currentQuestion = in.readInt();
			int correctAnswers = in.readInt();
			List<Integer> skippedQuestions = new ArrayList<Integer>();
			// readList needs a class loader to rebuild the elements; Integer's loader is enough
			// for the boxed indices.
			in.readList(skippedQuestions, Integer.class.getClassLoader());
			return new CurrentGame(currentQuestion, correctAnswers, skippedQuestions, in.readInt() == 1);
		}
		
		public CurrentGame[] newArray(int size)
		{
			return new CurrentGame[size];
		}
	};
}
