package example;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import main.myviews.MySwarmGameOverActivity;

/**
 * Example game-over screen built on MySwarmGameOverActivity: shows the score given as the
 * "score" extra with Back and Submit score, and keeps the high score.
 */
public class ExampleGameOverActivity extends MySwarmGameOverActivity {

	public static final String INTENT_SCORE = "score";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int score = getIntent().getIntExtra(INTENT_SCORE, 0);
		RelativeLayout container = new RelativeLayout(this);
		setContentView(container);
		TextView scoreView = new TextView(this);
		scoreView.setText(String.valueOf(score));
		createGameOverContainer(container, true, score, ExampleMenuActivity.SWARM_APP_KEY,
				ExampleMenuActivity.SWARM_LEADERBOARD_ID, ExampleMenuActivity.SWARM_APP_ID,
				new HashMap<String, RelativeLayout.LayoutParams>(), scoreView);
		updateHighScore(score);
	}
}
