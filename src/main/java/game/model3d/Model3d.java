/*
 * Holds a poolable object's 3D position and per-axis speed behind plain accessors. reset sets all
 * six values back to zero, so an item reused from a pool starts at the origin and at rest.
 */
package game.model3d;

import org.anddev.andengine.util.pool.PoolItem;

public class Model3d extends PoolItem{

	private static final long serialVersionUID = 2448033266460620349L;
	protected float _x = 0f;
	protected float _y = 0f;
	protected float _z = 0f;
	
	protected float speed_x = 0f;
	protected float speed_y = 0f;
	protected float speed_z = 0f;
	
	public float getX() {
		return _x;
	}
	public void setX(float x) {
		this._x = x;
	}
	public float getY() {
		return _y;
	}
	public void setY(float y) {
		this._y = y;
	}
	public float getZ() {
		return _z;
	}
	public void setZ(float z) {
		this._z = z;
	}
	public float getSpeedX() {
		return speed_x;
	}
	public void setSpeedX(float speed) {
		this.speed_x = speed;
	}
	public float getSpeedY() {
		return speed_y;
	}
	public void setSpeedY(float speed) {
		this.speed_y = speed;
	}
	public float getSpeedZ() {
		return speed_z;
	}
	public void setSpeedZ(float speed) {
		this.speed_z = speed;
	}

	public void reset() {
		_x = _y = _z = 0f;
		speed_x = speed_y = speed_z = 0f;
	}
	
}
