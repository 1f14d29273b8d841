/*
 * Builds the fixed table of 167 texture entries that the game looks up by index, then sets the GL
 * sampling of each entry. prepareLoading fills the named slots, the animation and stain runs
 * through frames and the trail loop, and every slot still empty with a tiny blank image. It then
 * assigns parameters, hands the table to the inherited preloading, and wraps the two debug
 * outlines in frames.
 */
package fruit;

import android.content.res.Resources;

import game.model3d.AbstractGLTextures;
import game.model3d.Texture;
import game.model3d.TextureParameters;
import game.ui.Frame;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's 167 textures (480x320 image set). Sizes are in game units, the screen being 320
 * high; each image sits in the top-left corner of its power-of-two bitmap (wrap size).
 */
public class GLTextures extends AbstractGLTextures {
	/**
	 * Game units the slice trail runs along one repeat of its texture.
	 */
	public static final float SLICE_HEIGHT = 64f;

	// flying juice frames (JuiceFrames)
	public static final int[] JUICE_FLY_RED = new int[] { 3, 4, 5, 6, 7, 8 };
	/**
	 * Each run is six consecutive slots; frames gives slot ids[i] the file with suffix i, so red
	 * uses slots 3 to 8.
	 */
	public static final int[] JUICE_FLY_YELLOW = new int[] { 9, 10, 11, 12, 13, 14 };
	public static final int[] JUICE_FLY_KIWIFRUIT = new int[] { 15, 16, 17, 18, 19, 20 };
	public static final int[] JUICE_FLY_GREEN = new int[] { 21, 22, 23, 24, 25, 26 };
	public static final int[] JUICE_FLY_BOLUO = new int[] { 27, 28, 29, 30, 31, 32 };
	public static final int[] JUICE_FLY_WHITE = new int[] { 33, 34, 35, 36, 37, 38 };

	// three sputter stains each (SputteringLayer)
	public static final int[] JUICE_RED = new int[] { 39, 40, 41 };
	/**
	 * Three consecutive slots per colour, filled from file suffixes 0 to 2; the runs end at 56 and
	 * the sparks take 57 to 60.
	 */
	public static final int[] JUICE_YELLOW = new int[] { 42, 43, 44 };
	public static final int[] JUICE_KIWIFRUIT = new int[] { 45, 46, 47 };
	public static final int[] JUICE_GREEN = new int[] { 48, 49, 50 };
	public static final int[] JUICE_BOLUO = new int[] { 51, 52, 53 };
	public static final int[] JUICE_WHITE = new int[] { 54, 55, 56 };

	// bomb fuse sparks
	public static final int[] SPIRES = new int[] { 57, 58, 59, 60 };

	/**
	 * Debug outlines drawn by FruitDrawable.drawTest.
	 */
	public Frame circleFrame = null;
	/**
	 * Both stay null until prepareLoading has run, as only it creates them, from slots 112 and
	 * 113.
	 */
	public Frame rectFrame = null;

	public GLTextures(Resources resource, String imagePath, int maxlength) {
		super(resource, imagePath, maxlength);
	}

