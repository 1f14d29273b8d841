package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void loadingEndsAtTheCoverAndComesBackWithANewSurface() {
		GameHost host = new GameHost(800, 480);
		assertTrue(host.activity.gamecontext.textures instanceof GLTextures800);
		assertEquals("loading", host.screen());
		assertTrue(host.framesUntil("cover", 100));
		host.frames(1);
		// Background, logo, the start button's ring, its orange and its tip.
		assertTrue(host.drawn().containsAll(java.util.Arrays.asList("123", "131", "116", "166", "136")));
		for (int i = 0; i < 167; i++)
			assertTrue("texture " + i, host.activity.gamecontext.textures.getGLTexture(i).isLoaded);

		host.pause();
		host.resume();
		assertEquals("loading", host.screen());
		assertTrue(host.framesUntil("cover", 100));
	}
}
