/*
 * Spawns enemies and bosses straight into the world's BulletManager and ticks only that list and
 * its drawing, without the rest of the game loop. Shots are counted in the particle emitter that
 * update is given. The checks cover movement, firing, hit boxes, both boss forms and payouts.
 * spawned and bossOf clear the list first, so the enemy under test is item 0 or the last item.
 */
package cyvidex.thunder.stormraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belnerel.sprites.Enemy;
import com.game.boss.attacks.BossEffects;
import com.game.enemy.model.WaveSpawner;

import org.junit.Test;

/** Every enemy and boss the stages name, their shots, and the rules of the fights. */
public class EnemiesTest extends GameTestBase {
	/**
	 * A code is read by its tens (below 20 counts as twin or tank) and by its units digit.
	 */
	static final int[] CODES = { 0, 1, 2, 3, 4, 5, 10, 11, 12, 13, 14, 15, 20, 21, 22, 23, 24, 25,
			26, 27, 30, 31, 32, 40, 41, 42, 50, 51, 52 };
	/**
	 * A 480 by 800 off-screen canvas, so each tick draws as well as updates.
	 */
	final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

	BulletManager bullets() {
		return view.world.bullets;
	}

	/** Updates and draws the enemies alone, n ticks. */
	void tick(int n) {
		// Enemy shots go to the world's particle emitter, which is where fired and the boss checks
		// look.
		for (int i = 0; i < n; i++) {
			bullets().update(view.world.particles);
			bullets().draw(canvas, view.paint);
		}
	}

	Enemy spawned(int code, int a, int b, int power) {
		bullets().clear();
		// Moving the script's clock far below zero before the spawn keeps the spawned enemy at
		// item 0.
		bullets().waveSpawner.time = -100000;
		view.world.particles.clear();
		WaveSpawner.spawn(bullets(), code, a, b, power);
		return bullets().items[0];
	}

	@Test
	public void everyEnemyCodeComesInMovesShootsAndLeaves() {
		playStage();
		for (int code : CODES) {
			Enemy e = spawned(code, 300, 250, -1);
			float x = e.x, y = e.y;
			boolean fired = false;
			// Each enemy gets up to 600 ticks to leave the field.
			for (int t = 0; t < 600 && e.alive; t++) {
				tick(1);
				fired |= view.world.particles.count > 0;
			}
			assertFalse("code " + code + " never left", e.alive);
			assertTrue("code " + code + " never moved", e.x != x || e.y != y);
			boolean twinOrTank = code < 20;
			// Twins and tanks must fire only for units 0 to 2, while units 3 and 4 must end below
			// their start y of 250; every code of 20 and up must fire.
			if (!twinOrTank || code % 10 < 3) {
				assertTrue("code " + code + " never fired", fired);
			}
			if (twinOrTank && (code % 10 == 3 || code % 10 == 4)) {
				assertTrue("code " + code + " never drifted down", e.y > 250);
			}
		}
	}

	/** Brings in the stage's boss as its script does; the script's enemies, all in with it, go. */
	Enemy bossOf(int stage) {
		Stage.current = stage;
		playStage();
		bullets().clear();
		// One tick before BOSS_TICK, a single update brings the boss in last, after the script's
		// other enemies, which are then marked dead.
		bullets().waveSpawner.time = WaveSpawner.BOSS_TICK - 1;
		bullets().waveSpawner.update(bullets());
		Enemy boss = bullets().items[BulletManager.activeCount - 1];
		for (int i = 0; i < BulletManager.activeCount - 1; i++) {
			bullets().items[i].alive = false;
		}
		view.world.particles.clear();
		return boss;
	}

	/** Each stage's boss health, as its attack code gives it. */
	static final int[] BOSS_HEALTH = { 450, 600, 750, 900, 1050, 1200, 1650, 1800, 1650, 1800, 2250, 2400 };

	@Test
	public void everyBossFightsChangesFormFallsAndPays() {
		for (int stage = 1; stage <= 12; stage++) {
			Enemy boss = bossOf(stage);
			assertEquals("boss " + stage, BOSS_HEALTH[stage - 1], ScoreBoard.bossMaxHealth);
			// 30 ticks to come in, then 200 in which the boss must have fired.
			tick(30);
			tick(200);
			assertTrue("boss " + stage + " never fired", view.world.particles.count > 0);
			// A huge hit ends only the first form: the phase turns 2 and on the next tick health
			// is back at the maximum.
			boss.hit(boss.x, boss.y, 100000, view.world);
			assertEquals(2, ScoreBoard.bossPhase);
			tick(1);
			assertEquals(ScoreBoard.bossMaxHealth, ScoreBoard.bossHealth);
			// Small hits each tick, up to 100, until the second form starts losing health.
			for (int t = 0; t < 100 && ScoreBoard.bossHealth == ScoreBoard.bossMaxHealth; t++) {
				boss.hit(boss.x, boss.y, 1, view.world);
				tick(1);
			}
			tick(100);
			boss.hit(boss.x, boss.y, 100000, view.world);
			float score = ScoreBoard.score;
			// 60 ticks to fall; the score must grow by at least rewards[6] and the game must reach
			// result state 7.
			tick(60);
			assertFalse("boss " + stage + " still there", boss.alive);
			assertTrue(ScoreBoard.score >= score + ScoreBoard.rewards[6]);
			assertEquals(7, view.gameState);
		}
	}

