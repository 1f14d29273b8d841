/*
 * Shared screen, layout and timing constants; NANO_RADIO is the length in nanoseconds of one 50 ms
 * step, and AbstractContext divides frame time by it.
 */
package game.global;

public class Constants {
	public static final boolean GAME_LANDSCAPE = true;
	public static final int DESIGNED_SCREEN_HEIGHT = 480;
	public static final int DESIGNED_SCREEN_WIDTH = 800;

	public static final int TIME_LEFT = 200;
	public static final int TIME_BOTTOM = 200;
	public static final int MAN_OFFSET_Y = 60;
	public static final int MAN_OFFSET_X = 100;
	public static final int RADIO = 50;
	public static final float NANO_RADIO = 50000000F;

	public static boolean CLIP_EXTRA_AREA = true;
}
