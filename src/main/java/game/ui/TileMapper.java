package game.ui;

/**
 * 平铺算法，提供给所有需要进行平铺显示的类，以实现各种不同的平铺效果
 *
 */
public abstract class TileMapper
{
	// 字符映射，从字符索引到字符所在的网格索引
	protected int[] charsmapping = null;
	
	public TileMapper()
	{
		
	}
	
	public TileMapper(int[] mapping)
	{
		charsmapping = mapping;
	}
	/**
	 * @param chars 需要计算平铺的字符索引值
	 * @param start 起始索引
	 * @param length 长度
	 */
	public abstract void mapping(int[] chars, int start, int length);
	
}
