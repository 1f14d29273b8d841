package fruit;

import android.content.res.Resources;

/**
 * The texture table for screens 480 or more pixels high: the same entries and game-unit sizes as
 * GLTextures, read from the 800x480 folder first and from the shared imgs/ folder otherwise.
 */
public class GLTextures800 extends GLTextures {

	public GLTextures800(Resources resource, String imagePath, int maxlength) {
		super(resource, imagePath, maxlength);
	}
}
