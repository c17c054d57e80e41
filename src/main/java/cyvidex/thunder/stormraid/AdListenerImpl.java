package cyvidex.thunder.stormraid;

import com.google.android.gms.ads.AdListener;

/** Loads a fresh full-screen ad once the shown one is closed. */
public class AdListenerImpl extends AdListener {
	final MainActivity activity;

	public AdListenerImpl(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		activity.loadInterstitial();
	}
}
