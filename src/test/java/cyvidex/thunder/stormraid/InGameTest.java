/*
 * Plays a stage and works the in-game controls through taps: the special at 380,350, the card
 * button at 100,650 and its cards, the back key's quit dialog, and leaving the app. Stage.update
 * opens the card screen whenever GameView.cardRequested is set, which some tests set directly.
 */
package cyvidex.thunder.stormraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;

/** In the game: the special, the card menu, the quit dialog, leaving and coming back. */
public class InGameTest extends GameTestBase {

	@Test
	public void theSpecialFlashesShieldsHitsEnemiesAboveAndAddsAStar() {
		playStage();
		view.world.bullets.clear();
		view.world.bullets.waveSpawner.time = -100000;
		float fieldX = Player.playerX + ScoreBoard.scrollOffset;
		// A code 10 enemy above the plane with 5000 health survives long enough to show the
		// special's damage.
		view.world.bullets.spawn(10, fieldX, -50, 200, 0);
		view.world.bullets.items[0].health = 5000;
		// Without energy the button does nothing.
		ScoreBoard.energy = 999;
		tap(380, 350);
		assertEquals(20, view.gameState);
		// 999 energy leaves play in state 20; 1000 enters state 29 with Player.transition 12.
		ScoreBoard.energy = 1000;
		int stars = Progress.stars[0];
		tap(380, 350);
		assertEquals(29, view.gameState);
		assertEquals(12, Player.transition);
		until(() -> view.gameState == 20, 30);
		assertEquals(1, view.world.shieldEffects.count);
		until(() -> GameView.inputLocked, 10);
		// Input is locked while it holds.
		view.touch(android.view.MotionEvent.ACTION_DOWN, 440, 760);
		// The locked input ignores the pad, so the plane's direction stays 0.
		assertEquals(0, view.controls.direction);
		until(() -> view.world.shieldEffects.count == 0, 120);
		assertFalse(GameView.inputLocked);
		// When the shield ends the enemy is gone or hurt, plane 0 has one more star, and the
		// transition and energy are back to 0.
		assertTrue(view.world.bullets.items[0] == null || view.world.bullets.items[0].health < 5000);
		assertEquals(stars + 1, Progress.stars[0]);
		assertEquals(0, Player.transition);
		assertEquals(0, ScoreBoard.energy);
	}

	@Test
	public void fourPlanesWithThreeStarsTakeSlotNine() {
		playStage();
		// Plane 0's third star comes from the special, making all four planes 3, which takes slot
		// 9 and shows tip 19.
		Progress.stars = new int[] { 2, 3, 3, 3 };
		TileRenderer.slotTaken[9] = false;
		ScoreBoard.energy = 1000;
		tap(380, 350);
		until(() -> TileRenderer.slotTaken[9], 200);
		assertEquals(19, view.tipLayer.type);
	}

	@Test
	public void theCardMenuCardsContinueRestartToggleMusicAndOpenTheShop() {
		playStage();
		// The card button asks for the menu; card 0 goes on with the stage.
		tap(100, 650);
		until(() -> view.gameState == 25 && view.cardSelect.state == 1, 20);
		tap(240, 230);
		until(() -> view.gameState == 20, 20);
		// Card 2 toggles the music and its own picture, and stays.
		GameView.cardRequested = true;
		until(() -> view.gameState == 25 && view.cardSelect.state == 1, 20);
		// Card 2's picture is 3 while the option is on and 2 when off, with the menu music playing
		// instead of the game music.
		assertEquals(3, view.cardSelect.choices[2]);
		tap(240, 470);
		frames(5);
		assertFalse(GameView.optionEnabled);
		assertEquals(2, view.cardSelect.choices[2]);
		assertFalse(GameView.gameMusic.isPlaying());
		assertTrue(GameView.menuMusic.isPlaying());
		tap(240, 470);
		frames(5);
		assertTrue(GameView.optionEnabled);
		assertTrue(GameView.gameMusic.isPlaying());
		// Card 1 restarts the stage.
		view.world.bullets.waveSpawner.time = 300;
		tap(240, 350);
		until(() -> view.gameState == 20, 20);
		// A clock below 300 shows the restart has reset the spawner.
		assertTrue(view.world.bullets.waveSpawner.time < 300);
		// Card 3 opens the shop dialog over the game.
		GameView.cardRequested = true;
		until(() -> view.gameState == 25 && view.cardSelect.state == 1, 20);
		tap(240, 590);
		until(() -> view.gameState == 6, 20);
		// The shop is dialog 2 over play, state 20.
		assertEquals(2, view.pauseMenu.menuType);
		assertEquals(20, view.pauseMenu.param);
	}

	@Test
	public void backOpensTheQuitDialogWhoseButtonsLeadToTheMenuOrQuit() {
		MainActivity.effectsOn = false;
		toPlaneSelect();
		tap(240, 690);
		until(() -> view.gameState == 13 && view.menuScreen.state == 1, 20);
		tap(400, 770);
		until(() -> view.gameState == 20, 200);
		// Back is consumed and opens quit dialog state 30; its tap at 380,330 returns to the main
		// menu, and on a second try 240,510 stops the loop and finishes the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		frames(2);
		assertEquals(30, view.gameState);
		tap(380, 330);
		until(() -> view.gameState == 10, 5);
		until(() -> view.overlay.state == 5, 40);
		playStage();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
		tap(240, 510);
		frames(1);
		assertFalse(GameView.running);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingTheAppPausesTheStageAndTheMusic() {
		playStage();
		assertTrue(GameView.gameMusic.isPlaying());
		activity.onPause();
		assertEquals(1, view.stage.pauseState);
		// onPause stops the music, sets pauseState 1 and zeroes the timer; onResume restarts the
		// music, but the stage stays paused until a tap.
		assertEquals(0, view.stage.pauseTimer);
		assertFalse(GameView.gameMusic.isPlaying());
		activity.onResume();
		assertTrue(GameView.gameMusic.isPlaying());
		frames(5);
		assertEquals(1, view.stage.pauseState);
	}
}
