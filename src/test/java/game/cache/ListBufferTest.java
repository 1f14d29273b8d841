/*
 * Tests ListBuffer, a fixed-capacity list whose iterator can remove items while keeping their
 * order. It also tests takeSnap, which copies the items into an array and nulls the slots after
 * them.
 */
package game.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

public class ListBufferTest {
	/**
	 * add can refuse an item once capacity is reached; the result is ignored here.
	 */
	private static ListBuffer<String> of(int capacity, String... items) {
		ListBuffer<String> list = new ListBuffer<String>(capacity);
		for (String s : items)
			list.add(s);
		return list;
	}

	private static String[] items(ListBuffer<String> list) {
		return list.toArray(new String[list.size()]);
	}

	@Test
	public void iteratorRemovalKeepsOrderAndSkipsNothing() {
		// A full list of 5, so the later adds test the capacity.
		ListBuffer<String> list = of(5, "a", "b", "c", "d", "e");
		StringBuilder seen = new StringBuilder();
		for (Iterator<String> it = list.iterator(); it.hasNext();) {
			String s = it.next();
			seen.append(s);
			// two neighbours and the last one, as the layers drop dead items
			if (!s.equals("a") && !s.equals("d"))
				it.remove();
		}
		assertEquals("abcde", seen.toString());
		// Removing b, c and e during iteration leaves a and d in order, and every item was still
		// visited.
		assertArrayEquals(new String[] { "a", "d" }, items(list));
		// the freed slots take new items up to the capacity again, no more
		assertTrue(list.add("f") && list.add("g") && list.add("h"));
		// a, d, f, g and h fill all 5 slots, so a sixth item is refused.
		assertFalse(list.add("i"));
		assertArrayEquals(new String[] { "a", "d", "f", "g", "h" }, items(list));

		for (Iterator<String> it = list.iterator(); it.hasNext();) {
			it.next();
			it.remove();
		}
		// Removing every item through the iterator empties the list.
		assertEquals(0, list.size());
	}

	@Test
	public void takeSnapCopiesTheItemsAndClearsStaleSlots() {
		ListBuffer<String> list = of(4, "a", "b", "c");
		// The slots are filled with "x" beforehand to show that takeSnap nulls those beyond the
		// count.
		String[] snap = { "x", "x", "x", "x" };
		assertEquals(3, ListBuffer.takeSnap(list, snap));
		assertArrayEquals(new String[] { "a", "b", "c", null }, snap);

		list.removeLast();
		Iterator<String> it = list.iterator();
		it.next();
		it.remove();
		assertEquals(1, ListBuffer.takeSnap(list, snap));
		// removeLast dropped c and the iterator removed a, leaving b; takeSnap returns 1 and nulls
		// the other three slots.
		assertArrayEquals(new String[] { "b", null, null, null }, snap);
	}
}
