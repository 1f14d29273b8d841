/*
 * A loading-screen image drawn with a texture id passed in by the caller rather than the frame's
 * own texture, so one quad can show different loaded images.
 */
package game.ui;

import game.model3d.Texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * 这个类是loading界面中变化图片元件，因为loading界面没有进入物理环境，暂时垮过对象池模式
 * 装载的图形
 */
public class LoadingFrame extends Frame{
	/**
	 * 初始化一个loading图片;
	 * @param loadingmap 图片集合
	 */
	public LoadingFrame(Texture loadingmap) {
		super(loadingmap);
	}
	
	/**
	 * @param g
	 * @param id 所引用的纹理id
	 */
	public void drawing(GL10 g, int id) {
		// Writes any pending vertex change before drawing. Unlike the other frames, no scale is
		// applied here, only position, rotation and offset.
		this.update();
		
		g.glBindTexture(GL10.GL_TEXTURE_2D, id);
		g.glPushMatrix();
		g.glTranslatef(x, y, z);
		if (0 != degree) {
			g.glRotatef(degree, 0, 0, 1);
		}
		g.glTranslatef( offsetx, offsety, 0);
		g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		g.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		g.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indicesBytes);
		g.glPopMatrix();
	}
}
