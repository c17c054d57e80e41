/*
 * Subclasses supply only fire and draw; the movement, firing schedule, damage and scoring all live
 * here. Each update advances timer, moves by pattern and calls fire on a schedule. A hit inside
 * the box subtracts damage, and once health reaches zero onKilled pays from
 * enemyValues[valueIndex].
 */
package com.game.enemy.model;

import android.graphics.Bitmap;

import com.belnerel.sprites.Enemy;

import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.Player;
import cyvidex.thunder.stormraid.ScoreBoard;

/**
 * The moves the scout, bomber, gunship and turret share, on the model of FighterEnemy. Patterns 1
 * to 3 come in from the top, the left or the right to targetPos, hold there firing and leave
 * downward; 4 and 5 cross diagonally, 6 drops straight, 7 zigzags and 8 dives at the player.
 */
abstract class PatternEnemy extends Enemy {
	Bitmap[] frames;
	int timer, pattern, phase, targetPos;
	final int valueIndex;

	PatternEnemy(Bitmap[] frames, float x, float y, int targetPos, int pattern, int power,
			int healthPerLevel, int valueIndex) {
		this.frames = frames;
		this.x = x;
		this.y = y;
		this.targetPos = targetPos;
		this.pattern = pattern;
		this.power = power;
		this.valueIndex = valueIndex;
		// For example, difficulty 2 with healthPerLevel 4 gives 8 up to just under 13 health.
		this.health = ScoreBoard.difficulty * healthPerLevel + GameView.random.nextFloat() * 5;
		alive = true;
	}

	/** One volley at the player. */
	abstract void fire(ParticleEmitter pe);

	@Override
	public void update(ParticleEmitter pe) {
		// Arrival in patterns 1 to 3 resets timer to 0, so the hold below is timed from arrival.
		timer++;
		switch (pattern) {
		case 1:
		case 2:
		case 3:
			switch (phase) {
			case 0:
				if (pattern == 1) {
					y += 20.0f;
					if (y >= targetPos) { y = targetPos; phase = 1; timer = 0; }
				} else if (pattern == 2) {
					x += 10.0f;
					if (x >= targetPos) { x = targetPos; phase = 1; timer = 0; }
				} else {
					x -= 10.0f;
					if (x <= targetPos) { x = targetPos; phase = 1; timer = 0; }
				}
				break;
			case 1:
				// Volleys come at timer 5, 55, 105 and 155, which is four before the climb-out at
				// 200.
				if (timer % 50 == 5) fire(pe);
				if (timer >= 200) phase = 2;
				break;
			case 2:
				y += 20.0f;
				break;
			}
			break;
		case 4: x += 15.0f; y += 8.0f; break;
		case 5: x -= 15.0f; y += 8.0f; break;
		case 6: y += 20.0f; break;
		// The sway of 8 * sin(timer / 6) repeats about every 38 ticks.
		case 7: y += 6.0f; x += (float) (8 * Math.sin(timer / 6.0)); break;
		case 8:
			y += 12.0f;
			float target = Player.playerX + ScoreBoard.scrollOffset;
			// Steers toward the player's world x by at most 6 px per tick.
			x += Math.max(-6, Math.min(6, target - x));
			break;
		}
		// Patterns above 3 fire at timer 10, 50, 90 and so on, but only while y is between 0 and
		// 600.
		if (pattern > 3 && timer % 40 == 10 && y > 0 && y < 600) fire(pe);
		if (y > 850 || y < -400 || x < -400 || x > 1120) alive = false;
	}

	@Override
	public void onKilled(ScoreBoard sb) {
		super.onKilled(sb);
		sb.explosions.spawn(3, x, y, 0, 10);
		// For example, power -2 spawns 8 items and adds enemyValues[valueIndex] + 4 to the score.
		for (int i = 0; i < Math.abs(power) * 4; i++) sb.items.spawn(1, x, y);
		alive = false;
		ScoreBoard.score += ScoreBoard.enemyValues[valueIndex] + (float) Math.abs(power) * 2;
	}

	@Override
	public boolean hit(float x, float y, float dmg, ScoreBoard sb) {
		if (!alive) return false;
		if (Math.abs(this.x - x) < 30 && Math.abs(this.y - y) < 40) {
			health -= dmg;
			hitFlash = 2;
			if (health <= 0) onKilled(sb);
			return true;
		}
		return false;
	}
}
