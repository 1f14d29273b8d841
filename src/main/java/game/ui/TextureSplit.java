/*
 * Builds texture-coordinate quads of 8 floats each, stored as corners (left, top), (left, bottom),
 * (right, bottom), (right, top). split() walks a row by col grid, left to right and then top to
 * bottom. fillTexture() writes one quad for given edges, or for a texture's full extent.
 */
package game.ui;

import game.model3d.Texture;

public class TextureSplit
{
	public static float[] split(Texture texture)
	{
		
		int row = texture.row;
		int col = texture.col;
		float[] data = new float[row * col * 8];
		
		// Cell size as a fraction of the texture: a split width of 32 in a wrap width of 128 gives
		// 0.25 per column.
		float unity = texture.getSplitHeight() / texture.wrapheight;
		float unitx = texture.getSplitWidth() / texture.wrapwidth;
		
		/*
		 * 左上角(u0,v0) (0,0) 右上角(u1,v0) (1,0) 左下角(u0,v1) (0,1) 右下角(u1,v1) (1,1)
		 */
		int i = 0;
		float y0 = 0;
		for (int ir = 0; ir < row; ir++)
		{
			float x0 = 0;
			float y1 = y0 + unity;
			
			for (int ic = 0; ic < col; ic++)
			{
				data[i] = x0; data[i+2] = x0;
				data[i + 1] = y0; data[i+7] = y0;
				
				x0 = x0 + unitx;
				data[i + 4] = x0; data[i+6] = x0;
				
				data[i + 3] = y1; data[i+5] = y1;

				i+=8;
			}
			y0 = y1;
		}
		return data;
	}
	public static void fillTexture(float[] tarr,Texture t)
	{
		fillTexture(tarr, 0, 0, t.texturex, t.texturey);
	}
	
	public static void fillTexture(float[] tarray, float left, float top, float right, float bottom)
	{
		tarray[2] = left; tarray[0] = left;
		tarray[6] = right; tarray[4] = right;
		tarray[7] = top; tarray[1] = top;
		tarray[5] = bottom; tarray[3] = bottom;
	}

}
