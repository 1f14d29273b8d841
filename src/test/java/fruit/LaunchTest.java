/*
 * Checks start-up on an 800x480 host and model reading. The first test follows loading to the
 * cover, checks the textures drawn there and that all 167 are loaded, then pauses and resumes to
 * see loading run again. The second feeds AbstractGLModels.read a stream that returns at most
 * three bytes per call and expects the whole buffer to be filled.
 */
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
		// The 800x480 host is given the GLTextures800 set.
		assertTrue(host.activity.gamecontext.textures instanceof GLTextures800);
		assertEquals("loading", host.screen());
		assertTrue(host.framesUntil("cover", 100));
		host.frames(1);
		// Background, logo, the start button's ring, its orange and its tip.
		assertTrue(host.drawn().containsAll(java.util.Arrays.asList("123", "131", "116", "166", "136")));
		// Every texture slot, 0 through 166, must already be loaded once the cover has been drawn.
		for (int i = 0; i < 167; i++)
			assertTrue("texture " + i, host.activity.gamecontext.textures.getGLTexture(i).isLoaded);

		host.pause();
		host.resume();
		assertEquals("loading", host.screen());
		assertTrue(host.framesUntil("cover", 100));
	}

	@Test
	public void modelReadFillsTheBufferFromAStreamThatGivesShortReads() throws java.io.IOException {
		byte[] data = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		java.io.InputStream in = new java.io.ByteArrayInputStream(data) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// Capping each read at three bytes means a caller asking for the remainder gets 3,
				// 3, 3, then 1 byte. A single read call would leave the last seven bytes of the
				// buffer unfilled.
				return super.read(b, off, Math.min(len, 3));
			}
		};
		byte[] buffer = new byte[10];
		assertEquals(10, fruit.model3d.AbstractGLModels.read(in, 10, buffer));
		assertTrue(java.util.Arrays.equals(data, buffer));
	}
}
