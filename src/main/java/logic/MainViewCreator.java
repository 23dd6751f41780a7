/*
 * Builds and drives the question screen: two rows of four answer images sit under the question
 * image, and correct answers are counted in the shared CurrentGame. It picks each next question,
 * cycling through skipped ones once the last question is passed. The constructor creates the rows
 * before any refresh, because later lookups find them by id. A click or a skip runs through
 * goToNextLevel into goToLevel, which either redraws via refreshLevel or hands the game to
 * GameOverActivity.
 */
package logic;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.GameOverActivity;
import main.MainActivity;
import main.iqtest.R;

import model.CurrentGame;

public class MainViewCreator
{
	
	/**
	 * Rows take ids 200 and 201 while answer images take 0 to 7, so the two id ranges never
	 * overlap.
	 */
	public static final int ROW_ID_STARTING_INT_VALUE = 200;
	public static final int BUTTON_ID_STARTING_INT_VALUE = 0;
	
	private MainActivity context;
	private CurrentGame currentGame;
	private QuestionService service;
	
	public MainViewCreator(MainActivity _context, CurrentGame _currentGame)
	{
		context = _context;
		currentGame = _currentGame;
		this.service = new QuestionService();
		createRows();
	}
	
	private void setQuestionImg(int questionNr)
	{
		ImageView questionImgView = (ImageView) context.findViewById(R.id.questionImg);
		
		int resID = context.getResources().getIdentifier(Question.getQuestionFileName(questionNr), "drawable", context.getPackageName());
		questionImgView.setImageResource(resID);
	}
	
	public void refreshLevel()
	{
		setQuestionImg(currentGame.getCurrentQuestion());
		addImagesToRows(currentGame.getCurrentQuestion());
		
		TextView level = (TextView) context.findViewById(R.id.levelInfo);
		level.setTypeface(Typeface.MONOSPACE);
		level.setText(currentGame.getCurrentQuestionToDisplay() + "/" + Question.values().length);
	}
	
	private void createRows()
	{
		LinearLayout container = (LinearLayout) context.findViewById(R.id.optionsContainer);
		
		int rows = 2;
		for (int i=0; i<rows; i++)
		{
			LinearLayout row = new LinearLayout(context);
			// A height of 0 with weight .5 splits the container's height equally between the two
			// rows.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, .5f);
			
			row.setId(i + ROW_ID_STARTING_INT_VALUE);
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			container.addView(row, params);
		}
	}
	
	public void addImagesToRows(int questionNr)
	{
		// Both counters run across rows, so the second row continues at answer 4 and id 4 instead
		// of restarting at 0.
		int buttonId = BUTTON_ID_STARTING_INT_VALUE;
		int answerNr = 0;
		
		int rows = 2;
		int col = 4;
		
		for (LinearLayout row : getCreatedRows(rows))
		{
			int indx = 0;
			// Clearing first makes each refresh replace the previous answers instead of appending
			// to them.
			row.removeAllViews();
			
			for (int nr = 0; nr < col; nr++)
			{
				ImageView image = createImage(questionNr, answerNr, buttonId);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
				
				int margin = 1;
				// Only the first image in a row gets top and bottom margins; the others get
				// 1-pixel side margins only.
				if (indx == 0)
				{
					lp.setMargins(margin, margin, margin, margin);
				}
				else
				{
					lp.setMargins(margin, 0, margin, 0);
				}
				
				row.addView(image, lp);
				
				buttonId++;
				answerNr++;
				indx++;
			}
			
		}
	}
	
