/*
 * Stand-in for org.anddev.andengine.util.pool.Pool: hands out recycled items before making new ones
 * with onAllocatePoolItem().
 */
package org.anddev.andengine.util.pool;

import java.util.ArrayList;

public abstract class Pool<T extends PoolItem> {
	private final ArrayList<T> free;

	public Pool(int initialSize) {
		free = new ArrayList<T>(initialSize);
	}

	protected abstract T onAllocatePoolItem();

	public synchronized T obtainPoolItem() {
		T item = free.isEmpty() ? onAllocatePoolItem() : free.remove(free.size() - 1);
		item.pool = this;
		item.recycled = false;
		item.onObtain();
		return item;
	}

	/** Takes an item back through PoolItem.recycle(); an item already back is left alone. */
	@SuppressWarnings("unchecked")
	synchronized void recyclePoolItem(PoolItem item) {
		if (item.recycled) {
			return;
		}
		item.recycled = true;
		item.onRecycle();
		free.add((T) item);
	}
}
