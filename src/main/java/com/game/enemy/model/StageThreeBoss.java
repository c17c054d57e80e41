package com.game.enemy.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.BitmapUtil;
import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

/**
 * The stage three boss (set 4, 8 frames): a hull whose side guns fold out for the second form.
 * Power 203 alternates spread and ring, 209 fan and cross.
 */
public class StageThreeBoss extends FormBoss {
	public StageThreeBoss(Bitmap[] f, float x, float y, int power) {
		super(f, x, y, power);
	}

	@Override
	void runAttackEffect(ParticleEmitter pe) {
		switch (power) {
		case 203: alternate(pe, 0, 1); break;
		case 209: alternate(pe, 2, 3); break;
		}
	}

	@Override
	public void draw(Canvas c, Paint p) {
		float x = this.x - ScoreBoard.scrollOffset;
		if (state == 4 && tick % 4 < 2) return;
		// The side guns slide out by 4 px a tick during the change.
		float out = state < 2 ? 0 : state == 2 ? tick * 4 : 96;
		c.drawBitmap(bitmaps[5], x - 30, y - 120 + GameView.random.nextFloat() * 6, p);
		BitmapUtil.drawMirrored(c, bitmaps[5], x - 10, y - 120 + GameView.random.nextFloat() * 6, p);
		c.drawBitmap(bitmaps[2], x - 130 - out / 4, y - 40, p);
		BitmapUtil.drawMirrored(c, bitmaps[2], x + 30 + out / 4, y - 40, p);
		if (state >= 2) {
			c.drawBitmap(bitmaps[3], x - 50 - out, y + 20, p);
			BitmapUtil.drawMirrored(c, bitmaps[3], x - 50 + out, y + 20, p);
			c.drawBitmap(bitmaps[4], x - 50, y + 40, p);
		}
		c.drawBitmap(state < 2 ? bitmaps[0] : bitmaps[1], x - 50, y - 60, p);
		if (state == 3 && tick % 6 < 3) c.drawBitmap(bitmaps[7], x - 50, y + 40, p);
		c.drawBitmap(bitmaps[6], x - 20, y - 100, p);
	}
}
