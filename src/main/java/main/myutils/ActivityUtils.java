/*
 * Turns resource names into values, builds HTML font markup, loads the asset font, checks
 * connectivity, plays sounds and estimates free memory, all through one wrapped Context. The
 * Resources object is captured once in the constructor. Every name lookup goes through
 * getIdentifier with the context's package name. playBtnSound resolves a raw resource by name and
 * hands its id to playSound, which reads the stored sound flag through StoreManagement before
 * playing.
 */
package main.myutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.util.Log;

public class ActivityUtils {

	public static final String YELLOW = "#E6E600";
	public static final String GREEN = "#006600";
	public static final String RED = "#FF0000";
	public static final String WHITE = "#FFFFFF";
	public static final String VERY_LIGHT_GREEN = "#EBF5EB";
	
	private Context context;
	

	// Objects
	private Resources resources;

	
	public ActivityUtils(Context context) {
		this.context = context;
		resources = context.getResources();
	}

	
	/**
	 * Zero stays black, any positive score is green and any negative score is red; for example 5
	 * gives GREEN and -2 gives RED.
	 */
	public String getScoreColor(int score) {
		String color = "#000000"; // Black
		
		if (score > 0) {
			color = GREEN;
		} else if (score < 0) {
			color = RED;
		}
		
		return color;
	}

	/**
	 * A null color leaves a bare font tag with no attribute, and the small wrapper goes outermost;
	 * for example ("Hi", true, RED) gives "<small><font color=#FF0000 >Hi</font></small>".
	 */
	public String fontString(String text, boolean small, String color) {
		String colorVal = "";
		if (color != null) colorVal = "color=" + color;
		String value = "<font " + colorVal + " >" + text + "</font>";
		
		if (small) {
			value = "<small>" + value + "</small>";
		}
		return value;
	}

	/**
	 * A new Typeface is created from the asset on every call.
	 */
	public Typeface getTypeFace() {
		return Typeface.createFromAsset(context.getAssets(), "customfont.ttf");
	}
	
	/**
	 * Returns the resource id, not the dimension value; getIdentifier gives 0 when no resource has
	 * that name.
	 */
	public int getDimensionResourceInt(String dimensionResourceStringId) {
		return resources.getIdentifier(dimensionResourceStringId, "dimen", context.getPackageName());
	}

	/**
	 * The dimension is read in pixels and truncated to an int by the cast.
	 */
	public int getDimensionFromResource(String dimensionResourceStringId) {
		int integerResourceId = resources.getIdentifier(dimensionResourceStringId, "dimen", context.getPackageName());
		return (int) resources.getDimension(integerResourceId);
	}
	
	public Integer getIntegerFromResource(String integerResourceStringId) {
		int integerResourceId = resources.getIdentifier(integerResourceStringId, "integer", context.getPackageName());
		return resources.getInteger(integerResourceId);
	}
	
	public Integer getColorFromResource(String colorResourceStringId) {
		int colorResourceId = resources.getIdentifier(colorResourceStringId, "color", context.getPackageName());
		return resources.getColor(colorResourceId);
	}
	
	public String getStringFromResource(String stringResourceStringId) {
		int stringResourceId = resources.getIdentifier(stringResourceStringId, "string", context.getPackageName());
		return resources.getString(stringResourceId);
	}

	/**
	 * True whenever an active network entry exists; its connected state is not checked.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}
	
	/**
	 * Nothing plays when the stored sound preference is off. Any exception is swallowed, so a
	 * failed sound never reaches the caller. Each player is released when its sound ends.
	 */
	public void playSound(int soundId) {
		StoreManagement storeManagement = new StoreManagement(context);
		try {
			if (storeManagement.isSoundOn()) {
				MediaPlayer mp = MediaPlayer.create(context, soundId);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				mp.start();
			}
		} catch (Exception e) {
			// No sound
		}	
	}

	public void playBtnSound() {
		playSound(resources.getIdentifier("btn_sound", "raw", context.getPackageName()));
	}

	/**
	 * Max heap minus used heap minus native allocation gives bytes, then the loop divides by 10
	 * until the value is at most 100. For example, 52,000,000 becomes 52.0. A negative value
	 * passes through unchanged.
	 */
	public double calculateAvailableMemory() {
		
		double heapSize,heapRemaining,nativeUsage, memoryAvailable;

		heapSize=Runtime.getRuntime().totalMemory(); //current heap size
		heapRemaining=Runtime.getRuntime().freeMemory(); //remaining heap size 

		nativeUsage=Debug.getNativeHeapAllocatedSize(); //native heap size 
		memoryAvailable = Runtime.getRuntime().maxMemory() - ((heapSize-heapRemaining) + nativeUsage);

		while (memoryAvailable > 100) {
			memoryAvailable = memoryAvailable/10;
		}
		
		return memoryAvailable;
	}
	
	/**
	 * Logs the scaled value from calculateAvailableMemory at info level with an empty tag.
	 */
	public void memoryInfo() {
		
		double memoryAvailable = calculateAvailableMemory();
		
		Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo ();
		
		Debug.getMemoryInfo(memoryInfo);
		
		String memMessage = "Memory available: "+ "memoryAvailable" + memoryAvailable;
		Log.i("", memMessage);
	}
}
