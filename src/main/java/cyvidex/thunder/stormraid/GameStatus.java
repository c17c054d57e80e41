package cyvidex.thunder.stormraid;

/** How the menus were left: the play mode and the one before it. */
public class GameStatus {
	/** When set, the title's pictures are kept after the main menu opens. */
	public static boolean introKept;
	public static int mode;
	public static int previousMode;
}
