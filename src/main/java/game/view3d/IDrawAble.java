/*
 * Single-method contract for objects that render themselves through a GLPerspective.
 */
package game.view3d;

import game.view.GLPerspective;

public interface IDrawAble {
	/**
	 * Drawing Step.
	 */
	public void drawing(GLPerspective mGlPerspective) ;
}
