// Stand-in for the Swarm SDK's leaderboards: keeps the submitted scores in memory and "shows" a
// board by logging its scores.
package com.swarmconnect;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwarmLeaderboard {

	private static final Map<Integer, List<Float>> scores = new HashMap<Integer, List<Float>>();

	public static void showLeaderboard(int leaderboardId) {
		List<Float> board = scores.get(leaderboardId);
		Log.i("SwarmLeaderboard", "leaderboard " + leaderboardId + ": " + (board == null ? "[]" : board));
	}

	public static void submitScoreAndShowLeaderboard(int leaderboardId, float score) {
		if (!scores.containsKey(leaderboardId)) {
			scores.put(leaderboardId, new ArrayList<Float>());
		}
		scores.get(leaderboardId).add(score);
		showLeaderboard(leaderboardId);
	}
}
