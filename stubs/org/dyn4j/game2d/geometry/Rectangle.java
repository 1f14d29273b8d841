/*
 * Stand-in for org.dyn4j.game2d.geometry.Rectangle: a width by height polygon placed by
 * symmetryTopCenter or alineCenter, with an axis-aligned box from initAABB (top is the larger y).
 */
package org.dyn4j.game2d.geometry;

public class Rectangle extends Polygon {
	private float width;
	private float height;

	public float left;
	public float right;
	public float top;
	public float bottom;

	public Rectangle() {
		vertices = new Vector2[] { new Vector2(), new Vector2(), new Vector2(), new Vector2() };
	}

	/** Centred on the origin. */
	public Rectangle(float width, float height) {
		this();
		resetRect(width, height);
		alineCenter();
	}

	/** Sets the size; the vertices move at the next symmetryTopCenter or alineCenter. */
	public void resetRect(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** x from -width/2 to width/2, y from -height to 0. */
	public void symmetryTopCenter() {
		place(-height, 0);
	}

	/** Centred on the origin. */
	public void alineCenter() {
		place(-height / 2, height / 2);
	}

	private void place(float y0, float y1) {
		float x0 = -width / 2;
		float x1 = width / 2;
		set(vertices[0], x0, y0);
		set(vertices[1], x1, y0);
		set(vertices[2], x1, y1);
		set(vertices[3], x0, y1);
		set(center, 0, (y0 + y1) / 2);
	}

	private static void set(Vector2 v, float x, float y) {
		v.x = x;
		v.y = y;
	}

	/** The vertices themselves, counter-clockwise. */
	public Vector2[] getVertices() {
		return vertices;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** Fills left, right, bottom and top from the vertices as they are now. */
	public void initAABB() {
		left = right = vertices[0].x;
		bottom = top = vertices[0].y;
		for (Vector2 v : vertices) {
			left = Math.min(left, v.x);
			right = Math.max(right, v.x);
			bottom = Math.min(bottom, v.y);
			top = Math.max(top, v.y);
		}
	}
}
