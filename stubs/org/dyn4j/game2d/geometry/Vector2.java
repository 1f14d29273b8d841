/*
 * Stand-in for org.dyn4j.game2d.geometry.Vector2: a mutable 2D point.
 */
package org.dyn4j.game2d.geometry;

public class Vector2 {
	public float x;
	public float y;
}
