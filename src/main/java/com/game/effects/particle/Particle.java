package com.game.effects.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.BitmapUtil;
import cyvidex.thunder.stormraid.ScoreBoard;

/**
 * An enemy shot. It moves by its velocity, is drawn turned by its angle, and dies once it leaves
 * the field. Its frames are bitmaps[index] onward, life of them, shown in turn.
 */
public class Particle {
	public float x, y;
	public boolean alive;
	float dx, dy, angle;
	int index, life, tick;
	Bitmap[] bitmaps;

	public Particle(int index, Bitmap[] bitmaps, float x, float y, float dx, float dy, float angle,
			int life) {
		this.index = index;
		this.bitmaps = bitmaps;
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.angle = angle;
		this.life = Math.max(1, life);
		alive = true;
	}

	public void update(ScoreBoard w) {
		x += dx;
		y += dy;
		tick++;
		if (y < -50 || y > 850 || x < -50 || x > 530 + ScoreBoard.FIELD_EXTRA) {
			alive = false;
		}
	}

	public void draw(Canvas c, Paint p) {
		Bitmap b = bitmaps[Math.min(bitmaps.length - 1, index + tick % life)];
		if (b != null) {
			BitmapUtil.drawRotated(c, b, x - ScoreBoard.scrollOffset, y, angle, b.getWidth() / 2f,
					b.getHeight() / 2f, p);
		}
	}
}
