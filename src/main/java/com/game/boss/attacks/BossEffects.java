package com.game.boss.attacks;

import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.ParticleEmitter;

/**
 * The attack patterns of the stage five and six bosses. Each fires through the emitter by tick and,
 * once its time is up, sets attackFlag to the value its boss waits for: false after spread, fan,
 * stream, wave, burst and sweep; true after ring, cross, aimed and rain.
 */
public class BossEffects {
	public static boolean attackFlag;

	/** n shots spread evenly around a full turn, turned by offset degrees. */
	public static void ring(ParticleEmitter pe, int index, float x, float y, int n, float speed, float offset) {
		for (int i = 0; i < n; i++) {
			pe.emitAtAngle(index, x, y, speed, offset + i * 360f / n, 1);
		}
	}

	static void end(int tick, int length, boolean flag) {
		if (tick >= length) {
			attackFlag = flag;
		}
	}

	/** Five shots fanned downward every 10 ticks. */
	public static void spreadAttack(ParticleEmitter pe, int tick, float x, float y, int extra) {
		if (tick % 10 == 0) {
			for (int a = -40; a <= 40; a += 20) {
				pe.emitAtAngle(2, x, y + 40, 8, a + extra, 1);
			}
		}
		end(tick, 60, false);
	}

	/** Three rings of twelve. */
	public static void ringAttack(ParticleEmitter pe, int tick, float x, float y, int extra) {
		if (tick % 20 == 10) {
			ring(pe, 3, x, y, 12, 7, tick + extra);
		}
		end(tick, 60, true);
	}

	/** A fan of three aimed at the player every 6 ticks. */
	public static void fanAttack(ParticleEmitter pe, int tick, float x, float y, int extra) {
		if (tick % 6 == 0) {
			for (int a = -15; a <= 15; a += 15) {
				pe.emitTowardTarget(4, x, y + 40, 9, a, 1);
			}
		}
		end(tick, 60, false);
	}

	/** A stream of aimed shots. */
	public static void streamAttack(ParticleEmitter pe, int tick, float x, float y, int extra) {
		if (tick % 3 == 0) {
			pe.emitTowardTarget(5, x, y + 40, 11, 0, 1);
		}
		end(tick, 45, false);
	}

	/** Four shots in a turning cross. */
	public static void crossAttack(ParticleEmitter pe, int tick, float x, float y, int extra) {
		if (tick % 8 == 0) {
			ring(pe, 6, x, y, 4, 8, tick * 5 + extra);
		}
		end(tick, 64, true);
	}

	/** Shots swinging left and right like a wave. */
	public static void waveAttack(ParticleEmitter pe, int tick, float x, float y, int extra) {
		if (tick % 4 == 0) {
			pe.emitAtAngle(7, x, y + 40, 9, (float) (40 * Math.sin(tick / 5.0)), 1);
		}
		end(tick, 60, false);
	}

	/** Three shots straight at the player. */
	public static void aimedAttack(ParticleEmitter pe, int tick, float x, float y) {
		if (tick % 10 == 0) {
			pe.emitTowardTarget(8, x, y + 40, 12, 0, 1);
		}
		end(tick, 40, true);
	}

	/** One ring of sixteen. */
	public static void burstAttack(ParticleEmitter pe, int tick, float x, float y, int extra) {
		if (tick == 15) {
			ring(pe, 2, x, y, 16, 8, extra);
		}
		end(tick, 40, false);
	}

	/** Shots falling straight down from across the boss. */
	public static void rainAttack(ParticleEmitter pe, int tick, float x, float y, int extra) {
		if (tick % 3 == 0) {
			pe.emitAtAngle(3, x + GameView.random.nextInt(240) - 120, y + 40, 10, 0, 1);
		}
		end(tick, 60, true);
	}

	/** A shot every other tick sweeping from -60 to 60 degrees. */
	public static void sweepAttack(ParticleEmitter pe, int tick, float x, float y, int extra) {
		if (tick % 2 == 0) {
			pe.emitAtAngle(4, x, y + 40, 9, -60 + tick * 2, 1);
		}
		end(tick, 60, false);
	}
}
