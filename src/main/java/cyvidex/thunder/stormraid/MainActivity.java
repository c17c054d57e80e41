/*
 * Runs the game's full-screen portrait activity. onCreate sets a GameView as the content, then
 * layers a top banner, an overlay panel and two interstitials over it, starts billing and games
 * sign-in, and registers a GameHandler with the application. Settings and the current activity
 * live in public static fields, so other classes can read them without a reference. Billing and
 * the games helper both receive activity results here, and billing gets them first. Lifecycle
 * callbacks pause and resume the banner, analytics and the GameView music tracks, and onDestroy
 * releases billing and the banner before ending the process.
 */
package cyvidex.thunder.stormraid;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.analytics.agent.AnalyticsAgent;
import com.billing.util.BillingHelper;
import com.billing.util.BillingListener;
import com.billing.util.PurchaseFinishedListener;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.xt.ads.XTAD;

import java.util.List;

public class MainActivity extends Activity implements
		GameHelper.GameHelperListener {

	/**
	 * Each construction overwrites the static instance, so it points at the most recently created
	 * activity; isAppInForeground and the sign-in callbacks reach the activity through it.
	 */
	public MainActivity() {
		instance = this;
	}

	/** Client used to interact with Google APIs. */
	protected GameHelper gamesHelper;

	public static MainActivity instance;
	/**
	 * Public static flags readable without an activity reference; this class only declares them.
	 */
	public static boolean soundOn = true;
	public static boolean musicOn = true;
	public static boolean effectsOn = true;
	public static boolean paused = false;
	public static boolean vibrationOn = true;

	GameView gameView;
	/**
	 * Cleared by onStop when no process of this package is in the foreground, and set again by
	 * onResume.
	 */
	private static boolean wasInForeground = true;
	/**
	 * Filled from the default display's metrics in onCreate, before the GameView is created.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Set by buyItem to {item, "7", "10"} and handed to the GameView by reportToView.
	 */
	String[] pendingScores;

	XTAD xtAd;
	String adUrl1 = "http://ads.example/api/a.php?cid=001002";
	String adUrl2 = "http://ads.example/api/a.php?cid=001003";
	String adUrl3 = "http://ads.example/api/a.php?cid=002001";

	/**
	 * Loaded without a listener; it is the only interstitial that showInterstitial displays.
	 */
	private InterstitialAd secondInterstitialAd;
		

	// overlay ad
	public ImageView overlayImage1;
	public ImageView overlayImage2;
	public ImageView overlayImage3;
	public ImageView overlayImage4;
	public ImageView closeButton;
	/**
	 * Null until the first showOverlay call builds the overlay; later calls only make it visible
	 * again.
	 */
	public RelativeLayout overlayLayout;

	private AdView adView;

	/**
	 * Rebuilt on each loadInterstitial call, with AdListenerImpl receiving its events.
	 */
	InterstitialAd interstitialAd;
	RelativeLayout adContainer;

	/**
	 * Twenty-one ids at indexes 0 to 20; buyItem passes the entry at its item index as the product
	 * to the purchase flow.
	 */
	private String[] leaderboardIds = { "thunder_0", "thunder_1", "thunder_2",
			"thunder_3", "thunder_4", "thunder_5", "thunder_6", "thunder_7",
			"thunder_8", "thunder_9", "thunder_10", "thunder_11", "thunder_12",
			"thunder_13", "thunder_14", "thunder_15", "thunder_16",
			"thunder_17", "thunder_18", "thunder_19", "thunder_20" };

	/**
	 * Created in onCreate and shared by MyAPP and the GameView's menuListener.
	 */
	private GameHandler gameListener = null;
	private MyAPP app = null;
	boolean firstLaunch = true;

	// IAP
	private static String licenseKey = "";
	/**
	 * Created in onCreate from licenseKey and set to null by onDestroy after dispose.
	 */
	BillingHelper billing;
	/**
	 * Written by the sign-in callbacks and read by submitScore to choose between submitting and
	 * signing in.
	 */
	boolean signedIn = false;
	boolean adShown = false;

	/**
	 * Localized messages loaded from resources in onCreate.
	 */
	private static String successText;
	private static String failText;
	private static String shareText;
	private static String quitText;

	/**
	 * Returns true only if the running process list has an entry named after this package with
	 * IMPORTANCE_FOREGROUND; a null list counts as background. It needs instance to be set,
	 * because it reaches the system service through it.
	 */
	public static boolean isAppInForeground() {
		ActivityManager activityManager = (ActivityManager) instance
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = instance.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds a full-size RelativeLayout holding the banner at full width, pinned to the top edge.
	 * addContentView layers it above the GameView that onCreate set earlier, so the banner does
	 * not replace the game.
	 */
	private void setupBannerAd() {
		// Create a new AdView.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);

		adContainer = new RelativeLayout(this);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		adContainer.addView(adView, rp2);
		addContentView(adContainer, rp);

		AdRequest adRequest = new AdRequest.Builder().build();
		// Initiate a generic request to load it with an ad.
		adView.loadAd(adRequest);
		adContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSignInFailed() {
		instance.signedIn = false;
	}

	/**
	 * Records the purchase context, then starts the billing flow with request code 10001 and
	 * purchaseListener as the callback. The result comes back through onActivityResult, where
	 * billing handles it first. For item 3 the product sent is "thunder_3" and pendingScores
	 * becomes {"3", "7", "10"}. Item must lie in 0..20, or the array lookup throws.
	 */
	public void buyItem(int item, String product) {
		int skin = item;

		pendingScores = new String[] { String.valueOf(skin), "7", "10" };
		this.billingTag = product;

		this.billing.launchPurchaseFlow(this, this.leaderboardIds[item], 10001,
				this.purchaseListener, "");

	}

	/**
	 * Passes the pendingScores saved by the last buyItem call to the GameView, together with the
	 * given action and product.
	 */
	public void reportToView(int action, String[] request, String guidProduct) {
		gameView.onPurchaseResult(action, pendingScores, guidProduct);
	}

	@Override
	public void onSignInSucceeded() {
		instance.signedIn = true;
	}

	/**
	 * When signed in, submits through the Games leaderboard API using the helper's client.
	 * Otherwise it starts a user sign-in and does not send this score, so another call is needed
	 * once signed in.
	 */
	public void submitScore(int score, String leaderBoardId) {
		Log.v("submitscores:", String.valueOf(score) + ":  "
				+ String.valueOf(leaderBoardId));
		if (signedIn) {
			Games.Leaderboards.submitScore(gamesHelper.getApiClient(),
					leaderBoardId, score);
		} else {
			gamesHelper.beginUserInitiatedSignIn();
		}
	}

	/**
	 * Get the GameHelper object, creating it on first use.
	 */
	public GameHelper getGamesHelper() {
		if (gamesHelper == null) {
			gamesHelper = new GameHelper(this, 1);
			gamesHelper.enableDebugLog(false);
		}

		return gamesHelper;
	}

	public boolean isSupported() {
		return true;
	}

	/**
	 * Replaces interstitialAd with a fresh instance on each call and starts loading it.
	 */
	public void loadInterstitial() {

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setAdListener(new AdListenerImpl(this));

		AdRequest request = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(request);

	}

	// second interstitial ad
	public void loadSecondInterstitial() {

		secondInterstitialAd = new InterstitialAd(this);
		secondInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		AdRequest request = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		secondInterstitialAd.loadAd(request);

	}

	/**
	 * Does nothing when the second interstitial has not finished loading.
	 */
	public void showInterstitial() {
		if (secondInterstitialAd.isLoaded()) {
			secondInterstitialAd.show();
		}

	}

	/**
	 * The first call inflates R.layout.overlay, hands its four images to xtAd, wires the close
	 * button and layers the panel at the top of the screen. xtAd must already exist, which
	 * onCreate ensures by creating it just before.
	 */
	public void showOverlay() {

		if (overlayLayout == null) {

			LayoutInflater inflater = LayoutInflater.from(this
					.getBaseContext());
			View icon = inflater.inflate(R.layout.overlay, null);
			overlayImage1 = icon.findViewById(R.id.adImage1);
			overlayImage2 = icon.findViewById(R.id.adImage2);
			overlayImage3 = icon.findViewById(R.id.adImage3);
			overlayImage4 = icon.findViewById(R.id.adImage4);
			closeButton = icon.findViewById(R.id.closeButton);

			xtAd.getRootView(this, overlayImage1, overlayImage2, overlayImage3,
					overlayImage4, null, null, null, null);

			closeButton.setOnClickListener(new OverlayCloseListener(this));

			overlayLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			overlayLayout.addView(icon, rp2);

			addContentView(overlayLayout, rp);

		} else {
			overlayLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Acts only when PackageChecker reports com.google.android.gsf as installed. With no stored
	 * registration id it registers with the sender id. Otherwise it runs LoginTask with the
	 * existing id and keeps the task so onDestroy can cancel it.
	 */
	public void signInIfAvailable() {

		PackageChecker containChecker = new PackageChecker();
		boolean containsPackage = containChecker.isInstalled(
				"com.google.android.gsf", this);

		if (containsPackage) {

			String regId = GCMRegistrar.getRegistrationId(this);

			if (regId.equals("")) {
				GCMRegistrar.register(this, new String[] { "YOUR_GCM_SENDER_ID" });

			} else {
				loginTask = new cyvidex.thunder.stormraid.LoginTask(this, this, regId);
				loginTask.execute(new Void[] { null, null, null });
			}

		}

	}

	AsyncTask loginTask;

	/**
	 * Billing gets the result first, and super runs only if billing did not handle it; the games
	 * helper receives every result either way.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {

		if (!billing.handleActivityResult(requestCode, responseCode, intent)) {
			super.onActivityResult(requestCode, responseCode, intent);

		}
		gamesHelper.onActivityResult(requestCode, responseCode, intent);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The framework throws if requestWindowFeature is called after content is added, so this
		// must stay before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		gameView = new GameView(this);
		gameView.setKeepScreenOn(true);

		setContentView(gameView);

		signInIfAvailable();

		// The same handler goes to the application and to the GameView's menuListener.
		app = (MyAPP) getApplication();
		gameListener = new GameHandler(this);
		app.setGameListener(gameListener);
		gameView.menuListener = gameListener;

		// licenseKey must be loaded before BillingHelper is built from it below.
		licenseKey = getResources().getString(R.string.billing_key);

		successText = getResources().getString(R.string.message_success);
		failText = getResources().getString(R.string.message_fail);
		shareText = getResources().getString(R.string.share_success);
		quitText = getResources().getString(R.string.quit_game);

		this.billing = new BillingHelper(this, licenseKey);
		this.billing.startSetup(new BillingSetupListener(this));

		// Runs StartupRunnable once, 7000 ms after onCreate, on this thread's Looper.
		new Handler().postDelayed(new StartupRunnable(this), 7000L);

		// getGamesHelper creates the helper here, so setup gets a non-null helper.
		if (gamesHelper == null) {
			getGamesHelper();
		}
		gamesHelper.setup(this);

		setupBannerAd();

		loadSecondInterstitial();
		loadInterstitial();

		// xtAd is created before showOverlay, which passes the overlay images to it.
		this.xtAd = new XTAD(this, adUrl1, adUrl2, adUrl3);

		showOverlay();

		this.xtAd.addJFQ();

	}

	/**
	 * Cancels the login task, lets GCMRegistrar clean up with any exception ignored, disposes
	 * billing and destroys the banner. It then ends the whole process with System.exit(0), which
	 * also discards every static field above.
	 */
	public void onDestroy() {

		if (loginTask != null)
			loginTask.cancel(true);

		try {
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {

		}

		super.onDestroy();
		if (this.billing != null) {
			this.billing.dispose();
		}

		this.billing = null;
		adView.destroy();
		System.exit(0);

	}

	/**
	 * The GameView sees each key first; only keys it does not handle fall through to the default
	 * Activity behaviour.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (gameView.handleKey(keyCode))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pauses the banner and, with sound on, each music track that is playing. In game state 20 it
	 * also pauses the stage, setting its pauseState to 1 and its pauseTimer to 0. Analytics is
	 * told last.
	 */
	public void onPause() {
		adView.pause();
		super.onPause();


		if (GameView.soundEnabled) {
			if (GameView.menuMusic.isPlaying()) {
				GameView.menuMusic.pause();
			}
			if (GameView.extraMusic.isPlaying()) {
				GameView.extraMusic.pause();
			}
			if (GameView.gameMusic.isPlaying()) {
				GameView.gameMusic.pause();
			}
		}

		switch (gameView.gameState) {


			case 20: {
				gameView.stage.pause();
				gameView.stage.pauseState = 1;
				gameView.stage.pauseTimer = 0;
				break;
			}
			default:
				break;
		}

		AnalyticsAgent.onPause(this);

	}

	/**
	 * With sound on, states 20 and 25 pass gameMusic first to switchMusic, with menuMusic second
	 * if Hud2.phase is above 0 and extraMusic second otherwise. States 0 and 19 leave the music
	 * alone, and every other state passes menuMusic first.
	 */
	public void onResume() {
		super.onResume();
	
		if (GameView.soundEnabled) {
			if (gameView.gameState == 20 || gameView.gameState == 25) {
				if (Hud2.phase > 0) {

					GameView.switchMusic(GameView.gameMusic, GameView.menuMusic, GameView.extraMusic);
				} else {

					GameView.switchMusic(GameView.gameMusic, GameView.extraMusic, GameView.menuMusic);
				}
			} else if (gameView.gameState == 0 || gameView.gameState == 19) {

			} else
				{
				GameView.switchMusic(GameView.menuMusic, GameView.extraMusic, GameView.gameMusic);
			}
		}

		adView.resume();
		AnalyticsAgent.onResume(this);

		// Marks the app as foreground again after onStop cleared the flag.
		if (!wasInForeground)
			wasInForeground = true;

	}

	protected void onStart() {

		super.onStart();

	}

	protected void onStop() {

		super.onStop();
		// The check runs after super.onStop, so moving to another activity of this app leaves the
		// flag set.
		if (!isAppInForeground())// If we are going to background.
		{
			wasInForeground = false;
		}

	}

	/**
	 * Field initializers run before the constructor body, so both listeners hold this activity
	 * from the start.
	 */
	PurchaseFinishedListener purchaseListener = new PurchaseListenerImpl(this);

	BillingListener billingListener = new BillingListenerImpl(this);
	/**
	 * Default tag, replaced by the product name on each buyItem call.
	 */
	String billingTag = "BillingDialog";

}
