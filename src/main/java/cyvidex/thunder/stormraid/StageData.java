package cyvidex.thunder.stormraid;

/** Fixed stage settings. */
public class StageData {
	/** The stage that custom play starts. */
	public static int defaultStage = 1;
}
