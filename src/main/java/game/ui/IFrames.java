/*
 * Contract for a set of frames: draw frame k, and report how many frames there are.
 */
package game.ui;

import game.view.GLPerspective;

public interface IFrames {

	public abstract void drawing(int k, GLPerspective gl);

	public abstract int length();
}
