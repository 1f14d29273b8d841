/*
 * Strip of maxchars character slots in which each slot stacks `layers` quads at the same place,
 * giving maxchars × layers quads in all. init builds the vertex and index buffers once. update()
 * maps the chars through tilemapper, then calls appentTile once per char to append texture
 * coordinates for that slot's layers in order, so they line up with the vertices. Subclasses
 * supply appentTile.
 */
package game.ui.frames;

import game.model3d.Texture;
import game.utils.ByteUtil;

public abstract class MultiLayerFrames extends TileFrames
{
	protected int _layers;
	
	/**
	 * @param texture	纹理
	 * @param charwidth	覆盖区域宽度
	 * @param charheight	覆盖区域高度
	 * @param margin	间隔
	 * @param maxchars	最大个数
	 * @param layers	层数
	 */
	public MultiLayerFrames(Texture texture, float charwidth, float charheight, float margin, int maxchars, int layers)
	{
		super();
		_layers = layers;
		init(
				texture, 
				charwidth, 
				charheight,
				margin, 
				maxchars, layers
				);
	}
	/**
	 * @param texture	纹理
	 * @param margin	间隔
	 * @param maxchars	最大个数
	 * @param layers	层数
	 */
	public MultiLayerFrames(Texture texture, float margin, int maxchars, int layers)
	{

		super();
		_layers = layers;
		init(
				texture, 
				texture.getSplitWidth(),
				texture.getSplitHeight(),
				margin, maxchars,layers);
	}
	
	protected void init(Texture texture, float cellwidth, float cellheight,  
			float margin, int maxchars, int layers)
	{
		_texture = texture;
		this.maxchars = maxchars;
		this.margin = margin;
		
		initAsMultyFrames(maxchars * layers);
		
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);

		width = cellwidth;
		height = cellheight;
		charwidth = cellwidth;
		// The vertical extent is set once and shared by every quad.
		this.alineY(height, 0); 
		
		short offset = 0;
		short[] indexes = new short[FRAME_INDEXES];
		verticesBuffer.position(0);
		float l = 0;
		// Slots run left to right: with cellwidth 20 and margin 4, slot 0 spans 0–20 and slot 1
		// spans 24–44.
		for(int i = 0; i < maxchars; ++ i)
		{
			float r = l + cellwidth;
			this.alineX(l, r);
			l = r + margin;
			// 每个字符位置上叠加 layers 层矩形
			for(int lIndex = 0; lIndex < layers; ++ lIndex)
			{
				verticesBuffer.put(rectVectexes);
				for (int j = 0; j < FRAME_INDEXES; ++j)
				{
					// Adding offset makes each quad's indices point at its own FRAME_POINTS
					// vertices. offset is a short, so the total vertex count must fit in that
					// range.
					indexes[j] = (short) (INDEIE_ARRAY[j] + offset); 
				}
					indicesBuffer.put(indexes);
				offset += FRAME_POINTS;
			}
		}
		
		// Rewinds both buffers so drawing reads from the first quad.
		indicesBuffer.position(0);
		verticesBuffer.position(0);
	}
	
	// 生成多层帧
	@Override
	public void update(int[] charsArray, int start, int length)
	{
		tilemapper.mapping(charsArray, start, length);
		
		textureBytes.position(0);
		int end = start + length;
		for (int i = start; i < end; i++)
		{
			appentTile(charsArray[i]);
		}
		textureBytes.position(0);
		
		this.width = getWidth(length);
		// Only the updated slots are drawn: length 3 with 2 layers gives 3 × FRAME_INDEXES × 2
		// indices.
		indexNumber = length * FRAME_INDEXES * _layers;
	}
	
	abstract protected void appentTile(int tcell);
}
