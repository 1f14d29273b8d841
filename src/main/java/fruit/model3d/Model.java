/*
 * Holds one mesh's direct buffers and draws them with fixed-function OpenGL ES as plain triangles.
 */
package fruit.model3d;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Model {
	public boolean exist = false;
	public int indexNumber = 0;
	public ByteBuffer indicesBuffer;
	// Buffer for vertex-array
	public ByteBuffer verticesBuffer;
	// Buffer for texture-coords-array
	public ByteBuffer textureBuffer;
	public ByteBuffer normalsBuffer;
	public int textureId = -1;

	/**
	 * Reads 2 texture floats and 3 position floats per vertex and draws indexNumber vertices
	 * without indicesBuffer or normalsBuffer. The caller must enable the matching client arrays.
	 */
	public void draw(GL10 gl) {
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, indexNumber);
	}
}
