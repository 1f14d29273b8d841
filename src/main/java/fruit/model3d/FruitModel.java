/*
 * Holds one game object's settings: its whole and piece geometry, texture, scale, score, slice
 * sound, juice effect arrays, bomb flag and hit size.
 */
package fruit.model3d;

import jinngine.math.Vector3;

public class FruitModel {
	public boolean fastTouch = false;
	public boolean isBomb = false;
	public int[] juiceFlying = null;
	public int[] juiceSputtering = null;
	public float maxDistance = 0f;
	public Model modelWhole = null;
	public Model[] models = null;
	public Vector3 normal = new Vector3(1, 0, 0);
	public float scale = 1f;
	public int score = 0;
	public int sliceSound = 0;
	public int textureid = -1;
	public float height;
	public float width;

	/**
	 * Shares the juice arrays, piece array and whole Model by reference. It copies normal's values
	 * into this object's own vector, and it leaves width and height unchanged.
	 */
	public void init(FruitModel other) {
		this.fastTouch = other.fastTouch;
		this.isBomb = other.isBomb;
		this.juiceFlying = other.juiceFlying;
		this.juiceSputtering = other.juiceSputtering;
		this.maxDistance = other.maxDistance;
		this.models = other.models;
		this.modelWhole = other.modelWhole;
		this.normal.set(other.normal);
		this.scale = other.scale;
		this.score = other.score;
		this.sliceSound = other.sliceSound;
		this.textureid = other.textureid;
	}
}
