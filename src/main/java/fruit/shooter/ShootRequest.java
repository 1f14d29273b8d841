/*
 * Holds one launch request: position, speeds, acceleration, fruit and gun ids, a three-element aix
 * array, bomb flag, delay and elapsed time.
 */
package fruit.shooter;

public class ShootRequest  {
	public float speedx;
	public float speedy;
	public float x;
	public float y;
	public float acclerate;
	public int fruitid ;
	public int gunId;
	public float[] aix;
	public boolean isbomb;
	public boolean avaiable;
	public float delay;
	public float timepass;
	
	public ShootRequest(){
		speedx = 0.0f;
		speedy = 0.0f;
		x = 0.0f;
		y = 0.0f;
		acclerate = 0.0f;
		fruitid = 0;
		gunId = 0;
		aix = new float[3];
		isbomb = false;
		avaiable = true;
		delay = 0.0f;
		timepass = 0.0f;
	}
	/**
	 * Restores only availability, bomb flag, delay and elapsed time; position, speeds, ids and aix
	 * keep their values.
	 */
	public void reset(){
		avaiable = true;
		isbomb = false;
		timepass = 0.0f;
		delay =0.0f;
	}
}
