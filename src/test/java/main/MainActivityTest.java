/*
 * Robolectric tests for the quiz screen, plus helpers that GameOverActivityTest shares. The
 * helpers learn the shown question from the "n/39" label, tap one of eight answer images in two
 * rows of four, press Skip or the back key, and read stored progress through a new StateManager.
 * The tests cover the first question, answer counting, the skipped-question cycle and the end of
 * the game, new game, saving on back and resuming, the language dialog, the rate prompt, and
 * opening both screens in every language.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import logic.AvailableLangs;
import logic.Question;
import logic.StateManager;

import main.iqtest.R;

import model.CurrentGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	
	static MainActivity start()
	{
		// A null Intent makes Robolectric build the activity with a default one.
		return start(null);
	}
	
	static MainActivity start(Intent intent)
	{
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}
	
	static StateManager state()
	{
		// A new instance on each call, so every read sees what the activity last committed.
		return new StateManager(RuntimeEnvironment.getApplication());
	}
	
	static String level(MainActivity activity)
	{
		return ((TextView) activity.findViewById(R.id.levelInfo)).getText().toString();
	}
	
	/** Taps answer image answerNr of the question shown. */
	static void tap(MainActivity activity, int answerNr)
	{
		// Answers 0 to 3 are in row 0 and 4 to 7 in row 1; for example, answerNr 6 is row 1, child
		// 2.
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.optionsContainer);
		((LinearLayout) rows.getChildAt(answerNr / 4)).getChildAt(answerNr % 4).performClick();
	}
	
	static int shownQuestion(MainActivity activity)
	{
		// Turns the label into a zero-based index, for example "3/39" into 2.
		return Integer.parseInt(level(activity).split("/")[0]) - 1;
	}
	
	static void answer(MainActivity activity, boolean correct)
	{
		int key = Question.values()[shownQuestion(activity)].getCorrectAnswer();
		// (key + 1) % 8 always picks a different answer, wrapping 7 to 0, so a wrong answer is
		// guaranteed.
		tap(activity, correct ? key : (key + 1) % 8);
	}
	
	static void skip(MainActivity activity)
	{
		activity.findViewById(R.id.skipBtn).performClick();
	}
	
	static void back(MainActivity activity)
	{
		// Sends the key straight to onKeyDown; the tests press back before reading StateManager,
		// because the assertions show progress is stored then.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
	
	static String text(MainActivity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	@Test
	public void startShowsTheFirstQuestion()
	{
		// The package's launcher Intent resolves to MainActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("main.iqtesten");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = start(launch);
		
		assertEquals("1/39", level(activity));
		int q0 = activity.getResources().getIdentifier("q0", "drawable", activity.getPackageName());
		// Drawables are compared by resource id against q0 and q0a0 to q0a7, the names Question
		// builds.
		assertEquals(q0, shadowOf(((ImageView) activity.findViewById(R.id.questionImg)).getDrawable()).getCreatedFromResId());
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.optionsContainer);
		assertEquals(2, rows.getChildCount());
		for (int answer = 0; answer < 8; answer++)
		{
			LinearLayout row = (LinearLayout) rows.getChildAt(answer / 4);
			assertEquals(4, row.getChildCount());
			ImageView image = (ImageView) row.getChildAt(answer % 4);
			int expected = activity.getResources().getIdentifier("q0a" + answer, "drawable", activity.getPackageName());
			assertEquals(expected, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		assertEquals("New game", text(activity, R.id.newGameBtn));
		assertEquals("Skip", text(activity, R.id.skipBtn));
	}
	
	@Test
	public void answerShowsTheNextQuestionAndCountsOnlyCorrectOnes()
	{
		MainActivity activity = start();
		
		answer(activity, true);
		assertEquals("2/39", level(activity));
		answer(activity, false);
		assertEquals("3/39", level(activity));
		back(activity);
		
		// One correct answer out of two, and the stored index 2 is the third question.
		assertEquals(1, state().getCorrectAnswers());
		assertEquals(2, state().getCurrentQuestion());
	}
	
	@Test
	public void skippedQuestionsComeBackAfterTheLastUntilAnsweredThenTheGameEnds()
	{
		MainActivity activity = start();
		skip(activity);
		assertEquals("2/39", level(activity));
		back(activity);
		// Skipping the first question stores its index 0.
		assertEquals(Arrays.asList(0), state().getSkippedQuestions());
		
		// Sets up the second-to-last question (index 37) with 3 and 7 already skipped.
		state().putCurrentQuestion(37);
		state().putSkippedQuestions(Arrays.asList(3, 7));
		activity = start();
		assertEquals("38/39", level(activity));
		
		// Trace: skipping 37 shows index 38. Answering 38 goes to skipped 3, then to 7. Skipping 7
		// shows 37, which was skipped earlier. Answering 37 returns to 7, and answering 7 ends the
		// game.
		skip(activity);
		assertEquals("39/39", level(activity));
		answer(activity, true);
		assertEquals("4/39", level(activity));
		answer(activity, true);
		assertEquals("8/39", level(activity));
		skip(activity);
		assertEquals("38/39", level(activity));
		answer(activity, true);
		assertEquals("8/39", level(activity));
		answer(activity, true);
		
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void skipRules()
	{
		// Skipping the same question again keeps one entry, at the end of the list.
		state().putCurrentQuestion(38);
		state().putSkippedQuestions(Arrays.asList(5, 38));
		state().putOnlySkipped(true);
		MainActivity activity = start();
		skip(activity);
		// With only skipped questions left, skipping 38 moves on to 5, shown as "6/39".
		assertEquals("6/39", level(activity));
		back(activity);
		assertEquals(Arrays.asList(5, 38), state().getSkippedQuestions());
		
		// Skipping the last question with nothing else skipped shows it again.
		state().putCurrentQuestion(38);
		state().putSkippedQuestions(Arrays.<Integer>asList());
		state().putOnlySkipped(false);
		activity = start();
		skip(activity);
		assertEquals("39/39", level(activity));
		// Nothing is started, so the game has not ended.
		assertNull(shadowOf(activity).getNextStartedActivity());
		
		// Answering it then ends the game.
		answer(activity, false);
		assertEquals(GameOverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void newGameStartsOverInMemoryAndInStorage()
	{
		MainActivity activity = start();
		answer(activity, true);
		skip(activity);
		back(activity);
		
		// Progress was saved by the back key, so this checks that New game clears both the screen
		// and storage.
		activity.findViewById(R.id.newGameBtn).performClick();
		assertEquals("1/39", level(activity));
		assertEquals(0, state().getCurrentQuestion());
		assertEquals(0, state().getCorrectAnswers());
		assertTrue(state().getSkippedQuestions().isEmpty());
		
		// Pressing back again saves the in-memory game; the zeros show that memory was reset too,
		// not just the stored keys.
		back(activity);
		assertEquals(0, state().getCorrectAnswers());
		assertTrue(state().getSkippedQuestions().isEmpty());
	}
	
	@Test
	public void backKeySavesAndANewStartResumes()
	{
		MainActivity activity = start();
		answer(activity, true);
		skip(activity);
		back(activity);
		
		activity = start();
		// Resumes at index 2 from storage: one question answered and one skipped.
		assertEquals("3/39", level(activity));
		answer(activity, true);
		back(activity);
		assertEquals(2, state().getCorrectAnswers());
		assertEquals(Arrays.asList(1), state().getSkippedQuestions());
	}
	
	@Test
	public void languageDialogStoresTheChoiceAndRestartsInIt()
	{
		MainActivity activity = start();
		answer(activity, true);
		
		activity.findViewById(R.id.worldIcon).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Eight languages are listed, with the current one, English, checked at position 0.
		assertEquals(8, dialog.getListView().getCount());
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(7);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dialog's click handling is posted; idling runs it before the checks. The negative
		// button leaves the language and the activity unchanged.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("en", state().getCurrentLanguage(activity.getResources()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		
		activity.findViewById(R.id.worldIcon).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(7);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		
		// Item 7 stores "de"; the positive button finishes the activity and starts a new one,
		// which resumes at the saved question with German labels.
		assertEquals("de", state().getCurrentLanguage(activity.getResources()));
		assertTrue(activity.isFinishing());
		MainActivity restarted = start(shadowOf(activity).getNextStartedActivity());
		assertEquals("2/39", level(restarted));
		assertEquals("Neues Spiel", text(restarted, R.id.newGameBtn));
		assertEquals("Überspringen", text(restarted, R.id.skipBtn));
	}
	
	@Test
	public void thirdStartAsksToRateInTheCurrentLanguageUntilRated()
	{
		// Stored before the starts, so the prompt uses the German title.
		state().putCurrentLanguage("de");
		start();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		
		MainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("App bewerten", shadowOf(dialog).getTitle().toString());
		// The message names the app through the rate text's format argument.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("IQ Test"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=main.iqtesten", store.getDataString());
		
		// Clears the recorded dialog, so the null check below sees only dialogs from later
		// launches; once rated, none appears.
		ShadowAlertDialog.reset();
		start();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
	
	@Test
	public void everyScreenOpensInEveryLanguage()
	{
		for (AvailableLangs lang : AvailableLangs.values())
		{
			// Each AvailableLangs constant's name is stored as the language code. The world icon
			// dialog must open, and a fresh CurrentGame with no correct answers must give a
			// non-empty score text.
			state().putCurrentLanguage(lang.name());
			MainActivity activity = start();
			activity.findViewById(R.id.worldIcon).performClick();
			assertFalse(text(activity, R.id.newGameBtn).isEmpty());
			
			Intent intent = new Intent(activity, GameOverActivity.class);
			intent.putExtra(GameOverActivity.INTENT_CURRENT_GAME, new CurrentGame());
			GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
			assertFalse(((TextView) gameOver.findViewById(R.id.finalScoreTextView)).getText().toString().isEmpty());
		}
	}
}
