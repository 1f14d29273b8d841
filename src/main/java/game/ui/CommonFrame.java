/*
 * Builds one textured rectangle as two triangles for GL drawing. Corner positions live in
 * rectVectexes (x, y, z per corner) and texture coordinates in tectVectexes; the aline helpers
 * edit them one edge at a time, and size, texture and flip changes mark the frame dirty. The byte
 * buffers come from initAsSingleFrame or initAsMultyFrames and must exist before drawing. Filling
 * them is left to update, which does nothing in this class. The aline offsets shift the quad
 * relative to its pivot x, y.
 */
package game.ui;

import game.model3d.Texture;
import game.utils.ByteUtil;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public abstract class CommonFrame extends CommonDrawable {

	public static final int FRAME_POINTS = 4;
	public static final int FRAME_POINT_FLOATS = 3 * FRAME_POINTS;
	public static final int FRAME_TEXTURE_FLOATS = 2 * FRAME_POINTS;
	public static final int FRAME_INDEXES = 6;

	public static final int FLOAT_TO_BYTES = 4;
	public static final int SHORT_TO_BYTES = 2;

	/**
	 * Per quad this is 12 floats × 4 = 48 bytes of vertices, 8 × 4 = 32 bytes of texture
	 * coordinates and 6 × 2 = 12 bytes of indices.
	 */
	public static final int FRAME_POINT_BYTES = FRAME_POINT_FLOATS * FLOAT_TO_BYTES;
	public static final int FRAME_TEXTURE_BYTES = FRAME_TEXTURE_FLOATS * FLOAT_TO_BYTES;
	public static final int FRAME_INDEXE_BYTES = FRAME_INDEXES * SHORT_TO_BYTES;

	/**
	 * Default texture coordinates for corners 0 to 3: (0,0), (0,1), (1,1), (1,0).
	 */
	protected static float[] TEXTURE_ARRAY = { 0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f };
	protected static short[] INDEIE_ARRAY = null;
	protected static float[] COLORS_ARRAY = { 1f,1f,1f,1f,1f,1f,1f,1f,1f,1f,1f,1f,1f,1f,1f,1f };
	static {
		// Corners 0, 1, 3 and 1, 2, 3 form two triangles that share the diagonal from corner 1 to
		// corner 3.
		INDEIE_ARRAY = new short[FRAME_INDEXES];
		INDEIE_ARRAY[0] = 0;
		INDEIE_ARRAY[1] = 1;
		INDEIE_ARRAY[2] = 3;
		INDEIE_ARRAY[3] = 1;
		INDEIE_ARRAY[4] = 2;
		INDEIE_ARRAY[5] = 3;
	}

	/**
	 * 按点的顺序定义：xyz, xyz, xyz, xyz
	 * 组成两个三角形。
	 * 0          3
	 * 1          2
	 */
	public float[] rectVectexes = null;
	/**
	 * Two floats (s, t) per corner, in the same corner order as rectVectexes.
	 */
	public float[] tectVectexes = null;

	protected float texturex = 0f;
	protected float texturey = 0f;

	public CommonFrame() {
		rectVectexes = new float[FRAME_POINT_FLOATS];
		tectVectexes = new float[FRAME_TEXTURE_FLOATS];
		indexNumber = FRAME_INDEXES;
	}

	public void initAsSingleFrame() {
		textureBytes = ByteUtil.byteBuffer(FRAME_TEXTURE_BYTES);
		verticesBytes = ByteUtil.byteBuffer(FRAME_POINT_BYTES);
		indicesBytes = ByteUtil.byteBuffer(FRAME_INDEXE_BYTES);
	}

	public void initAsMultyFrames(int size) {
		// Sizes grow linearly: size 3 gives 144, 96 and 36 bytes.
		textureBytes = ByteUtil.byteBuffer(FRAME_TEXTURE_BYTES * size);
		verticesBytes = ByteUtil.byteBuffer(FRAME_POINT_BYTES * size);
		indicesBytes = ByteUtil.byteBuffer(FRAME_INDEXE_BYTES * size);
	}

	public void initTexture(Texture t) {
		_texture = t;
		texturex = t.texturex;
		texturey = t.texturey;
		// Coordinates span from 0 to the used fraction, so only the image area inside the wrap is
		// sampled.
		alineTextureX(0f, texturex);
		alineTextureY(0f, texturey);
		dirty = true;
	}

	public void aline(float percentx, float percenty) {
		// The offset is a fraction of the size: alineCenter on a 100 by 40 frame gives (-50, -20),
		// which centres the quad on x, y.
		offsetx = width * percentx;
		offsety = height * percenty;
	}

	public void aline(float percentx, float percenty, float absx, float absy){
		// Fraction offset minus a size share, plus an absolute shift: percent 0.5 and abs 10 on
		// width 100 gives 10 - 50 = -40.
		offsetx = absx - width * percentx;
		offsety = absy - height * percenty;
	}

	protected void alineY(float top, float bottom) {
		// Corners 0 and 3 form the top edge and corners 1 and 2 the bottom; index 3k+1 holds
		// corner k's y.
		rectVectexes[10] = rectVectexes[1] = top;
		rectVectexes[7] = rectVectexes[4] = bottom;
	}

	protected void alineX(float left, float right) {
		// The left edge is corners 0 and 1 (indices 0 and 3), and the right edge is corners 2 and
		// 3 (indices 6 and 9).
		rectVectexes[3] = rectVectexes[0] = left;
		rectVectexes[9] = rectVectexes[6] = right;
	}

	protected void alineTextureX(float left, float right) {
		// Texture s for the left corners 0 and 1 is at indices 0 and 2, and for the right corners
		// 2 and 3 at indices 4 and 6.
		tectVectexes[2] = tectVectexes[0] = left;
		tectVectexes[6] = tectVectexes[4] = right;
	}

	protected void alineTextureY(float top, float bottom) {
		// Texture t for the top corners 0 and 3 is at indices 1 and 7, and for the bottom corners
		// 1 and 2 at indices 3 and 5.
		tectVectexes[7] = tectVectexes[1] = top;
		tectVectexes[5] = tectVectexes[3] = bottom;
	}

	public void alineCenter() {
		aline(-0.5f, -0.5f);
	}

	public void alineCorner() {
		aline(0f, 0f);
	}

	public void flipx() {
		// Negating every x mirrors the quad about local x = 0: a quad spanning 0 to 100 then spans
		// -100 to 0. The offsets are left unchanged.
		for (int i = 0; i < FRAME_POINT_FLOATS; i += 3) {
			rectVectexes[i] = -rectVectexes[i];
		}
		dirty = true;
	}

	public void flipy() {
		for (int i = 1; i < FRAME_POINT_FLOATS; i += 3) {
			rectVectexes[i] = -rectVectexes[i];
		}
		dirty = true;
	}

	@Override
	public void drawing(GLPerspective perspective) {
		if(!visiable){
			return;
		}
		// Gives subclasses a chance to refresh the buffers right before they are drawn.
		update();
		GL10 gl = perspective.gl;
		boolean usealhpa = false;
		if(_alpha != 1){
			usealhpa = true;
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

	protected void update() {

	}

	public void setSize(float w, float h) {
		width = w;
		height = h;
		alineX(0, width);
		// The top edge sits at height and the bottom at 0, so the quad extends upward from its
		// origin.
		alineY(height, 0f);
		dirty = true;
	}

	@Override
	public void setWidth(float w) {
		width = w;
		alineX(0, width);
		dirty = true;
	}

	@Override
	public void setHeight(float h) {
		height = h;
		// Unlike setSize, this puts the top at 0 and the bottom at -height, so the quad extends
		// downward.
		alineY(0, -height);
		dirty = true;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

}
