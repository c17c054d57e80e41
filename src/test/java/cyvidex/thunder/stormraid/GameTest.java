/*
 * Plays stages through the game loop of GameTestBase, with taps and frames, from the menus to the
 * result and back to the main menu. It checks kills, pickups, lives, the pads and camera, the
 * tutorial banners, saved progress and pause. The states seen are 10 main menu, 13 board, 4
 * banner, 20 play, 29 after a hit, 6 dialog, 7 result and 25 cards.
 */
package cyvidex.thunder.stormraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnerel.sprites.Enemy;
import com.game.enemy.model.WaveSpawner;

import org.junit.Test;

/** A stage from its start to its result, and the rules play rests on. */
public class GameTest extends GameTestBase {

	/**
	 * Finds the boss among the active enemies by its class's simple name, or null when none is
	 * there.
	 */
	Enemy boss() {
		for (int i = 0; i < BulletManager.activeCount; i++) {
			if (view.world.bullets.items[i].getClass().getSimpleName().contains("Boss")) {
				return view.world.bullets.items[i];
			}
		}
		return null;
	}

	@Test
	public void aStageGoesFromTheBoardToTheResultAndBackToTheMenu() {
		MainActivity.effectsOn = false;
		toMainMenu();
		// The tap opens the board, and its tap at 400,770 starts the stage through banner state 4.
		tap(440, 760);
		until(() -> view.gameState == 13 && view.menuScreen.state == 1, 20);
		tap(400, 770);
		until(() -> view.gameState == 4, 15);
		until(() -> view.gameState == 20, 150);
		until(() -> BulletManager.activeCount > 0, 40);
		// One frame with the clock at BOSS_TICK - 1 brings in the boss, announced by banner type
		// 10.
		view.world.bullets.waveSpawner.time = WaveSpawner.BOSS_TICK - 1;
		frames(1);
		assertEquals(4, view.gameState);
		assertEquals(10, view.banner.type);
		until(() -> view.gameState == 20, 150);
		Enemy boss = boss();
		// The boss is hit only once it has come down to y 170.
		until(() -> boss.y >= 170, 40);
		frames(1);
		boss.hit(boss.x, boss.y, 100000, view.world);
		assertEquals(2, ScoreBoard.bossPhase);
		// Small hits each frame until one lands and lowers health, which the second form's full
		// health allows only after a while.
		until(() -> boss.hit(boss.x, boss.y, 1, view.world) && ScoreBoard.bossHealth < ScoreBoard.bossMaxHealth, 80);
		boss.hit(boss.x, boss.y, 100000, view.world);
		until(() -> view.gameState == 7, 30);
		// Stage.complete has unlocked level 1 and moved to stage 2; after its 40 ticks play
		// returns to the main menu.
		assertTrue(StageRenderer.levelUnlocked[1]);
		assertEquals(2, Stage.current);
		until(() -> view.gameState == 10, 200);
		until(() -> view.overlay.state == 5, 40);
	}

	@Test
	public void shotsKillEnemiesThatPayScoreAndDrops() {
		playStage();
		view.world.bullets.clear();
		float fieldX = Player.playerX + ScoreBoard.scrollOffset;
		// Spawned above the screen straight over the plane, where the plane's shots meet it with
		// no input.
		view.world.bullets.spawn(0, fieldX, -50, 300, -2);
		Enemy e = view.world.bullets.items[0];
		float before = ScoreBoard.score;
		int kills = Level.kills;
		until(() -> !e.alive, 100);
		assertEquals(kills + 1, Level.kills);
		assertTrue(ScoreBoard.score >= before + ScoreBoard.enemyValues[0] + 4);
		// power -2 drops a type 4 pickup and eight coins.
		assertEquals(9, view.world.items.count);
	}

	@Test
	public void pickupsFlyToThePlayerAndPayOut() {
		playStage();
		// The script's clock goes far below zero so no enemies come in while the pickups fly.
		view.world.bullets.waveSpawner.time = -10000;
		float fieldX = Player.playerX + ScoreBoard.scrollOffset;
		view.world.items.spawn(1, fieldX, 600);
		view.world.items.spawn(2, fieldX, 600);
		int energy = ScoreBoard.energy;
		int power = ScoreBoard.powerLevel;
		until(() -> view.world.items.count == 0, 200);
		// The two pickups together give at least 110 energy and one power level, capped at 5, and
		// count one type 2 pickup.
		assertTrue(ScoreBoard.energy >= energy + 110);
		assertEquals(Math.min(5, power + 1), ScoreBoard.powerLevel);
		assertEquals(1, ScoreBoard.killsType2);
	}

