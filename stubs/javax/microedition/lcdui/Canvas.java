/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.lcdui;

/**
 * Only the key and game-action constants are used (standard MIDP values).
 */
public abstract class Canvas {

	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int FIRE = 8;
	public static final int GAME_C = 11;
	public static final int GAME_D = 12;

	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM9 = 57;
}
