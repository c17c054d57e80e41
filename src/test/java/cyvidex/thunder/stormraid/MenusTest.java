/*
 * Each test drives the game view with taps, raw touch events and frame steps from GameTestBase,
 * then reads the screens' public fields and static flags to see where it landed. Static progress
 * fields are set before navigating, so the screens read them as they open. The last test saves
 * progress, overwrites the fields and builds a fresh activity to prove they come back.
 */
package cyvidex.thunder.stormraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.billing.util.BillingHelper;

import org.junit.Test;

/** The title, the main menu, plane select, the stage board and the tip layer. */
public class MenusTest extends GameTestBase {

	@Test
	public void titlePanelsSwitchAndTheButtonOpensTheMainMenu() {
		until(() -> view.introScreen.state == 1, 20);
		frames(5);
		// After five frames in title state 1 the left panel sits at level 5; the tap at (400, 680)
		// moves it to 0 and raises the right panel to 5.
		assertEquals(5, view.introScreen.leftLevel);
		tap(400, 680);
		frames(5);
		assertEquals(0, view.introScreen.leftLevel);
		assertEquals(5, view.introScreen.rightLevel);
		tap(400, 760);
		until(() -> view.gameState == 10, 20);
		// The main menu's own intro runs through its states to the one that takes touches.
		assertEquals(0, view.overlay.state);
		until(() -> view.overlay.state == 5, 60);
	}

	@Test
	public void aPressSlidingOffTheTitleButtonIsCancelled() {
		until(() -> view.introScreen.state == 1, 20);
		// The press starts on the button, moves to y 500 and is released back on it; the slide in
		// between cancels it, so the state stays at 11, the value StartTest sees at launch.
		view.touch(android.view.MotionEvent.ACTION_DOWN, 400, 760);
		view.touch(android.view.MotionEvent.ACTION_MOVE, 400, 500);
		view.touch(android.view.MotionEvent.ACTION_UP, 400, 760);
		frames(15);
		assertEquals(11, view.gameState);
	}

	@Test
	public void mainMenuButtonsLeadToTheirScreens() {
		toPlaneSelect();
		assertEquals(15, view.gameState);
		// Back slides the main menu in again.
		tap(400, 760);
		until(() -> view.gameState == 10, 20);
		// Right after coming back the overlay is at state 6, not yet at 5, where the next tap is
		// taken.
		assertEquals(6, view.overlay.state);
		until(() -> view.overlay.state == 5, 40);
		tap(440, 760);
		until(() -> view.gameState == 13, 5);
	}

	@Test
	public void aLockedLevelShowsATipAndStays() {
		toMainMenu();
		// With no level unlocked this tap raises tip type 1; after 12 frames its time has run out,
		// and neither the game state nor the overlay has moved.
		tap(240, 340);
		assertTrue(view.tipLayer.time > 0);
		assertEquals(1, view.tipLayer.type);
		frames(12);
		assertFalse(view.tipLayer.time > 0);
		assertEquals(10, view.gameState);
		assertEquals(5, view.overlay.state);
	}

	@Test
	public void anUnlockedLevelAndCustomPlayReachPlaneSelect() {
		// Set before toMainMenu so the menu already sees level 0 open.
		StageRenderer.levelUnlocked[0] = true;
		toMainMenu();
		tap(240, 340);
		until(() -> view.gameState == 15, 20);
		assertEquals(2, StageRenderer.lastChoice);
		// Instead of a back tap, the plane select's state and timer are set by hand; the overlay
		// must then reach state 5 before the custom-play tap is taken.
		view.menu3.state = 20;
		view.menu3.stateTimer = 1;
		until(() -> view.overlay.state == 5, 40);
		// Set to 5 so the check below shows custom play resets the stage to
		// StageData.defaultStage.
		Stage.current = 5;
		tap(240, 700);
		until(() -> view.gameState == 15, 20);
		assertEquals(1, StageRenderer.lastChoice);
		assertEquals(StageData.defaultStage, Stage.current);
	}

	@Test
	public void theShopButtonOpensTheShopDialogOverTheMenu() {
		toMainMenu();
		tap(50, 760);
		frames(1);
		assertEquals(6, view.gameState);
		assertEquals(1, view.pauseMenu.menuType);
		assertEquals(10, view.pauseMenu.param);
	}

	@Test
	public void planeSelectPicksUnlockedPlanesAndOffersLockedOnes() {
		toPlaneSelect();
		// This tap sets plane type 3; two frames later a purchase of "thunder_5" has been asked
		// for, and BillingHelper answers it unpaid on the main looper.
		tap(100, 600);
		assertEquals(3, Player.planeType);
		frames(2);
		assertEquals("thunder_5", BillingHelper.lastSku);
		// Plane 4 needs three stars; below that it only shows a tip.
		BillingHelper.lastSku = null;
		tap(300, 600);
		assertEquals(3, view.tipLayer.type);
		assertEquals(null, BillingHelper.lastSku);
		// A locked plane cannot play.
		tap(240, 690);
		frames(5);
		assertEquals(15, view.gameState);
		// The preview plane fires.
		tap(100, 400);
		frames(10);
		// Counts the non-null slots of the preview's particle list as the shots it fired.
		int shots = 0;
		for (Object s : view.menu3.particles.entities) {
			if (s != null) shots++;
		}
		assertTrue(shots > 0);
		tap(240, 690);
		until(() -> view.gameState == 13, 10);
		// The play tap from plane select leaves plane type 1, not the 3 picked above.
		assertEquals(1, Player.planeType);
	}

