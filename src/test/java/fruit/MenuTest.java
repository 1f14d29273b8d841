/*
 * Drives the menus by slicing. slice waits for the current menu's buttons and then strokes through
 * a game-space point, and toModeSelect uses it on the start fruit to reach mode select. One test
 * starts each of the four modes from its spot and returns to the cover through the pause view's
 * menu button, ending with back closing the app. The other checks that a Zen game over stores a
 * high score only when it is higher than the stored one.
 */
package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fruit.menu.AbstractMenu;
import fruit.menu.GameoverMenu;

import game.PrefferHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/** Waits until the current menu's buttons have grown in, then strokes through (gx, gy). */
	static void slice(GameHost host, float gx, float gy) {
		// The wait is capped at 50 frames, so a menu that never reaches status 1 gets stroked
		// anyway, and the caller's next screen check reports it instead of the test hanging.
		for (int i = 0; i < 50 && (Integer) GameHost.field(host.current(), AbstractMenu.class, "menuStatus") != 1; i++)
			host.frames(1);
		host.swipeThrough(gx, gy);
	}

	/** From loading or the cover, slices the start fruit and waits for mode select. */
	static GameHost toModeSelect(GameHost host) {
		assertTrue(host.framesUntil("cover", 100));
		slice(host, 0, -90);
		assertTrue(host.framesUntil("modeselect", 200));
		return host;
	}

	@Test
	public void coverAndModeSelectStartEachMode() {
		GameHost host = toModeSelect(new GameHost(800, 480));
		host.back();
		assertEquals("cover", host.screen());
		// Game-space points of the mode fruit, in the same order as modes; for example, Zen is
		// struck at (19, -93).
		float[][] at = { { -79, 0 }, { 19, -93 }, { 77, 20 }, { 161, -75 } };
		String[] modes = { "classic", "zen", "pipeline", "task" };
		for (int i = 0; i < 4; i++) {
			toModeSelect(host);
			slice(host, at[i][0], at[i][1]);
			assertTrue(modes[i], host.framesUntil(modes[i], 200));
			// Back during a round opens the pause view, and its menu button leads to the cover.
			host.back();
			host.click(com.tordarel.cutting.game.R.id.pauseview_menu);
			assertEquals("cover", host.screen());
		}
		// Back on the cover finishes the activity.
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void gameOverRetriesBacksAndKeepsOnlyHigherRecords() {
		GameHost host = toModeSelect(new GameHost(800, 480));
		// Seeds a stored Zen high score of 10, so that a score of 11 counts as a record and a
		// second 11 does not.
		PrefferHelper.putPreffer(host.activity, "zen_highscore", 10);
		slice(host, 19, -93);
		assertTrue(host.framesUntil("zen", 200));
		((AbstractGameAdapter) host.current()).setScore(11);
		// After idling, this message has brought up the gameover screen, as the next assertion
		// checks.
		host.activity.sendMessage(131);
		host.idle();
		assertEquals("gameover", host.screen());
		host.frames(10);
		assertTrue(host.drawn().contains("135"));
		// Because 11 > 10, the record is stored and texture 135 is drawn.
		assertEquals(11, PrefferHelper.getPreffer(host.activity, "zen_highscore", 0));
		slice(host, 0, -100);
		assertTrue(host.framesUntil("zen", 200));
		((AbstractGameAdapter) host.current()).setScore(11);
		host.activity.sendMessage(131);
		host.idle();
		host.frames(10);
		// An equal score is not a new record: the flag stays false, texture 135 is absent and the
		// stored value stays 11.
		assertFalse((Boolean) GameHost.field(host.current(), GameoverMenu.class, "newRecord"));
		assertFalse(host.drawn().contains("135"));
		assertEquals(11, PrefferHelper.getPreffer(host.activity, "zen_highscore", 0));
		host.back();
		assertEquals("cover", host.screen());
	}
}
