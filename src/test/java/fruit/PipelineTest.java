/*
 * Exercises the Pipeline mode's belt of fruit icons, reading and writing the adapter's private
 * fields by reflection. startPipeline starts the mode from the cover. quiet zeroes the time and
 * beltTime counters and empties pending shots and the field. slice puts one resting fruit at the
 * centre and strokes through it. The tests check that slicing the head icon's fruit scores and
 * removes the head, that a wrong fruit adds an icon as punishment, that a blocked belt ends the
 * round and stores the high score, that a stored high score of 100 runs the plain adapter without
 * tip textures, and how punishment shortens the gap between icons.
 */
package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fruit.view3d.FruitDrawable;

import game.PrefferHelper;
import game.ui.BeltFruit;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
	private GameHost host;
	private PipelineGameAdapter game;

	private void startPipeline() {
		host = new GameHost(800, 480);
		assertTrue(host.framesUntil("cover", 100));
		host.activity.startGameAdapter(83);
		host.frames(1);
		assertEquals("pipeline", host.screen());
		game = (PipelineGameAdapter) host.current();
	}

	private Object get(String name) {
		return GameHost.field(game, PipelineGameAdapter.class, name);
	}

	/**
	 * Writes a private field declared on PipelineGameAdapter; a missing field name is rethrown as
	 * IllegalStateException.
	 */
	private void set(String name, Object value) {
		try {
			Field f = PipelineGameAdapter.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(game, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private int beltSize() {
		return (Integer) get("beltSize");
	}

	private BeltFruit head() {
		// belt[0] is the head: the icon whose fruit the next slice must match.
		return ((BeltFruit[]) get("belt"))[0];
	}

	/** Clears the field and pending shots; no volley and no new icon for the next 40 strides. */
	private void quiet() {
		set("time", 0f);
		set("beltTime", 0f);
		host.activity.gamecontext.shooter.clearShoorter();
		host.activity.gamecontext.fruitlayer.wipeFruit();
	}

	/** Slices one fruit of the given id, at rest at the centre; returns its score. */
	private int slice(int id) {
		quiet();
		// Placing the fruit at (0, 0) with zero speed makes the stroke through the centre hit it
		// regardless of timing. The returned model score is what the caller expects the game total
		// to rise by.
		FruitDrawable f = host.activity.gamecontext.fruitlayer.addFruit(id);
		f.setX(0);
		f.setY(0);
		f.startMoving(0, 0, 0);
		host.swipeThrough(0, 0);
		assertTrue(f.touched);
		return f.fruitmodel.score;
	}

	@Test
	public void rightSliceScoresAndTakesTheHeadWrongSlicePunishesWithTheTip() {
		// With the first help off and no stored high score, the helper subclass still runs and
		// draws textures 114 and 125.
		PipelineHelperAdapter.showFirstHelp = false;
		startPipeline();
		assertTrue(game instanceof PipelineHelperAdapter);
		assertTrue(host.drawn().containsAll(java.util.Arrays.asList("114", "125")));
		// Waits up to 60 frames for at least two icons, so the second can be checked to move up to
		// the head.
		for (int i = 0; i < 60 && beltSize() < 2; i++)
			host.frames(1);
		assertTrue(beltSize() >= 2);

		int size = beltSize();
		BeltFruit second = ((BeltFruit[]) get("belt"))[1];
		int score = slice(head()._fruitId);
		assertEquals(score, game.getScore());
		assertEquals(size - 1, beltSize());
		assertSame(second, head());

		size = beltSize();
		// (id + 1) % 10 picks another fruit, for example head 3 gives 4. The slice is wrong, so
		// the score stays, punish is set, the belt grows by one and texture 127 is drawn.
		slice((head()._fruitId + 1) % 10);
		assertEquals(score, game.getScore());
		assertTrue(game.punish);
		assertEquals(size + 1, beltSize());
		assertTrue(host.drawn().contains("127"));
	}

	@Test
	public void blockedBeltEndsTheRoundAndStoresTheHighScore() {
		startPipeline();
		int score = slice(head()._fruitId);
		int locked = -1;
		int frames = 0;
		// Counts frames until status leaves 0, noting the first frame at which lockCount reaches
		// 6. The 600-frame bound keeps a belt that never blocks from hanging the test.
		for (; frames < 600 && game.status == 0; frames++) {
			host.frames(1);
			if (locked < 0 && game.lockCount >= 6)
				locked = frames;
		}
		assertTrue(locked > 0);
		assertEquals(4, game.status);
		// The round ends 45 to 47 frames after the lock count reaches 6; for example, a lock at
		// frame 200 means status 4 by frame 245 to 247.
		assertTrue(frames - locked >= 45 && frames - locked <= 47);
		assertTrue(host.framesUntil("gameover", 200));
		// The game-over menu records 83, the value Pipeline was started with, as its previous
		// menu.
		assertEquals(83, host.activity.gameoverMenu.getPreviousMenu());
		assertEquals(score, host.activity.gameoverMenu.getScore());
		assertEquals(score, PrefferHelper.getPreffer(host.activity, "pipeline_highscore", 0));
	}

	@Test
	public void highScoreOfHundredRunsTheGameWithoutTips() {
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "pipeline_highscore", 100);
		PipelineHelperAdapter.showFirstHelp = false;
		startPipeline();
		assertEquals(PipelineGameAdapter.class, game.getClass());
		int size = beltSize();
		slice((head()._fruitId + 1) % 10);
		assertTrue(game.punish);
		assertEquals(size + 1, beltSize());
		int score = slice(head()._fruitId);
		assertEquals(score, game.getScore());
		// For up to 500 frames, until the belt blocks and the round ends, none of textures 125,
		// 126 or 127 may be drawn.
		for (int i = 0; i < 500 && host.screen().equals("pipeline"); i++) {
			for (String t : new String[] { "125", "126", "127" })
				assertFalse(host.drawn().contains(t));
			host.frames(1);
		}
		assertEquals("gameover", host.screen());
		assertEquals(score, host.activity.gameoverMenu.getScore());
	}

	@Test
	public void punishmentsAddAnIconAtOnceAndSpeedTheBelt() {
		startPipeline();
		quiet();
		int size = beltSize();
		// updatePunish, with punish set, adds 100 to punishTime and one icon at once; each
		// updateCoPunish adds another 100 and another icon.
		game.punish = true;
		game.updatePunish();
		assertEquals(100f, (Float) get("punishTime"), 0f);
		assertEquals(size + 1, beltSize());
		game.updateCoPunish();
		assertEquals(200f, (Float) get("punishTime"), 0f);
		assertEquals(size + 2, beltSize());

		// While punished a new icon comes after about 20 strides instead of 40.
		int n = 0;
		// quiet zeroed the belt clock, so n counts a whole gap until the next icon; here it is
		// about 20 frames.
		while (n < 60 && beltSize() == size + 2) {
			host.frames(1);
			n++;
		}
		assertTrue("strides " + n, n >= 19 && n <= 22);

		// Fills the belt to six icons. A further punishment still adds 100 to punishTime but no
		// seventh icon, so six is the belt's cap.
		while (beltSize() < 6)
			game.updateCoPunish();
		float time = (Float) get("punishTime");
		game.updateCoPunish();
		assertEquals(6, beltSize());
		assertEquals(time + 100f, (Float) get("punishTime"), 0f);
	}
}
