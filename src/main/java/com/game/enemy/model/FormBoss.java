package com.game.enemy.model;

import android.graphics.Bitmap;

import com.belnerel.sprites.Enemy;
import com.game.boss.attacks.BossEffects;

import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;
import cyvidex.thunder.stormraid.ScoreBoard;

/**
 * The state machine the stage three and four bosses share with their siblings: 0 entrance, 1
 * first form, 2 change, 3 second form, 4 destroyed. Emptying the first health bar starts the
 * change, the second the destruction; at tick 20 of state 4 the stage is complete, and at 60 the
 * boss is removed and its reward paid.
 */
abstract class FormBoss extends Enemy {
	Bitmap[] bitmaps;
	int state, tick, extraCounter;
	byte effectPhase = 1;

	FormBoss(Bitmap[] bitmaps, float x, float y, int power) {
		this.bitmaps = bitmaps;
		this.x = velocity = x;
		this.y = y;
		this.power = power;
		resetHealth();
		alive = true;
		ScoreBoard.bossHealth = ScoreBoard.bossMaxHealth = (int) health;
		ScoreBoard.bossPhase = 1;
	}

	void resetHealth() {
		health = (power % 100) * 150f + 300f;
	}

	/** Runs pattern a until attackFlag becomes endA, then b until it becomes !endA, in turn. */
	void alternate(ParticleEmitter pe, int a, int b) {
		int pattern = effectPhase == 1 ? a : b;
		switch (pattern) {
		case 0: BossEffects.spreadAttack(pe, tick, x, y, extraCounter); break;
		case 1: BossEffects.ringAttack(pe, tick, x, y, extraCounter); break;
		case 2: BossEffects.fanAttack(pe, tick, x, y, extraCounter); break;
		case 3: BossEffects.crossAttack(pe, tick, x, y, extraCounter); break;
		case 4: BossEffects.waveAttack(pe, tick, x, y, extraCounter); break;
		case 5: BossEffects.rainAttack(pe, tick, x, y, extraCounter); break;
		}
		// Even patterns end by clearing the flag, odd ones by setting it.
		if (BossEffects.attackFlag == (pattern % 2 == 1)) {
			effectPhase = (byte) (effectPhase == 1 ? 2 : 1);
			tick = 0;
			extraCounter++;
		}
	}

	/** The boss's patterns by power code. */
	abstract void runAttackEffect(ParticleEmitter pe);

	@Override
	public void update(ParticleEmitter emitter) {
		x = velocity;
		switch (state) {
		case 0:
			y += 10f;
			if (y > 170f) {
				y = 170f;
				state = 1;
				// The first pattern starts from its own beginning.
				BossEffects.attackFlag = true;
			}
			break;
		case 1:
		case 3:
			tick++;
			runAttackEffect(emitter);
			break;
		case 2:
			if (++tick >= 24) {
				state = 3;
				tick = 0;
				effectPhase = 1;
				BossEffects.attackFlag = true;
			}
			break;
		case 4:
			tick++;
			if (tick == 20) {
				onKilled(ScoreBoard.instance);
			} else if (tick == 60) {
				alive = false;
				ScoreBoard.score += ScoreBoard.rewards[6] + power * 5;
			}
			if (GameView.random.nextInt() % 2 == 0) {
				ScoreBoard.instance.explosions.spawn(1, x + GameView.random.nextInt() % 120,
						y + GameView.random.nextInt() % 120, 0, 10);
			}
			break;
		}
		ScoreBoard.bossHealth = (int) health;
	}

	@Override
	public void onKilled(ScoreBoard sb) {
		super.onKilled(sb);
		switch (state) {
		case 1:
			resetHealth();
			tick = 0;
			state = 2;
			GameView.playSound(5);
			ScoreBoard.bossPhase = 2;
			break;
		case 3:
			tick = 0;
			state = 4;
			GameView.playSound(5);
			break;
		case 4:
			sb.stage.complete();
			break;
		}
	}

	@Override
	public boolean hit(float pX, float pY, float pDam, ScoreBoard sb) {
		float w = state < 2 ? 80 : 120;
		if (Math.abs(x - pX) < w && Math.abs(y - pY) < 80) {
			if (state == 1 || state == 3) {
				health -= pDam;
				hitFlash = 2;
				if (health <= 0) {
					onKilled(sb);
				}
			}
			return true;
		}
		return false;
	}
}
