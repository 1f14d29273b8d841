/*
 * Holds five float parameters of one parabola: height, x and y speed, start y and stride.
 */
package fruit.shooter;

public class Parabola {
	public float height = 0;
	public float speedx = 0.0f;

	public float speedy = 0.0f;
	public float starty = 0.0f;
	public float stride = 0.0f;

	public Parabola() {
	}

	/**
	 * Copies every field of the given parabola; a null argument throws NullPointerException.
	 */
	public Parabola(Parabola parabola) {
		stride = parabola.stride;
		height = parabola.height;
		speedx = parabola.speedx;
		speedy = parabola.speedy;
		starty = parabola.starty;
	}

}
