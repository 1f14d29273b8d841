/*
 * Pooled record of one swipe sample: position, step length, offsets, angle and creation time, plus
 * the rectangle built for hit tests. visiable marks it for removal.
 */
package fruit.layer;

import org.anddev.andengine.util.pool.PoolItem;
import org.dyn4j.game2d.geometry.Rectangle;

public class TouchPoint extends PoolItem{
	
	/**
	 * Calls onObtain so freshly allocated points start visible, like reused ones.
	 */
	public TouchPoint(){
		onObtain();
	}

	public float degree = 0;
	
	public float distance = 0;
	
	public float disx = 0;
	
	public float disy = 0;
	
	public  float radius = 0;
	
	public Rectangle touchRect = null;
	public long _nanoTime;
	
	public boolean visiable = true;
	
	public float x = 0;

	public float y = 0;
	
	/**
	 * Copies all fields except touchRect and _nanoTime.
	 */
	public void clone(TouchPoint tp)
	{
		this.x=(tp.x);
		this.y=(tp.y);
		this.distance=(tp.distance);
		this.disx=(tp.disx);
		this.disy=(tp.disy);
		this.degree=(tp.degree);
		this.radius=(tp.radius);
		this.visiable=(tp.visiable);
	}

	@Override
	public void onObtain() {
		visiable = true;
	}
}
