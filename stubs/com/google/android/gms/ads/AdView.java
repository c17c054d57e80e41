// Stand-in for the ad service's banner: a plain view that shows a grey strip of the banner's size
// once loaded. No ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	public boolean loaded;
	public boolean paused;
	public boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdSize(AdSize size) {
		adSize = size;
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
	}

	/** A strip of the banner's size, not the whole space a parent offers. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthSpec),
				resolveSize(getSuggestedMinimumHeight(), heightSpec));
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		setBackgroundColor(Color.DKGRAY);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
	}
}
