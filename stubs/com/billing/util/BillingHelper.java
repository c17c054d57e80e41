// Stand-in for the billing library. No store is reached and every purchase is answered unpaid;
// only a test's own call to payNextPurchase makes the next one pay.
package com.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingHelper {
	private static boolean payNext;
	private final String key;
	private boolean disposed;
	public static String lastSku;

	public BillingHelper(Context context, String key) {
		this.key = key;
	}

	/** For tests only: the next purchase comes back paid. */
	public static void payNextPurchase() {
		payNext = true;
	}

	public void startSetup(BillingListener listener) {
		listener.onSetupFinished(!disposed);
	}

	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
			final PurchaseFinishedListener listener, String payload) {
		lastSku = sku;
		final boolean paid = payNext;
		payNext = false;
		// The answer comes later, on the main thread, as a store's would.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onPurchaseFinished(paid, sku);
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int responseCode, Intent intent) {
		return requestCode == 10001;
	}

	public void dispose() {
		disposed = true;
	}
}