	@Override
	public void prepareLoading() {
		// The length fixes the valid ids at 0 to 166, so slot 166 is the last one that can be
		// filled.
		Texture[] t = new Texture[167];
		t[0] = new Texture("model_bomb.png", 64, 64, 64, 64);
		t[1] = new Texture("model_pineapple.png", 64, 64, 64, 64);
		t[2] = new Texture("model_strawberry.png", 64, 64, 64, 64);
		// Each call fills one run of slots with 64x64 images; together they cover 3 to 60, leaving
		// 61 to 95 for the blank fill below.
		frames(t, JUICE_FLY_RED, "juice_fly_red_");
		frames(t, JUICE_FLY_YELLOW, "juice_fly_yellow_");
		frames(t, JUICE_FLY_KIWIFRUIT, "juice_fly_kiwifruit_");
		frames(t, JUICE_FLY_GREEN, "juice_fly_green_");
		frames(t, JUICE_FLY_BOLUO, "juice_fly_boluo_");
		frames(t, JUICE_FLY_WHITE, "juice_fly_white_");
		frames(t, JUICE_RED, "juice_red_");
		frames(t, JUICE_YELLOW, "juice_yellow_");
		frames(t, JUICE_KIWIFRUIT, "juice_kiwifruit_");
		frames(t, JUICE_GREEN, "juice_green_");
		frames(t, JUICE_BOLUO, "juice_boluo_");
		frames(t, JUICE_WHITE, "juice_white_");
		frames(t, SPIRES, "spire_");
		t[96] = new Texture("model_pear.png", 64, 64, 64, 64);
		t[97] = new Texture("model_kiwifruit.png", 64, 64, 64, 64);
		t[98] = new Texture("model_apple.png", 64, 64, 64, 64);
		// The first pair is the image size and the second its power-of-two bitmap; here a 64x12
		// image sits in a 64x16 bitmap.
		t[99] = new Texture("slice_trace_1.png", 64, 12, 64, 16);
		t[100] = new Texture("slice_trace_0.png", 64, 16, 64, 16);
		for (int i = 0; i < 6; i++) {
			// Fills slots 101 to 106 with slice_trail_0 to slice_trail_5; initLoadingPreffer tests
			// the same range to make these repeat, so both places must move together.
			t[101 + i] = new Texture("slice_trail_" + i + ".png", 32, 64, 32, 64);
		}
		t[107] = new Texture("model_banana.png", 64, 64, 64, 64);
		t[108] = new Texture("model_watermelon.png", 64, 64, 64, 64);
		t[109] = new Texture("model_tomato.png", 64, 64, 64, 64);
		t[110] = new Texture("model_coconut.png", 64, 64, 64, 64);
		// tile = fruit id (GameConstant.ALL_ICONS), two rows of five
		t[111] = new Texture("fruit_icons.png", 160, 64, 256, 64, 2, 5);
		t[112] = new Texture("debug_circle.png", 64, 64, 64, 64);
		t[113] = new Texture("debug_rect.png", 64, 64, 64, 64);
		t[114] = new Texture("pipeline_panel.png", 224, 44, 256, 64);
		t[115] = new Texture("button_classic.png", 96, 96, 128, 128);
		t[116] = new Texture("button_start.png", 96, 96, 128, 128);
		t[117] = new Texture("button_task.png", 96, 96, 128, 128);
		t[118] = new Texture("button_pipeline.png", 96, 96, 128, 128);
		t[119] = new Texture("tip_classic.png", 96, 26, 128, 32);
		t[120] = new Texture("combo_3.png", 150, 30, 256, 32);
		t[122] = new Texture("missed.png", 48, 48, 64, 64);
		t[123] = new Texture("game_background.jpg", 480, 320, 512, 512);
		t[124] = new Texture("gameover_panel.png", 256, 96, 256, 128);
		t[125] = new Texture("pipeline_help_first.png", 190, 56, 256, 64);
		t[126] = new Texture("pipeline_help_hurry.png", 180, 40, 256, 64);
		t[127] = new Texture("pipeline_help_wrong.png", 180, 40, 256, 64);
		t[129] = new Texture("score_icon.png", 32, 32, 32, 32);
		// The trailing pair gives the tile grid, as for the icon sheet above; here it is one row
		// of two tiles.
		t[130] = new Texture("lives.png", 56, 28, 64, 32, 1, 2);
		t[131] = new Texture("logo.png", 252, 150, 256, 256);
		t[132] = new Texture("mode_select.png", 180, 32, 256, 32);
		t[135] = new Texture("new_record.png", 96, 22, 128, 32);
		t[136] = new Texture("tip_start.png", 96, 26, 128, 32);
		t[137] = new Texture("digits_gameover.png", 200, 26, 256, 32, 1, 10);
		t[138] = new Texture("digits_score.png", 198, 24, 256, 32, 1, 11);
		t[139] = new Texture("digits_best.png", 120, 16, 128, 16, 1, 10);
		t[140] = new Texture("tip_task.png", 96, 26, 128, 32);
		t[141] = new Texture("pause.png", 40, 40, 64, 64);
		t[142] = new Texture("tip_pipeline.png", 96, 26, 128, 32);
		t[144] = new Texture("task_marker.png", 28, 14, 32, 16, 1, 2);
		t[145] = new Texture("tip_retry.png", 96, 26, 128, 32);
		t[147] = new Texture("label_score.png", 64, 24, 64, 32);
		t[149] = new Texture("label_stage.png", 48, 16, 64, 16);
		t[150] = new Texture("label_stages.png", 72, 24, 128, 32);
		t[151] = new Texture("corner.png", 128, 96, 128, 128);
		t[153] = new Texture("combo_4.png", 170, 30, 256, 32);
		t[154] = new Texture("task_help.png", 180, 48, 256, 64);
		t[156] = new Texture("digits_stage.png", 132, 16, 256, 16, 1, 11);
		t[157] = new Texture("task_panel.png", 200, 80, 256, 128);
		t[158] = new Texture("tip_zen.png", 96, 26, 128, 32);
		t[159] = new Texture("task_bar_back.png", 16, 52, 16, 64);
		t[160] = new Texture("task_bar_light.png", 16, 52, 16, 64);
		t[161] = new Texture("task_bar_fill.png", 16, 48, 16, 64);
		t[162] = new Texture("label_best.png", 40, 16, 64, 16);
		t[163] = new Texture("game_over.png", 220, 56, 256, 64);
		t[165] = new Texture("hand.png", 72, 64, 128, 64);
		t[166] = new Texture("model_orange.png", 64, 64, 64, 64);
		// indices no code asks for
		for (int i = 0; i < t.length; i++) {
			if (t[i] == null) {
				t[i] = new Texture("blank.png", 8, 8, 8, 8);
			}
		}
		// Parameters are set before the table goes to the inherited preloading, and the debug
		// frames are made only after both.
		initLoadingPreffer(t);
		initPreloading(t);
		circleFrame = new Frame(t[112]);
		rectFrame = new Frame(t[113]);
	}

