/*
 * A shot with no behaviour of its own; it moves, draws and dies as Sprite does.
 */
package com.game.engine.sprite;

import android.graphics.Bitmap;

/** A plain shot. */
public class BasicSprite extends Sprite {
	public BasicSprite(Bitmap[] frames, float x, float y, int animated, float velocity) {
		super(frames, x, y, animated, velocity);
	}
}
