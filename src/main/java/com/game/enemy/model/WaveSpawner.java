package com.game.enemy.model;

import cyvidex.thunder.stormraid.BulletManager;
import cyvidex.thunder.stormraid.GameView;
import cyvidex.thunder.stormraid.Hud2;
import cyvidex.thunder.stormraid.Stage;

/**
 * The stage scripts. Each row is {tick, type code, a, b, power}: the enemy of that code comes in
 * at that tick of the stage. Its units digit picks the pattern, which says where it starts:
 * patterns 1, 6, 7 and 8 at field x a from the top (1 stops at y b), 2 and 3 from the left or the
 * right at height b to stop at x a, 4 and 5 across from the left or the right at height b. Stage s
 * plays script (s - 1) % 6 and ends with its boss, code 100 + s, with the attack code 200 + s.
 */
public class WaveSpawner {
	static final int[][][] SCRIPTS = {
		{ {20, 0, 200, 200, -1}, {40, 0, 440, 200, 0}, {80, 1, 300, 250, 0}, {120, 2, 500, 250, -2},
		  {180, 10, 360, 180, -1}, {240, 20, 150, 220, 0}, {300, 30, 400, 200, -3}, {380, 3, 0, 150, 0},
		  {440, 20, 560, 220, 0}, {520, 10, 240, 180, -4} },
		{ {20, 3, 0, 120, 0}, {60, 4, 0, 160, -1}, {100, 5, 300, 0, 0}, {160, 11, 200, 250, -2},
		  {220, 21, 500, 200, 0}, {280, 40, 360, 180, -1}, {360, 5, 450, 0, 0}, {440, 11, 500, 250, -4} },
		{ {20, 12, 400, 220, 0}, {60, 13, 0, 150, -1}, {120, 22, 200, 200, 0}, {180, 23, 0, 130, -2},
		  {240, 50, 360, 160, -1}, {320, 31, 250, 220, -3}, {400, 12, 500, 220, 0} },
		{ {20, 14, 0, 180, 0}, {60, 15, 200, 0, -1}, {120, 24, 0, 160, 0}, {180, 25, 400, 0, -2},
		  {240, 41, 300, 200, -1}, {320, 51, 450, 220, -4}, {400, 15, 500, 0, 0} },
		{ {20, 26, 200, 0, 0}, {60, 27, 500, 0, -1}, {120, 32, 300, 240, -2}, {200, 42, 400, 200, -1},
		  {280, 52, 200, 220, -3}, {360, 26, 600, 0, 0}, {420, 27, 100, 0, -4} },
		{ {20, 1, 250, 220, 0}, {60, 13, 0, 150, -1}, {120, 22, 300, 200, 0}, {180, 30, 450, 200, -2},
		  {240, 40, 200, 180, 0}, {300, 50, 500, 160, -1}, {380, 27, 360, 0, -3} },
	};
	public static final int BOSS_TICK = 700;

	public int time;
	int next;

	public void reset() {
		time = 0;
		next = 0;
	}

	public void update(BulletManager bullets) {
		time++;
		int stage = Stage.current;
		int[][] script = SCRIPTS[(stage - 1) % SCRIPTS.length];
		while (next < script.length && script[next][0] <= time) {
			int[] row = script[next++];
			spawn(bullets, row[1], row[2], row[3], row[4]);
		}
		if (time == BOSS_TICK) {
			bullets.spawn(100 + stage, 240, -100, 0, 200 + stage);
			Hud2.phase = 1;
			GameView.instance.banner.start(10 + (stage - 1) % 5, 20);
		}
	}

	public static void spawn(BulletManager bullets, int code, int a, int b, int power) {
		switch (code % 10 + 1) {
		case 1: bullets.spawn(code, a, -50, b, power); break;
		case 2: bullets.spawn(code, -50, b, a, power); break;
		case 3: bullets.spawn(code, 770, b, a, power); break;
		case 4: bullets.spawn(code, -300, b, 0, power); break;
		case 5: bullets.spawn(code, 1000, b, 0, power); break;
		default: bullets.spawn(code, a, code < 20 ? -300 : -50, 0, power); break;
		}
	}
}
