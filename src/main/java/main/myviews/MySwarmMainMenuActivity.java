package main.myviews;

import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.SwarmLoginManager;
import com.swarmconnect.delegates.SwarmLoginListener;

import java.util.HashMap;

import main.myutils.AppRater;
import main.myutils.GraphicUtils;
import main.myutils.StoreManagement;
import main.myutils.ViewIds;

/**
 * Activity with a main menu
 * 
 */
public class MySwarmMainMenuActivity extends MySwarmActivity{
	
	public static final String MAIN_MENU_BTN_MARGINS_DIMENID = "mainMenuBtnMargins";
	public static final String MAIN_MENU_BTN_SIZE_DIMENID = "mainMenuBtnSize";
	public static final String MAIN_MENU_BTN_WIDTH_DIMENID = "mainMenuBtnWidth";
	
	public static final String APPTITLE_STRINGID = "app_name";
	public static final String BTNTEMPLATE_LAYOUTID = "templatebtn";
	public static final String TXTVTEMPLATE_LAYOUTID = "templatetxtv";
	
	// Title color and dimension resources
	private static final String APPTITLE_COLORID = "app_name_color";
	private static final String APPTITLE_DIMENID = "app_name_dimen";
	
	// String and image keys resources
	private static final String NEWGAME_STRINGID = "new_game_label";
	private static final String HIGHSCORE_STRINGID = "high_score_label";
	private static final String HELP_LABEL_STRINGID = "help_label";
	private static final String HELP_TITLE_STRINGID = "help_title";
	private static final String HELP_TEXT_STRINGID = "help_text";
	private static final String OK_STRINGID = "ok";
	private static final String SOUNDOFF_IMGID = "soundoff";
	private static final String SOUNDON_IMGID = "soundon";
	
	// Ads key resources
	private static final String ADMOB_ID = "admob_id";

	protected StoreManagement storeManagement;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // storeManagement is created here, so the sound icon code must only run after onCreate.
        storeManagement = new StoreManagement(this);
        // While this activity is in front, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    // If overridenLayoutParams is null, method creates a HashMap that would be empty
    // If an element of the overridenLayoutParams is null, it will create a default layout for this element of the menu
    protected void createMainMenuContainer(RelativeLayout container, boolean hasHighScore, boolean hasSound, boolean hasHelp, 
    		String swarmAppKey, int swarmLeaderboardId, int swarmAppId, HashMap<String, RelativeLayout.LayoutParams> overridenLayoutParams,Button... customButtons){
        
        // A null map means no overrides, so every element below gets its default layout.
        if (overridenLayoutParams == null){
        	overridenLayoutParams = new HashMap<String, RelativeLayout.LayoutParams>();
        }
        
        // This decides whether the sound icon is anchored under the banner or to the top of the
        // container.
        boolean hasAdView = false; 
        
        //Handling Ads
        if (au.isNetworkAvailable()){//Only if available
	        hasAdView = true;
	        
	        // Create an ad.
	        AdView adView = new AdView(this);
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId(au.getStringFromResource(ADMOB_ID));
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
		    
	        // Add the AdView to the view hierarchy.
	        adView.setId(ViewIds.MAIN_MENU_ADVIEW_ID);
	        // The height is 50 pixels, not dp, because LayoutParams sizes are raw pixels.
	        LayoutParams adsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 50);
	        adsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        container.addView(adView, adsParams);
        }
        
    	// We get some values for size and margins of the buttons, from the template
        int btnWidth =  au.getDimensionFromResource(MAIN_MENU_BTN_WIDTH_DIMENID);
        int margin = au.getDimensionFromResource(MAIN_MENU_BTN_MARGINS_DIMENID);
        
        // The soundIcon (icon to switch ON/ff sound)
        if (hasSound){
    	    ImageView soundImgV = new ImageView(this);
            // defines layout properties
    	    LayoutParams layoutSoundImgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	    if (hasAdView){
    	    	// Puts the sound icon under the banner when one was added.
    	    	layoutSoundImgParams.addRule(RelativeLayout.BELOW, ViewIds.MAIN_MENU_ADVIEW_ID); 
        	}
    	    else{
    	    	layoutSoundImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	    }
    	    layoutSoundImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	    layoutSoundImgParams.setMargins(margin, margin, margin, margin);
    	    soundImgV.setScaleType(ImageView.ScaleType.CENTER_CROP);             	           	        
        	container.addView(soundImgV, layoutSoundImgParams);
        	initSoundImgView(soundImgV);
        }
        