	@Test
	public void enemyShotsCostLivesAndTheLastOpensGameOverThenReplay() {
		Stage.current = 3;
		playStage();
		// No shield time, so the shot costs a life.
		Player.shieldTime = 0;
		// A shot placed on the plane takes lives from 3 to 2 and passes through state 29 before
		// play resumes.
		view.world.particles.emit(2, Player.playerX + ScoreBoard.scrollOffset, Player.playerY, 0, 0, 0, 1);
		frames(1);
		assertEquals(2, ScoreBoard.lives);
		assertEquals(29, view.gameState);
		until(() -> view.gameState == 20, 20);
		// Shots do nothing while the plane blinks.
		view.world.player.hit();
		assertEquals(2, ScoreBoard.lives);
		Player.shieldTime = 0;
		ScoreBoard.lives = 1;
		// With one life left the hit opens game-over dialog 10 in state 6; its button at 400,240
		// replays stage 3, which Stage.start gives 3 lives again.
		view.world.player.hit();
		assertEquals(6, view.gameState);
		assertEquals(10, view.pauseMenu.menuType);
		until(() -> view.pauseMenu.state == 2, 15);
		tap(400, 240);
		until(() -> view.gameState == 4, 30);
		assertEquals(3, Stage.current);
		assertEquals(3, ScoreBoard.lives);
	}

	@Test
	public void thePadsMoveThePlaneAndTheCameraFollows() {
		playStage();
		// Holding the right pad for 40 frames takes the plane to MAX_X and the camera to
		// FIELD_EXTRA; the left pad takes them back to MIN_X and 0.
		view.touch(android.view.MotionEvent.ACTION_DOWN, 440, 760);
		frames(40);
		assertEquals(Player.MAX_X, Player.playerX, 0);
		assertEquals(ScoreBoard.FIELD_EXTRA, ScoreBoard.scrollOffset, 0.01);
		view.touch(android.view.MotionEvent.ACTION_UP, 440, 760);
		view.touch(android.view.MotionEvent.ACTION_DOWN, 40, 760);
		frames(40);
		assertEquals(Player.MIN_X, Player.playerX, 0);
		assertEquals(0, ScoreBoard.scrollOffset, 0.01);
	}

	@Test
	public void theTutorialBannersWaitForTheirTapsInTurn() {
		MainActivity.effectsOn = true;
		// With effectsOn, start shows banner 2 and Stage.update follows with 3, 5 and 4; each
		// stays in phase 3 for 100 frames until its own tap.
		view.stage.start();
		float[][] taps = { { 420, 760 }, { 50, 760 }, { 380, 350 }, { 100, 650 } };
		int[] types = { 2, 3, 5, 4 };
		for (int t = 0; t < 4; t++) {
			final int type = types[t];
			until(() -> view.gameState == 4 && view.banner.type == type && view.banner.phase == 3, 150);
			frames(100);
			assertEquals(3, view.banner.phase);
			tap(taps[t][0], taps[t][1]);
			until(() -> view.gameState != 4, 20);
		}
		// The cards banner came last: its hand-over pressed the card button, which works from then on.
		until(() -> view.gameState == 25, 5);
		// Back in play, the card button at 100,650 opens the cards by itself; the tutorial has
		// turned effectsOn off and unlocked the player.
		view.gameState = 20;
		tap(100, 650);
		until(() -> view.gameState == 25, 5);
		assertFalse(MainActivity.effectsOn);
		assertFalse(view.world.player.locked);
	}

	@Test
	public void aClearedStageIsFoundAgainAfterARestart() {
		playStage();
		// complete saves through Progress.save; the statics are then reset and a new activity must
		// read the cleared stage back.
		view.stage.complete();
		// A new process starts from the statics' first values; the preferences stay.
		StageRenderer.levelUnlocked[1] = false;
		Stage.current = 1;
		MainActivity.effectsOn = true;
		org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(StageRenderer.levelUnlocked[1]);
		assertEquals(2, Stage.current);
		assertFalse(MainActivity.effectsOn);
	}

	@Test
	public void thePausedStageWaitsForATap() {
		playStage();
		// onPause leaves pauseState 1, in which Stage.update returns before the world moves, so
		// the spawner clock stands still until the tap at 240,400.
		activity.onPause();
		assertEquals(1, view.stage.pauseState);
		int time = view.world.bullets.waveSpawner.time;
		frames(10);
		assertEquals(time, view.world.bullets.waveSpawner.time);
		activity.onResume();
		tap(240, 400);
		frames(2);
		assertTrue(view.world.bullets.waveSpawner.time > time);
	}
}
