/*
 * Stand-in for org.dyn4j.game2d.geometry.Circle.
 */
package org.dyn4j.game2d.geometry;

public class Circle extends Shape {
	private float radius;

	public Circle() {
	}

	public Circle(float radius) {
		this.radius = radius;
	}

	public void setCenter(float x, float y) {
		center.x = x;
		center.y = y;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	@Override
	org.dyn4j.geometry.Convex toConvex() {
		org.dyn4j.geometry.Circle c = new org.dyn4j.geometry.Circle(radius);
		c.translate(center.x, center.y);
		return c;
	}
}
