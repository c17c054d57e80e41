// Stand-in for the ad service's banner size: no ad network is reached.
package com.google.android.gms.ads;

public class AdSize {
	/** The standard banner, 320 by 50. */
	public static final AdSize BANNER = new AdSize(320, 50);

	public final int width;
	public final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
