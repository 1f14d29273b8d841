/*
 * Repeats the whole texture over a row by col grid, one quad per cell. Each quad gets the same
 * full texture coordinates. Columns are separated by the margin, and rows stack with no gap. init
 * builds the vertices, indices and texture bytes once and sets width, height and the index count
 * for the whole grid. The constructors set _row and _col before init because init reads them; _row
 * stays 1 when it isn't given.
 */
package game.ui.frames;

import game.model3d.Texture;
import game.ui.CommonFrame;
import game.ui.TextureSplit;
import game.utils.ByteUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * 把平铺图片，做为Frames进行处理，可在两个轴向上进行平铺
 * 
 * */
public class RepeatFrame extends CommonFrame
{
	protected float	_marginx, _marginy;

	protected int _col = 1;
	protected int _row = 1;
	protected float charwidth;
	protected float charheight;

	protected ShortBuffer indicesBuffer = null;
	protected FloatBuffer verticesBuffer = null;

	/**
	 * @param texture
	 *            纹理
	 * @param margin
	 *            间隔
	 * @param col
	 *            列数
	 */
	public RepeatFrame(Texture texture, float margin, int col)
	{
		this._col = col;
		init(texture, texture.width, texture.height, margin);
	}

	/**
	 * @param texture
	 *            纹理
	 * @param charwidth
	 *            覆盖区域宽度
	 * @param charheight
	 *            覆盖区域高度
	 * @param margin
	 *            间隔
	 * @param row
	 *            行数
	 * @param col
	 *            列数
	 */
	public RepeatFrame(Texture texture, float charwidth, float charheight,
			float margin, int row, int col)
	{
		super();
		this._row = row;
		this._col = col;
		init(texture, charwidth, charheight, margin);
	}
	public RepeatFrame(Texture texture, float margin, int row, int col)
	{
		this._row = row;
		this._col = col;
		init(texture, texture.width, texture.height, margin);
	}
	/**
	 * 自动平铺
	 * @param texture
	 * @param col
	 */
	public RepeatFrame(Texture texture, int col)
	{
		this._col = col;
		init(texture, texture.width, texture.height, 0);
	}

	protected void init(Texture texture, float cellwidth, float cellheight,
			float marginx)
	{
		this._marginx = marginx;

		_texture = texture;

		// Allocates room for one quad per grid cell.
		initAsMultyFrames(_row * _col);

		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);

		charwidth = cellwidth;
		charheight = cellheight;

		float top = 0;

		short offset = 0;
		short[] indexes = new short[FRAME_INDEXES];
		float[] tarr = new float[FRAME_TEXTURE_FLOATS];
		// One quad covering the texture's full extent is computed once, converted to bytes, and
		// copied for every cell.
		TextureSplit.fillTexture(tarr, _texture);
		byte[] barr = ByteUtil.toBytes(tarr);
		textureBytes.position(0);
		verticesBuffer.position(0);
		for (int irow = 0; irow < _row; ++irow)
		{
			float left = 0;
			float bottom = top + cellheight;
			// Each row takes the next band of height cellheight: row 1 spans cellheight to 2 ×
			// cellheight.
			this.alineY(top, bottom);
			for (int icol = 0; icol < _col; ++icol)
			{
				float right = left + cellwidth;
				this.alineX(left, right);
				// With cellwidth 10 and margin 2, the columns span 0–10, 12–22 and 24–34.
				left = right + marginx;

				// Copies rectVectexes after alineX and alineY have set this cell's edges.
				verticesBuffer.put(rectVectexes);
				for (int j = 0; j < FRAME_INDEXES; ++j)
				{
					indexes[j] = (short) (INDEIE_ARRAY[j] + offset);
				}
				indicesBuffer.put(indexes);
				// Adding offset moves each cell's indices onto its own vertices. offset is a
				// short, so the grid must stay within that vertex range.
				offset += FRAME_POINTS;
				textureBytes.put(barr);
			}
			top = bottom;
		}

		indicesBuffer.position(0);
		verticesBuffer.position(0);

		textureBytes.position(0);

		// There is no trailing margin: 3 columns of width 10 with margin 2 give (10 + 2) × 3 - 2 =
		// 34.
		this.width = (cellwidth + marginx) * _col - marginx;
		this.height = _row * cellheight;
		// The index count covers every cell in the grid.
		indexNumber = _row * FRAME_INDEXES * _col;
	}
}
