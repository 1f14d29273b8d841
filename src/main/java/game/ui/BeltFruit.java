/*
 * Pooled item that pairs a fruit id and a bonus flag with an icon, drawn shifted along x.
 */
package game.ui;

import game.view.GLPerspective;
import game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.util.pool.PoolItem;

public class BeltFruit extends PoolItem implements IDrawAble{
	public boolean _bonus;
	public int _fruitId;
	public Frame _icon;
	public float x = 0;
	public float y = 0;

	@Override
	public void onObtain() {
		// Reuse clears only the bonus flag; the id, icon and position keep their old values.
		_bonus = false;
	}

	@Override
	public void drawing(GLPerspective perspective) {
		GL10 gl = perspective.gl;
		gl.glPushMatrix();
		// Only x is applied when drawing; y is ignored.
		gl.glTranslatef(x, 0f, 0f);
		_icon.drawing(perspective);
		gl.glPopMatrix();
	}
	
}
