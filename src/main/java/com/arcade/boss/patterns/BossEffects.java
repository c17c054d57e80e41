package com.arcade.boss.patterns;

import cyvidex.thunder.stormraid.ParticleEmitter;

/**
 * The attack patterns of the stage one and two bosses. Each fires through the emitter by tick and,
 * once its time is up, sets running to the value its boss waits for: false after pulseA, pulseC,
 * sweepA, sweepC and sweepF; true after pulseB, pulseD, sweepB and sweepE.
 */
public class BossEffects {
	public static boolean running;

	static void end(int tick, int length, boolean value) {
		if (tick >= length) {
			running = value;
		}
	}

	/** Rings of eight every 15 ticks. */
	public static void pulseA(ParticleEmitter pe, int timer, float x, float y) {
		if (timer % 15 == 0) {
			com.game.boss.attacks.BossEffects.ring(pe, 2, x, y, 8, 7, timer);
		}
		end(timer, 60, false);
	}

	/** Aimed pairs every 10 ticks. */
	public static void pulseB(ParticleEmitter pe, int timer, float x, float y) {
		if (timer % 10 == 0) {
			pe.emitTowardTarget(3, x - 30, y + 40, 10, 0, 1);
			pe.emitTowardTarget(3, x + 30, y + 40, 10, 0, 1);
		}
		end(timer, 50, true);
	}

	/** One wide ring of twenty. */
	public static void pulseC(ParticleEmitter pe, int timer, float x, float y) {
		if (timer == 20) {
			com.game.boss.attacks.BossEffects.ring(pe, 4, x, y, 20, 6, 0);
		}
		end(timer, 50, false);
	}

	/** Triple aimed shots every 12 ticks. */
	public static void pulseD(ParticleEmitter pe, int timer, float x, float y) {
		if (timer % 12 == 0) {
			for (int a = -10; a <= 10; a += 10) {
				pe.emitTowardTarget(5, x, y + 40, 11, a, 1);
			}
		}
		end(timer, 60, true);
	}

	/** A line sweeping right, one shot every 3 ticks. */
	public static void sweepA(ParticleEmitter pe, int timer, float x, float y, int step) {
		if (timer % 3 == 0) {
			pe.emitAtAngle(6, x, y + 40, 9, -50 + timer * 2 + step, 1);
		}
		end(timer, 50, false);
	}

	/** Two lines sweeping in from both sides. */
	public static void sweepB(ParticleEmitter pe, int timer, float x, float y, int step) {
		if (timer % 4 == 0) {
			pe.emitAtAngle(7, x - 40, y + 40, 9, -60 + timer * 2 + step, 1);
			pe.emitAtAngle(7, x + 40, y + 40, 9, 60 - timer * 2 - step, 1);
		}
		end(timer, 60, true);
	}

	/** A turning spiral of shots. */
	public static void sweepC(ParticleEmitter pe, int timer, float x, float y, int step) {
		if (timer % 2 == 0) {
			com.game.boss.attacks.BossEffects.ring(pe, 8, x, y, 2, 8, timer * 12 + step);
		}
		end(timer, 60, false);
	}

	/** A line sweeping left, one shot every 3 ticks. */
	public static void sweepE(ParticleEmitter pe, int timer, float x, float y, int step) {
		if (timer % 3 == 0) {
			pe.emitAtAngle(2, x, y + 40, 10, 50 - timer * 2 - step, 1);
		}
		end(timer, 50, true);
	}

	/** Sweeping fans of three every 5 ticks. */
	public static void sweepF(ParticleEmitter pe, int timer, float x, float y, int step) {
		if (timer % 5 == 0) {
			for (int a = -20; a <= 20; a += 20) {
				pe.emitAtAngle(3, x, y + 40, 9, a + (timer % 30) - 15 + step, 1);
			}
		}
		end(timer, 60, false);
	}
}
