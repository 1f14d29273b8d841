/*
 * Progress marker made of maxchars tiles. The tile at the task index uses tile cell 1 and every
 * other slot uses cell 0. setTaskIndex only stores the index. drawing() rebuilds the texture
 * coordinates when the index has changed since the last draw, then always draws all maxchars
 * slots.
 */
package game.ui;

import game.model3d.Texture;
import game.ui.frames.NumberFrames;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class TaskProgressFrame extends NumberFrames
{
	protected int taskcount = 0;
	/**
	 * @param texture	纹理
	 * @param margin	间隔
	 * @param maxchars	最大数字个数
	 */	
	public TaskProgressFrame(Texture texture, float margin, int maxchars)
	{
		super(texture, margin, maxchars);
		
		width = getWidth(maxchars);
		// The index count covers every slot, so all maxchars tiles are drawn whatever range
		// update() last filled.
		indexNumber = maxchars * FRAME_INDEXES;			
	}

	
	@Override
	public void drawing( GLPerspective perspective
			)
	{
		// previous starts at Integer.MIN_VALUE in NumberFrames, so the first draw always builds
		// the coordinates.
		if (taskcount != previous)
		{
			previous = taskcount;
			for (int i = 0; i < maxchars; i++) digits[i] = 0;
			digits[taskcount] = 1;
			update(digits, 0, maxchars);
		}

		GL10 gl = perspective.gl;
		perspective.bindTexture(_texture);
		gl.glPushMatrix();
		gl.glTranslatef(x,y,z);
		gl.glTranslatef(offsetx, offsety, 0);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, 
				textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0,  verticesBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		
		gl.glPopMatrix();
	}
	@Override
	public void update(int[] charsArray, int start, int length)
	{
		tilemapper.mapping(charsArray, start, length);
		
		textureBytes.position(0);
		int end = start + length;
		for (int i = start; i < end; i++)
		{
			// Each char value picks a FRAME_TEXTURE_BYTES-long slice of tileBytes, so cell 1
			// starts FRAME_TEXTURE_BYTES bytes in.
			textureBytes.put(_texture.tileBytes, charsArray[i] * FRAME_TEXTURE_BYTES, FRAME_TEXTURE_BYTES);
		}
		textureBytes.position(0);		
	}
	public void setTaskIndex(int tindex)
	{

		// Only values at or above maxchars are clamped: with maxchars 5, an index of 7 becomes 4.
		taskcount = ( tindex >= maxchars)?maxchars - 1:tindex;
	}
	
	
	@Override
	public void setAline(float x, float y)
	{
		super.setAline(x, y);
		aline(x, y);
	}
}