        // We define the title and the menu buttons
        MyTextView titleTxtView = (MyTextView) getViewFromLayout(TXTVTEMPLATE_LAYOUTID);
        // An override found under this key replaces the whole default, including its rules and
        // margins. The other keys are "newGameBtn", "highScoreBtn" and "helpBtn".
        LayoutParams titleTextvParams = overridenLayoutParams.get("titleTxtView");
        if (titleTextvParams == null){
            titleTextvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // This anchors to the new game button's id, which is assigned further down.
                // RelativeLayout resolves the rule at layout time, so the order of addView calls
                // does not matter.
                titleTextvParams.addRule(RelativeLayout.ABOVE, ViewIds.MAIN_MENU_BUTTON_NEW_GAME_ID);
       	        titleTextvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);            
        }
        // This must differ from the other ids in ViewIds, because the RelativeLayout rules in this
        // container look views up by id.
        titleTxtView.setId(ViewIds.MAIN_MENU_TITLE_TEXTVIEW_ID);
        titleTxtView.setText(au.getStringFromResource(APPTITLE_STRINGID));
    	titleTxtView.setTextColor(au.getColorFromResource(APPTITLE_COLORID).intValue());
    	titleTxtView.setGravity(Gravity.CENTER); 
    	int titleTxtViewInt = au.getDimensionResourceInt(APPTITLE_DIMENID);
    	// The resource id is resolved to pixels here and set with COMPLEX_UNIT_PX, so the size is
    	// not scaled a second time as sp.
    	titleTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(titleTxtViewInt));
    	container.addView(titleTxtView, titleTextvParams);
        
    	// The template layout must inflate a MyButton, or this cast throws.
    	MyButton newGameBtn = (MyButton)getViewFromLayout(BTNTEMPLATE_LAYOUTID);
        newGameBtn.setId(ViewIds.MAIN_MENU_BUTTON_NEW_GAME_ID);
        newGameBtn.setText(au.getStringFromResource(NEWGAME_STRINGID));
        // One text size resource is reused for all menu buttons.
        int menuButtonTextSizeResInt = au.getDimensionResourceInt(MAIN_MENU_BTN_SIZE_DIMENID);
        newGameBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(menuButtonTextSizeResInt));
        LayoutParams newGameBtnParams = overridenLayoutParams.get("newGameBtn");
        if (newGameBtnParams == null){
        	newGameBtnParams = new LayoutParams(btnWidth, LayoutParams.WRAP_CONTENT);
        	newGameBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	newGameBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	newGameBtnParams.setMargins(0, margin, 0, 0);
        }
        container.addView(newGameBtn, newGameBtnParams);
        
       // Custom buttons are added to the main view
        for (Button btn : customButtons){
            // No layout params are computed for these, so each keeps whatever params it already
            // carries.
            container.addView(btn);
        }
        
        // The high score button
        if (hasHighScore){
        	MyButton highScoreBtn = (MyButton)getViewFromLayout(BTNTEMPLATE_LAYOUTID);
        	highScoreBtn.setId(ViewIds.MAIN_MENU_BUTTON_HIGHSCORE_ID);
        	highScoreBtn.setText(au.getStringFromResource(HIGHSCORE_STRINGID));
        	highScoreBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(menuButtonTextSizeResInt));
            LayoutParams highScoreBtnParams = overridenLayoutParams.get("highScoreBtn");
            if (highScoreBtnParams == null){
            	highScoreBtnParams = new LayoutParams(btnWidth, LayoutParams.WRAP_CONTENT);
            	highScoreBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            	highScoreBtnParams.addRule(RelativeLayout.BELOW, ViewIds.MAIN_MENU_BUTTON_NEW_GAME_ID);
            	highScoreBtnParams.setMargins(0, margin, 0, 0);
            }
        	container.addView(highScoreBtn, highScoreBtnParams);        		        	
        	// The click handler needs the Swarm keys, so they are passed through from the caller.
        	initSwarmHighScores(highScoreBtn, swarmAppKey ,swarmLeaderboardId,  swarmAppId);
        }
     
        // The help button
        if (hasHelp){
        	MyButton helpBtn = (MyButton)getViewFromLayout(BTNTEMPLATE_LAYOUTID);
        	helpBtn.setId(ViewIds.MAIN_MENU_BUTTON_HELP_ID);
        	helpBtn.setText(au.getStringFromResource(HELP_LABEL_STRINGID));
        	helpBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(menuButtonTextSizeResInt));
            LayoutParams helpBtnParams = overridenLayoutParams.get("helpBtn");
            if (helpBtnParams == null){
            	helpBtnParams = new LayoutParams(btnWidth, LayoutParams.WRAP_CONTENT);
            	helpBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            	// The default placement anchors to the high-score button, or to the new game
            	// button when there is no high-score button.
            	helpBtnParams.addRule(RelativeLayout.BELOW, hasHighScore ? ViewIds.MAIN_MENU_BUTTON_HIGHSCORE_ID : ViewIds.MAIN_MENU_BUTTON_NEW_GAME_ID);
            	helpBtnParams.setMargins(0, margin, 0, 0);
            }
            container.addView(helpBtn, helpBtnParams);        		        		        	
        	initHelpBtn(helpBtn);
        }
    }
    
    // Inits the sound icon
	protected void initSoundImgView(final ImageView soundImgV){
        refreshSoundImgView(soundImgV);	        
        soundImgV.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// We switch the on/off value in persistent storage
				boolean soundValueToChange = true;
				// This flips the stored flag: on becomes off, off becomes on.
				if (storeManagement.isSoundOn()){
					soundValueToChange = false;
				}
				storeManagement.updateSoundOn(soundValueToChange);
				// The icon is refreshed after the store is updated, so it shows the value that was
				// saved.
				refreshSoundImgView(soundImgV);
			}
		});
	}
	
	/**
	 * The icon is drawn as the background, not the image source.
	 */
	protected void refreshSoundImgView(final ImageView soundImgV){
		if (this.storeManagement.isSoundOn()){
			soundImgV.setBackgroundResource(GraphicUtils.getDrawableIdFromStringId(SOUNDON_IMGID, this));
		}
		else{
			soundImgV.setBackgroundResource(GraphicUtils.getDrawableIdFromStringId(SOUNDOFF_IMGID, this));		
		}
	}
    
    // Sets a rate this app pre-launch
    protected void initRateApp(){
    	AppRater appRater = new AppRater(au.getStringFromResource("app_name"),
    			au.getStringFromResource("rate_title"), 
    			au.getStringFromResource("rate_message"), 
    			au.getStringFromResource("rate_rate_now"), 
    			au.getStringFromResource("rate_rate_later"), 
    			this);
    	// Called once per launch; AppRater decides whether to prompt.
    	appRater.appLaunched();    	
    }
    
    // Inits the click on the help button
    protected void initHelpBtn(final Button helpBtn){
    	helpBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				helpButtonClicked();
			}
		});
    }
    
    // Opens a dialog with the help information
    private void helpButtonClicked(){
        // We create a dialog
    	final Dialog dialog = new Dialog(this);
    	dialog.setTitle(au.getStringFromResource(HELP_TITLE_STRINGID));
    	LinearLayout ll = new LinearLayout(this);
    	ScrollView scrollView = new ScrollView(this);
    	ll.setOrientation(LinearLayout.VERTICAL);
    	TextView tv = new TextView(this);
    	tv.setText(au.getStringFromResource(HELP_TEXT_STRINGID));
    	// The width is 240 pixels.
    	tv.setWidth(240);
    	tv.setPadding(4, 0, 4, 10);
    	scrollView.addView(tv);
    	ll.addView(scrollView);
    	Button okBtn = new Button(this);
    	okBtn.setText(au.getStringFromResource(OK_STRINGID));
    	okBtn.setOnClickListener(new OnClickListener() {			
  			@Override
  			public void onClick(View v) {
  				dialog.dismiss();
  			}
  		});
    	ll.addView(okBtn);
        // The LinearLayout holds the scrollable help text followed by the OK button.
        dialog.setContentView(ll);
        dialog.show();
    }   
    
    //Inits the click on the highScoreButton
    protected void initSwarmHighScores(Button highScoreButton, String swarmAppKey, int swarmLeaderboardId, int swarmAppId){
    	highScoreButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				viewHighScoresButtonClicked(swarmAppKey, swarmLeaderboardId,  swarmAppId);
			}
		});
    }
    
    // Activates the Swarm Leaderboards 
    private void viewHighScoresButtonClicked(String swarmAppKey, final int swarmLeaderboardId, int swarmAppId){
    	au.playBtnSound();
    	// If the user is already logged in, the leaderboard opens at once. Otherwise Swarm is
    	// initialised and the leaderboard opens from the login callback.
    	if (Swarm.isLoggedIn()){
	    	SwarmLeaderboard.showLeaderboard(swarmLeaderboardId);
    	}
    	else{
    		Swarm.init(this, swarmAppId, swarmAppKey);
    	
    		// Everything else happens in a Login Listener, so we wait for event to happen
    		SwarmLoginManager.addLoginListener(new SwarmLoginListener() {			
    			@Override
    			public void loginStarted() {}				
    			@Override
    			public void userLoggedIn(SwarmActiveUser user) { 
    	    		// The leaderboard only opens on a successful login; logout does nothing. Login
    	    		// and cancel remove the listener, so each click's listener is used once.
    	    		SwarmLoginManager.removeLoginListener(this);
    	    		SwarmLeaderboard.showLeaderboard(swarmLeaderboardId);			
    			}
    			@Override
    			public void userLoggedOut() {}				
    			@Override
    			public void loginCanceled() {
    				SwarmLoginManager.removeLoginListener(this);
    			}
    		});    	
    	}
    }
	
}
