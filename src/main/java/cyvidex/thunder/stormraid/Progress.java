/*
 * Stores progress statics from several classes in the "progress" SharedPreferences file and reads
 * them back with defaults. save writes stars, the unlock flag arrays as strings of '0' and '1',
 * settings and totals. load reads them, recomputes starCount through reset, then calls
 * Level.update so the board counters match the restored figures. load needs GameView.appContext
 * set first, which GameView's constructor does before calling it.
 */
package cyvidex.thunder.stormraid;

import android.content.Context;
import android.content.SharedPreferences;

/** What the player has earned, kept in SharedPreferences and restored at the start. */
public class Progress {
	/** Stars per plane, at most 3 each. */
	public static int[] stars = new int[4];
	/** The sum of stars, derived on every save and load. */
	public static int starCount;
	public static boolean bonusClaimed, bonusEarned;
	public static int clears, playCount;
	public static boolean assistMode;
	public static float best;

	static SharedPreferences prefs() {
		return GameView.appContext.getSharedPreferences("progress", Context.MODE_PRIVATE);
	}

	/** Derives the star count from the stars. */
	public static void reset() {
		starCount = 0;
		for (int s : stars) {
			starCount += s;
		}
	}

	/** The result screen: keeps the best score. */
	public static void update() {
		// Only a higher score replaces best, but the save runs either way.
		if (ScoreBoard.score > best) {
			best = ScoreBoard.score;
		}
		save();
	}

	static String flags(boolean[] f) {
		StringBuilder b = new StringBuilder();
		for (boolean v : f) {
			// For example, {true, false, true} becomes "101".
			b.append(v ? '1' : '0');
		}
		return b.toString();
	}

	static void readFlags(String s, boolean[] f) {
		for (int i = 0; i < f.length; i++) {
			// A string shorter than the array leaves the rest false, so a first launch's empty
			// string leaves every flag off; extra characters are ignored.
			f[i] = i < s.length() && s.charAt(i) == '1';
		}
	}

	public static void save() {
		// Recomputes starCount from stars, though starCount itself is not stored.
		reset();
		SharedPreferences.Editor e = prefs().edit();
		for (int i = 0; i < stars.length; i++) {
			e.putInt("star" + i, stars[i]);
		}
		e.putString("levels", flags(StageRenderer.levelUnlocked));
		e.putString("planes", flags(MenuScreen3.unlocked));
		e.putString("slots", flags(TileRenderer.slotTaken));
		e.putBoolean("bonusClaimed", bonusClaimed);
		e.putBoolean("bonusEarned", bonusEarned);
		e.putInt("clears", clears);
		e.putInt("playCount", playCount);
		e.putBoolean("tutorial", MainActivity.effectsOn);
		e.putBoolean("sound", GameView.soundEnabled);
		e.putBoolean("music", MainActivity.musicOn);
		e.putInt("stage", Stage.current);
		e.putFloat("best", best);
		e.putFloat("kills", ScoreBoard.killTotal);
		e.putInt("coins", ScoreBoard.coins);
		e.putInt("gems", ScoreBoard.gems);
		e.putBoolean("premium", ScoreBoard.hasPremium);
		// commit writes synchronously, so the caller waits until the file is written.
		e.commit();
	}

	public static void load() {
		SharedPreferences p = prefs();
		for (int i = 0; i < stars.length; i++) {
			stars[i] = p.getInt("star" + i, 0);
		}
		readFlags(p.getString("levels", ""), StageRenderer.levelUnlocked);
		readFlags(p.getString("planes", ""), MenuScreen3.unlocked);
		readFlags(p.getString("slots", ""), TileRenderer.slotTaken);
		bonusClaimed = p.getBoolean("bonusClaimed", false);
		bonusEarned = p.getBoolean("bonusEarned", false);
		clears = p.getInt("clears", 0);
		playCount = p.getInt("playCount", 0);
		MainActivity.effectsOn = p.getBoolean("tutorial", true);
		GameView.soundEnabled = p.getBoolean("sound", true);
		MainActivity.musicOn = p.getBoolean("music", true);
		// A first launch starts at stage 1; the other defaults are zero or false, except the three
		// settings, which default to true.
		Stage.current = p.getInt("stage", 1);
		best = p.getFloat("best", 0);
		ScoreBoard.killTotal = p.getFloat("kills", 0);
		ScoreBoard.coins = p.getInt("coins", 0);
		ScoreBoard.gems = p.getInt("gems", 0);
		ScoreBoard.hasPremium = p.getBoolean("premium", false);
		reset();
		Level.update();
	}
}
