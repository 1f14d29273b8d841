package game.geometry3d;

import java.util.ArrayList;

import jinngine.math.Vector3;

/**
 * Shared pool of Vector3s: newVector takes a freed one when there is one, freeVector hands one
 * back. At most MAX_FREE freed vectors are kept.
 */
public class Cache3d {
	public static Cache3d instance = null;

	private static final int MAX_FREE = 64;

	private final ArrayList<Vector3> free = new ArrayList<Vector3>();

	public static synchronized void init() {
		if (instance == null) {
			instance = new Cache3d();
		}
	}

	public synchronized Vector3 newVector(double x, double y, double z) {
		int size = free.size();
		if (size == 0) {
			return new Vector3(x, y, z);
		}
		Vector3 v = free.remove(size - 1);
		v.set(x, y, z);
		return v;
	}

	public synchronized void freeVector(Vector3 v) {
		if (free.size() < MAX_FREE) {
			free.add(v);
		}
	}
}
