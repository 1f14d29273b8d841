/*
 * Stand-in for org.dyn4j.game2d.geometry.Vector2Pool: a shared store of preallocated vectors.
 */
package org.dyn4j.game2d.geometry;

import java.util.ArrayDeque;

public class Vector2Pool {
	private static final ArrayDeque<Vector2> free = new ArrayDeque<Vector2>();

	/** Fills the store with size vectors, dropping any left from before; the flag is not used. */
	public static void initialize(int size, boolean multithread) {
		synchronized (free) {
			free.clear();
			for (int i = 0; i < size; i++) {
				free.push(new Vector2());
			}
		}
	}

	/** Hands out a stored vector for keeps, or a new one when the store is empty. */
	public static Vector2 directorInstance() {
		synchronized (free) {
			Vector2 v = free.poll();
			return v != null ? v : new Vector2();
		}
	}
}
