/*
 * Builds the game-over screen inside a RelativeLayout: the caller's info text views, a back button
 * and an optional submit-score button. Layout params come from an override map keyed "backBtn" and
 * "highScoreBtn", with defaults used otherwise. Clicking submit sends the score to a Swarm
 * leaderboard, logging in first if needed, then disables the button. updateHighScore saves the
 * score to preferences when it is higher.
 */
package main.myviews;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.SwarmLoginManager;
import com.swarmconnect.delegates.SwarmLoginListener;

import java.util.HashMap;

import main.myutils.StoreManagement;
import main.myutils.ViewIds;

public class MySwarmGameOverActivity extends MySwarmActivity {

	private static final String SUBMITSCOREBTN_STRINGID = "submitscore_btn_label";
	
	// Back button at game over
	private static final String BACKBTN_STRINGID = "back_btn_label";


	/**
	 * The info views are added first, in the order given. overridenLayoutParams must be non-null
	 * because get is called on it. The back button gets its fixed id so that the default submit
	 * params can refer to it through BELOW.
	 */
	protected void createGameOverContainer(RelativeLayout container, boolean displaySubmitScoreBtn,
	final int score, final String swarmAppKey,
	final int swarmLeaderboardId, final int swarmAppId,
	HashMap<String, RelativeLayout.LayoutParams> overridenLayoutParams,
	TextView... gameOverInfoTextViews) {
		int margin = au.getDimensionFromResource("mainMenuBtnMargins");

		for (TextView textView : gameOverInfoTextViews) {
			container.addView(textView);
		}

		// Back button at game over
		MyButton backBtn = (MyButton) getViewFromLayout("templatebtn");
		backBtn.setId(ViewIds.GAME_OVER_BUTTON_BACK_ID);
		backBtn.setText(au.getStringFromResource(BACKBTN_STRINGID));
		int buttonTextSizeResourceInt = au.getDimensionResourceInt("mainMenuBtnSize");
		// The dimension is resolved by name and applied as a pixel size in PX units, so it is not
		// scaled a second time.
		backBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(buttonTextSizeResourceInt));
		RelativeLayout.LayoutParams backBtnParams = overridenLayoutParams.get("backBtn");

		// Apply default layout or override with prefered layout
		if (backBtnParams == null) {
			// Default: centred in the container, with the margin resource as the top margin.
			backBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
			backBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			backBtnParams.setMargins(0, margin, 0, 0);
		}
		backBtn.setLayoutParams(backBtnParams);
		container.addView(backBtn);

		// Submit score button
		if (displaySubmitScoreBtn) {
			MyButton submitScoreBtn = (MyButton) getViewFromLayout("templatebtn");
			submitScoreBtn.setId(ViewIds.GAME_OVER_BUTTON_SUBMIT_SCORE_ID);
			submitScoreBtn.setText(au.getStringFromResource(SUBMITSCOREBTN_STRINGID));
			submitScoreBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimensionPixelSize(buttonTextSizeResourceInt));
			RelativeLayout.LayoutParams submitScoreBtnParams = overridenLayoutParams.get("highScoreBtn");

			// Apply default layout or override with prefered layout
			if (submitScoreBtnParams == null) {
				submitScoreBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				submitScoreBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				submitScoreBtnParams.addRule(RelativeLayout.BELOW, ViewIds.GAME_OVER_BUTTON_BACK_ID);
				submitScoreBtnParams.setMargins(0, margin, 0, 0);
			}
			submitScoreBtn.setLayoutParams(submitScoreBtnParams);
			container.addView(submitScoreBtn);

			setupSubmitScoreButton(submitScoreBtn, score, swarmAppKey, swarmLeaderboardId, swarmAppId);
		}
	}

	/**
	 * Stores the score only when it beats the saved high score; an equal score leaves the saved
	 * one unchanged.
	 */
	protected void updateHighScore(int score) {
		StoreManagement storeManagement = new StoreManagement(this);
		int highscore = storeManagement.getHighScore(); 
		if (score > highscore) {
			storeManagement.putHighScore(score);
		}
	}

	protected void setupSubmitScoreButton(final Button submitButton, final int score, final String swarmAppKey, final int swarmLeaderboardId, final int swarmAppId) {
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitScoreClicked(submitButton, score, swarmAppKey, swarmLeaderboardId, swarmAppId);
			}
		});
	}

	/**
	 * When logged in, the score is submitted at once. Otherwise Swarm is initialised and the score
	 * is submitted after login succeeds. Logout does nothing; login or cancel removes the listener,
	 * so it is used once.
	 */
	private void submitScoreClicked(final Button submitButton, final int score, final String swarmAppKey, final int swarmLeaderboardId, final int swarmAppId) {
		au.playBtnSound();
		if (Swarm.isLoggedIn()) {
			SwarmLeaderboard.submitScoreAndShowLeaderboard(swarmLeaderboardId, score);

		} else {
			// Swarm is initialised and a new listener is added on each click made while logged
			// out.
			Swarm.init(this, swarmAppId, swarmAppKey);
			SwarmLoginManager.addLoginListener(new SwarmLoginListener() {
				@Override
				public void userLoggedIn(SwarmActiveUser user) {
					SwarmLoginManager.removeLoginListener(this);
					SwarmLeaderboard.submitScoreAndShowLeaderboard(swarmLeaderboardId, score);
				}

				@Override
				public void userLoggedOut() {}

				@Override
				public void loginStarted() {}

				@Override
				public void loginCanceled() {
					SwarmLoginManager.removeLoginListener(this);
				}       
			});
		}
		// The button is greyed and disabled right after the first click, whatever happens with the
		// login or the submission, so it cannot be pressed again on this screen.
		submitButton.setTextColor(Color.LTGRAY);
		submitButton.setEnabled(false);
	}
}
