// Stand-in for the Swarm SDK's entry point: init signs a local user in on the main thread's next
// turn, with no network, and then tells the login listeners.
package com.swarmconnect;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Swarm {

	private static SwarmActiveUser user;

	public static boolean isLoggedIn() {
		return user != null;
	}

	public static void init(Activity activity, int appId, String appKey) {
		Log.i("Swarm", "init app " + appId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				user = new SwarmActiveUser();
				SwarmLoginManager.userLoggedIn(user);
			}
		});
	}
}
