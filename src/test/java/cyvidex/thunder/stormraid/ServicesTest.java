/*
 * Checks how the activity works with leaderboards, ads, push registration, login and analytics,
 * using the in-memory library classes and the local LoginServer shown alongside. Sign-in succeeds
 * as soon as it is asked for, interstitials close the moment they show, and scores and
 * registration ids are kept in lists the tests read back. Work posted to the main looper only runs
 * when the test idles it.
 */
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

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.LoginServer;

/** The leaderboard, ads, push registration and login, and analytics, through the stand-ins. */
public class ServicesTest extends GameTestBase {

	@Test
	public void aClearedStageSignsInThenSubmitsItsScore() {
		Games.Leaderboards.submitted.clear();
		playStage();
		assertFalse(activity.signedIn);
		// The first completion finds the player signed out and only signs in, since GameHelper
		// reports success at once; nothing is submitted until the second call, which records
		// "thunder_<stage>:1234".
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
		// The second interstitial is private, so it is read by reflection.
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
		// The message is only handled once the main looper is idled, so visibility is checked
		// after that.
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
		// With the services package present, a fresh start registers; the id is kept in
		// preferences, so later starts find it.
		shadowOf(activity.getPackageManager()).installPackage(gsf);
		Robolectric.buildActivity(MainActivity.class).setup();
		String regId = GCMRegistrar.getRegistrationId(activity);
		assertFalse(regId.isEmpty());

		// The server must be listening before the next activity starts its login task; stopping it
		// in finally frees the port, so the later task finds nothing there.
		LoginServer server = new LoginServer(LoginServer.PORT);
		LoginTask task;
		try {
			task = (LoginTask) Robolectric.buildActivity(MainActivity.class).setup().get().loginTask;
			waitFor(task);
		} finally {
			server.stop();
		}
		assertEquals(List.of(regId), server.regIds);
		// A fresh server has seen no ids, so the reply is "welcome" with login count 1.
		assertEquals("welcome " + regId + ", login 1", task.response);
		// With nothing listening the post fails, and the task copes with the null answer.
		task = (LoginTask) Robolectric.buildActivity(MainActivity.class).setup().get().loginTask;
		waitFor(task);
		assertNull(task.response);
	}

	/**
	 * Polls up to 200 times, 50 ms apart, idling the main looper each time so the task's
	 * main-thread steps run, then fails if the task never finished.
	 */
	void waitFor(LoginTask task) throws Exception {
		for (int i = 0; i < 200 && task.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(android.os.AsyncTask.Status.FINISHED, task.getStatus());
	}

	@Test
	public void analyticsHearsPausesAndResumes() {
		// The counters are static and build up across tests, so only the change is checked.
		int pauses = AnalyticsAgent.pauses, resumes = AnalyticsAgent.resumes;
		activity.onPause();
		activity.onResume();
		assertEquals(pauses + 1, AnalyticsAgent.pauses);
		assertEquals(resumes + 1, AnalyticsAgent.resumes);
	}
}
