package game.path;

/**
 * A node of the A* search in PathFinding: a pixel position (r = y, c = x) with its costs and the
 * node it was reached from.
 */
public class Block {

	/** Pixel row (y) and column (x). */
	public int r;
	public int c;
	/** Cost from the search start. */
	public int g;
	/** Estimated cost to the end. */
	public int h;
	/** g + h. */
	public int f;
	/** Steps from the search start. */
	public int level;
	/** The node this one was reached from; null at the search start. */
	public Block parent;

	public Block(int r, int c, int g, int h, int level) {
		this.r = r;
		this.c = c;
		this.g = g;
		this.h = h;
		this.f = g + h;
		this.level = level;
	}

	/**
	 * Sets the cost from the start and recomputes f.
	 */
	public void setG(int g) {
		this.g = g;
		this.f = g + h;
	}
}
