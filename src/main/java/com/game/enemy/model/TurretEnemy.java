package com.game.enemy.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

/** A flying turret (set 1 frames 33 and 34) that fires quick aimed shots. Patterns 1 to 3. */
public class TurretEnemy extends PatternEnemy {
	public TurretEnemy(Bitmap[] frames, float x, float y, int targetPos, int pattern, int power) {
		super(frames, x, y, targetPos, pattern, power, 5, 5);
	}

	@Override
	void fire(ParticleEmitter pe) {
		pe.emitTowardTarget(5, x, y, 12, 0.0f, 1);
	}

	@Override
	public void draw(Canvas canvas, Paint p) {
		// The left half, then its mirror.
		canvas.drawBitmap(frames[33], x - frames[33].getWidth() - ScoreBoard.scrollOffset, y - 24, p);
		canvas.drawBitmap(frames[34], x - ScoreBoard.scrollOffset, y - 24, p);
	}
}
