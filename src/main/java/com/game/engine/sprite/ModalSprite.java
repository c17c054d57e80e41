package com.game.engine.sprite;

import android.graphics.Bitmap;

import cyvidex.thunder.stormraid.ScoreBoard;

/** A shot with a mode: 0 stops at the first hit, 1 (a laser) goes through. */
public class ModalSprite extends Sprite {
	final int mode;

	public ModalSprite(Bitmap[] frames, float x, float y, int animated, float velocity, int mode) {
		super(frames, x, y, animated, velocity);
		this.mode = mode;
	}

	@Override
	public void onHit(ScoreBoard world) {
		if (mode == 0) {
			super.onHit(world);
		}
	}
}
