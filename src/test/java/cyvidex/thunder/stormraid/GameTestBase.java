package cyvidex.thunder.stormraid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts MainActivity as the host does and drives its GameView frame by frame. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected MainActivity activity;
	protected GameView view;

	@Before
	public void startActivity() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = activity.gameView;
	}

	protected void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameView.FRAME_MS * n));
	}

	protected void tap(float x, float y) {
		view.touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		view.touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}
}
