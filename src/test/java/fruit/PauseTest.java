/*
 * Checks pausing inside a round. start slices a mode fruit, waits for that mode's screen plus
 * three frames, and returns the running adapter. assertPaused checks both the pause screen name
 * and the pause view's visibility. The first test pauses Zen by back and by holding the
 * bottom-left corner, then tries the resume, retry and menu buttons. The second leaves the app
 * mid-Classic and checks that a new surface goes through loading back to the pause screen, with
 * the same round and score.
 */
package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tordarel.cutting.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	private static AbstractGameAdapter start(GameHost host, float gx, float gy, String mode) {
		MenuTest.slice(host, gx, gy);
		assertTrue(host.framesUntil(mode, 200));
		host.frames(3);
		return (AbstractGameAdapter) host.current();
	}

	private static void assertPaused(GameHost host, boolean shown) {
		assertEquals("pause", host.screen());
		assertEquals(shown ? View.VISIBLE : View.GONE, host.activity.findViewById(R.id.pauseview).getVisibility());
	}

	@Test
	public void backAndCornerPauseStopTheClockAndTheButtonsResumeRetryOrLeave() {
		GameHost host = MenuTest.toModeSelect(new GameHost(800, 480));
		AbstractGameAdapter zen = start(host, 19, -93, "zen");
		zen.setScore(7);
		host.back();
		assertPaused(host, true);
		// Time passed is sampled while paused; five more frames must leave it unchanged.
		long t = zen.timer.getTimePass();
		host.frames(5);
		assertEquals(t, zen.timer.getTimePass());
		host.click(R.id.pauseview_resume);
		// Resume keeps the same adapter object and its score of 7, and two frames later the clock
		// has moved on.
		assertSame(zen, host.current());
		assertEquals(View.GONE, host.activity.findViewById(R.id.pauseview).getVisibility());
		host.frames(2);
		assertTrue(zen.timer.getTimePass() > t);
		assertEquals(7, zen.getScore());

		// Held in the bottom-left corner: DOWN then UP inside it.
		host.swipe(20, 460, 30, 470);
		assertPaused(host, true);
		// Retry keeps the same adapter but resets the score to 0 and restarts the clock, so less
		// than 200 has passed afterwards.
		host.click(R.id.pauseview_retry);
		assertSame(zen, host.current());
		assertEquals(0, zen.getScore());
		assertTrue(zen.timer.getTimePass() < 200);

		host.back();
		host.click(R.id.pauseview_menu);
		assertEquals("cover", host.screen());
		assertEquals(View.GONE, host.activity.findViewById(R.id.pauseview).getVisibility());
	}

	@Test
	public void leavingTheAppPausesTheRoundAndANewSurfaceReturnsToIt() {
		GameHost host = MenuTest.toModeSelect(new GameHost(800, 480));
		AbstractGameAdapter classic = start(host, -79, 0, "classic");
		classic.setScore(5);
		host.pause();
		assertEquals("pause", host.screen());
		// Resuming only the activity controller leaves the pause view showing; nothing draws until
		// a surface is supplied.
		host.controller.resume();
		host.idle();
		assertPaused(host, true);
		// A new surface reloads first and then returns to the pause screen, not to the cover.
		host.surface();
		assertEquals("loading", host.screen());
		assertTrue(host.framesUntil("pause", 100));
		assertPaused(host, true);
		host.click(R.id.pauseview_resume);
		assertSame(classic, host.current());
		assertEquals(5, classic.getScore());
	}
}