	@Test
	public void aLaterStagesBossAddsItsBarrageInTheSecondForm() {
		Enemy boss = bossOf(7);
		tick(30);
		boss.hit(boss.x, boss.y, 100000, view.world);
		// 70 ticks into the second form, stage 7's boss must have a shot exactly 80 left of and 75
		// below its centre.
		tick(50 + 20);
		boolean barrage = false;
		for (int i = 0; i < view.world.particles.count; i++) {
			barrage |= view.world.particles.particles[i].x == boss.x - 80 && view.world.particles.particles[i].y == boss.y + 75;
		}
		assertTrue(barrage);
	}

	@Test
	public void aBossIsHitWhereItIsDrawnWithTheCameraScrolled() {
		Enemy boss = bossOf(2);
		float fieldX = boss.x;
		// With the plane at MAX_X the camera scrolls, so the boss is drawn at its field x minus
		// scrollOffset, and shots spawned at that screen x must still hit it.
		Player.playerX = Player.MAX_X;
		ScoreBoard.follow();
		tick(30);
		Bitmap drawn = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		boss.draw(new Canvas(drawn), view.paint);
		float screenX = fieldX - ScoreBoard.scrollOffset;
		assertTrue(drawn.getPixel((int) screenX, (int) boss.y) != 0);
		for (int t = 0; t < 20 && ScoreBoard.bossHealth == ScoreBoard.bossMaxHealth; t++) {
			// A player shot of type 7 is spawned 100 below the boss each tick, up to 20 times,
			// until one lowers its health.
			view.world.sprites.spawn(7, screenX, boss.y + 100, 1, -24);
			view.world.sprites.update(view.world);
			tick(1);
		}
		assertTrue(ScoreBoard.bossHealth < ScoreBoard.bossMaxHealth);
	}

	@Test
	public void hitBoxesTakeOnlyNearShotsAndDeadEnemiesNone() {
		playStage();
		Enemy e = spawned(0, 100, 300, 0);
		e.x = 100;
		e.y = 100;
		e.health = 1000;
		// Around 100,100 the box takes 129,139 but not 131,100 or 100,141, so its edges lie
		// between 29 and 31 across and between 39 and 41 down; only the hit inside costs 1 health.
		assertTrue(e.hit(129, 139, 1, view.world));
		assertFalse(e.hit(131, 100, 1, view.world));
		assertFalse(e.hit(100, 141, 1, view.world));
		assertEquals(999, e.health, 0.001);
		e.alive = false;
		// A dead enemy takes no hit, even at its centre.
		assertFalse(e.hit(100, 100, 1, view.world));
	}

	@Test
	public void killsPayTheirValueAndDropsAndMilestonesTakeSlots() {
		playStage();
		// 499 kills plus this one makes 500, which takes slot 10 and shows tip 20.
		ScoreBoard.killTotal = 499;
		TileRenderer.slotTaken[10] = false;
		Enemy e = spawned(30, 300, 250, -4);
		float score = ScoreBoard.score;
		e.hit(e.x, e.y, 1000, view.world);
		assertFalse(e.alive);
		// With power -4 the kill pays enemyValues[3] plus 8, and GameTest's power -2 pays 4 and
		// drops eight coins, so these amounts double here.
		assertEquals(score + ScoreBoard.enemyValues[3] + 8, ScoreBoard.score, 0.001);
		// One type 2 pickup and sixteen coins.
		assertEquals(17, view.world.items.count);
		assertEquals(2, view.world.items.items[0].type);
		assertTrue(TileRenderer.slotTaken[10]);
		assertEquals(20, view.tipLayer.type);
	}

	@Test
	public void patternsFireByTickAndSetTheFlagTheirBossWaitsFor() {
		playStage();
		ParticleEmitter pe = view.world.particles;
		// Two BossEffects classes are used: the qualified one clears running when pulseA reaches
		// tick 60 and sweepB sets it again; the imported one's ringAttack sets attackFlag and
		// spreadAttack clears it.
		com.arcade.boss.patterns.BossEffects.running = true;
		for (int t = 1; t < 60; t++) {
			com.arcade.boss.patterns.BossEffects.pulseA(pe, t, 240, 170);
		}
		assertTrue(com.arcade.boss.patterns.BossEffects.running);
		assertTrue(pe.count > 0);
		com.arcade.boss.patterns.BossEffects.pulseA(pe, 60, 240, 170);
		assertFalse(com.arcade.boss.patterns.BossEffects.running);
		com.arcade.boss.patterns.BossEffects.sweepB(pe, 60, 240, 170, 0);
		assertTrue(com.arcade.boss.patterns.BossEffects.running);
		BossEffects.attackFlag = false;
		BossEffects.ringAttack(pe, 60, 240, 170, 0);
		assertTrue(BossEffects.attackFlag);
		BossEffects.spreadAttack(pe, 60, 240, 170, 0);
		assertFalse(BossEffects.attackFlag);
	}

	@Test
	public void aimedShotsGoTowardThePlayer() {
		playStage();
		ParticleEmitter pe = view.world.particles;
		pe.clear();
		float px = Player.playerX + ScoreBoard.scrollOffset;
		// The shot starts 200 left of the plane's field x at height 100, and after 5 updates it
		// must have moved right and down.
		pe.emitTowardTarget(2, px - 200, 100, 10, 0, 1);
		for (int i = 0; i < 5; i++) {
			pe.particles[0].update(view.world);
		}
		// It moved right and down, toward the plane at the bottom.
		assertTrue(pe.particles[0].x > px - 200);
		assertTrue(pe.particles[0].y > 100);
	}
}
