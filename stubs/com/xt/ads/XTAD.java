// Stand-in for the cross-promotion ad client: it fills the overlay's images with plain coloured
// tiles instead of fetching ads. No ad server is reached.
package com.xt.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

public class XTAD {
	private static final int[] COLOURS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
	public boolean started;

	public XTAD(Context context, String url1, String url2, String url3) {
	}

	public void getRootView(Activity activity, ImageView i1, ImageView i2, ImageView i3,
			ImageView i4, TextView t1, TextView t2, TextView t3, TextView t4) {
		ImageView[] images = { i1, i2, i3, i4 };
		for (int i = 0; i < images.length; i++) {
			images[i].setImageDrawable(new ColorDrawable(COLOURS[i]));
			images[i].setMinimumHeight(64);
		}
	}

	public void addJFQ() {
		started = true;
	}
}
