package game.cache;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A list of at most capacity items in one fixed array, so snapshot arrays of that size always fit.
 * add refuses an item when the list is full. Not synchronized: callers lock on the list itself.
 */
public class ListBuffer<T> implements Iterable<T> {
	private final Object[] items;
	private int size = 0;

	public ListBuffer(int capacity) {
		items = new Object[capacity];
	}

	/**
	 * @return false, leaving the list as it was, when it is full
	 */
	public boolean add(T item) {
		if (size == items.length) {
			return false;
		}
		items[size++] = item;
		return true;
	}

	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index >= size) {
			throw new IndexOutOfBoundsException("index " + index + ", size " + size);
		}
		return (T) items[index];
	}

	public int size() {
		return size;
	}

	@SuppressWarnings("unchecked")
	public T removeLast() {
		T item = (T) items[--size];
		items[size] = null;
		return item;
	}

	private void remove(int index) {
		System.arraycopy(items, index + 1, items, index, size - index - 1);
		items[--size] = null;
	}

	/**
	 * Copies the items in order into the front of array, which must hold size() items.
	 */
	public T[] toArray(T[] array) {
		System.arraycopy(items, 0, array, 0, size);
		return array;
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			private int next = 0;
			private boolean canRemove = false;

			@Override
			public boolean hasNext() {
				return next < size;
			}

			@SuppressWarnings("unchecked")
			@Override
			public T next() {
				if (next >= size) {
					throw new NoSuchElementException();
				}
				canRemove = true;
				return (T) items[next++];
			}

			@Override
			public void remove() {
				if (!canRemove) {
					throw new IllegalStateException();
				}
				canRemove = false;
				ListBuffer.this.remove(--next);
			}
		};
	}

	/**
	 * Copies list into array under the list's lock and clears the slots after the copy, so array
	 * holds exactly the current items. Returns how many there are.
	 */
	public static <T> int takeSnap(ListBuffer<T> list, T[] array) {
		synchronized (list) {
			int size = list.size();
			if (size > 0) {
				list.toArray(array);
				for (int i = size; i < array.length; ++i) {
					array[i] = null;
				}
			}
			return size;
		}
	}
}
