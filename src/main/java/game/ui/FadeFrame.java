/*
 * Frame variant with a keepshowing value, built from either a texture-table index or a Texture.
 */
package game.ui;

import fruit.GLTextures;

import game.model3d.Texture;

public class FadeFrame extends Frame {
	public float keepshowing = 0f;

	public FadeFrame(GLTextures gltex, int idx) {
		super(gltex, idx);
	}

	public FadeFrame(Texture t) {
		super(t);
	}

}
