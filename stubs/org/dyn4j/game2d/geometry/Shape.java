/*
 * Stand-in for the convex shape base of org.dyn4j.game2d.geometry: a centre, and the served dyn4j
 * shape it stands for.
 */
package org.dyn4j.game2d.geometry;

public abstract class Shape {
	protected final Vector2 center = new Vector2();

	/** The centre itself, not a copy. */
	public Vector2 getCenter() {
		return center;
	}

	/** The same shape, in local coordinates, as a served org.dyn4j.geometry.Convex. */
	abstract org.dyn4j.geometry.Convex toConvex();
}
