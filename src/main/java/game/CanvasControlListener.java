package game;

import java.util.Vector;

/**
 * The screen manager (the game canvas): owns the current stage, the modal alert and the floating
 * top/bottom banners.
 */
public interface CanvasControlListener {

	/** Shows a modal alert, replacing or queueing behind the current one. */
	void showAlert(Alert alert);

	void hideAlert();

	/** The alert on screen, or null. */
	Alert getCurrentAlert();

	/** getAlertType() of the alert on screen; -1 when none is shown. */
	int getShowAlertType();

	boolean noAlertToShow();

	/** False while the player may not walk (a modal alert or menu takes the keys). */
	boolean canDoMove();

	void setCurrentStage(Stage stage);

	Stage getCurrentStage();

	/** getStageId() of the current stage (100 world, 300 fight, 400 wait). */
	int getCurrentStageId();

	/** Non-modal banner at the top; lines are marked-up strings. */
	void showTopAirAlert(Vector lines);

	/** Non-modal banner at the bottom. */
	void showBottomAirAlert(Vector lines);
}
