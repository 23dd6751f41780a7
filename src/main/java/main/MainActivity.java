/*
 * Hosts the quiz screen. It takes a CurrentGame from the intent or from the state saved by
 * StateManager, hands it to MainViewCreator, and wires the new-game, skip and language buttons.
 * The game is persisted through saveCurrentState on Back and on a language change. Banner and
 * interstitial ads are shown unless the package name marks the ad-free build. The language dialog
 * changes currentLang only tentatively: OK persists it and restarts the activity, while cancel
 * restores the saved one.
 */
package main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import logic.AvailableLangs;
import logic.MainViewCreator;
import logic.StateManager;

import main.iqtest.R;
import main.myutils.AppRater;
import main.myviews.MySwarmActivity;

import model.CurrentGame;

public class MainActivity extends MySwarmActivity
{
	
	public static final String INTENT_CURRENT_GAME = "currentGame";
	
	public static final String APPTITLE_STRINGID = "app_name";
	
	private CurrentGame currentGame;
	private StateManager stateManager;
	private MainViewCreator creator;
	private String currentLang;
	
	private InterstitialAd interstitialAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Order matters: initCurrentGame sets the game, the creator and currentLang, which the
		// question images, the rate dialog and the button labels all read.
		initCurrentGame();

		infrastructureInit();

		createQuestionImages();
		
		initRateApp();
		
