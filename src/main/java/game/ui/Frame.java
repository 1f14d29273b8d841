/*
 * Builds a textured rectangle that keeps its own NIO buffers for vertices, texture coordinates and
 * indices, created from byte storage held by the parent frame. Each constructor calls
 * initAsSingleFrame first, then builds those buffers, loads the index list and sets texture
 * coordinates, size and centring. The vertex buffer is refreshed lazily: update() copies
 * rectVectexes into it only while dirty is set. resetTexture repeats the texture, size and
 * centring steps so the image can change at runtime.
 */
package game.ui;

import fruit.GLTextures;

import game.model3d.Texture;
import game.utils.ByteUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * 基本位图显示对象<br>
 * 可缩放，旋转，平移<br>
 * 这是一个可以做动画的对象
 * 
 * 
 */
public class Frame extends CommonFrame {
	/**
	 * 可以在图形中加入颜色
	 */
	protected FloatBuffer colorBuffer = null;
	
	/**
	 * Triangle indices for the quad, filled once from INDEIE_ARRAY in every constructor.
	 */
	protected ShortBuffer indicesBuffer = null;
	
	protected FloatBuffer normalsBuffer = null;
	
	/**
	 * Texture coordinates handed to GL; filled either from TEXTURE_ARRAY or from tectVectexes,
	 * depending on the constructor.
	 */
	protected FloatBuffer textureBuffer = null;
	
	/**
	 * Vertex positions handed to GL; written only by update() from rectVectexes.
	 */
	protected FloatBuffer verticesBuffer = null;
	
	public Frame() {
		super();
		// Must run before the buffers are built, because the byte storage they are made from is
		// read right after.
		this.initAsSingleFrame();
		// we have to create our own buffers
		this.verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		this.textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		this.indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);
		indicesBuffer.put(INDEIE_ARRAY);
		// put() leaves the position at the end of the data, so it is rewound; otherwise GL would
		// read from past the indices.
		indicesBuffer.position(0);
		
		textureBuffer.put(TEXTURE_ARRAY);
		textureBuffer.position(0);
	}
	
	/**
	 * 指定纹理建立帧图形
	 * @param gltex 纹理集合
	 * @param pos 想要引用纹理在集合中的位置
	 */
	public Frame(GLTextures gltex, int pos) {
		Texture gltexture = gltex.getGLTexture(pos);
		this.initAsSingleFrame();
		// we have to create our own buffers
		this.verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		this.textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		this.indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);
		indicesBuffer.put(INDEIE_ARRAY);
		indicesBuffer.position(0);
		
		// initTexture runs before tectVectexes is copied, so the coordinates read are the ones it
		// prepared for this texture.
		this.initTexture(gltexture);
		textureBuffer.put(tectVectexes);
		textureBuffer.position(0);
		this.setSize(gltexture.width, gltexture.height);
		this.alineCenter();
	}
	
	/**
	 * 灵活的建立一个帧，自行定义高度和宽度
	 * @param gltexture
	 * @param _width
	 * @param _height
	 */
	public Frame(Texture gltexture, float _width, float _height) {
		this.initAsSingleFrame();
		// we have to create our own buffers
		this.verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		this.textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		this.indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);
		indicesBuffer.put(INDEIE_ARRAY);
		indicesBuffer.position(0);
		
		this._texture = gltexture;
		this.initTexture(_texture);
		textureBuffer.put(tectVectexes);
		textureBuffer.position(0);
		this.setSize(_width, _height);
		this.alineCenter();
	}
	
	public Frame(Texture gltexture) {
		this.initAsSingleFrame();
		// we have to create our own buffers
		this.verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		this.textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		this.indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);
		indicesBuffer.put(INDEIE_ARRAY);
		indicesBuffer.position(0);
		
		this.initTexture(gltexture);
		textureBuffer.put(tectVectexes);
		textureBuffer.position(0);
		this.setSize(gltexture.width, gltexture.height);
		this.alineCenter();
	}

	/**
	 * 根据纹理和位置来确定位图
	 * @param gltexture
	 * @param tileindex 定位的位图formTileMap
	 */
	public Frame(Texture gltexture, int tileindex) {
		this.initAsSingleFrame();
		// we have to create our own buffers
		this.verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		this.textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		this.indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);
		this.indicesBuffer.put(INDEIE_ARRAY);
		this.indicesBuffer.position(0);
		this._texture = gltexture;
		// Copies one tile's coordinates out of the texture's tileBytes. For example, tileindex 3
		// starts the copy at 3*FRAME_TEXTURE_BYTES.
		this.textureBytes.put(_texture.tileBytes, tileindex*FRAME_TEXTURE_BYTES, FRAME_TEXTURE_BYTES);
		this.textureBytes.position(0);
		// The frame is one grid cell, so a texture 256 wide with 4 columns gives a frame width of
		// 64.
		this.setSize(gltexture.width/gltexture.col, gltexture.height/gltexture.row);
		this.alineCenter();
	}
	
	/**
	 * 动态行为改变图片
	 * @param _texture
	 */
	public void resetTexture(Texture _texture){
		this._texture = _texture;
		this.initTexture(_texture);
		textureBuffer.put(tectVectexes);
		textureBuffer.position(0);
		this.setSize(_texture.width, _texture.height);
		this.alineCenter();
	}
	
	/**
	 * Returns at once when nothing changed, so unchanged frames skip the buffer copy on every
	 * draw.
	 */
	@Override
	public void update() {
		if (!this.dirty) {
			return;
		}
		// updating the vertices
		dirty = false;
		verticesBuffer.put(rectVectexes);
		verticesBuffer.position(0);
	}

	/**
	 * 可以在这里拿到一个图形要显示的矩形顶点坐标
	 * @return
	 */
	public float[] getVectors() {
		// Returns the live array, not a copy, so edits made by a caller reach the buffer on the
		// next update while dirty is set.
		return rectVectexes;
	}
}
