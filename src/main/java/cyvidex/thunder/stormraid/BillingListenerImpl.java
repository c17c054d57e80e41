package cyvidex.thunder.stormraid;

import com.billing.util.BillingListener;

/** MainActivity's billing listener: keeps whether billing is available. */
public class BillingListenerImpl implements BillingListener {
	final MainActivity activity;
	public boolean available;

	public BillingListenerImpl(MainActivity activity) {
		this.activity = activity;
	}

	public void onSetupFinished(boolean success) {
		available = success;
	}
}
