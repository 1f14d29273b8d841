/*
 * Checks that the small texture set is chosen and loads all 167 textures (ids 0 to 166) before the
 * cover screen, and that the score row in game mode 81 is drawn from texture 138. assertTiles
 * reads the score layer's private frame and its texture coordinate bytes by reflection and matches
 * them, digit by digit, against the tiles of texture 138.
 */
package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.model3d.Texture;
import game.ui.CommonDrawable;
import game.ui.frames.NumberFrames;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TexturesTest {
	/** The score row shows one tile of texture 138 per digit, in order. */
	private static void assertTiles(GameHost host, int... digits) {
		// The score frame is a private field of ScoreLayer, so it is read by reflection through
		// GameHost.field.
		NumberFrames score = (NumberFrames) GameHost.field(host.activity.gamecontext.scoreLayer,
				fruit.layer.ScoreLayer.class, "scoreFrame");
		ByteBuffer coords = (ByteBuffer) GameHost.field(score, CommonDrawable.class, "textureBytes");
		Texture t = host.activity.gamecontext.textures.getGLTexture(138);
		// Each digit adds 6 indices, so the count proves how many digits are drawn: 4 digits give
		// 24.
		assertEquals(digits.length * 6, score.getIndexNumber());
		for (int i = 0; i < digits.length; i++) {
			// A tile takes 32 bytes, and digit d's tile starts at byte d * 32 of tileBytes; the
			// i-th shown digit sits at byte i * 32 of the frame's buffer.
			for (int b = 0; b < 32; b++)
				assertEquals("digit " + i, t.tileBytes[digits[i] * 32 + b], coords.get(i * 32 + b));
			// left edge of the tile: the digit's column of the 11
			assertEquals(digits[i] * t.getSplitWidth() / t.wrapwidth, coords.getFloat(i * 32), 1e-5f);
		}
	}

	@Test
	public void smallSetLoadsEveryTextureAndTheScoreShowsItsDigits() {
		GameHost host = new GameHost(480, 320);
		assertEquals(GLTextures.class, host.activity.gamecontext.textures.getClass());
		assertTrue(host.framesUntil("cover", 100));
		for (int i = 0; i < 167; i++)
			assertTrue("texture " + i, host.activity.gamecontext.textures.getGLTexture(i).isLoaded);

		host.activity.startGameAdapter(81);
		host.frames(1);
		assertTiles(host, 0);
		((AbstractGameAdapter) host.current()).setScore(1907);
		host.frames(1);
		assertTrue(host.drawn().contains("138"));
		assertTiles(host, 1, 9, 0, 7);
	}
}
