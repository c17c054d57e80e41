package com.game.enemy.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

/** A gunship (set 1 frames 31 and 32) that fires fans of three. Patterns 1 to 3. */
public class GunshipEnemy extends PatternEnemy {
	public GunshipEnemy(Bitmap[] frames, float x, float y, int targetPos, int pattern, int power) {
		super(frames, x, y, targetPos, pattern, power, 4, 4);
	}

	@Override
	void fire(ParticleEmitter pe) {
		for (int a = -20; a <= 20; a += 20) pe.emitTowardTarget(4, x, y, 9, a, 1);
	}

	@Override
	public void draw(Canvas canvas, Paint p) {
		// The left half, then its mirror.
		canvas.drawBitmap(frames[31], x - frames[31].getWidth() - ScoreBoard.scrollOffset, y - 24, p);
		canvas.drawBitmap(frames[32], x - ScoreBoard.scrollOffset, y - 24, p);
	}
}
