package example;

import android.os.Bundle;
import android.widget.RelativeLayout;

import main.myviews.MySwarmMainMenuActivity;

/**
 * Example main menu built on MySwarmMainMenuActivity: title, New game, High score, Help and the
 * sound icon, with the rate prompt. Started by the tests, not by the app's manifest.
 */
public class ExampleMenuActivity extends MySwarmMainMenuActivity {

	public static final String SWARM_APP_KEY = "example-key";
	public static final int SWARM_APP_ID = 1;
	public static final int SWARM_LEADERBOARD_ID = 7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout container = new RelativeLayout(this);
		setContentView(container);
		createMainMenuContainer(container, true, true, true, SWARM_APP_KEY, SWARM_LEADERBOARD_ID, SWARM_APP_ID, null);
		initRateApp();
	}
}