	private ImageView createImage(int questionNr, final int answerNr, int buttonId)
	{
		ImageView image = new ImageView(context);
		
		String imageIdentifier = Question.getAnswerForQuestionFileName(questionNr, answerNr);
		int resID = context.getResources().getIdentifier(imageIdentifier, "drawable", context.getPackageName());
		image.setImageResource(resID);
		
		image.setId(buttonId);
		image.setScaleType(ScaleType.FIT_CENTER);
		// answerNr is captured per image, so each click reports the position that image was built
		// for.
		image.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				answerClick(answerNr);
			}
		});
		
		return image;
	}
	
	private void answerClick(int answerNr)
	{
		int currentQuestion = currentGame.getCurrentQuestion();
		
		processForCorrectAnswer(answerNr, currentQuestion);
		
		// false marks a real answer, so a question skipped earlier and answered now is dropped
		// from the skip list.
		goToNextLevel(false);
	}
	
	private boolean isGameOver(int nextQuestion)
	{
		// The game ends when the skip list has been emptied in skipped-only mode, or when the next
		// index passes the last question with nothing skipped.
		boolean isGameOver = currentGame.getSkippedQuestions().isEmpty() && currentGame.areOnlySkippedQuestionsLeft();
		
		isGameOver = isGameOver ||
					noNextQuestion(nextQuestion) && currentGame.getSkippedQuestions().isEmpty();
		
		return isGameOver;
	}
	
	private boolean noNextQuestion(int nextQuestion)
	{
		return nextQuestion > Question.values().length - 1;
	}
	
	private void processForCorrectAnswer(int answerNr, int currentQuestion)
	{
		if (service.isAnswerCorrect(currentQuestion, answerNr))
		{
			currentGame.setCorrectAnswers(currentGame.getCorrectAnswers() + 1);
		}
	}
	
	public void startNewGame()
	{
		currentGame.reset();
		refreshLevel();
	}
	
	public void goToNextLevel(boolean isSkipped)
	{
		int currentQuestion = currentGame.getCurrentQuestion();	
		List<Integer> skippedQuestions = currentGame.getSkippedQuestions();
		int nextQuestion = currentQuestion + 1;
		
		// Removing and then re-adding moves the question to the end of the list without
		// duplicating it.
		if (isSkipped)
		{
			if (skippedQuestions.contains(currentQuestion))
			{
				skippedQuestions.remove(Integer.valueOf(currentQuestion));
			}
			
			skippedQuestions.add(currentQuestion);
		}
		
		if (noNextQuestion(nextQuestion) && !skippedQuestions.isEmpty())
		{
			currentGame.setOnlySkippedQuestionsLeft(true);
		}
		
		// Past the last question, the next one is the skipped entry after the current one,
		// wrapping to index 0; a current question not in the list gives indexOf -1, so the first
		// entry is chosen. Example with last index 9 and skipped [3, 5]: answering 9 sets the flag
		// and goes to 3. Answering 3 goes to 5 and drops 3. Answering 5 wraps to 5 itself and
		// drops it, and the empty list then ends the game.
		if (currentGame.areOnlySkippedQuestionsLeft() && !skippedQuestions.isEmpty())
		{
			int indx = skippedQuestions.indexOf(currentQuestion);
			int nextIndx = indx + 1;
			if (nextIndx > skippedQuestions.size() - 1)
			{
				nextIndx = 0;
			}
			
			nextQuestion = skippedQuestions.get(nextIndx);
		}
		
		if (skippedQuestions.contains(currentQuestion) && !isSkipped) // means we skipped currentQuestion before, now we have to remove it
		{
			skippedQuestions.remove(Integer.valueOf(currentQuestion));
		}
		
		goToLevel(nextQuestion);
	}
	
	private void goToLevel(int level)
	{
		// Shows an interstitial at every tenth index, including 0.
		if (level % 10 == 0)
		{
			context.showPopupAd();
		}
		
		if (isGameOver(level))
		{
			goToGameOver();
		}
		else if (noNextQuestion(level))
		{
			currentGame.getSkippedQuestions().remove(0);
			currentGame.setOnlySkippedQuestionsLeft(true);
		}
		else
		{
			currentGame.setCurrentQuestion(level);
			refreshLevel();
		}
	}
	
	private void goToGameOver()
	{
		Intent intent = new Intent(context, GameOverActivity.class);
		// CurrentGame travels as a Parcelable extra that GameOverActivity reads back; finish keeps
		// Back from returning to the ended game.
		intent.putExtra(GameOverActivity.INTENT_CURRENT_GAME, currentGame);
		context.startActivity(intent);
		context.finish();
	}
	
	private List<LinearLayout> getCreatedRows(int nrRows)
	{
		List<LinearLayout> rows = new ArrayList<LinearLayout>();
		
		for (int i = 0; i < nrRows; i++)
		{
			LinearLayout row = (LinearLayout) context.findViewById(i + ROW_ID_STARTING_INT_VALUE);
			rows.add(row);
		}
		
		return rows;
	}
}
