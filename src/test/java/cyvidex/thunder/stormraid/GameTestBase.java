package cyvidex.thunder.stormraid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts MainActivity as the host does and drives its GameView frame by frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	protected MainActivity activity;
	protected GameView view;

	@Before
	public void startActivity() {
		// Statics outlive a test in Robolectric's class loader, as they would not a new process.
		GameView.inputLocked = false;
		GameView.cardRequested = false;
		GameView.optionEnabled = true;
		StageRenderer.lastChoice = 0;
		Player.bonusUnlocked = false;
		Player.transition = 0;
		ScoreBoard.score = 0;
		ScoreBoard.energy = 0;
		ScoreBoard.powerLevel = 1;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = activity.gameView;
	}

	private final Canvas screen = new Canvas(Bitmap.createBitmap(GameView.WIDTH, GameView.HEIGHT, Bitmap.Config.ARGB_8888));

	/** Runs n frames of the loop, drawing each as the display would. */
	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameView.FRAME_MS));
			view.drawFrame(screen);
		}
	}

	/** Runs frames until the condition holds, failing after max frames. */
	protected void until(java.util.function.BooleanSupplier condition, int max) {
		for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
			frames(1);
		}
		org.junit.Assert.assertTrue("condition not reached in " + max + " frames", condition.getAsBoolean());
	}

	/** From the title to the main menu, ready for touches. */
	protected void toMainMenu() {
		until(() -> view.introScreen.state == 1, 20);
		tap(400, 760);
		until(() -> view.gameState == 10 && view.overlay.state == 5, 80);
	}

	/** From the main menu through level 3 to plane select, ready for touches. */
	protected void toPlaneSelect() {
		toMainMenu();
		tap(240, 540);
		until(() -> view.gameState == 15 && view.menu3.state == 1, 40);
	}

	/** Starts stage current straight into play, with the tutorial off. */
	protected void playStage() {
		MainActivity.effectsOn = false;
		view.stage.start();
		until(() -> view.gameState == 20, 200);
	}

	protected void tap(float x, float y) {
		view.touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		view.touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}
}
