package cyvidex.thunder.stormraid;

/** The player's level: kills, power-ups and the figures that the upgrades give. */
public class Level {
	public static int kills;
	/** True while the stage script changes scene; shots pass through then on stage type 1. */
	public static boolean inTransition;

	/** Applies the upgrades and refreshes the stage board's counters. */
	public static void update() {
		Player.power = ScoreBoard.powerLevel + Hud2.weaponLevel / 10 + (Hud2.multiWeaponBonus ? 1 : 0);
		Hud2.leftValue = ScoreBoard.killTotal;
		Hud2.middleValue = Math.max(Progress.best, ScoreBoard.score);
		Hud2.rightValue = ScoreBoard.coins;
	}

	/** A power-up was picked up: energy for the special. */
	public static void onEnemyKilled() {
		ScoreBoard.energy += 100;
	}

	/** A power-up was picked up: the shots grow stronger, up to level 5. */
	public static void advance() {
		if (ScoreBoard.powerLevel < 5) {
			ScoreBoard.powerLevel++;
		}
		update();
	}
}
