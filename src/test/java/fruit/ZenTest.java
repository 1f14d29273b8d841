/*
 * Plays one zen round (mode 82) from a single sliced strawberry until the 100-second clock ends
 * it. Each frame it checks that no bomb is on screen and records the first frame at which the game
 * leaves STATUS_GAMING. Then it checks the game-over screen's previous menu and score, and the
 * stored zen high score.
 */
package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fruit.model3d.GLModels;
import fruit.view3d.FruitDrawable;

import game.PrefferHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenTest {
	@Test
	public void clockRunsOutAfterHundredSecondsWithoutBombs() {
		GameHost host = new GameHost(800, 480);
		assertTrue(host.framesUntil("cover", 100));
		host.activity.startGameAdapter(82);
		assertEquals("zen", host.screen());
		ZenGameAdapter zen = (ZenGameAdapter) host.current();
		GameContext c = host.activity.gamecontext;

		// One slice, so the round ends with a score to store.
		c.shooter.clearShoorter();
		c.fruitlayer.wipeFruit();
		zen.time = 0;
		FruitDrawable f = c.fruitlayer.addFruit(GLModels.MODEL_FRUIT_STRAWBERRY);
		f.startMoving(0, 0, 0);
		// The swipe crosses the held strawberry at (0, 0), so its model score becomes the game
		// score.
		host.swipeThrough(0, 0);
		int score = f.fruitmodel.score;
		assertEquals(score, zen.getScore());

		// 100 s of 50 ms frames: the clock ends the play at frame 2000, the game-over tip then closes it.
		FruitDrawable[] all = new FruitDrawable[64];
		int end = 0;
		// The loop stops once the screen leaves "zen", or at frame 2300 at the latest.
		for (int frame = 14; frame < 2300 && host.screen().equals("zen"); frame++) {
			host.frames(1);
			for (int i = 0, n = c.fruitlayer.takeSnap(all); i < n; i++)
				assertNotEquals(GLModels.MODEL_BOMB, all[i]._fruitId);
			if (end == 0 && zen.status != AbstractGameAdapter.STATUS_GAMING)
				end = frame;
		}
		// The end may fall up to 5 frames either side of frame 2000.
		assertTrue("ended at frame " + end, end >= 1995 && end <= 2005);
		assertEquals("gameover", host.screen());
		// The previous menu is mode 82, so the game-over screen points back to zen.
		assertEquals(82, host.activity.gameoverMenu.getPreviousMenu());
		assertEquals(score, host.activity.gameoverMenu.getScore());
		// The single slice gives the zen high score under the key zen_highscore.
		assertEquals(score, PrefferHelper.getPreffer(host.activity, "zen_highscore", 0));
	}
}
