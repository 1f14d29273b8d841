/*
 * Base for textured GL drawables that draw indexed triangles from byte buffers; subclasses fill
 * the buffers and set indexNumber.
 */
package game.ui;

import game.model3d.Texture;
import game.view.GLPerspective;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class CommonDrawable extends AbstractDrawable {
	protected ByteBuffer verticesBytes = null;
	protected ByteBuffer indicesBytes = null;
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer normalsBytes = null;

	protected int indexNumber = 0;

	protected Texture _texture;
	/**
	 * Set when the geometry changes; nothing in this class clears it.
	 */
	protected boolean dirty = true;
	public boolean finish = false;

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public int getIndexNumber() {
		return indexNumber;
	}

	public void setIndexNumber(int indexNumber) {
		this.indexNumber = indexNumber;
	}

	/**
	 * Transforms run in the order translate, scale, rotate about z, then offset. The offset is
	 * therefore scaled and rotated with the shape, and x, y, z stay the pivot.
	 */
	public void drawing(GLPerspective perspective) {
		if(!visiable){
			return;
		}
		GL10 gl = perspective.gl;
		boolean usealhpa = false;
		if(_alpha != 1){
			usealhpa = true;
			// All four channels are set to alpha, so 0.5 gives (0.5, 0.5, 0.5, 0.5). White is
			// restored after the draw so later draws are not tinted.
			gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
		}
		perspective.bindTexture(_texture);
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		if (scale != 1.0f) {
			gl.glScalef(scale, scale, scale);
		}
		if (degree != 0f) {
			gl.glRotatef(degree, 0f, 0f, 1f);
		}
		gl.glTranslatef(offsetx, offsety, 0f);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indicesBytes);
		gl.glPopMatrix();
		if(usealhpa){
			gl.glColor4f(1,1,1,1);
		}
	}
}
