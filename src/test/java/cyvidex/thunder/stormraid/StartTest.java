package cyvidex.thunder.stormraid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start: MainActivity launches and its GameView shows the title screen. */
public class StartTest extends GameTestBase {
	@Test
	public void launchShowsTitle() {
		assertEquals(11, view.gameState);
	}
}
