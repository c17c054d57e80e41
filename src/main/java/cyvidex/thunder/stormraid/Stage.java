package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The game screen (20): plays stage current from its banner to its result. */
public class Stage {
	public static final int LAST = 12;
	/** The stage being played, 1..12. */
	public static int current = 1;

	GameView game;
	/** 1 while paused: play goes on at the player's tap. */
	public int pauseState;
	public int pauseTimer;
	/** From the stage's start until the way back to the main menu. */
	public boolean playing;
	boolean completed;
	/** Ticks of play left after the result, for the fallen boss's last moments. */
	int completeTimer;
	/** The tutorial banners in turn: the cards banner's hand-over, last, turns its button on. */
	static final int[] TUTORIAL = { 2, 3, 5, 4 };
	/** How many tutorial banners this stage has shown, 0 for none. */
	int tutorial;
	int tutorialWait;

	public Stage(GameView game) {
		this.game = game;
	}

	public void loadBitmaps(Resources r) {
		game.world.loadBitmaps(r);
	}

	public void release() {
		game.world.bullets.recycleBitmaps();
		game.world.particles.clearBitmaps();
		game.world.sprites.releaseBitmaps();
	}

	/** Starts stage current: its pictures, an empty field and the stage banner. */
	public void start() {
		GameView.savedStage = current;
		GameView.savedPlane = Player.planeType;
		GameView.savedChoice = StageRenderer.lastChoice;
		playing = true;
		loadBitmaps(game.resources);
		ScoreBoard.lives = 3;
		reset();
		Progress.playCount++;
		tutorial = MainActivity.effectsOn ? 1 : 0;
		game.banner.start(MainActivity.effectsOn ? 2 : 1, 20);
	}

	public void reset() {
		completed = false;
		pauseState = 0;
		pauseTimer = 0;
		tutorialWait = 0;
		Settings.enabled = true;
		game.world.reset();
		game.gameState = 20;
	}

	public void pause() {
		game.controls.release();
	}

	public void update() {
		if (!playing) {
			// Custom play reaches the game through the cards: the stage starts now.
			start();
			return;
		}
		if (completed && --completeTimer <= 0) {
			// Back from the result: to the main menu, the way the other screens return.
			completed = false;
			playing = false;
			StageRenderer.pendingAction = 0;
			game.overlay.reloadBitmaps(game.resources);
			game.overlay.enterPlaying();
			return;
		}
		if (pauseState == 1) {
			pauseTimer++;
			return;
		}
		if (GameView.cardRequested) {
			game.cardSelect.loadBitmaps(game.resources);
			game.cardSelect.init();
			return;
		}
		// The tutorial banners that start began follow one another to the last, each once taps
		// are free again (the special locks them while it runs).
		if (tutorial > 0 && tutorial < TUTORIAL.length && !GameView.inputLocked && ++tutorialWait >= 20) {
			tutorialWait = 0;
			game.banner.start(TUTORIAL[tutorial++], 20);
			return;
		}
		game.world.update();
	}

	public void draw(Canvas c, Paint p) {
		if (!playing) {
			c.drawBitmap(StageRenderer.background, 0, 0, p);
			return;
		}
		game.world.draw(c, p);
		if (pauseState == 1 && pauseTimer % 20 < 10) {
			p.setColor(0xFFFFFFFF);
			p.setTextSize(32);
			p.setTextAlign(Paint.Align.CENTER);
			c.drawText("TAP TO PLAY", 240, 400, p);
			p.setColor(0xFF000000);
		}
	}

	/** The boss has fallen: unlocks, saves and shows the result. */
	public void complete() {
		completed = true;
		completeTimer = 40;
		Progress.clears++;
		if (!StageRenderer.levelUnlocked[1]) {
			StageRenderer.levelUnlocked[1] = true;
		} else {
			StageRenderer.levelUnlocked[0] = true;
		}
		if (current <= 8 && !TileRenderer.slotTaken[current - 1]) {
			TileRenderer.slotTaken[current - 1] = true;
			game.tipLayer.show(2, 240, 60, 20);
		}
		MainActivity.instance.submitScore((int) ScoreBoard.score, "thunder_" + current);
		if (current < LAST) {
			current++;
		}
		Level.update();
		Progress.save();
		game.result.setup(Math.min(GameView.savedStage - 1, 6), 20);
	}
}
