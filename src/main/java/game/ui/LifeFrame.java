/*
 * Shows lives as a row of maxChars icons: tile 1 for each life left and tile 0 for each one lost.
 * Texture coordinates are rebuilt in drawing only when life differs from previous. The row always
 * holds every slot, so width and indexNumber are fixed to maxChars in the constructor.
 */
package game.ui;

import game.model3d.Texture;
import game.ui.frames.NumberFrames;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

/**
 * 生命的，使用了框架的生命控制，单独写一个显示类来显示所需的玩法
 */
public class LifeFrame extends NumberFrames {

	protected int life = 0;

	/**
	 * 新建一个生命显示frame
	 * @param texture
	 * @param margin
	 * @param maxChars
	 */
	public LifeFrame(Texture texture, float margin, int maxChars) {
		super(texture, margin, maxChars);
		this.width = this.getWidth(maxChars);
		this.indexNumber = maxChars * FRAME_INDEXES;
	}
	/**
	 * 画自己
	 */
	public void drawing(GLPerspective gl) {
		if (life != previous) {
			previous = life;
			// Lives fill from the right. With maxchars 5 and life 3, slots 4, 3 and 2 get 1, then
			// slots 1 and 0 get 0.
			int start = this.maxchars;
			for (int i = life; i > 0; i--) {
				digits[--start] = 1;
			}
			for (int i = life; i < this.maxchars; i++) {
				digits[--start] = 0;
			}
			this.update(digits, 0, maxchars);
		}
		GL10 g=gl.gl;
		gl.bindTexture(_texture);
		g.glPushMatrix();
		g.glTranslatef(x, y, z);
		g.glTranslatef( offsetx, offsety, 0);
		g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		g.glVertexPointer(3, GL10.GL_FLOAT, 0,verticesBuffer);
		g.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		g.glPopMatrix();
	}
	
	/*
	 * 因为生命的绘图方式特殊，所以重载这个方法来改变绘图方案
	 * @see game.ui.frames.NumberFrames#update(int[], int, int)
	 */
	@Override
	public void update(int[] digits, int offset, int length) {
		this.tilemapper.mapping(digits, offset, length);
		this.textureBytes.position(0);
		int e = offset + length;
		// Each digit picks its tile at digit*FRAME_TEXTURE_BYTES in the texture's tileBytes,
		// written in slot order.
		for (int i = offset; i < e; i++) {
			textureBytes.put(_texture.tileBytes, digits[i]*FRAME_TEXTURE_BYTES,FRAME_TEXTURE_BYTES);
		}
		this.textureBytes.position(0);
	}

	public void setLife(int l) {
		// Caps at the slot count: 7 with 5 slots shows 5.
		this.life = l > this.maxchars ? this.maxchars : l;
	}

	/**
	 * numberframe会根据width和height调整sizebytes，这里要调成对齐
	 */
	@Override
	public void setAline(float percentx, float percenty) {
		super.setAline(percentx, percenty);
		this.aline(percentx, percenty);
	}
}
