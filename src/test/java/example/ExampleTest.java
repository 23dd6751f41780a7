/*
 * Robolectric tests for the example menu and game-over activities built on the Swarm base classes.
 * The helpers build each activity through setup(), read view text, find the unlabelled sound icon,
 * and search ShadowLog for Swarm output. The tests cover labels and layout, the help dialog, the
 * sound toggle, leaderboard sign-in, release of the button-sound player, score submission and
 * high-score keeping. Tests that click Swarm-backed buttons idle the main looper before asserting,
 * because the effects appear only after posted work runs.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdView;
import com.swarmconnect.Swarm;

import main.myutils.StoreManagement;
import main.myutils.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExampleTest
{
	
	private static ExampleMenuActivity menu()
	{
		// setup() takes the activity through create, start and resume, so onCreate has built the
		// whole menu before the test looks at it.
		return Robolectric.buildActivity(ExampleMenuActivity.class).setup().get();
	}
	
	private static ExampleGameOverActivity gameOver(int score)
	{
		Intent intent = new Intent().putExtra(ExampleGameOverActivity.INTENT_SCORE, score);
		return Robolectric.buildActivity(ExampleGameOverActivity.class, intent).setup().get();
	}
	
	private static String text(View view)
	{
		return ((TextView) view).getText().toString();
	}
	
	private static ImageView soundIcon(ExampleMenuActivity activity)
	{
		// The icon has no id in these tests, so the search starts from the title's parent and
		// takes the first child whose exact class is ImageView. The == test skips subclasses such
		// as ImageButton. The method returns null if no such child exists, and callers then fail
		// with NullPointerException.
		ViewGroup container = (ViewGroup) activity.findViewById(ViewIds.MAIN_MENU_TITLE_TEXTVIEW_ID).getParent();
		for (int i = 0; i < container.getChildCount(); i++)
		{
			if (container.getChildAt(i).getClass() == ImageView.class)
			{
				return (ImageView) container.getChildAt(i);
			}
		}
		return null;
	}
	
	private static boolean logged(String tag, String text)
	{
		// Matches if any message logged under the tag in this test contains the text as a
		// substring.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			if (item.msg.contains(text))
			{
				return true;
			}
		}
		return false;
	}
	
	@Test
	public void menuShowsTitleButtonsAndSoundIconBelowTheBanner()
	{
		ExampleMenuActivity activity = menu();
		
		assertEquals("IQ Test", text(activity.findViewById(ViewIds.MAIN_MENU_TITLE_TEXTVIEW_ID)));
		assertEquals("New game", text(activity.findViewById(ViewIds.MAIN_MENU_BUTTON_NEW_GAME_ID)));
		assertEquals("High score", text(activity.findViewById(ViewIds.MAIN_MENU_BUTTON_HIGHSCORE_ID)));
		assertEquals("Help", text(activity.findViewById(ViewIds.MAIN_MENU_BUTTON_HELP_ID)));
		assertTrue(activity.findViewById(ViewIds.MAIN_MENU_ADVIEW_ID) instanceof AdView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) soundIcon(activity).getLayoutParams();
		// getRules()[BELOW] holds the id of the anchor view, so this checks that the icon is laid
		// out under the ad banner.
		assertEquals(ViewIds.MAIN_MENU_ADVIEW_ID, params.getRules()[RelativeLayout.BELOW]);
	}
	
	@Test
	public void helpOpensADialogThatOkCloses()
	{
		menu().findViewById(ViewIds.MAIN_MENU_BUTTON_HELP_ID).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Help", shadowOf(dialog).getTitle().toString());
		
		// android.R.id.content holds the dialog's custom view. Its first child is the layout, and
		// that layout's child at index 1 is the OK button.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("OK", text(content.getChildAt(1)));
		content.getChildAt(1).performClick();
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void soundIconFlipsTheStoredFlagAndItsPicture()
	{
		ExampleMenuActivity activity = menu();
		ImageView icon = soundIcon(activity);
		StoreManagement store = new StoreManagement(activity);
		int soundOn = activity.getResources().getIdentifier("soundon", "drawable", activity.getPackageName());
		int soundOff = activity.getResources().getIdentifier("soundoff", "drawable", activity.getPackageName());
		// getCreatedFromResId gives the drawable resource the background was loaded from, so the
		// picture is compared by resource id rather than by pixels.
		assertEquals(soundOn, shadowOf(icon.getBackground()).getCreatedFromResId());
		
		icon.performClick();
		// The flag is read through a separate StoreManagement, so this shows the click changed
		// stored state and not only the icon.
		assertFalse(store.isSoundOn());
		assertEquals(soundOff, shadowOf(icon.getBackground()).getCreatedFromResId());
		icon.performClick();
		assertTrue(store.isSoundOn());
		assertEquals(soundOn, shadowOf(icon.getBackground()).getCreatedFromResId());
	}
	
	@Test
	public void highScoreSignsInThenShowsTheLeaderboard()
	{
		ExampleMenuActivity activity = menu();
		activity.findViewById(ViewIds.MAIN_MENU_BUTTON_HIGHSCORE_ID).performClick();
		// Sign-in and the leaderboard request run as posted tasks; idle runs them so that
		// isLoggedIn and the log reflect the click.
		shadowOf(Looper.getMainLooper()).idle();
		
		assertTrue(Swarm.isLoggedIn());
		assertTrue(logged("SwarmLeaderboard", "leaderboard " + ExampleMenuActivity.SWARM_LEADERBOARD_ID));
	}
	
	@Test
	public void buttonSoundReleasesItsPlayerWhenItEnds()
	{
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Any data source reports a 100 ms clip, so idling 200 ms lets playback finish. The create
		// listener records every player made.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		menu().findViewById(ViewIds.MAIN_MENU_BUTTON_HIGHSCORE_ID).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		
		// One click makes exactly one player, and the END state means it was released once
		// playback completed.
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}
	
	@Test
	public void gameOverSubmitsTheScoreOnceAndKeepsOnlyAHigherHighScore()
	{
		ExampleGameOverActivity activity = gameOver(42);
		assertEquals("Back", text(activity.findViewById(ViewIds.GAME_OVER_BUTTON_BACK_ID)));
		Button submit = (Button) activity.findViewById(ViewIds.GAME_OVER_BUTTON_SUBMIT_SCORE_ID);
		assertEquals("Submit score", text(submit));
		
		submit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The submitted score is logged as a float, so 42 appears as "42.0".
		assertTrue(logged("SwarmLeaderboard", "42.0"));
		// The button is disabled after one submit, so a second tap cannot send the same score
		// again.
		assertFalse(submit.isEnabled());
		
		assertEquals(42, new StoreManagement(RuntimeEnvironment.getApplication()).getHighScore());
		// A lower score of 30 leaves 42 in place; the higher 50 then replaces it.
		gameOver(30);
		assertEquals(42, new StoreManagement(RuntimeEnvironment.getApplication()).getHighScore());
		gameOver(50);
		assertEquals(50, new StoreManagement(RuntimeEnvironment.getApplication()).getHighScore());
	}
	
	@Test
	public void scoresSubmittedBeforeSignInAreEachSentOnce()
	{
		// Clearing Swarm's static user field makes both submits happen while signed out. Exactly
		// two log entries show that each queued score is sent once, with none repeated or dropped.
		ReflectionHelpers.setStaticField(Swarm.class, "user", null);
		ExampleGameOverActivity first = gameOver(61);
		ExampleGameOverActivity second = gameOver(62);
		first.findViewById(ViewIds.GAME_OVER_BUTTON_SUBMIT_SCORE_ID).performClick();
		second.findViewById(ViewIds.GAME_OVER_BUTTON_SUBMIT_SCORE_ID).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		
		assertEquals(2, ShadowLog.getLogsForTag("SwarmLeaderboard").size());
	}
}
