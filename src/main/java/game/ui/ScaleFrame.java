/*
 * Frame that keeps a list of scale factors and a speed. Building it or calling reset() sets the
 * frame's scale to the first factor and frameIndex back to 1.
 */
package game.ui;

import game.model3d.Texture;

//简易的缩放帧动画
public class ScaleFrame extends Frame
{	
	// 子缩放系数数组
	public float[] scaleArray; 
	
	// 滚动速度 即变化多快
	public float speed = 0;		
	
	// 结束与开始之间
	public int length = 0;	
	
	// 开始缩放位置
	public int position = 0;	
	
	//动画序列
	public float frameIndex = 1.0f;
	public ScaleFrame(Texture gltexture,float[] scaleArray,float speed)
	{
		super(gltexture);
		this.scaleArray = scaleArray;
		this.length = scaleArray.length;
		this.speed = speed;
		reset();
	}
	
	
	/**
	 * 重置
	 */
	public void reset()
	{
		// scaleArray needs at least one element, because the constructor calls reset().
		scale = scaleArray[0];
		frameIndex = 1.0f;

	}
	
}
