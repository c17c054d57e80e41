/*
 * Records in ready whether billing setup succeeded and logs a warning on failure. ready stays
 * false until onSetupFinished is called.
 */
package cyvidex.thunder.stormraid;

import android.util.Log;

import com.billing.util.BillingListener;

/** Hears whether billing could be set up. */
public class BillingSetupListener implements BillingListener {
	final MainActivity activity;
	public boolean ready;

	public BillingSetupListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onSetupFinished(boolean success) {
		ready = success;
		if (!success) {
			Log.w("Billing", "billing setup failed");
		}
	}
}
