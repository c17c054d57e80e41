package cyvidex.thunder.stormraid;

/** MainActivity's billing listener: like the setup listener, it keeps whether billing works. */
public class BillingListenerImpl extends BillingSetupListener {
	public BillingListenerImpl(MainActivity activity) {
		super(activity);
	}
}
