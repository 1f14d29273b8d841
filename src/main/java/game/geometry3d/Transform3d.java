package game.geometry3d;

import jinngine.math.Matrix4;
import jinngine.math.Vector3;

/**
 * A stack of 3D matrices. rotate and rotateR turn what the current matrix already does about an
 * axis of the outer space (the rotation is applied after it), so a vector goes through every
 * rotation in the order they were given.
 */
public class Transform3d {
	private Matrix4[] stack = new Matrix4[] { new Matrix4(), new Matrix4(), new Matrix4(), new Matrix4() };
	private int top = 0;
	private final double[] temp = new double[16];

	public void loadIdentity() {
		double[] m = stack[top].m;
		for (int i = 0; i < 16; i++) {
			m[i] = (i % 5 == 0) ? 1 : 0;
		}
	}

	/** Rotates by degrees about axis. */
	public void rotate(float degrees, Vector3 axis) {
		rotateR((float) Math.toRadians(degrees), axis);
	}

	/** Rotates by radians about axis (need not be of length 1). */
	public void rotateR(float radians, Vector3 axis) {
		double l = axis.norm();
		double x = axis.a1 / l, y = axis.a2 / l, z = axis.a3 / l;
		double c = Math.cos(radians), s = Math.sin(radians), t = 1 - c;
		// r[row][col] of the rotation, as glRotate builds it
		double[][] r = {
				{ t * x * x + c, t * x * y - s * z, t * x * z + s * y },
				{ t * x * y + s * z, t * y * y + c, t * y * z - s * x },
				{ t * x * z - s * y, t * y * z + s * x, t * z * z + c } };
		double[] m = stack[top].m;
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 3; row++) {
				temp[col * 4 + row] = r[row][0] * m[col * 4] + r[row][1] * m[col * 4 + 1] + r[row][2] * m[col * 4 + 2];
			}
			temp[col * 4 + 3] = m[col * 4 + 3];
		}
		System.arraycopy(temp, 0, m, 0, 16);
	}

	/** Pushes a copy of the current matrix. */
	public void pushMatrix() {
		if (top + 1 == stack.length) {
			Matrix4[] grown = new Matrix4[stack.length * 2];
			System.arraycopy(stack, 0, grown, 0, stack.length);
			for (int i = stack.length; i < grown.length; i++) {
				grown[i] = new Matrix4();
			}
			stack = grown;
		}
		System.arraycopy(stack[top].m, 0, stack[top + 1].m, 0, 16);
		top++;
	}

	public void popMatrix() {
		top--;
	}

	public Matrix4 currentMatirx() {
		return stack[top];
	}

	/** The current matrix applied to v, as a new vector from Cache3d. */
	public Vector3 tranform(Vector3 v) {
		Vector3 out = Cache3d.instance.newVector(0, 0, 0);
		tranform(v, out);
		return out;
	}

	/** The current matrix applied to v, written to out (which may be v). */
	public void tranform(Vector3 v, Vector3 out) {
		double[] m = stack[top].m;
		double x = v.a1, y = v.a2, z = v.a3;
		out.set(m[0] * x + m[4] * y + m[8] * z + m[12],
				m[1] * x + m[5] * y + m[9] * z + m[13],
				m[2] * x + m[6] * y + m[10] * z + m[14]);
	}
}
