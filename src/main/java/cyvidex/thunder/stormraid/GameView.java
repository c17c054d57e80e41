package cyvidex.thunder.stormraid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The game's centre: the view MainActivity shows. A loop on the main looper updates the screen
 * named by gameState and redraws it; touches go to that screen unless input is locked. The game
 * draws in a 480 by 800 space scaled to the view.
 */
public class GameView extends View implements Runnable {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	/** Time between two frames, in milliseconds. */
	public static final long FRAME_MS = 50;

	public static GameView instance;
	public static Context appContext;
	public static Random random = new Random();
	public static boolean running = true;
	public static boolean inputLocked = false;
	public static boolean soundEnabled = true;
	public static boolean cardRequested = false;
	public static boolean optionEnabled = true;
	/** What loadLevel needs to play the last stage again: stage, plane and menu choice. */
	public static int savedStage, savedPlane, savedChoice;
	public static Paint hitPaint = new Paint();
	public static MediaPlayer gameMusic, menuMusic, extraMusic;
	static SoundPool soundPool;
	static int[] soundIds = new int[7];

	public Resources resources;
	public int gameState;
	int lastState;
	Paint paint = new Paint();

	public ScoreBoard world;
	public MenuScreen introScreen;
	public StageRenderer overlay;
	public MenuScreen3 menu3;
	public TileRenderer menuScreen;
	public CardSelectScreen cardSelect;
	public MenuScreen2 pauseMenu;
	public PauseMenu quitDialog;
	public Stage stage;
	public StageBanner banner;
	public SpriteSequence result;
	public FadeScreen fadeScreen;
	public TipLayer tipLayer;
	public Controls controls;
	public GameButton actionButton;
	public GameButton menuButton;
	public GameHandler menuListener;

	public GameView(Context context) {
		super(context);
		instance = this;
		appContext = context.getApplicationContext();
		resources = context.getResources();
		running = true;
		hitPaint.setColorFilter(new LightingColorFilter(Color.WHITE, 0x00A00000));
		loadSounds(context);
		Progress.load();
		ScoreBoard.loadMenuBitmaps(resources);
		tipLayer = new TipLayer();
		world = new ScoreBoard(this);
		controls = new Controls(world.player);
		actionButton = new GameButton(resources, R.drawable.stage_name_icon2, 51, 620, 175, 90);
		menuButton = new GameButton(resources, R.drawable.stage_name_icon3, 340, 318, 90, 65);
		// The action button asks for the card menu; the menu button fires the special.
		actionButton.action = new Runnable() {
			public void run() {
				if (Settings.enabled) {
					cardRequested = true;
				}
			}
		};
		menuButton.action = new Runnable() {
			public void run() {
				if (ScoreBoard.energy >= 1000 && !world.player.busy) {
					ScoreBoard.energy -= 1000;
					world.player.busy = true;
					fadeScreen.setMode(1);
				}
			}
		};
		stage = new Stage(this);
		world.stage = stage;
		introScreen = new MenuScreen(this);
		overlay = new StageRenderer(this);
		menu3 = new MenuScreen3(this);
		menuScreen = new TileRenderer(this);
		cardSelect = new CardSelectScreen(this);
		pauseMenu = new MenuScreen2(this);
		quitDialog = new PauseMenu(this);
		banner = new StageBanner(this);
		result = new SpriteSequence(this);
		fadeScreen = new FadeScreen(this);
		// The title draws the main menu's clouds, so the menu's pictures are loaded at launch.
		overlay.loadBitmaps(resources);
		introScreen.loadBitmaps(resources);
		setFocusable(true);
		post(this);
	}

	private void loadSounds(Context context) {
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		int[] raw = { 0, R.raw.click, R.raw.open, 0, R.raw.win, R.raw.boom, R.raw.pickup };
		for (int i = 1; i < raw.length; i++) {
			if (raw[i] != 0) {
				soundIds[i] = soundPool.load(context, raw[i], 1);
			}
		}
		gameMusic = MediaPlayer.create(context, R.raw.music_game);
		menuMusic = MediaPlayer.create(context, R.raw.music_menu);
		extraMusic = MediaPlayer.create(context, R.raw.music_extra);
		for (MediaPlayer m : new MediaPlayer[] { gameMusic, menuMusic, extraMusic }) {
			if (m != null) {
				m.setLooping(true);
			}
		}
	}

	/** Sound 1 is a button, 2 a screen opening, 4 a result, 5 a boss blast, 6 a pickup. */
	public static void playSound(int sound) {
		if (soundEnabled && sound > 0 && sound < soundIds.length && soundIds[sound] != 0) {
			soundPool.play(soundIds[sound], 1, 1, 0, 0, 1);
		}
	}

	/** Plays the first player and pauses the other two. */
	public static void switchMusic(MediaPlayer play, MediaPlayer pause1, MediaPlayer pause2) {
		if (!soundEnabled || play == null) {
			return;
		}
		if (pause1.isPlaying()) {
			pause1.pause();
		}
		if (pause2.isPlaying()) {
			pause2.pause();
		}
		if (MainActivity.musicOn && !play.isPlaying()) {
			play.start();
		}
	}

	/** Plays the stage again with the plane and menu choice stored by the last Stage.start. */
	public static void loadLevel(int stage, int plane, int choice) {
		Stage.current = stage;
		Player.planeType = plane;
		StageRenderer.lastChoice = (byte) choice;
		ScoreBoard.lives = 3;
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		update();
		invalidate();
		postDelayed(this, FRAME_MS);
	}

