/*
 * Frame that shows only a window of its texture. setWholeSize gives the display size that stands
 * for the full texture extent. setSize(x, y, w, h) picks a window inside it in the same units.
 * paramx and paramy turn those display units into texture coordinates. Each setSize rebuilds the
 * vertex and texture-coordinate buffers and then reapplies the alignment stored by setAline, so
 * the alignment survives any resize.
 */
package game.ui;

import game.model3d.Texture;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class PartialFrame extends Frame 
{
	protected float percentx = 0;
	protected float percenty = 0;
	protected float startx,starty;

	protected float wHeight, wWidth;
	
	protected float paramx = 1;
	protected float paramy = 1;

	public PartialFrame(Texture t)
	{
		this(t, t.width, t.height);
	}
	public PartialFrame(Texture t, float width, float height)
	{
		super();
		_texture = t;
		texturex = t.texturex;
		texturey = t.texturey;

		// Alignment is stored first so the setSize calls that follow apply it.
		setAline(-0.5f, -0.5f);
		setWholeSize(width, height);
		setSize(width, height);
	}
	
	/**
	 * 从起始点(0,0)开始按指定宽度和高度显示
	 */
	@Override
	public void setSize(float width, float height)
	{
		setSize(0, 0, width, height);
	}
	/**
	 * 按自定义宽度和高度显示Texture中指定的部分图象
	 * @param x 指定宽度的起始点
	 * @param y 指定高度的起始点
	 * @param width	 需要显示的宽度
	 * @param height 需要显示的高度
	 */
	public void setSize(float x, float y, float width, float height)
	{
		startx = x;
		starty = y;
		
		super.setSize(width, height);
		// The vertex buffer is refilled from rectVectexes and rewound, so drawing reads this
		// window's geometry from the start.
		verticesBuffer.put(rectVectexes);
		verticesBuffer.position(0);
		
		// Example: texturex 1.0 over a whole width of 200 gives paramx 0.005, so a window at x 50
		// with width 100 maps to texture s from 0.25 to 0.75.
		float texturesx = paramx * x; 
		float textureex = paramx * (x + width);
		float texturesy = paramy * y; 
		float textureey = paramy * (y + height); 
		
		this.alineTextureX(texturesx, textureex);
		this.alineTextureY(texturesy, textureey);

		textureBuffer.put(tectVectexes);
		textureBuffer.position(0);
		
		// Reapplies the stored alignment to the geometry that was just rewritten.
		aline(percentx, percenty);
	}
	/**
	 * 重新设置整张图片部分显示的大小
	 * @param width 	整张图片部分显示的宽度
	 * @param height	整张图片部分显示的高度
	 */
	public void setWholeSize(float width, float height) 
	{
		// The current window is rescaled in proportion: whole width 100 to 200 gives scalex 2, so
		// startx 10 becomes 20 and width 30 becomes 60. On the constructor's call wWidth is still
		// 0, so these values are not finite; the constructor's next setSize replaces them.
		float scalex = width/wWidth;
		float scaley = height/wHeight;
		wWidth = width;
		wHeight = height;
		
		this.paramx = texturex / width;
		this.paramy = texturey/ height;
		setSize(startx * scalex, starty * scaley, this.width * scalex, this.height * scaley);
	}
	
	/**
	 * 显示指定宽度和高度的图片
	 * @param perspative 
	 */
	@Override
	public void drawing(
			GLPerspective perspative
			)
	{

		GL10 gl = perspative.gl;
		perspative.bindTexture(_texture);
		gl.glPushMatrix();
		gl.glTranslatef(x,y,z);
		
		if (scale != 1)
		{
			gl.glScalef(scale, scale, scale);
		}

		// The offset is applied after the scale, so it is scaled too.
		gl.glTranslatef(offsetx, offsety, 0);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		gl.glDrawElements( GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indicesBytes );		

		gl.glPopMatrix();
	}
	/**
	 * 设置图象相对于坐标对齐方式
	 */
	public void setAline(float x, float y)
	{
		percentx = x;
		percenty = y;
		aline(x, y);
	}
}
