/*
 * Drives the dialog screen (pauseMenu) over the main menu, play and plane select. Each test checks
 * that a buy button only sends a product name to BillingHelper and that a reward arrives only with
 * a paid answer. That answer comes from a tap after payNextPurchase or from onMessage or
 * onPurchaseResult called directly. Every test waits for dialog state 2 before tapping.
 */
package cyvidex.thunder.stormraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.billing.util.BillingHelper;

import org.junit.Test;

/** The dialogs over each screen, and purchases from the screens to the store and back. */
public class DialogsTest extends GameTestBase {

	/**
	 * Opens dialog type over screen over and waits up to 15 frames for state 2, the state whose
	 * buttons answer.
	 */
	void openDialog(int type, int over) {
		view.pauseMenu.start(type, over);
		until(() -> view.pauseMenu.state == 2, 15);
	}

	@Test
	public void theShopSellsThroughTheStoreAndOnlyAPaidAnswerRewards() {
		assertEquals("", activity.getString(R.string.billing_key));
		toMainMenu();
		tap(50, 760);
		until(() -> view.pauseMenu.state == 2, 15);
		int gems = ScoreBoard.gems;
		// The first tap only asks the store: gems and the dialog state stay as they were until the
		// next purchase is paid.
		tap(240, 500);
		frames(2);
		assertEquals("thunder_7", BillingHelper.lastSku);
		assertEquals(gems, ScoreBoard.gems);
		assertEquals(2, view.pauseMenu.state);
		BillingHelper.payNextPurchase();
		tap(240, 500);
		frames(2);
		assertEquals(gems + 5, ScoreBoard.gems);
		// After the paid purchase the dialog closes back to the main menu, state 10.
		until(() -> view.gameState == 10, 15);
	}

	@Test
	public void eachPaidItemGivesItsReward() {
		playStage();
		openDialog(2, 20);
		MenuScreen2 d = view.pauseMenu;
		int coins = ScoreBoard.coins, gems = ScoreBoard.gems;
		// A code of 1 is a paid answer and the string names the item: item 6 gives 5 coins and
		// moves the dialog to state 20.
		d.onMessage(1, new String[] { "6" });
		assertEquals(coins + 5, ScoreBoard.coins);
		assertEquals(20, d.state);
		ScoreBoard.lives = 0;
		d.onMessage(1, new String[] { "10" });
		assertEquals(3, ScoreBoard.lives);
		assertTrue(Player.bonusUnlocked);
		float score = ScoreBoard.score;
		int clears = Progress.clears;
		d.onMessage(1, new String[] { "1" });
		assertTrue(Progress.bonusEarned);
		assertEquals(score + 1000, ScoreBoard.score, 0.01);
		assertEquals(clears + 1, Progress.clears);
		d.onMessage(1, new String[] { "8" });
		assertTrue(ScoreBoard.hasPremium);
		d.onMessage(1, new String[] { "12" });
		assertEquals(gems + 5, ScoreBoard.gems);
		// Item 12 adds 5000 score on top of the 1000 from item 1, hence 6000 over the starting
		// score.
		assertEquals(score + 6000, ScoreBoard.score, 0.01);
		// An unpaid answer leaves the dialog usable.
		d.onMessage(0, new String[] { "10" });
		assertEquals(2, d.state);
	}

	@Test
	public void planeAndCardPurchasesReachTheirScreens() {
		toPlaneSelect();
		// At plane select the tap at 300,400 asks the store first, so plane 0 stays locked until
		// the second, paid tap.
		tap(300, 400);
		frames(2);
		assertFalse(MenuScreen3.unlocked[0]);
		BillingHelper.payNextPurchase();
		tap(300, 400);
		frames(2);
		assertTrue(MenuScreen3.unlocked[0]);
		int engine = Hud2.engineLevel;
		// On the card screen, state 25, item 7 adds 10 engine levels and moves the card screen to
		// state 20.
		view.gameState = 25;
		view.onPurchaseResult(1, new String[] { "7" }, "BillingDialog");
		assertEquals(engine + 10, Hud2.engineLevel);
		assertEquals(20, view.cardSelect.state);
	}

	@Test
	public void theStarBonusOfferOpensOnceAndItsBuyButtonAsksTheStore() {
		// Two stars on plane 0 make plane select open offer dialog 40 over screen 15 by itself and
		// mark bonusClaimed.
		Progress.stars[0] = 2;
		Progress.save();
		toPlaneSelect();
		until(() -> view.gameState == 6, 5);
		assertEquals(40, view.pauseMenu.menuType);
		assertEquals(15, view.pauseMenu.param);
		assertTrue(Progress.bonusClaimed);
		until(() -> view.pauseMenu.state == 2, 15);
		tap(240, 680);
		frames(2);
		assertEquals("thunder_12", BillingHelper.lastSku);
		tap(420, 60);
		until(() -> view.gameState == 15, 15);
	}

	@Test
	public void thePlaneFourOfferTakesItsButtonAndClosesBackToPlaneSelect() {
		// With that offer already claimed, three stars on plane 1 let the tap at 300,600 open
		// dialog 30; closing it selects plane index 3.
		Progress.stars[1] = 3;
		Progress.bonusClaimed = true;
		Progress.save();
		toPlaneSelect();
		tap(300, 600);
		frames(1);
		assertEquals(6, view.gameState);
		assertEquals(30, view.pauseMenu.menuType);
		until(() -> view.pauseMenu.state == 2, 15);
		tap(240, 680);
		until(() -> view.gameState == 15, 15);
		assertEquals(3, view.menu3.chosenIndex);
	}

	@Test
	public void theSmallGameOverDialogClosesIntoTheSameStage() {
		Stage.current = 5;
		playStage();
		// Dialog 20 over play draws its button near 240,650, asks for thunder_1 at 240,680 and,
		// closed at 420,60, returns through the banner screen 4 to the same stage 5.
		openDialog(20, 20);
		Bitmap drawn = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.pauseMenu.drawButtons(new Canvas(drawn), view.paint);
		assertTrue(drawn.getPixel(240, 650) != 0);
		tap(240, 680);
		frames(2);
		assertEquals("thunder_1", BillingHelper.lastSku);
		tap(420, 60);
		until(() -> view.gameState == 4, 30);
		assertEquals(5, Stage.current);
		assertTrue(view.stage.playing);
	}
}
