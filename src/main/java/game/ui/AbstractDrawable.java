package game.ui;

import game.view.GLPerspective;
import game.view3d.IDrawAble;

/**
 * Drawing state shared by every on-screen element: position, scale, rotation about z in degrees,
 * alpha, visibility, size and the offset that sets the pivot.
 */
public abstract class AbstractDrawable implements IDrawAble {
	public float x = 0;
	public float y = 0;
	public float z = 0;
	public float scale = 1f;
	public float degree = 0;
	public float _alpha = 1f;
	public boolean visiable = true;
	public float width = 0;
	public float height = 0;
	public float offsetx = 0;
	public float offsety = 0;

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setOffset(float x, float y) {
		this.offsetx = x;
		this.offsety = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setWidth(float w) {
		width = w;
	}

	public void setHeight(float h) {
		height = h;
	}

	public abstract void drawing(GLPerspective perspective);
}
