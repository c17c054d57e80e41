package cyvidex.thunder.stormraid;

import com.billing.util.PurchaseFinishedListener;

/** A finished purchase goes back to the view: 1 when paid, 0 when not. */
public class PurchaseListenerImpl implements PurchaseFinishedListener {
	final MainActivity activity;

	public PurchaseListenerImpl(MainActivity activity) {
		this.activity = activity;
	}

	public void onPurchaseFinished(boolean paid, String sku) {
		activity.reportToView(paid ? 1 : 0, activity.pendingScores, activity.billingTag);
	}
}
