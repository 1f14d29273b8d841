/*
 * Frame that draws one texture chosen from the slice [start, start + length) of a texture array.
 * The base frame is built from textures[start]. drawing(index, …) swaps in the chosen texture and
 * draws through the inherited drawing().
 */
package game.ui;

import game.model3d.Texture;
import game.view.GLPerspective;

/**
 * 将多张图当做一个组进行绘制，但只绘制其中一张
 *
 */
public class TextureFrames extends Frame implements IFrames
{
	public Texture[] textures = null;
	public int start = 0;
	public int end = 0;
	public int length = 0;
	
	public TextureFrames(Texture[] textures, int start, int length)
	{
		super(textures[start]);
		this.textures = textures;
		this.start = start;
		this.length = length;
		end = length + start;
	}

	public TextureFrames(Texture[] textures)
	{
		this(textures, 0, textures.length);
	}

	public void drawing(int index,	
					GLPerspective perspective)
	{
		// index counts from start, and the swapped texture stays current for later plain drawing()
		// calls.
		_texture = textures[start + index];
		drawing(perspective);
	}
	
	
	@Override
	public int length()
	{
		return length;
	}
	
	
}
