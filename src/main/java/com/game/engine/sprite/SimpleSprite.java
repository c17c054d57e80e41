package com.game.engine.sprite;

import android.graphics.Bitmap;

/** A shot that also drifts sideways by spread each tick. */
public class SimpleSprite extends Sprite {
	public SimpleSprite(Bitmap[] frames, float x, float y, int animated, float velocity, int spread) {
		super(frames, x, y, animated, velocity);
		dx = spread;
	}
}
