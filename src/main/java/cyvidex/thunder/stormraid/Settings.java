package cyvidex.thunder.stormraid;

/** Game settings. */
public class Settings {
	/** Whether the card button answers; the stage turns it on and the banners switch it. */
	public static boolean enabled = true;
}
