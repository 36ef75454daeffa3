package main;

import java.util.Vector;

import android.content.Context;
import android.view.View;

import game.Alert;
import game.CanvasControlListener;
import game.Stage;
import jallano.TextBoxListener;

/**
 * The game's screen (MainMidlet.canvas): runs the current stage, shows alerts and banners over it,
 * and opens the platform input box.
 */
public class MainCanvas extends View implements CanvasControlListener {

	public MainCanvas(Context context) {
		super(context);
	}

	/**
	 * Opens the platform input box; the text comes back through listener.setText(String).
	 * @param title the box's title
	 * @param initText the text shown at first, may be null
	 * @param inputType 0 text, 1 numbers
	 * @param maxLen the most characters
	 * @param listener receives the text
	 * @param flag false at every call site (meaning unknown)
	 */
	public void showLocalInput(String title, String initText, int inputType, int maxLen,
			TextBoxListener listener, boolean flag) {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void showAlert(Alert alert) {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void hideAlert() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public Alert getCurrentAlert() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public int getShowAlertType() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public boolean noAlertToShow() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public boolean canDoMove() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void setCurrentStage(Stage stage) {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public Stage getCurrentStage() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public int getCurrentStageId() {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void showTopAirAlert(Vector lines) {
		throw new UnsupportedOperationException("not written yet");
	}

	@Override
	public void showBottomAirAlert(Vector lines) {
		throw new UnsupportedOperationException("not written yet");
	}
}
