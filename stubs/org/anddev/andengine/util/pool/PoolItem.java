/*
 * Stand-in for org.anddev.andengine.util.pool.PoolItem: an object handed out by a Pool that goes
 * back to it through recycle().
 */
package org.anddev.andengine.util.pool;

public abstract class PoolItem {
	Pool<?> pool;
	boolean recycled = true;

	/** Returns this item to the pool that gave it out; does nothing if it is already back. */
	public void recycle() {
		if (pool != null) {
			pool.recyclePoolItem(this);
		}
	}

	/** Called each time the pool hands this item out. */
	public void onObtain() {
	}

	/** Called each time this item goes back to its pool. */
	public void onRecycle() {
	}
}
