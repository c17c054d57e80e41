// Stand-in for the games service's leaderboards: submitted scores are kept in memory so that
// they can be read back. No server is reached.
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.List;

public class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	public static class LeaderboardsApi {
		/** Every submission, as "leaderboardId:score", in order. */
		public final List<String> submitted = new ArrayList<String>();

		public void submitScore(Object apiClient, String leaderboardId, long score) {
			submitted.add(leaderboardId + ":" + score);
		}
	}
}
