/*
 * Holds a group of Frame objects and draws one of them, chosen by frameindex counted from start.
 * The pick is drawn under the group's own translation, scale and rotation, then the frame's own
 * transform. aline and flip calls go to every frame in [start, end) so the frames stay consistent.
 * The constructors build frames from texture ids, or wrap an existing array or a slice of it.
 */
package game.ui.frames;

import fruit.GLTextures;

import game.ui.AbstractDrawable;
import game.ui.Frame;
import game.ui.IFrames;
import game.view.GLPerspective;
import game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public class Frames extends AbstractDrawable implements IDrawAble, IFrames
{
	public Frame[] framearr = null;
	public int frameindex = 0;
	public int start = 0;
	public int end = 0;
	protected int length = 0;
	
	
	public Frames(GLTextures textures , int[] textureArray)
	{
		Frame[] farr = new Frame[textureArray.length];
		for(int i = 0; i < farr.length; ++ i)
		{
			farr[i] = new Frame(textures.getGLTexture(textureArray[i]));
		}
		framearr = farr;
		start = 0;
		// A whole array is covered with start 0 and end equal to length.
		end = length = framearr.length;
	}
	public Frames(Frame[] framearr)
	{
		this.framearr = framearr;
		start = 0;
		end = length = framearr.length;
	}
	
	public Frames(Frame[] framearr,int start,int length)
	{
		this.framearr = framearr;
		this.start = start;
		this.length = length;
		// end is exclusive: start 2 and length 3 cover indexes 2, 3 and 4.
		this.end = start + length;
	}
	
	/**
	 * index is relative to start: with start 2, index 1 draws framearr[3].
	 */
	public void drawing(int index, GLPerspective perspective)
	{
		GL10 gl = perspective.gl;
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		if(scale != 1.0f)
		{
			gl.glScalef(scale, scale, scale);
		}
		if (degree != 0)
		{
			gl.glRotatef(degree, 0, 0, 1);
		}
		framearr[start + index].drawing(perspective);
		
		gl.glPopMatrix();
	}
	
	public void drawing(GLPerspective perspective)
	{
		drawing(frameindex, perspective);
	}
	
	public void aline(float percentx, float percenty)
	{
		for(int i = start; i < end; ++ i)
		{
			framearr[i].aline(percentx, percenty);
		}
	}
	
	public void alineCenter()
	{
		// -0.5, -0.5 is the centering alignment this code uses.
		aline(-0.5f, -0.5f);
	}
	
	public void aline(float paramx, float paramy, float absx, float absy)
	{
		for(int i = start; i < end; ++ i)
		{
			framearr[i].aline(paramx, paramy, absx, absy);
		}
	}
	
	public void flipx()
	{
		for(int i = start; i < end; ++ i)
		{
			framearr[i].flipx();
		}
	}
	
	public void flipy()
	{
		for(int i = start; i < end; ++ i)
		{
			framearr[i].flipy();
		}
	}
	
	public void setPosition(float x, float y)
	{
		// Moves only the group; each frame keeps its own position inside the group transform.
		this.x = x;
		this.y = y;
	}
	
	public int length()
	{
		return length;
	}
	
	public void setIndex(int index)
	{
		frameindex = index;
	}
}
