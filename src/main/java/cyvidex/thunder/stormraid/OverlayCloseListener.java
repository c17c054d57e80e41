package cyvidex.thunder.stormraid;

import android.view.View;

/** The overlay's close button hides the overlay; showOverlay brings it back. */
public class OverlayCloseListener implements View.OnClickListener {
	final MainActivity activity;

	public OverlayCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.overlayLayout.setVisibility(View.GONE);
	}
}
