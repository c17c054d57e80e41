package cyvidex.thunder.stormraid;

/** Runs a few seconds after the start: shows the full-screen ad. */
public class StartupRunnable implements Runnable {
	final MainActivity activity;

	public StartupRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.showInterstitial();
	}
}
