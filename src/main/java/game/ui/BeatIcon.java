/*
 * Draws a frame that is enlarged by beatscale while currentBeanFrame is positive; beat() sets that
 * counter to maxBeatFrame.
 */
package game.ui;

import fruit.GLTextures;

import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class BeatIcon extends Frame {

	public float currentBeanFrame = 0f;
	public float maxBeatFrame = 0f;

	private float beatscale = 1f;

	public BeatIcon(GLTextures gltex, int idx, float maxBeatFrame, float bscale) {
		super(gltex, idx);
		this.maxBeatFrame = maxBeatFrame;
		this.currentBeanFrame = 0f;
		this.beatscale = bscale;
	}

	@Override
	public void drawing(GLPerspective perspective) {
		GL10 gl = perspective.gl;
		perspective.bindTexture(_texture);
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0f);
		// The beat factor multiplies the base scale: scale 1 with beatscale 1.2 draws at 1.2
		// during a beat.
		float usescale = scale;
		if (currentBeanFrame > 0) {
			usescale *= beatscale;
		}
		// Scaling is skipped only when the combined factor is exactly 1.
		if (usescale != 1) {
			gl.glScalef(usescale, usescale, usescale);
		}
		gl.glTranslatef(offsetx, offsety, 0f);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indicesBytes);
		gl.glPopMatrix();
	}

	public void beat() {
		currentBeanFrame = maxBeatFrame;
	}
}
