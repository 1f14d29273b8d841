/*
 * Stand-in for org.dyn4j.game2d.geometry.Polygon: a convex polygon, vertices counter-clockwise.
 */
package org.dyn4j.game2d.geometry;

public class Polygon extends Shape {
	protected Vector2[] vertices;

	/** Keeps the array itself; its vectors are the polygon's vertices. */
	public void setVertices(Vector2[] vertices) {
		this.vertices = vertices;
	}

	@Override
	org.dyn4j.geometry.Convex toConvex() {
		org.dyn4j.geometry.Vector2[] v = new org.dyn4j.geometry.Vector2[vertices.length];
		for (int i = 0; i < v.length; i++) {
			v[i] = new org.dyn4j.geometry.Vector2(vertices[i].x, vertices[i].y);
		}
		return new org.dyn4j.geometry.Polygon(v);
	}
}
