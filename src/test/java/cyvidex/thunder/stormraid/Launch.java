package cyvidex.thunder.stormraid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part: starts MainActivity under Robolectric and plays a moves file, one command a
 * line: tap X Y, drag X1 Y1 X2 Y2, key back, wait N (frames), shot FILE.png. Coordinates are the
 * game's 480 by 800. The screen id is printed after each command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	public static void main(String[] args) {
		// The test runs in Robolectric's own class loader, so the file goes by a property.
		if (args.length > 0 && !args[0].isEmpty()) {
			System.setProperty("moves", args[0]);
		}
		Result r = new JUnitCore().run(Launch.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	static Canvas screen;

	/** Runs n frames of the loop, drawing each as the display would. */
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameView.FRAME_MS));
			GameView.instance.drawFrame(screen);
		}
	}

	static void touch(GameView v, int action, float x, float y) {
		float sx = v.getWidth() / (float) GameView.WIDTH, sy = v.getHeight() / (float) GameView.HEIGHT;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * sx, y * sy, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		frames(1);
	}

	@Test
	public void play() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameView v = a.gameView;
		Bitmap frame = Bitmap.createBitmap(GameView.WIDTH, GameView.HEIGHT, Bitmap.Config.ARGB_8888);
		screen = new Canvas(frame);
		System.out.println("screen " + v.gameState);
		String movesFile = System.getProperty("moves");
		List<String> lines = movesFile == null ? List.of() : Files.readAllLines(Paths.get(movesFile));
		for (String line : lines) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				touch(v, MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				touch(v, MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				touch(v, MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				touch(v, MotionEvent.ACTION_MOVE, Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				touch(v, MotionEvent.ACTION_UP, Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "key":
				a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				frames(1);
				break;
			case "wait":
				frames(Integer.parseInt(w[1]));
				break;
			case "shot":
				v.drawFrame(screen);
				try (FileOutputStream out = new FileOutputStream(w[1])) {
					frame.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			default:
				continue;
			}
			System.out.println(line.trim() + " -> screen " + v.gameState);
		}
	}
}
