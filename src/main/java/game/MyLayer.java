package game;

/**
 * A positioned, sized, possibly hidden thing drawn on the screen (the base of Map and MySprite,
 * like the MIDP Layer). Also holds the global scale (zoom) and the view offset: a thing at world
 * position x is drawn at x + getDx().
 */
public abstract class MyLayer {

	/** The global scale (getZoom), set at start-up. */
	protected static int zoom;
	/** The view offset (setOffsetPosition). */
	private static int dx;
	private static int dy;

	/** Position (world pixels for sprites, screen origin for the map) and size. */
	private int x;
	private int y;
	protected int width;
	protected int height;
	protected boolean visible = true;

	/**
	 * A layer of the given size, at (0, 0), visible.
	 */
	protected MyLayer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The global integer scale: 1 for the 240-pixel-wide design, larger on bigger screens.
	 */
	public static int getZoom() {
		return zoom;
	}

	/**
	 * Sets the global scale; called once at start-up (Stage.init) before anything reads it.
	 */
	public static void setZoom(int z) {
		zoom = z;
	}

	/**
	 * Sets the view offset (ox, oy): screen = world + offset; ox is at most 0 once scrolled.
	 */
	public static void setOffsetPosition(int ox, int oy) {
		dx = ox;
		dy = oy;
	}

	public static int getDx() {
		return dx;
	}

	public static int getDy() {
		return dy;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
