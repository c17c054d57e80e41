/*
 * A scout that takes difficulty * 2 health and pays enemyValues[2]. Each volley is one aimed shot
 * at speed 8.
 */
package com.game.enemy.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

/** A small fast plane (set 1 frames 19..23 and their mirrors 24..28), patterns 1 to 8. */
public class ScoutEnemy extends PatternEnemy {
	public ScoutEnemy(Bitmap[] frames, float x, float y, int targetPos, int pattern, int power) {
		super(frames, x, y, targetPos, pattern, power, 2, 2);
	}

	@Override
	void fire(ParticleEmitter pe) {
		pe.emitTowardTarget(2, x, y, 8, 0.0f, 1);
	}

	@Override
	public void draw(Canvas canvas, Paint p) {
		// k steps 0 to 4, changing every 2 timer ticks. For example, timer 7 gives k 3, which
		// draws frames 22 and 27.
		int k = (timer / 2) % 5;
		// The left half ends at x and the mirrored right half starts there.
		canvas.drawBitmap(frames[19 + k], x - frames[19 + k].getWidth() - ScoreBoard.scrollOffset, y - 22, p);
		canvas.drawBitmap(frames[24 + k], x - ScoreBoard.scrollOffset, y - 22, p);
	}
}
