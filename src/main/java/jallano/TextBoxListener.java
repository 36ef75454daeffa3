package jallano;

/**
 * Receives the text typed into the platform input box opened by
 * MainMidlet.canvas.showLocalInput(...).
 */
public interface TextBoxListener {
	/**
	 * @param text the entered text
	 */
	void setText(String text);
}