	public void update() {
		switch (gameState) {
		case 0:
			// The first frame: MainActivity has registered its handler by now.
			introScreen.start();
			break;
		case 4: banner.update(); break;
		case 6: pauseMenu.update(); break;
		case 7: result.update(); break;
		case 10: overlay.update(); break;
		case 11: introScreen.update(); break;
		case 13: menuScreen.update(); break;
		case 15: menu3.update(); break;
		case 20: stage.update(); break;
		case 25: cardSelect.update(); break;
		case 29: fadeScreen.update(); break;
		case 30: quitDialog.update(); break;
		}
		tipLayer.update();
		if (gameState != lastState) {
			onScreenChanged(lastState, gameState);
			lastState = gameState;
		}
	}

	private static boolean inGame(int id) {
		return id == 20 || id == 4 || id == 29 || id == 25 || id == 30;
	}

	/** The music follows the screen, and the main menu gets its pictures back after the game. */
	void onScreenChanged(int from, int to) {
		if (to == 10) {
			stage.playing = false;
		}
		if (to == 13) {
			// The board's counters show the figures as they are now.
			Level.update();
		}
		if (to == 10 && overlay.header == null) {
			overlay.reloadBitmaps(resources);
			overlay.enterPlaying();
		}
		if (inGame(to) && !inGame(from)) {
			if (optionEnabled) {
				switchMusic(gameMusic, menuMusic, extraMusic);
			}
		} else if (!inGame(to) && to != 6 && to != 7 && inGame(from) || from == 0) {
			switchMusic(menuMusic, extraMusic, gameMusic);
		}
	}

	/** Draws screen id without updating it. */
	public void drawScene(Canvas c, int id) {
		switch (id) {
		case 4: banner.draw(c, paint); break;
		case 6: pauseMenu.draw(c, paint); break;
		case 7: result.draw(c, paint); break;
		case 10: overlay.draw(c, paint); break;
		case 11: introScreen.draw(c, paint); break;
		case 13: menuScreen.drawFrame(c, paint); break;
		case 15: menu3.draw(c, paint); break;
		case 20: stage.draw(c, paint); break;
		case 25: cardSelect.draw(c, paint); break;
		case 29: fadeScreen.draw(c, paint); break;
		case 30: quitDialog.draw(c, paint); break;
		}
	}

	/** Draws the current screen and the tip layer in game coordinates. */
	public void drawFrame(Canvas c) {
		c.drawColor(Color.BLACK);
		paint.setAlpha(255);
		drawScene(c, gameState);
		paint.setAlpha(255);
		tipLayer.draw(c, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		canvas.save();
		canvas.scale(getWidth() / (float) WIDTH, getHeight() / (float) HEIGHT);
		drawFrame(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float sx = getWidth() == 0 ? 1 : WIDTH / (float) getWidth();
		float sy = getHeight() == 0 ? 1 : HEIGHT / (float) getHeight();
		touch(e.getActionMasked(), e.getX() * sx, e.getY() * sy);
		return true;
	}

	/** Hands a touch in game coordinates to the current screen. */
	public void touch(int action, float x, float y) {
		if (inputLocked) {
			return;
		}
		boolean down = action == MotionEvent.ACTION_DOWN;
		boolean up = action == MotionEvent.ACTION_UP;
		switch (gameState) {
		case 4: if (down) banner.onTouch(x, y); break;
		case 6: if (down) pauseMenu.onTouch(x, y); break;
		case 7: if (down) result.onTouch(x, y); break;
		case 10:
			if (down) overlay.onPress(x, y);
			else if (up) overlay.onRelease(x, y);
			else overlay.onTouchUp(x, y);
			break;
		case 11:
			if (down) introScreen.onTouchDown(x, y);
			else if (up) introScreen.onTouchUp(x, y);
			else introScreen.onTouchMove(x, y);
			break;
		case 13:
			if (down) menuScreen.onTouchDown(x, y);
			else if (up) menuScreen.onTouchUp(x, y);
			else menuScreen.onTouchMove(x, y);
			break;
		case 15:
			if (down) menu3.onPress(x, y);
			else if (up) menu3.onRelease(x, y);
			else menu3.onDrag(x, y);
			break;
		case 20:
			if (up) world.onRelease(x, y);
			else world.onTouch(x, y);
			break;
		case 25:
			if (down) cardSelect.onTouchDown(x, y);
			else if (up) cardSelect.onTouchUp(x, y);
			else cardSelect.onTouchMove(x, y);
			break;
		case 30:
			if (down) quitDialog.onTouchDown(x, y);
			else if (up) quitDialog.onTouchUp(x, y);
			else quitDialog.onTouchMove(x, y);
			break;
		}
	}

	/** The back key in the game opens the quit dialog; elsewhere the activity handles it. */
	public boolean handleKey(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && gameState == 20) {
			quitDialog.loadBitmaps(resources);
			quitDialog.init();
			return true;
		}
		return false;
	}

	/** A purchase's answer goes back to the screen that asked for it. */
	public void onPurchaseResult(int action, String[] request, String product) {
		if ("ChooseAirplane".equals(product)) {
			menu3.onMessage(action, request);
		} else if (gameState == 25) {
			cardSelect.onResult(action, request);
		} else {
			pauseMenu.onMessage(action, request);
		}
	}
}
