/*
 * Shows the result of a finished game. It reads the CurrentGame passed in the intent and turns its
 * correct-answer count into a score. That score is displayed as a mark on an image and as
 * localized text. The ad-free build hides the ads and the promotion banner, and Back clears saved
 * progress before returning to MainActivity.
 */
package main;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import logic.DrawService;
import logic.QuestionService;
import logic.StateManager;

import main.iqtest.R;
import main.myviews.MySwarmActivity;

import model.CurrentGame;

public class GameOverActivity extends MySwarmActivity
{
	
	public static final String INTENT_CURRENT_GAME = "currentGame";
	
	/**
	 * The IQ range, which DrawService maps onto the score image.
	 */
	public static final int MIN_SCORE = 57;
	public static final int MAX_SCORE = 143;
	
	private StateManager stateManager;
	private CurrentGame currentGame;
	private DrawService service;
	
	private String currentLang;
	
	private int processedScore;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_over);
		
		gameInit();

		infrastructureInit();
	}
	
	private void gameInit()
	{
		stateManager = new StateManager(this);
		currentLang = stateManager.getCurrentLanguage(getResources());
		
		// initCurrentGame creates the draw service and computes processedScore, and the next lines
		// need both, so it must run first.
		initCurrentGame();
		
		ImageView scoreImg = (ImageView) findViewById(R.id.finalScoreImg);
		scoreImg.setBackgroundDrawable(service.getScoreBmp(processedScore));
	    scoreImg.setScaleType(ScaleType.MATRIX);
	    
	    processPro();
	}
	
	private void processPro()
	{
		View adFreeBanner = findViewById(R.id.adfreeApp);
		
		// In the ad-free build, both the ad view and the banner promoting that build are removed
		// from the layout; otherwise the banner opens the adfree_url link.
		if (!MainActivity.showAds(getPackageName()))
		{
			findViewById(R.id.adView).setVisibility(View.GONE);
			adFreeBanner.setVisibility(View.GONE);
		}
		else
		{
			adFreeBanner.setOnClickListener(new OnClickListener()
			{
				
				public void onClick(View v)
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.adfree_url))));
				}
			});
		}
	}
	
	private void initCurrentGame()
	{
		service = new DrawService(this);
		currentGame = getIntent().getParcelableExtra(INTENT_CURRENT_GAME);
		processedScore = QuestionService.calculateIq(currentGame.getCorrectAnswers());
		
		initInfoViews();
	}
	
	private void initInfoViews()
	{
		TextView adfreeText = (TextView) findViewById(R.id.adfreeAppText);
		adfreeText.setTypeface(Typeface.MONOSPACE);
		// Each text is looked up by a key ending in the chosen language code, such as
		// finalScoreExplanation_de.
		adfreeText.setText(au.getStringFromResource("adfree_info_" + currentLang));
		
		TextView info = (TextView) findViewById(R.id.iqScoreInfoTextView);
		info.setTypeface(Typeface.MONOSPACE);
		info.setText(au.getStringFromResource("finalScoreExplanation_" + currentLang));
		
		TextView finalScoreText = (TextView) findViewById(R.id.finalScoreTextView);
		finalScoreText.setTypeface(Typeface.MONOSPACE);
		// The text reads as label, score, then the level name in parentheses, such as "<label>100
		// (<level>)".
		finalScoreText.setText(au.getStringFromResource("scoreLabel_" + currentLang) + processedScore + " (" + QuestionService.getLevelForScore(processedScore, au, currentLang) + ")");
	}
	
	private void infrastructureInit()
	{
		au.memoryInfo();
		keepScreenOn();

		if (!au.isNetworkAvailable())
		{
			findViewById(R.id.adView).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Clearing the saved state stops the relaunched MainActivity, which gets no game
			// extra, from restoring the ended game. The key event still goes to the default
			// handler afterwards.
			stateManager.reset();
			
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
	
}
