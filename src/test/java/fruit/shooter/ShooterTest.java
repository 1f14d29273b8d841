/*
 * Tests the fruit Shooter on the context of a host at the cover screen. setUp clears the fruit
 * layer and makes a fresh Shooter. Each test queues volleys; launch then runs 30 frames, calling
 * the context's updateFrame before the shooter's update, collects whatever fruit appeared and
 * wipes the layer again. The first test steps each fruit until its vertical speed stops being
 * positive and checks the highest point against the bounds given to updateGuns. It also checks
 * that clearShoorter drops queued volleys. The second test checks that shootBombs makes only
 * bombs.
 */
package fruit.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fruit.FruitCutActivity;
import fruit.GameContext;
import fruit.GameHost;
import fruit.model3d.GLModels;
import fruit.view3d.FruitDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShooterTest {
	private GameContext context;
	private Shooter shooter;

	@Before
	public void setUp() {
		GameHost host = new GameHost(800, 480);
		assertTrue(host.framesUntil("cover", 100));
		context = (GameContext) GameHost.field(host.activity, FruitCutActivity.class, "gamecontext");
		context.fruitlayer.wipeFruit();
		// A new Shooter per test, so no queued volley carries over from another test.
		shooter = new Shooter(context, -0.8f);
	}

	/** Runs 30 frames of update (stride 1 each); returns the fruit launched. */
	private List<FruitDrawable> launch() {
		for (int i = 0; i < 30; i++) {
			context.updateFrame();
			shooter.update(context);
		}
		FruitDrawable[] all = new FruitDrawable[64];
		List<FruitDrawable> out = new ArrayList<FruitDrawable>();
		for (int i = 0, n = context.fruitlayer.takeSnap(all); i < n; i++)
			out.add(all[i]);
		// Wiping here means the next launch counts only the fruit it made itself.
		context.fruitlayer.wipeFruit();
		return out;
	}

	@Test
	public void flightTopsOutBetweenTheBoundsOfUpdateGuns() {
		// The test takes 30 and 120 as the lowest and highest peak heights.
		shooter.updateGuns(-1.3f, 30, 120, 300, 60);
		shooter.setAcclerate(-1.3f);
		shooter.shootNormalFruits(4);
		shooter.shootSpecilFruits(2);
		shooter.shootBonus(5);
		List<FruitDrawable> fruits = launch();
		// 4 normal + 2 special + 5 bonus = 11 fruit.
		assertEquals(11, fruits.size());
		for (FruitDrawable f : fruits) {
			assertEquals(-1.3f, f.getAcclerate(), 0);
			float top = f.getY();
			// The peak is reached when the vertical speed is no longer positive; it is tracked one
			// update step at a time.
			while (f.getSpeedY() > 0) {
				f.update(1);
				top = Math.max(top, f.getY());
			}
			// One unit of slack below 30 allows for the step size of update(1).
			assertTrue("top " + top, top >= 30 - 1 && top <= 120);
		}

		shooter.shootBonus(4);
		// The 4 bonus fruit queued just above are dropped before any frame runs, so launch finds
		// none.
		shooter.clearShoorter();
		assertEquals(0, launch().size());
	}

	@Test
	public void shootBombsLaunchesBombsOnly() {
		shooter.updateGuns(-0.8f, 10, 140, 300, 100);
		shooter.shootBombs(3);
		List<FruitDrawable> bombs = launch();
		assertEquals(3, bombs.size());
		for (FruitDrawable b : bombs) {
			// Every one of the 3 launched fruit must use the bomb model and report itself as a
			// bomb both ways.
			assertEquals(GLModels.MODEL_BOMB, b._fruitId);
			assertTrue(b.isBomb() && b.fruitmodel.isBomb);
		}
	}
}
