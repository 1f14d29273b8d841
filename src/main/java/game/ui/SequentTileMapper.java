package game.ui;

/**
 * 线性平铺，不改变字符索引
 *
 */
public class SequentTileMapper extends TileMapper
{
	
	/**
	 * Shared instance; the class holds no state.
	 */
	public static SequentTileMapper instance = new SequentTileMapper();
	/**
	 * @param chars 需要计算平铺的字符索引值
	 * @param start 起始索引
	 * @param length 长度
	 */
	@Override
	public void mapping(int[] chars, int start, int length)
	{
	}

}
