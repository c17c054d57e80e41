// Stand-in for the games sign-in helper: sign-in is local and succeeds when the player asks for
// it. No sign-in service is reached.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity activity;
	private GameHelperListener listener;
	private boolean debugLog;
	private final Object apiClient = new Object();

	public GameHelper(Activity activity, int clients) {
		this.activity = activity;
	}

	/** Turns debug logging on or off. */
	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setup(GameHelperListener l) {
		listener = l;
	}

	public Object getApiClient() {
		return apiClient;
	}

	public void beginUserInitiatedSignIn() {
		if (listener != null) {
			listener.onSignInSucceeded();
		}
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}
}
