package cyvidex.thunder.stormraid;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part: starts MainActivity under Robolectric on a 480 by 800 phone that has the
 * com.google.android.gsf package, and plays a moves file, one command a line: tap X Y, hold X Y N,
 * drag X1 Y1 X2 Y2, key back, wait N (frames), home, restart, shot FILE.png. Touches go to the
 * window and shots draw it. The screen id is printed after each command, and the game's log lines
 * as they come.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Launch {
	/**
	 * Each start of the app is a process of its own, as on a phone, and this one runs them in turn.
	 * A start plays the moves from line "from"; at `restart` it keeps the saved preferences in the
	 * state folder, names the next line there and closes the app, whose onDestroy ends the process.
	 */
	public static void main(String[] args) throws Exception {
		if (System.getProperty("from") != null) {
			// The test runs in Robolectric's own class loader, so it reads the properties.
			Result r = new JUnitCore().run(Launch.class);
			r.getFailures().forEach(f -> System.out.println(f.getTrace()));
			System.exit(r.wasSuccessful() ? 0 : 1);
		}
		Path state = Files.createTempDirectory("launch");
		Files.createDirectory(state.resolve("prefs"));
		List<String> java = new ArrayList<>();
		java.add(ProcessHandle.current().info().command().orElse("java"));
		java.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		java.addAll(List.of("-cp", System.getProperty("java.class.path"), "-Dstate=" + state,
				"-Dmoves=" + (args.length > 0 ? args[0] : "")));
		Path next = state.resolve("next");
		for (String from = "0"; from != null; from = Files.exists(next) ? Files.readString(next) : null) {
			Files.deleteIfExists(next);
			List<String> start = new ArrayList<>(java);
			start.addAll(List.of("-Dfrom=" + from, Launch.class.getName()));
			int rc = new ProcessBuilder(start).inheritIO().start().waitFor();
			if (rc != 0) {
				System.exit(rc);
			}
		}
	}

	static MainActivity a;
	static Canvas screen;

	/** Runs n frames of the loop, drawing the window each time as the display would. */
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameView.FRAME_MS));
			a.getWindow().getDecorView().draw(screen);
		}
	}

	static void touch(int action, float x, float y) {
		View w = a.getWindow().getDecorView();
		float sx = w.getWidth() / (float) GameView.WIDTH, sy = w.getHeight() / (float) GameView.HEIGHT;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * sx, y * sy, 0);
		a.dispatchTouchEvent(e);
		e.recycle();
		frames(1);
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gsf);
		Path saved = Paths.get(System.getProperty("state"), "prefs");
		File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
		copy(saved.toFile(), prefs);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		a = c.get();
		GameView v = a.gameView;
		Bitmap frame = Bitmap.createBitmap(GameView.WIDTH, GameView.HEIGHT, Bitmap.Config.ARGB_8888);
		screen = new Canvas(frame);
		System.out.println("screen " + v.gameState);
		String movesFile = System.getProperty("moves");
		List<String> lines = movesFile.isEmpty() ? List.of() : Files.readAllLines(Paths.get(movesFile));
		for (int i = Integer.parseInt(System.getProperty("from")); i < lines.size(); i++) {
			String line = lines.get(i).trim();
			String[] w = line.split("\\s+");
			switch (w[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "hold":
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				frames(Integer.parseInt(w[3]));
				touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				touch(MotionEvent.ACTION_UP, Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "key":
				a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				frames(1);
				break;
			case "wait":
				frames(Integer.parseInt(w[1]));
				break;
			case "home":
				// In the background the loop goes on for a second and nothing is drawn.
				c.pause().stop();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				c.restart().resume();
				frames(1);
				break;
			case "restart":
				System.out.println("restart");
				c.pause().stop();
				copy(prefs, saved.toFile());
				Files.writeString(saved.resolveSibling("next"), String.valueOf(i + 1));
				c.destroy();
				return;
			case "shot":
				a.getWindow().getDecorView().draw(screen);
				try (FileOutputStream out = new FileOutputStream(w[1])) {
					frame.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			default:
				continue;
			}
			System.out.println(line + " -> screen " + v.gameState);
		}
		// The login post may still be on its way: its answer is waited for, up to five seconds.
		for (int t = 0; t < 100 && a.loginTask != null && a.loginTask.getStatus() != AsyncTask.Status.FINISHED; t++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void copy(File from, File to) throws Exception {
		to.mkdirs();
		for (File f : from.listFiles()) {
			Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
