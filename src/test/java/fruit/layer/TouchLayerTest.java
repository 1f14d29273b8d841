package fruit.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fruit.AbstractGameAdapter;
import fruit.FruitCutActivity;
import fruit.GameContext;
import fruit.GameHost;
import fruit.view3d.FruitDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchLayerTest {
	/** A fruit held still at (x, y) in game units. */
	private static FruitDrawable place(GameHost host, int id, float x, float y) {
		GameContext c = (GameContext) GameHost.field(host.activity, FruitCutActivity.class, "gamecontext");
		FruitDrawable f = c.fruitlayer.addFruit(id);
		f.setX(x);
		f.setY(y);
		f.startMoving(0, 0, 0);
		return f;
	}

	@Test
	public void aStrokeThroughAFruitSlicesItAndAMissLeavesItWhole() {
		GameHost host = new GameHost(800, 480);
		assertTrue(host.framesUntil("cover", 100));
		host.activity.startGameAdapter(81);
		host.frames(1);
		AbstractGameAdapter game = (AbstractGameAdapter) host.current();
		// an apple (circle test) and a banana (projected through Transform3d, then the shape test)
		FruitDrawable apple = place(host, 3, -120, 20);
		FruitDrawable banana = place(host, 4, 120, 20);

		host.swipeThrough(0, 20);
		assertFalse(apple.touched || banana.touched);
		assertEquals(0, game.getScore());

		// one stroke across both, before the shooter's first volley
		host.swipe(host.pixelX(-170), host.pixelY(20), host.pixelX(170), host.pixelY(20));
		assertTrue(apple.touched && banana.touched);
		assertTrue(apple.sliceAnima && banana.sliceAnima);
		assertEquals(apple.fruitmodel.score + banana.fruitmodel.score, game.getScore());
	}
}
