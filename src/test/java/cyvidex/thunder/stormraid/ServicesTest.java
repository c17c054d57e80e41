package cyvidex.thunder.stormraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.analytics.agent.AnalyticsAgent;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The leaderboard, ads, push registration and login, and analytics, through the stand-ins. */
public class ServicesTest extends GameTestBase {

	@Test
	public void aClearedStageSignsInThenSubmitsItsScore() {
		Games.Leaderboards.submitted.clear();
		playStage();
		assertFalse(activity.signedIn);
		view.stage.complete();
		assertTrue(activity.signedIn);
		assertTrue(Games.Leaderboards.submitted.isEmpty());
		ScoreBoard.score = 1234;
		int stage = Stage.current;
		view.stage.complete();
		assertEquals("thunder_" + stage + ":1234", Games.Leaderboards.submitted.get(0));
	}

	@Test
	public void bannerInterstitialsAndTheOverlayShowAndHide() throws Exception {
		assertTrue(activity.adContainer.getVisibility() == View.VISIBLE);
		java.lang.reflect.Field f = MainActivity.class.getDeclaredField("secondInterstitialAd");
		f.setAccessible(true);
		InterstitialAd second = (InterstitialAd) f.get(activity);
		InterstitialAd first = activity.interstitialAd;
		// StartupRunnable shows one seven seconds after the start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
		assertEquals(1, second.shownCount);
		// Closing the other one loads a fresh one.
		first.show();
		assertTrue(activity.interstitialAd != first);
		assertTrue(activity.interstitialAd.isLoaded());
		// The overlay: four filled images and a close button.
		assertNotNull(activity.overlayImage4.getDrawable());
		assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
		activity.closeButton.performClick();
		assertEquals(View.GONE, activity.overlayLayout.getVisibility());
		activity.showOverlay();
		assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
		// The screens' messages hide and show the banner.
		activity.gameView.menuListener.sendEmptyMessage(GameHandler.PLANE_SELECT);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.adContainer.getVisibility());
		activity.gameView.menuListener.sendEmptyMessage(GameHandler.MAIN_MENU);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
	}

	@Test
	public void withTheServicesPackageTheFirstStartRegistersAndTheNextLogsIn() throws Exception {
		assertEquals("", GCMRegistrar.getRegistrationId(activity));
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(activity.getPackageManager()).installPackage(gsf);
		Robolectric.buildActivity(MainActivity.class).setup();
		String regId = GCMRegistrar.getRegistrationId(activity);
		assertFalse(regId.isEmpty());

		AtomicReference<String> query = new AtomicReference<>();
		AtomicReference<String> body = new AtomicReference<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18473), 0);
		server.createContext("/login.php", ex -> {
			query.set(ex.getRequestURI().getQuery());
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			in.transferTo(b);
			body.set(b.toString());
			byte[] reply = "ok".getBytes();
			ex.sendResponseHeaders(200, reply.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		LoginTask task;
		try {
			task = (LoginTask) Robolectric.buildActivity(MainActivity.class).setup().get().loginTask;
			waitFor(task);
		} finally {
			server.stop(0);
		}
		assertEquals("regid=" + regId, query.get());
		assertEquals("a=a", body.get());
		assertEquals("ok", task.response);
		// With nothing listening the post fails, and the task copes with the null answer.
		task = (LoginTask) Robolectric.buildActivity(MainActivity.class).setup().get().loginTask;
		waitFor(task);
		assertNull(task.response);
	}

	void waitFor(LoginTask task) throws Exception {
		for (int i = 0; i < 200 && task.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(android.os.AsyncTask.Status.FINISHED, task.getStatus());
	}

	@Test
	public void analyticsHearsPausesAndResumes() {
		int pauses = AnalyticsAgent.pauses, resumes = AnalyticsAgent.resumes;
		activity.onPause();
		activity.onResume();
		assertEquals(pauses + 1, AnalyticsAgent.pauses);
		assertEquals(resumes + 1, AnalyticsAgent.resumes);
	}
}
