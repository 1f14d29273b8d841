/*
 * Stand-in for org.dyn4j.game2d.geometry.Transform: a rotation then translation, kept as a served
 * org.dyn4j.geometry.Transform so CollisionDetector can hand it on.
 */
package org.dyn4j.game2d.geometry;

public class Transform {
	final org.dyn4j.geometry.Transform transform = new org.dyn4j.geometry.Transform();

	public void identity() {
		transform.identity();
	}

	/** Rotates the whole transform about the origin by radians. */
	public void rotate(double radians) {
		transform.rotate(radians);
	}

	public void translate(double x, double y) {
		transform.translate(x, y);
	}

	/** Moves v in place. */
	public void transform(Vector2 v) {
		double c = transform.getCost();
		double s = transform.getSint();
		double x = v.x;
		double y = v.y;
		v.x = (float) (c * x - s * y + transform.getTranslationX());
		v.y = (float) (s * x + c * y + transform.getTranslationY());
	}
}
