package cyvidex.thunder.stormraid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The game's HUD: score, lives, energy, the boss bar and the controls, with its statics. */
public class Hud2 {
	/** Upgrades bought through the cards. */
	public static int engineLevel, weaponLevel;
	/** The stage board's three counters: kills, score and coins. */
	public static float leftValue, middleValue, rightValue;
	public static int modeValue;
	public static boolean multiWeaponBonus;
	/** 1 while a boss is on the field. */
	public static int phase;

	GameView game;
	Bitmap digits;
	/** The score as drawn, rebuilt only when it changes. */
	Bitmap scoreBitmap;
	int shownScore = -1;

	public Hud2(GameView game) {
		this.game = game;
	}

	public void loadBitmaps(Resources r) {
		digits = BitmapFactory.decodeResource(r, R.drawable.g_b_14);
	}

	public void draw(Canvas c, Paint p) {
		if ((int) ScoreBoard.score != shownScore) {
			shownScore = (int) ScoreBoard.score;
			scoreBitmap = BitmapUtil.numberBitmap(digits, shownScore, -3);
		}
		c.drawBitmap(scoreBitmap, 10 + ScoreBoard.scoreX, 10 + ScoreBoard.scoreY, p);
		int alpha = p.getAlpha();
		for (int i = 0; i < ScoreBoard.lives; i++) {
			p.setColor(Color.rgb(52, 152, 219));
			p.setAlpha(alpha);
			c.drawRect(470 - (i + 1) * 24, 12, 470 - i * 24 - 6, 30, p);
		}
		// Energy for the special, full at 1000.
		p.setColor(Color.rgb(142, 68, 173));
		p.setAlpha(alpha);
		c.drawRect(10, 50, 10 + Math.min(1000, ScoreBoard.energy) * 0.15f, 58, p);
		if (phase > 0 && ScoreBoard.bossMaxHealth > 0) {
			p.setColor(ScoreBoard.bossPhase == 2 ? Color.rgb(231, 76, 60) : Color.rgb(243, 156, 18));
			p.setAlpha(alpha);
			float w = 300f * Math.max(0, ScoreBoard.bossHealth) / ScoreBoard.bossMaxHealth;
			c.drawRect(90, 70, 90 + w, 82, p);
		}
		p.setColor(Color.BLACK);
		p.setAlpha(alpha);
		game.controls.draw(c, p);
		game.actionButton.draw(c, p);
		game.menuButton.draw(c, p);
	}
}
