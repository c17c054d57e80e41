/*
 * Application subclass holding one GameHandler, which MainActivity.onCreate stores through
 * setGameListener.
 */
package cyvidex.thunder.stormraid;

import android.app.Application;

public class MyAPP extends Application {

	private GameHandler gameListener = null;

	public GameHandler getGameListener() {
		return gameListener;
	}

	public void setGameListener(GameHandler gameListener) {
		this.gameListener = gameListener;
	}
}
