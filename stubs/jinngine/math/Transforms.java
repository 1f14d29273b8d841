// Stand-in for jinngine.math.Transforms, written from its callers in this project.
package jinngine.math;

public class Transforms {
	/**
	 * Adds two angular velocities, axis1 * speed1 + axis2 * speed2: writes the unit axis of the sum
	 * to out and returns its speed.
	 */
	public static float mergetRotate(Vector3 axis1, float speed1, Vector3 axis2, float speed2, Vector3 out) {
		out.set(axis1.a1 * speed1 + axis2.a1 * speed2, axis1.a2 * speed1 + axis2.a2 * speed2,
				axis1.a3 * speed1 + axis2.a3 * speed2);
		double speed = out.norm();
		Vector3.multiply(out, 1.0 / speed);
		return (float) speed;
	}
}