	/**
	 * Slot ids[i] gets the name plus i plus .png; for example, spire_ with SPIRES gives slot 57
	 * spire_0.png up to slot 60 spire_3.png.
	 */
	private static void frames(Texture[] t, int[] ids, String name) {
		for (int i = 0; i < ids.length; i++) {
			t[ids[i]] = new Texture(name + i + ".png", 64, 64, 64, 64);
		}
	}

	/**
	 * Linear filters; the slice trail (101-106) repeats along v, everything else is clamped.
	 */
	@Override
	protected void initLoadingPreffer(Texture[] textures) {
		// Only two parameter objects exist and every slot shares one of them, so changing a field
		// on one changes it for all slots that hold it.
		TextureParameters clamp = parameters(GL10.GL_CLAMP_TO_EDGE);
		TextureParameters trail = parameters(GL10.GL_CLAMP_TO_EDGE);
		// The trail differs from the rest only in its T wrap, so its image tiles along v while S
		// stays clamped.
		trail.textureWrapT = GL10.GL_REPEAT;
		for (int i = 0; i < textures.length; i++) {
			textures[i]._parameter = (i >= 101 && i <= 106) ? trail : clamp;
		}
	}

	/**
	 * Sets linear minification and magnification with no mipmap filter, and uses wrap for both S
	 * and T; the caller may override either afterwards.
	 */
	private static TextureParameters parameters(int wrap) {
		TextureParameters p = new TextureParameters();
		p.textureMinFilter = GL10.GL_LINEAR;
		p.textureMagFilter = GL10.GL_LINEAR;
		p.textureWrapS = wrap;
		p.textureWrapT = wrap;
		return p;
	}
}
