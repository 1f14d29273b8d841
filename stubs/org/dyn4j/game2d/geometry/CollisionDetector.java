/*
 * Stand-in for org.dyn4j.game2d.geometry.CollisionDetector: hands the overlap test on to the
 * served dyn4j's Sat.
 */
package org.dyn4j.game2d.geometry;

import org.dyn4j.collision.narrowphase.Sat;

public class CollisionDetector {
	private final Sat sat = new Sat();

	/** True when the two shapes, each moved by its transform, overlap. */
	public boolean detect(Shape shape1, Transform transform1, Shape shape2, Transform transform2) {
		return sat.detect(shape1.toConvex(), transform1.transform, shape2.toConvex(), transform2.transform);
	}
}