		processPro();
	}
	
	private void processPro()
	{
		// interstitialAd is created only in the else branch; showPopupAd checks showAds first, so
		// it never touches the field in the ad-free build.
		if (!showAds(getPackageName()))
		{
			findViewById(R.id.adViewContainer).setVisibility(View.GONE);
		}
		else
		{
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			
		    adView.loadAd(adRequest);
		    
		    interstitialAd = new InterstitialAd(this);
		    interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
		    // One request object serves both the banner and the interstitial.
		    interstitialAd.loadAd(adRequest);
		}
	}
	
	protected void initRateApp()
	{
		AppRater appRater = new AppRater(au.getStringFromResource(MainActivity.APPTITLE_STRINGID),
				au.getStringFromResource("rate_title_" + currentLang),
				au.getStringFromResource("rate_message_" + currentLang),
				au.getStringFromResource("rate_rate_now_" + currentLang),
				au.getStringFromResource("rate_rate_later_" + currentLang),
				au.getStringFromResource("adfree_info_" + currentLang),
				this);
		
        appRater.appLaunched();
	}
	
	private void initCurrentGame()
	{
		currentGame = getIntent().getParcelableExtra(INTENT_CURRENT_GAME);
		stateManager = new StateManager(this);
		
		// A null extra means a normal launch or a restart after a language change, so the saved
		// state is used instead.
		if (currentGame == null)
		{
			initCurrentGameWithStateManager();
		}
		
		// MainViewCreator's constructor adds the answer rows to the layout, so setContentView must
		// have run first.
		creator = new MainViewCreator(this, currentGame);
		
		this.currentLang = stateManager.getCurrentLanguage(getResources());
		
		initInfoViews();
	}
	
	private void initInfoViews()
	{
		Button newGame = (Button) findViewById(R.id.newGameBtn);
		newGame.setText(au.getStringFromResource("new_game_" + currentLang));
		newGame.setOnClickListener(new OnClickListener()
		{
			
			public void onClick(View v)
			{
				newGameClicked();
			}
		});
		
		Button skip = (Button) findViewById(R.id.skipBtn);
		skip.setText(au.getStringFromResource("skip_" + currentLang));
		skip.setOnClickListener(new OnClickListener()
		{
			
			public void onClick(View v)
			{
				skipClicked();
			}
		});
		
		ImageView langImgBtn = (ImageView) findViewById(R.id.worldIcon);
		langImgBtn.setOnClickListener(new OnClickListener()
		{
			
			public void onClick(View v)
			{
				langImgClicked();
			}
		});
	}
	
	private void initCurrentGameWithStateManager()
	{
		// A saved question index of 0 counts as no progress, so saved answers and skips are
		// cleared and a fresh game starts.
		if (stateManager.getCurrentQuestion() != 0)
		{
			this.currentGame = new CurrentGame(stateManager.getCurrentQuestion(),
												stateManager.getCorrectAnswers(),
												stateManager.getSkippedQuestions(),
												stateManager.getOnlySkipped());
		}
		else
		{
			stateManager.reset();
			currentGame = new CurrentGame();
		}
	}
	
	private void langImgClicked()
	{
		final String packageName = getPackageName();
		final Resources resources = getResources();
		final CharSequence[] items = AvailableLangs.getDisplayNames(resources, packageName);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(au.getStringFromResource("available_langs_" + currentLang));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int which)
			{
				changeLanguage();
			}
		});
		// Cancel, like dismissing the dialog, restores the saved language and discards any choice
		// not confirmed with OK.
		builder.setNegativeButton(au.getStringFromResource("cancel_" + currentLang), new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int which)
			{
				currentLang = stateManager.getCurrentLanguage(getResources());
				dialog.dismiss();
			}
		});
		// Items follow enum order, so the code's position in getLangCodes preselects its label; an
		// unknown code gives -1, and nothing is preselected.
		builder.setSingleChoiceItems(items, AvailableLangs.getLangCodes().indexOf(currentLang), new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int which)
			{
				// Maps the picked label back to a code by comparing it with each language's
				// display name in this chain's order; the first match wins.
				if (AvailableLangs.en.getDisplayName(resources, packageName).equals(items[which]))
				{
					currentLang = AvailableLangs.en.name();
				}
				else if (AvailableLangs.de.getDisplayName(resources, packageName).equals(items[which]))
				{
					currentLang = AvailableLangs.de.name();
				}
				else if (AvailableLangs.ro.getDisplayName(resources, packageName).equals(items[which]))
				{
					currentLang = AvailableLangs.ro.name();
				}
				else if (AvailableLangs.ru.getDisplayName(resources, packageName).equals(items[which]))
				{
					currentLang = AvailableLangs.ru.name();
				}
				else if (AvailableLangs.sp.getDisplayName(resources, packageName).equals(items[which]))
				{
					currentLang = AvailableLangs.sp.name();
				}
				else if (AvailableLangs.po.getDisplayName(resources, packageName).equals(items[which]))
				{
					currentLang = AvailableLangs.po.name();
				}
				else if (AvailableLangs.fr.getDisplayName(resources, packageName).equals(items[which]))
				{
					currentLang = AvailableLangs.fr.name();
				}
				else if (AvailableLangs.it.getDisplayName(resources, packageName).equals(items[which]))
				{
					currentLang = AvailableLangs.it.name();
				}
			}
		});
		builder.setCancelable(true);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			
			public void onCancel(DialogInterface dialog)
			{
				currentLang = stateManager.getCurrentLanguage(getResources());
			}
		});
		builder.show();
	}
	
	public void showPopupAd()
	{
		// Once an ad has been shown, the listener requests a new one when it closes; when ads are
		// on but none has loaded yet, a load is requested so a later call can show one.
		if (showAds(getPackageName()) && interstitialAd.isLoaded())
		{
		    interstitialAd.show();
		    interstitialAd.setAdListener(new AdListener()
		    {
		    	@Override
		    	public void onAdClosed()
		    	{
		    		AdRequest adRequest = new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequest);
		    	}
		    });
		}
		else if (showAds(getPackageName()))
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}
	
	private void changeLanguage()
	{
		// Saving both the language and the game state lets the restarted instance, which gets no
		// intent extra, resume the same question in the new language.
		stateManager.putCurrentLanguage(currentLang);
		saveCurrentState();
		
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void newGameClicked()
	{
		showPopupAd();
		// Clears the saved state; startNewGame then resets the in-memory game and redraws it.
		stateManager.reset();
		creator.startNewGame();
	}
	
	private void skipClicked()
	{
		creator.goToNextLevel(true);
	}
	
	private void createQuestionImages()
	{
		this.creator.refreshLevel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Saves progress, then lets the default handler process the key.
			saveCurrentState();
		}

		return super.onKeyDown(keyCode, event);
	}
	
	private void saveCurrentState()
	{
		stateManager.putCorrectAnswers(currentGame.getCorrectAnswers());
		stateManager.putCurrentQuestion(currentGame.getCurrentQuestion());
		stateManager.putSkippedQuestions(currentGame.getSkippedQuestions());
		stateManager.putOnlySkipped(currentGame.areOnlySkippedQuestionsLeft());
	}
	
	private void infrastructureInit()
	{
		au.memoryInfo();
		keepScreenOn();

		if (!au.isNetworkAvailable())
		{
			findViewById(R.id.adView).setVisibility(View.GONE);
		}
	}
	
	// the ad-free build is recognised by its package name ending in "pro"
	public static boolean showAds(final String currentAppName)
	{
		// Only the last three characters are compared, case-sensitively; a package name shorter
		// than three characters makes substring throw.
		String appNameEnd = currentAppName.substring(currentAppName.length() - 3);
		
		if (appNameEnd.equals("pro"))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
