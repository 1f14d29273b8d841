/*
 * Frame built from a texture that adds a lasting value; it draws exactly like its parent.
 */
package game.ui;

import game.model3d.Texture;
import game.view.GLPerspective;

public class ComboFrame extends Frame {
	public float lasting = 10f;

	public ComboFrame(Texture tref) {
		super(tref);
	}

	@Override
	public void drawing(GLPerspective perspective) {
		super.drawing(perspective);
	}

}
