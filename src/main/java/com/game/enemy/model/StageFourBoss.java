package com.game.enemy.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.BitmapUtil;
import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

/**
 * The stage four boss (set 5, 14 frames): a fortress whose wings (1 and their mirror 2) open for
 * the second form. Power 204 alternates wave and rain, 210 spread and cross.
 */
public class StageFourBoss extends FormBoss {
	public StageFourBoss(Bitmap[] f, float x, float y, int power) {
		super(f, x, y, power);
	}

	@Override
	void runAttackEffect(ParticleEmitter pe) {
		switch (power) {
		case 204: alternate(pe, 4, 5); break;
		case 210: alternate(pe, 0, 3); break;
		}
	}

	@Override
	public void draw(Canvas c, Paint p) {
		float x = this.x - ScoreBoard.scrollOffset;
		if (state == 4 && tick % 4 < 2) return;
		float open = state < 2 ? 0 : state == 2 ? tick * 2 : 48;
		c.drawBitmap(bitmaps[13], x - 40, y - 130 + GameView.random.nextFloat() * 6, p);
		c.drawBitmap(bitmaps[11], x - 100, y - 110, p);
		c.drawBitmap(bitmaps[12], x + 60, y - 110, p);
		c.drawBitmap(bitmaps[1], x - 150 - open, y - 40, p);
		c.drawBitmap(bitmaps[2], x + 50 + open, y - 40, p);
		// The turret row: frames 3..9 cycle one a tick.
		c.drawBitmap(bitmaps[3 + tick % 7], x - 50, y + 30, p);
		BitmapUtil.drawMirrored(c, bitmaps[3 + tick % 7], x + 10, y + 30, p);
		c.drawBitmap(bitmaps[0], x - 50, y - 60, p);
		if (state == 3 && tick % 6 < 3) c.drawBitmap(bitmaps[10], x - 50, y + 40, p);
	}
}
