/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.lcdui.game;

/**
 * Only the transform constants are used (standard MIDP values), as drawRegion transforms.
 */
public class Sprite {

	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;

	private Sprite() {
	}
}
