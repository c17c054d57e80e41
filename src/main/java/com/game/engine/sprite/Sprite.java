package com.game.engine.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cyvidex.thunder.stormraid.ScoreBoard;

/**
 * A shot of the player's. It flies by its velocity (negative is up) and dies off screen or when it
 * hits; hitRadius is the damage it hands to an enemy's hit. update copes with a null world, as the
 * plane select preview passes none.
 */
public abstract class Sprite {
	public float x, y;
	public boolean alive = true;
	public float hitRadius = 2;
	protected Bitmap[] frames;
	protected int animated;
	protected float velocity;
	protected float dx;
	protected int frame;

	protected Sprite(Bitmap[] frames, float x, float y, int animated, float velocity) {
		this.frames = frames;
		this.x = x;
		this.y = y;
		this.animated = animated;
		this.velocity = velocity;
	}

	public void update(ScoreBoard world) {
		x += dx;
		y += velocity;
		frame++;
		if (y < -60 || y > 860) {
			alive = false;
		}
	}

	public void draw(Canvas c, Paint p) {
		Bitmap b = frames[animated == 0 ? 0 : (frame / 2) % frames.length];
		if (b != null) {
			c.drawBitmap(b, x - ScoreBoard.scrollOffset - b.getWidth() / 2f, y - b.getHeight() / 2f, p);
		}
	}

	public void onHit(ScoreBoard world) {
		alive = false;
		world.explosions.spawn(1, x, y, 0, 6);
	}
}
