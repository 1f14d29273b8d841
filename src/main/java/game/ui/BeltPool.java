/*
 * Gives the pool a fresh, empty BeltFruit whenever it needs to allocate a new item.
 */
package game.ui;

import org.anddev.andengine.util.pool.Pool;

public class BeltPool extends Pool<BeltFruit> {

	public BeltPool(int initialSize) {
		super(initialSize);
	}

	@Override
	protected BeltFruit onAllocatePoolItem() {
		return new BeltFruit();
	}

}
