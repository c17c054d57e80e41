package com.game.enemy.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

/** A heavy plane (set 1 frames 29 and 30) that drops pairs of aimed shots. Patterns 1 to 3. */
public class BomberEnemy extends PatternEnemy {
	public BomberEnemy(Bitmap[] frames, float x, float y, int targetPos, int pattern, int power) {
		super(frames, x, y, targetPos, pattern, power, 4, 3);
	}

	@Override
	void fire(ParticleEmitter pe) {
		pe.emitTowardTarget(3, x - 20, y, 7, 0.0f, 1);
		pe.emitTowardTarget(3, x + 20, y, 7, 0.0f, 1);
	}

	@Override
	public void draw(Canvas canvas, Paint p) {
		// The left half, then its mirror.
		canvas.drawBitmap(frames[29], x - frames[29].getWidth() - ScoreBoard.scrollOffset, y - 24, p);
		canvas.drawBitmap(frames[30], x - ScoreBoard.scrollOffset, y - 24, p);
	}
}
