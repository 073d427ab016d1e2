/*
 * Integer rectangle with half-open edges: points at x and y are inside, while points at x + width
 * or y + height are not.
 */
package sk.minotra.util;

public class Rectangle {
	public int x, y, width, height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	public int getCenterX() {
		return x + (width >> 1);
	}

	public int getCenterY() {
		return y + (height >> 1);
	}

	/**
	 * The overlap of both rectangles, or null when they don't overlap.
	 */
	public Rectangle getIntersectsRectangle(Rectangle r) {
		int left = Math.max(x, r.x);
		int top = Math.max(y, r.y);
		// Width and height of the overlap can come out zero or negative, and then null is
		// returned; for example, (0,0,10,10) and (10,0,5,5) only touch, so w is 10 - 10 = 0.
		int w = Math.min(getRight(), r.getRight()) - left;
		int h = Math.min(getBottom(), r.getBottom()) - top;
		return w > 0 && h > 0 ? new Rectangle(left, top, w, h) : null;
	}
}