	@Test
	public void customPlayGoesFromPlaneSelectToTheCards() {
		toMainMenu();
		tap(240, 700);
		// The tap is only made once the plane select reaches state 1.
		until(() -> view.gameState == 15 && view.menu3.state == 1, 40);
		tap(240, 690);
		until(() -> view.gameState == 25, 10);
		// Card 0 plays: the stage starts as it isn't playing yet.
		until(() -> view.cardSelect.state == 1, 15);
		tap(240, 230);
		until(() -> view.gameState == 4, 30);
		assertTrue(view.stage.playing);
	}

	@Test
	public void theBoardScrollsWrapsCountsAndStartsTheGame() {
		// Set before the board opens, so Hud2 shows 42 on the left and 7 on the right.
		ScoreBoard.killTotal = 42;
		ScoreBoard.coins = 7;
		TileRenderer.slotTaken[25] = true;
		toMainMenu();
		tap(440, 760);
		until(() -> view.gameState == 13 && view.menuScreen.state == 1, 20);
		assertEquals(42f, Hud2.leftValue, 0);
		assertEquals(7f, Hud2.rightValue, 0);
		// A drag to the right past 25 px goes to the previous column, wrapping 0 to 5.
		view.touch(android.view.MotionEvent.ACTION_DOWN, 200, 400);
		view.touch(android.view.MotionEvent.ACTION_MOVE, 260, 400);
		frames(1);
		view.touch(android.view.MotionEvent.ACTION_UP, 260, 400);
		until(() -> view.menuScreen.state == 1 && view.menuScreen.currentColumn == 5, 20);
		// A short drag springs back.
		view.touch(android.view.MotionEvent.ACTION_DOWN, 200, 400);
		view.touch(android.view.MotionEvent.ACTION_MOVE, 180, 400);
		frames(1);
		view.touch(android.view.MotionEvent.ACTION_UP, 180, 400);
		frames(5);
		assertEquals(5, view.menuScreen.currentColumn);
		assertEquals(0f, view.menuScreen.scrollOffset, 0);
		// A 100 px drag to the left moves column 5 on, wrapping to 0.
		view.touch(android.view.MotionEvent.ACTION_DOWN, 200, 400);
		view.touch(android.view.MotionEvent.ACTION_MOVE, 100, 400);
		frames(1);
		view.touch(android.view.MotionEvent.ACTION_UP, 100, 400);
		until(() -> view.menuScreen.state == 1 && view.menuScreen.currentColumn == 0, 20);
		tap(400, 770);
		until(() -> view.gameState == 4, 15);
		// Starting from the board copies the current stage into GameView.savedStage.
		assertEquals(Stage.current, GameView.savedStage);
	}

	@Test
	public void soundsPlayAndMusicFollowsTheScreen() {
		toMainMenu();
		assertTrue(GameView.menuMusic.isPlaying());
		assertFalse(GameView.gameMusic.isPlaying());
		GameView.playSound(1);
		assertTrue(shadowOf(GameView.soundPool).wasResourcePlayed(R.raw.click));
		playStage();
		assertTrue(GameView.gameMusic.isPlaying());
		assertFalse(GameView.menuMusic.isPlaying());
		// The state is set directly and one frame run, which is enough for the menu music to take
		// over.
		view.gameState = 10;
		frames(1);
		assertTrue(GameView.menuMusic.isPlaying());
		activity.onPause();
		assertFalse(GameView.menuMusic.isPlaying());
		activity.onResume();
		assertTrue(GameView.menuMusic.isPlaying());
	}

	@Test
	public void progressIsSavedAndRestored() {
		Progress.stars[0] = 2;
		Progress.stars[2] = 3;
		StageRenderer.levelUnlocked[1] = true;
		MenuScreen3.unlocked[0] = true;
		TileRenderer.slotTaken[11] = true;
		Progress.bonusClaimed = true;
		MainActivity.effectsOn = false;
		Stage.current = 4;
		Progress.save();
		// Slot 0 holds 2 and slot 2 holds 3, giving the asserted count of 5.
		assertEquals(5, Progress.starCount);
		// Each saved field is overwritten, so the checks after the rebuild can pass only if the
		// values are read back at startup.
		Progress.stars[0] = 0;
		StageRenderer.levelUnlocked[1] = false;
		MenuScreen3.unlocked[0] = false;
		TileRenderer.slotTaken[11] = false;
		Progress.bonusClaimed = false;
		MainActivity.effectsOn = true;
		Stage.current = 1;
		// A new start restores it.
		org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(2, Progress.stars[0]);
		assertEquals(5, Progress.starCount);
		assertTrue(StageRenderer.levelUnlocked[1]);
		assertTrue(MenuScreen3.unlocked[0]);
		assertTrue(TileRenderer.slotTaken[11]);
		assertTrue(Progress.bonusClaimed);
		assertFalse(MainActivity.effectsOn);
		assertEquals(4, Stage.current);
	}
}
