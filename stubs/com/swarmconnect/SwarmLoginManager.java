// Stand-in for the Swarm SDK's login manager: keeps the login listeners and tells them of a sign-in.
package com.swarmconnect;

import com.swarmconnect.delegates.SwarmLoginListener;

import java.util.ArrayList;
import java.util.List;

public class SwarmLoginManager {

	private static final List<SwarmLoginListener> listeners = new ArrayList<SwarmLoginListener>();

	public static void addLoginListener(SwarmLoginListener listener) {
		listeners.add(listener);
	}

	public static void removeLoginListener(SwarmLoginListener listener) {
		listeners.remove(listener);
	}

	static void userLoggedIn(SwarmActiveUser user) {
		for (SwarmLoginListener listener : new ArrayList<SwarmLoginListener>(listeners)) {
			listener.loginStarted();
			listener.userLoggedIn(user);
		}
	}
}
