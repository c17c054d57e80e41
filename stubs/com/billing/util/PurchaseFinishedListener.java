// Stand-in for the billing library's purchase listener.
package com.billing.util;

public interface PurchaseFinishedListener {
	void onPurchaseFinished(boolean paid, String sku);
}
