// Stand-in for jinngine.math.Vector3, written from its callers in this project.
package jinngine.math;

/**
 * A 3D vector of doubles with public components a1, a2, a3.
 */
public class Vector3 {
	public double a1;
	public double a2;
	public double a3;

	public Vector3() {
	}

	public Vector3(double a1, double a2, double a3) {
		this.a1 = a1;
		this.a2 = a2;
		this.a3 = a3;
	}

	public void set(double a1, double a2, double a3) {
		this.a1 = a1;
		this.a2 = a2;
		this.a3 = a3;
	}

	public void set(Vector3 v) {
		a1 = v.a1;
		a2 = v.a2;
		a3 = v.a3;
	}

	/** this x b as a new vector. */
	public Vector3 cross(Vector3 b) {
		return new Vector3(a2 * b.a3 - a3 * b.a2, a3 * b.a1 - a1 * b.a3, a1 * b.a2 - a2 * b.a1);
	}

	public double dot(Vector3 b) {
		return a1 * b.a1 + a2 * b.a2 + a3 * b.a3;
	}

	public double norm() {
		return Math.sqrt(a1 * a1 + a2 * a2 + a3 * a3);
	}

	/** A new vector of length 1 in this direction. */
	public Vector3 normalize() {
		double l = norm();
		return new Vector3(a1 / l, a2 / l, a3 / l);
	}

	/** Scales v in place. */
	public static void multiply(Vector3 v, double s) {
		v.a1 *= s;
		v.a2 *= s;
		v.a3 *= s;
	}

	/** Makes v length 1 in place. */
	public static void normalize(Vector3 v) {
		multiply(v, 1.0 / v.norm());
	}
}
