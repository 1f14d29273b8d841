/*
 * Declares the per-frame update hook, typed by the context subclass the sprite expects.
 */
package game.model;

public interface ISprite<T extends AbstractContext> {
	public void update(T context);
}
