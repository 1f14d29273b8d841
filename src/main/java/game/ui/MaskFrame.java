/*
 * An untextured coloured rectangle drawn as an overlay. The constructor fills a per-vertex colour
 * buffer with the given RGB and alpha 1. Overall opacity comes from the alpha field at draw time
 * through glColor4f, and the colour is reset to opaque white afterwards. setAlhpa keeps alpha in 0
 * to 1, and drawing skips the rectangle entirely at 0.
 */
package game.ui;

import game.utils.ByteUtil;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

/**
 * 遮盖物类<br>
 * <b>FloatBuffer</b> colorBuffer 可以在图形中加入颜色 <br>
 */
public class MaskFrame extends Frame {
	/**
	 * 红值
	 */
	public float red = 0;
	/**
	 * 绿值
	 */
	public float green = 0;
	/**
	 * 蓝值
	 */
	public float blue = 0;
	/**
	 * 透明度
	 */
	public float alpha = 0;
	/**
	 * 四个顶点的颜色
	 */
	float[] _colors = null;
	public MaskFrame(float red,float grean,float blue,float alpha,float width,float height) {
		super();
		this.width = width;
		this.height  = height;
		_colors = new float[16];
		for(int i=0;i<16;i+=4){
			_colors[i]=red;
			_colors[i+1]=grean;
			_colors[i+2]=blue;
			// The per-vertex alpha stays 1; the alpha field is applied separately when drawing.
			_colors[i+3]=1;
		}
		this.colorBuffer = ByteUtil.floatBuffer(16);
		colorBuffer.put(_colors);
		colorBuffer.position(0);
		this.red=red;
		this.green=grean;
		this.blue=blue;
		this.alpha=alpha;
	}
	
	/**
	 * 画遮盖物
	 */
	@Override
	public void drawing(GLPerspective gl) {
		this.update();
		// A fully transparent mask draws nothing and leaves GL state untouched.
		if (this.alpha <= 0.0f) {
			return;
		}
		GL10 g=gl.gl;
		g.glPushMatrix();
		g.glTranslatef(x,y, 0);
		boolean reset = false;
		if (this.alpha != 1.0f) {
			// Puts alpha in all four components, so 0.5 gives (0.5, 0.5, 0.5, 0.5).
			g.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
			reset=true;
		}
		g.glDisable(GL10.GL_TEXTURE_2D);
		g.glPushMatrix();
		g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);// 纹理坐标
		g.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);// 多边形坐标
		g.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		g.glDrawElements(GL10.GL_TRIANGLES, indicesBuffer.capacity(), GL10.GL_UNSIGNED_SHORT,indicesBuffer);
		g.glPopMatrix();
		g.glEnable(GL10.GL_TEXTURE_2D);
		if (reset)
		{
			// Restores opaque white so later draws are not tinted by the mask.
			g.glColor4f(1.0f,1.0f,1.0f,1.0f);
		}
		g.glPopMatrix();
	}

	/**
	 * 透明度
	 * @param a
	 */
	public void setAlhpa(float a) {
		// Clamps to 0 to 1: 1.3 becomes 1, and -0.2 becomes 0.
		if (a > 1.0f) {
			this.alpha = 1.0f;
		} else {
			if (a < 0.0f) {
				this.alpha = 0.0f;
			} else {
				this.alpha = a;
			}
		}

	}
}
