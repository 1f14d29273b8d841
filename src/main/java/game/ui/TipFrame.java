/*
 * Frame drawn with its own vertical scale, scaley, beside the uniform scale. It calls update()
 * before each draw.
 */
package game.ui;

import fruit.GLTextures;

import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class TipFrame extends Frame
{
	public float scaley = 1;
	public TipFrame(GLTextures textures, int texture)
	{
		super(textures, texture);
	}
	
	public void drawing(GLPerspective perspective)
	{
		GL10 gl = perspective.gl;
		update();
		perspective.bindTexture(_texture);
		gl.glPushMatrix();
		gl.glTranslatef(x,y,0);
		
		// When _alpha is not 1, all four color channels are set to alpha, and white is restored
		// afterwards so later draws are not tinted.
		if(_alpha != 1)
		{
			gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
		}
		gl.glScalef(scale, scaley, 1);
		
		gl.glTranslatef(offsetx, offsety, 0);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0,  verticesBuffer);
		// All indices in the buffer are drawn, taken from its capacity.
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		
		if(_alpha != 1)
		{
			gl.glColor4f(1, 1, 1, 1);
		}
		
		gl.glPopMatrix();
	}
}
