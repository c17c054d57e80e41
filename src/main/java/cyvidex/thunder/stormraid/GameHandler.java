package cyvidex.thunder.stormraid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The Activity's side of the screens, on the UI thread. Messages 273, 274, 279, 281 and 288 say
 * which screen opened; 289 is the main menu's shop button.
 */
public class GameHandler extends Handler {
	public static final int MAIN_MENU = 273, PLANE_SELECT = 274, TITLE = 279, CARDS = 281,
			QUIT_DIALOG = 288, SHOP = 289;

	MainActivity activity;

	public GameHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	private void showBanner(boolean show) {
		if (activity.adContainer != null) {
			activity.adContainer.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case TITLE:
		case MAIN_MENU:
		case CARDS:
			showBanner(true);
			break;
		case PLANE_SELECT:
			showBanner(false);
			break;
		case QUIT_DIALOG:
			activity.showOverlay();
			break;
		case SHOP:
			activity.gameView.pauseMenu.start(1, 10);
			break;
		}
	}

	/** The main menu has finished its intro: the full-screen ad gets its turn. */
	public void onMenuShown() {
		activity.showInterstitial();
	}
}
