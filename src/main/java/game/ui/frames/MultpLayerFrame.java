/*
 * Single-slot frame with _layers stacked quads at the same place. The constructors fix maxchars at
 * 1 and margin at 0, and the four-argument texture constructor uses 2 layers. init builds the
 * buffers the same way MultiLayerFrames does, but for one slot. update() maps the chars, calls
 * appentTile per char, and sets the width and index count for the given length.
 */
package game.ui.frames;

import game.model3d.Texture;
import game.utils.ByteUtil;

public class MultpLayerFrame extends TileFrames
{
	protected int _layers;
	protected int[] _imgIndex ;
	/**
	 * @param texture	纹理
	 * @param charwidth	覆盖区域宽度
	 * @param charheight	覆盖区域高度
	 * @param margin	间隔
	 * @param maxchars	最大个数
	 */
	public MultpLayerFrame(Texture texture, float charwidth, float charheight, float margin, int maxchars, int img, int bg)
	{
		super();
		this.maxchars = 1;
		this.margin = 0;
		_layers = 2;

		init(
				texture, 
				charwidth, 
				charheight, 
				2);
	}
	/**
	 * @param texture	纹理
	 * @param margin	间隔
	 * @param maxchars	最大个数
	 */
	public MultpLayerFrame(Texture texture, float margin, int maxchars, int layers)
	{

		super();
		this.maxchars = 1;
		this.margin = 0;

		_layers = layers;

		init(
				texture, 
				texture.getSplitWidth(),
				texture.getSplitHeight(),
				layers);
	}
	
	/**
	 * init reads maxchars and margin from fields, which is why the constructors set them before
	 * calling it.
	 */
	protected void init(Texture texture, float cellwidth, float cellheight, int layers)
	{
		_texture = texture;
		
		initAsMultyFrames(maxchars * layers);
		
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);

		width = cellwidth;
		height = cellheight;
		charwidth = cellwidth;
		this.alineY(height, 0); 
		
		short offset = 0;
		short[] indexes = new short[FRAME_INDEXES];
		verticesBuffer.position(0);
		float l = 0;
		{
			float r = l + cellwidth;
			this.alineX(l, r);
			l = r + margin;
			for(int i = 0; i < layers; ++ i)
			{
				verticesBuffer.put(rectVectexes);
				for (int j = 0; j < FRAME_INDEXES; ++j)
				{
					indexes[j] = (short) (INDEIE_ARRAY[j] + offset); 
				}
					indicesBuffer.put(indexes);
				// Each layer advances the base vertex by FRAME_POINTS, so the second layer's
				// indices start at FRAME_POINTS.
				offset += FRAME_POINTS;
			}
		}
		
		indicesBuffer.position(0);
		verticesBuffer.position(0);
	}
	
	@Override
	public void update(int[] charsArray, int start, int length)
	{
		tilemapper.mapping(charsArray, start, length);
		
		textureBytes.position(0);
		int end = start + length;
		for (int i = start; i < end; i++)
		{
			appentTile( charsArray[i]);
		}
		textureBytes.position(0);
		
		this.width = getWidth(length);
		// With length 1 and 2 layers, 2 × FRAME_INDEXES indices are drawn.
		indexNumber = length * FRAME_INDEXES * _layers;
	}
	
	protected void appentTile(int tcell)
	{
	}
}
