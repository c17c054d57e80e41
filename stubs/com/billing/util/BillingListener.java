// Stand-in for the billing library's setup listener.
package com.billing.util;

public interface BillingListener {
	void onSetupFinished(boolean success);
}
