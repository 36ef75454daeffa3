package jallano;

/**
 * Rebuilds the current screen when a list or attribute page is shown again (GameLogic implements
 * it). Not the same method as the stages' own reload(int).
 */
public interface ReloadStageListener {
	void reload();
}
