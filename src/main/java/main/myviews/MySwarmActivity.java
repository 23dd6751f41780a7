package main.myviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import main.myutils.ActivityUtils;

/**
 * Base of the app's activities. au is ready once onCreate has run.
 */
public class MySwarmActivity extends Activity {

	protected ActivityUtils au;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		au = new ActivityUtils(this);
	}

	protected void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Inflates the layout resource of that name and returns its root view.
	 */
	protected View getViewFromLayout(String layoutName) {
		int layoutId = getResources().getIdentifier(layoutName, "layout", getPackageName());
		return getLayoutInflater().inflate(layoutId, null);
	}
}
