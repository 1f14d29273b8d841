/*
 * Joins per-frame updating and drawing for sprites tied to a context type.
 */
package game.model;

import game.view3d.IDrawAble;

public interface DrawableSprite<T extends AbstractContext> extends ISprite<T> , IDrawAble{
	
}
