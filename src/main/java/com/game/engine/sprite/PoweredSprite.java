package com.game.engine.sprite;

import android.graphics.Bitmap;

/** A shot whose damage grows with the player's power. */
public class PoweredSprite extends Sprite {
	public PoweredSprite(Bitmap[] frames, float x, float y, int animated, float velocity, int power) {
		super(frames, x, y, animated, velocity);
		hitRadius = 1 + power;
	}
}
