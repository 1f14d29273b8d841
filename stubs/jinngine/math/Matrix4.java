// Stand-in for jinngine.math.Matrix4, written from its callers in this project.
package jinngine.math;

/**
 * A 4x4 matrix of doubles, stored column-major in m (element row r, column c at m[c * 4 + r]),
 * the order glMultMatrixf takes. A new matrix is the identity.
 */
public class Matrix4 {
	public final double[] m = new double[16];

	public Matrix4() {
		m[0] = m[5] = m[10] = m[15] = 1;
	}

	/** Writes a into out, column-major. */
	public static void pack(Matrix4 a, double[] out) {
		System.arraycopy(a.m, 0, out, 0, 16);
	}

	/** Writes a into out, column-major. */
	public static void pack(Matrix4 a, float[] out) {
		for (int i = 0; i < 16; i++) {
			out[i] = (float) a.m[i];
		}
	}

	/** Reads a column-major array into a. */
	public static void set(Matrix4 a, double[] in) {
		System.arraycopy(in, 0, a.m, 0, 16);
	}
}
