package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fruit.model3d.GLModels;
import fruit.view3d.FruitDrawable;

import game.PrefferHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassicTest {
	private GameHost host;
	private ClassicGameAdapter game;

	private void startClassic() {
		host = new GameHost(800, 480);
		assertTrue(host.framesUntil("cover", 100));
		host.activity.startGameAdapter(81);
		host.frames(1);
		assertEquals("classic", host.screen());
		game = (ClassicGameAdapter) host.current();
	}

	/** Clears the field and the pending shots, and holds the next volley back 40 frames. */
	private void quiet() {
		GameContext c = host.activity.gamecontext;
		game.time = 0;
		c.shooter.clearShoorter();
		c.fruitlayer.stopBombSounds();
		c.fruitlayer.wipeFruit();
	}

	/** A fruit (or bomb) at rest at a chosen point in game units. */
	private FruitDrawable place(int id, float x, float y) {
		FruitDrawable f = host.activity.gamecontext.fruitlayer.addFruit(id);
		f.setX(x);
		f.setY(y);
		f.startMoving(0, 0, 0);
		return f;
	}

	@Test
	public void sliceScoresComboAddsFiveAndThreeMissesEndTheRound() {
		startClassic();
		quiet();
		FruitDrawable one = place(GLModels.MODEL_FRUIT_STRAWBERRY, 0, 0);
		int first = one.fruitmodel.score;
		host.swipeThrough(0, 0);
		assertTrue(one.touched);
		assertEquals(first, game.getScore());

		// Three fruit on the stroke's line, sliced in one stroke: their scores and 5 more.
		quiet();
		int sum = 0;
		int[] ids = { GLModels.MODEL_FRUIT_KIWIFRUIT, GLModels.MODEL_FRUIT_TOMATO, GLModels.MODEL_FRUIT_ORANGE };
		for (int i = 0; i < 3; i++)
			sum += place(ids[i], 40 + (i - 1) * 8, 40 - (i - 1) * 8).fruitmodel.score;
		host.swipeThrough(40, 40);
		int total = first + sum + 5;
		assertEquals(total, game.getScore());
		assertTrue(host.drawn().contains("120"));

		// No more strokes: launched fruit fall out, each a life with the X tip, until none is left.
		boolean tip = false;
		for (int i = 0; i < 1500 && host.screen().equals("classic"); i++) {
			host.frames(1);
			tip |= host.drawn().contains("122");
		}
		assertEquals("gameover", host.screen());
		assertTrue(tip);
		assertEquals(0, GameHost.field(game, ClassicGameAdapter.class, "life"));
		assertEquals(total, host.activity.gameoverMenu.getScore());
		assertEquals(81, host.activity.gameoverMenu.getPreviousMenu());
		assertEquals(total, PrefferHelper.getPreffer(host.activity, "class_highscore", 0));
	}

	@Test
	public void cutBombRunsLaserMaskGameOverToTheGameOverScreen() {
		startClassic();
		quiet();
		place(GLModels.MODEL_BOMB, 0, 0);
		host.swipeThrough(0, 0);
		assertEquals(0, game.getScore());
		List<Integer> seen = new ArrayList<Integer>();
		seen.add(game.status);
		for (int i = 0; i < 300 && host.screen().equals("classic"); i++) {
			host.frames(1);
			if (game.status != seen.get(seen.size() - 1))
				seen.add(game.status);
		}
		assertEquals("[1, 2, 3, 4, 5]", seen.toString());
		// The mask that fades in is white.
		Object mask = GameHost.field(game, ClassicGameAdapter.class, "mask");
		assertEquals(1f, ((java.nio.FloatBuffer) GameHost.field(mask, game.ui.Frame.class, "colorBuffer")).get(0), 0);
		assertEquals("gameover", host.screen());
		assertEquals(81, host.activity.gameoverMenu.getPreviousMenu());
		assertEquals(0, host.activity.gameoverMenu.getScore());
	}
}
