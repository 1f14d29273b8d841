/*
 * Holds vertex, texture-coordinate and index data for a textured triangle mesh and draws it with
 * OpenGL ES. drawing binds the texture id, points GL at the texture and vertex buffers, and draws
 * triangles from indicesBuffer. The arrays and counters are for subclasses such as DynamicLine to
 * fill.
 */
package game.view3d;

import game.view.GLPerspective;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class DynamicDrawable implements IDrawAble {
	protected float[] vertexeArray = null;
	protected float[] textureArray = null;
	protected short[] indexArray = null;
	protected FloatBuffer verticesBuffer = null;
	protected FloatBuffer textureBuffer = null;
	protected FloatBuffer normalsBuffer = null;
	protected ShortBuffer indicesBuffer = null;
	protected int textureIndex = 0;
	protected short vertexesIndex = 0;
	protected int indexIndex = 0;
	protected boolean dirty=true;
	protected int texture=0;
	protected int indexNumber;

	public void drawing(GLPerspective perspective) {
		GL10 gl=perspective.gl;
		perspective.bindTexture(texture);
		gl.glPushMatrix();
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,textureBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		// Draws capacity() indices, so every slot of the buffer must be a valid vertex index.
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		gl.glPopMatrix();
	}
}
