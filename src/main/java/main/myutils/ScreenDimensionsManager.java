/*
 * Reads the default display's metrics in pixels through the activity's window manager; each getter
 * makes a fresh lookup and returns one axis of the width-height point.
 */
package main.myutils;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenDimensionsManager {
	
	public static int getScreenHeight(Activity context) {
		return getScreenDimensions(context).y;
	}
	
	public static int getScreenWidth(Activity context) {
		return getScreenDimensions(context).x;
	}
	
	private static Point getScreenDimensions(Activity context) {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new Point(metrics.widthPixels, metrics.heightPixels );
	}

}
