package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The player's plane. It moves along the bottom of the screen by the pads and fires the shots of
 * its plane type. playerX is a screen position; add ScoreBoard.scrollOffset for the field.
 */
public class Player {
	public static final float MIN_X = 30, MAX_X = 450;
	public static final float SPEED = 12;

	/** 1..4, the plane chosen on the plane select screen. */
	public static int planeType = 1;
	public static float playerX = 240, playerY = 700;
	public static int ammo = 3;
	public static int power = 1;
	public static int shieldTime;
	/** 12 while the special runs. */
	public static int transition;
	public static boolean bonusUnlocked;

	GameView game;
	/** Planes 1..4, then their small pictures, then the shield. */
	public Bitmap[] sprites = new Bitmap[7];
	/** No moving until the pads' tutorial has handed its press on. */
	public boolean locked;
	/** True while the special runs: the plane holds its fire. */
	public boolean busy;
	int fireTimer;

	public Player(GameView game) {
		this.game = game;
	}

	public void loadBitmaps(Resources r) {
		sprites[0] = BitmapFactory.decodeResource(r, R.drawable.plane3);
		sprites[1] = BitmapFactory.decodeResource(r, R.drawable.airplane2);
		sprites[2] = BitmapFactory.decodeResource(r, R.drawable.airplane3);
		sprites[3] = BitmapFactory.decodeResource(r, R.drawable.airplane4);
		sprites[6] = BitmapFactory.decodeResource(r, R.drawable.player_blink);
	}

	/** A new life: the plane back in the middle, briefly shielded. */
	public void reset() {
		playerX = 240;
		playerY = 700;
		shieldTime = 40;
		busy = false;
		locked = MainActivity.effectsOn;
		fireTimer = 0;
	}

	public void move(Controls controls) {
		if (locked) {
			return;
		}
		playerX = Math.max(MIN_X, Math.min(MAX_X, playerX + controls.direction * SPEED));
	}

	/** Fires the plane's shots into shots every few ticks. */
	public void update(SpriteManager shots) {
		if (shieldTime > 0) {
			shieldTime--;
		}
		if (busy) {
			return;
		}
		fireTimer++;
		if (fireTimer % 4 != 0) {
			return;
		}
		switch (planeType) {
		case 1:
			shots.spawn(7, playerX, playerY - 40, 1, -24);
			break;
		case 2:
			shots.spawn(8, playerX - 16, playerY - 40, 1, -22);
			shots.spawn(8, playerX + 16, playerY - 40, 1, -22);
			break;
		case 3:
			shots.spawn(9, playerX, playerY - 40, 1, -20);
			break;
		case 4:
			shots.spawn(10, playerX - 20, playerY - 40, 1, -22);
			shots.spawn(10, playerX + 20, playerY - 40, 1, -22);
			break;
		}
	}

	public void draw(Canvas c, Paint p) {
		// Blinks while shielded after a hit.
		if (shieldTime > 0 && shieldTime % 4 < 2) {
			return;
		}
		Bitmap b = sprites[planeType - 1];
		c.drawBitmap(b, playerX - b.getWidth() / 2f, playerY - b.getHeight() / 2f, p);
	}

	/** An enemy shot reached the plane: a life is lost, and with none left the game is over. */
	public void hit() {
		if (shieldTime > 0 || transition == 12) {
			return;
		}
		ScoreBoard.lives--;
		shieldTime = 40;
		GameView.playSound(5);
		if (ScoreBoard.lives <= 0) {
			game.pauseMenu.start(bonusUnlocked ? 20 : 10, 20);
		} else {
			game.fadeScreen.setMode(2);
		}
	}
}
