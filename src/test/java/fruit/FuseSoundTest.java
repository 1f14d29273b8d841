/*
 * Checks that a bomb's looping fuse sound starts when the bomb comes in and stops in each of three
 * ways: falling below the screen, the round ending, and the bomb being cut. Before the first round
 * starts, a recording subclass of the sound manager is put into the activity's static soundAdapter
 * field, and after each case the test checks the list of stopped streams and that the bomb's
 * extraSound is back at 0.
 */
package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.tordarel.cutting.game.R;

import fruit.view3d.FruitDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class FuseSoundTest {
	/** The real sound manager, noting the streams stopped (its queue thread is not started). */
	private static class Recorder extends SoundAdapter {
		final List<Integer> stopped = new ArrayList<Integer>();

		Recorder(Context c) {
			super(c);
		}

		@Override
		public void stopEffect(int streamID) {
			// The stream is recorded before super runs, so the real stop still happens.
			stopped.add(streamID);
			super.stopEffect(streamID);
		}

		ShadowSoundPool pool() {
			// soundPool is the pool inherited from the sound manager; its Robolectric shadow keeps
			// a record of every playback.
			return shadowOf(soundPool);
		}
	}

	private GameHost host;
	private Recorder sound;

	/** A bomb launched by the shooter, then held still at (x, y). */
	private FruitDrawable bomb(float x, float y) {
		host.activity.gamecontext.shooter.shootBombs(1);
		// Waits at most 5 frames for the shooter to put the bomb on the field; get(0) below then
		// takes the first fruit there.
		for (int i = 0; i < 5 && host.activity.gamecontext.fruitlayer.getFruitCount() == 0; i++)
			host.frames(1);
		FruitDrawable b = host.activity.gamecontext.fruitlayer.getFruits().get(0);
		assertTrue(b.isBomb());
		b.setX(x);
		b.setY(y);
		b.startMoving(0, 0, 0);
		return b;
	}

	private void assertStopped(FruitDrawable b, int stream) {
		assertTrue(sound.stopped.contains(stream));
		assertEquals(0, b.extraSound);
		sound.stopped.clear();
	}

	@Test
	public void aBombLoopsItsFuseUntilCutFallenOutOrTheRoundEnds() throws Exception {
		host = new GameHost(800, 480);
		assertTrue(host.framesUntil("cover", 100));
		sound = new Recorder(host.activity);
		Field f = FruitCutActivity.class.getDeclaredField("soundAdapter");
		f.setAccessible(true);
		// A null target works because the field is static; setting it before startGameAdapter lets
		// the round use the recorder.
		f.set(null, sound);
		host.activity.startGameAdapter(81);
		host.frames(1);

		FruitDrawable b = bomb(0, 0);
		int stream = b.extraSound;
		assertTrue(stream > 0);
		ShadowSoundPool pool = sound.pool();
		List<ShadowSoundPool.Playback> played = pool.getResourcePlaybacks(R.raw.buring);
		assertEquals(1, played.size());
		// A loop value of -1 is SoundPool's play-forever setting, so the fuse keeps playing until
		// it is stopped.
		assertEquals(-1, played.get(0).loop);
		host.frames(2);
		assertTrue(sound.stopped.isEmpty());

		// falls out below the screen
		b.startMoving(0, -5, 0);
		// Half the screen height plus 100 game units below centre puts the bomb past the bottom
		// edge.
		b.setY(-GameConstant.screenHeight / 2 - 100);
		host.frames(1);
		assertFalse(b.alive);
		assertStopped(b, stream);

		// the round ends
		b = bomb(0, 0);
		host.activity.gamecontext.sendMessage(35);
		// Idling runs the work the message posted to the main looper.
		host.idle();
		assertEquals("gameover", host.screen());
		// The check uses the first bomb's stream number, so the later bombs are expected to play
		// on that same number.
		assertStopped(b, stream);

		// cut in a new round
		host.activity.startGameAdapter(81);
		host.frames(1);
		b = bomb(0, 0);
		// The shadow's record is not cleared between rounds, so the three bombs of this test give
		// three playbacks.
		assertEquals(3, pool.getResourcePlaybacks(R.raw.buring).size());
		host.swipeThrough(0, 0);
		assertTrue(b.touched);
		assertStopped(b, stream);
	}
}
