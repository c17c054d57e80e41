// Stand-in for the ad service's full-screen ad: it loads at once, "shows" by counting, and
// closes straight away, telling its listener. No ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;
	public int shownCount;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		shownCount++;
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
