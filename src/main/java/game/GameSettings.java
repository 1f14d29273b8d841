/*
 * Process-wide static screen and display values. AbstractGameActivity.initScreenLandscape fills in
 * the logical and real sizes. onChange stores a newly reported surface size and records whether it
 * differs from the real screen size.
 */
package game;

public class GameSettings {

	/**
	 * 声音key
	 */
	public final static String SOUND_KEY = "Sound";

	/**
	 * 震动key
	 */
	public final static String SHAKE_KEY = "Shake";

	/**
	 * 图片放大的比例
	 */
	public static float scale = 1.0f;
	/**
	 * 游戏屏幕宽度
	 */
	public static int screenWidth = 0;
	/**
	 * 游戏屏幕高度
	 */
	public static int screenHeight = 0;
	/**
	 * 游戏屏幕宽度
	 */
	public static int onchangeWidth = 0;
	/**
	 * 游戏屏幕高度
	 */
	public static int onchangeHeight = 0;

	/**
	 * 实际屏幕宽度
	 */
	public static int screenRealWidth = 0;
	/**
	 * 实际屏幕高度
	 */
	public static int screenRealHeight = 0;
	/**
	 * 游戏逻辑物理宽度+高度
	 */
	public static final float GAME_PHYSICAL_WIDTH = 320.0f,
			GAME_PHYSICAL_HEIGHT = 480.0f;
	/**
	 * 屏幕的宽高比
	 */
	public static float screenParam = 1.0f;

	/**
	 * 绘制的频率
	 */
	public final static int RADIO = 50;

	/**
	 * 透明度
	 */
	public static int opacity = 255;

	/**
	 * True only while the size last passed to onChange differs from screenRealWidth and
	 * screenRealHeight.
	 */
	private static boolean onChange = false;

	public final static boolean debug = true;

	public static boolean isOnChange() {
		return onChange;
	}

	public static void onChange(int width, int height) {
		onchangeWidth = width;
		onchangeHeight = height;
		// With a real size of 1280x720, onChange(1280, 720) clears the flag and onChange(720,
		// 1280) sets it.
		if (onchangeHeight - screenRealHeight == 0
				&& onchangeWidth - screenRealWidth == 0)
			onChange = false;
		else
			onChange = true;
	}

}
