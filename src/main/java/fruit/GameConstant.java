package fruit;

import game.GameSettings;

/**
 * The game's constants; the screen sizes are GameSettings' own fields.
 */
public class GameConstant extends GameSettings {
	/** The ten fruit model ids (GLModels). */
	public static final int[] ALL_FRUIT = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	/** Fruit id -> tile of the fruit icon texture (GLTextures 111, tiles in fruit-id order). */
	public static final int[] ALL_ICONS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	/**
	 * Scale per step of the "game over" popup (one step per stride unit): grows in, overshoots a
	 * little, settles at 1.
	 */
	public static final float[] POPUP_CURVE = { 0.2f, 0.45f, 0.7f, 0.9f, 1.05f, 1.15f, 1.2f, 1.15f, 1.08f,
			1.02f, 1f };

	/** How long a stroke point stays live, in nanoseconds (250 ms). */
	public static final long SCRETCH_LIFE = 250000000L;
}
