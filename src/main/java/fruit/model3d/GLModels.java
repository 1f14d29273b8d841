/*
 * Loads fruit and bomb geometry from three asset files and builds an 11-slot FruitModel table
 * keyed by the MODEL_ constants. It then attaches textures, scales, scores, sounds and juice
 * effects and derives hit widths. loadModels(Resources) must run before getModel. updateLast and
 * clearLast let a caller check whether the same Model is being used again. The size groups and
 * getSuggestJuice give per-fruit lookups.
 */
package fruit.model3d;

import android.content.res.AssetManager;
import android.content.res.Resources;

import fruit.GLTextures;

import game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GLModels extends AbstractGLModels {
	public static final int MODEL_GOST = 0;
	public static final int MODEL_SPARK = 1;
	/**
	 * MODEL_LEFT and MODEL_RIGHT reuse the values 1 and 0, so they index a different set than
	 * MODEL_GOST and MODEL_SPARK.
	 */
	public static final int MODEL_LEFT = 1;
	public static final int MODEL_RIGHT = 0;
	public static final float MINDISTANCE = 7;

	public static final int MODEL_FRUIT_STRAWBERRY = 0;
	public static final int MODEL_FRUIT_PEAR = 1;
	public static final int MODEL_FRUIT_KIWIFRUIT = 2;
	public static final int MODEL_FRUIT_APPLE = 3;
	public static final int MODEL_FRUIT_BANANA = 4;
	public static final int MODEL_FRUIT_WATERMELON = 5;
	public static final int MODEL_FRUIT_TOMATO = 6;
	public static final int MODEL_FRUIT_PINEAPPLE = 7;
	public static final int MODEL_FRUIT_COCONUT = 8;
	public static final int MODEL_FRUIT_ORANGE = 9;
	public static final int MODEL_BOMB = 10;
	/**
	 * Equal to MODEL_BOMB, so fruit ids 0 to 9 all fall below it. MODEL_MAX, 11, is the table
	 * size.
	 */
	public static final int MODEL_ALL_FRUIT = 10;
	private static final int MODEL_MAX = 11;

	// Fruit groups by the size of their half pieces
	public static final int[] FRUIT_LARGE = new int[] { MODEL_FRUIT_WATERMELON };
	public static final int[] FRUIT_MIDDLE = new int[] { MODEL_FRUIT_PEAR, MODEL_FRUIT_APPLE, MODEL_FRUIT_BANANA, MODEL_FRUIT_TOMATO, MODEL_FRUIT_PINEAPPLE, MODEL_FRUIT_COCONUT, MODEL_FRUIT_ORANGE };
	/**
	 * Holds the ids left out of FRUIT_MIDDLE, that is, the small fruits plus the watermelon.
	 */
	public static final int[] FRUIT_UNMIDDLE = new int[] { MODEL_FRUIT_STRAWBERRY, MODEL_FRUIT_KIWIFRUIT, MODEL_FRUIT_WATERMELON };
	public static final int[] FRUIT_SMALL = new int[] { MODEL_FRUIT_STRAWBERRY, MODEL_FRUIT_KIWIFRUIT };
	public static final float maxDistance = 100f;

	/**
	 * Hides AbstractGLModels.instance. Construction sets both statics, the base one through the
	 * super constructor and this one here, to the same object.
	 */
	public static GLModels instance = null;
	private FruitModel[] models = null;
	private Model lastmodel;

	public GLModels() {
		instance = this;
	}

	/**
	 * Returns true only when the reference matches the previous call's. It then records the model,
	 * so calls with A, A, B return false, true, false.
	 */
	public boolean updateLast(Model model) {
		boolean last;
		last = model == lastmodel;
		lastmodel = model;
		return last;
	}

	public void clearLast() {
		lastmodel = null;
	}

	/**
	 * Hides the base class helper with the same signature and behaves the same way.
	 */
	public static ShortBuffer toShortBuffer(byte[] buffer, int blength) {
		ByteBuffer bytebuf = ByteBuffer.allocateDirect(blength);
		bytebuf.order(NATIVEORDER);
		if (MODEL_ORDER != NATIVEORDER) {
			for (int i = 0; i < blength; i += 2) {
				byte temp = buffer[i];
				buffer[i] = buffer[i + 1];
				buffer[i + 1] = temp;
			}
		}
		bytebuf.put(buffer, 0, blength);
		((Buffer) bytebuf).position(0);
		return bytebuf.asShortBuffer();
	}

	public static FloatBuffer toFloatBuffer(byte[] buffer, int blength) {
		ByteBuffer bytebuf = ByteBuffer.allocateDirect(blength);
		bytebuf.order(NATIVEORDER);
		if (MODEL_ORDER != NATIVEORDER) {
			for (int i = 0; i < blength; i += 4) {
				byte temp = buffer[i];
				buffer[i] = buffer[i + 3];
				buffer[i + 3] = temp;
				temp = buffer[i + 1];
				buffer[i + 1] = buffer[i + 2];
				buffer[i + 2] = temp;
			}
		}
		bytebuf.put(buffer, 0, blength);
		((Buffer) bytebuf).position(0);
		return bytebuf.asFloatBuffer();
	}

	/**
	 * Any id without a case, including MODEL_BOMB, gets 1.0. Fruit values range from 1.15 for
	 * banana to 1.6 for watermelon.
	 */
	public static float getSuggestJuice(int fruitId) {
		switch (fruitId) {
			case GLModels.MODEL_FRUIT_KIWIFRUIT:
				return 1.3f;
			default:
				return 1.0f;
			case GLModels.MODEL_FRUIT_STRAWBERRY:
			case GLModels.MODEL_FRUIT_PEAR:
				return 1.2f;
			case GLModels.MODEL_FRUIT_BANANA:
				return 1.15f;
			case GLModels.MODEL_FRUIT_PINEAPPLE:
				return 1.3f;
			case GLModels.MODEL_FRUIT_COCONUT:
				return 1.4f;
			case GLModels.MODEL_FRUIT_ORANGE:
			case GLModels.MODEL_FRUIT_APPLE:
				return 1.25f;
			case GLModels.MODEL_FRUIT_WATERMELON:
				return 1.6f;
			case GLModels.MODEL_FRUIT_TOMATO:
				return 1.35f;
		}
	}

	//一次性的data加载、创建对象
	private FruitModel[] loadModels(Resources res, String rawname, byte[] buffer) {
		FruitModel[] models;
		try {
			// File layout: one order byte, one model-count byte, then per model a 4-byte
			// maxDistance, the whole Model, a piece-count byte and that many piece Models. Counts
			// are single bytes, so 0 to 255.
			InputStream in = res.getAssets().open(rawname, AssetManager.ACCESS_BUFFER);
			// An order byte of 1 means big-endian and anything else means little-endian. The value
			// is stored in MODEL_ORDER, which loadModel's conversions read, so each file's order
			// governs its own sections.
			if (in.read() == 1) {
				MODEL_ORDER = ByteOrder.BIG_ENDIAN;
			} else {
				MODEL_ORDER = ByteOrder.LITTLE_ENDIAN;
			}
			int modelCount = in.read();
			models = new FruitModel[modelCount];
			for (int i = 0; i < modelCount; i++) {
				FruitModel fruit = new FruitModel();
				read(in, 4, buffer);
				// The 4 bytes are read as an int and reinterpreted as float bits.
				fruit.maxDistance = Float.intBitsToFloat(ByteUtil.readInt(buffer));
				Model model = new Model();
				fruit.modelWhole = model;
				loadModel(model, in, buffer);
				int modelSubCount = in.read();
				Model[] tmpModels = new Model[modelSubCount];
				for (int j = 0; j < modelSubCount; j++) {
					Model m = new Model();
					tmpModels[j] = m;
					loadModel(m, in, buffer);
				}
				fruit.models = tmpModels;
				models[i] = fruit;
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return models;
	}

	@Override
	public void loadModels(Resources res) {
		// One 128 KB scratch array serves all three files and every section, so no section may
		// exceed 131072 bytes, which is 65536 indices or 32768 floats.
		byte[] buffer = new byte[1024 * 128];
		FruitModel[] mfa = loadModels(res, "model3d.data", buffer);
		FruitModel[] bombs = loadModels(res, "bomb.data", buffer);
		FruitModel[] append = loadModels(res, "append.data", buffer);

		// Each slot holds the loaded object itself, so the settings below change that object
		// directly.
		models = new FruitModel[MODEL_MAX];
		models[MODEL_FRUIT_STRAWBERRY] = mfa[MODEL_FRUIT_STRAWBERRY];
		models[MODEL_FRUIT_STRAWBERRY].textureid = 2;
		models[MODEL_FRUIT_STRAWBERRY].scale = 2.9f;
		models[MODEL_FRUIT_STRAWBERRY].score = 3;
		models[MODEL_FRUIT_STRAWBERRY].sliceSound = 0;
		models[MODEL_FRUIT_STRAWBERRY].juiceFlying = GLTextures.JUICE_FLY_RED;
		models[MODEL_FRUIT_STRAWBERRY].juiceSputtering = GLTextures.JUICE_RED;
		models[MODEL_FRUIT_STRAWBERRY].fastTouch = true;
		models[MODEL_FRUIT_PEAR] = mfa[MODEL_FRUIT_PEAR];
		models[MODEL_FRUIT_PEAR].textureid = 96;
		models[MODEL_FRUIT_PEAR].scale = 1.4f;
		models[MODEL_FRUIT_PEAR].score = 2;
		models[MODEL_FRUIT_PEAR].sliceSound = 1;
		models[MODEL_FRUIT_PEAR].juiceFlying = GLTextures.JUICE_FLY_YELLOW;
		models[MODEL_FRUIT_PEAR].juiceSputtering = GLTextures.JUICE_YELLOW;
		models[MODEL_FRUIT_PEAR].fastTouch = true;
		models[MODEL_FRUIT_KIWIFRUIT] = mfa[MODEL_FRUIT_KIWIFRUIT];
		models[MODEL_FRUIT_KIWIFRUIT].textureid = 97;
		models[MODEL_FRUIT_KIWIFRUIT].scale = 2.1f;
		models[MODEL_FRUIT_KIWIFRUIT].score = 2;
		models[MODEL_FRUIT_KIWIFRUIT].sliceSound = 2;
		models[MODEL_FRUIT_KIWIFRUIT].juiceFlying = GLTextures.JUICE_FLY_KIWIFRUIT;
		models[MODEL_FRUIT_KIWIFRUIT].juiceSputtering = GLTextures.JUICE_KIWIFRUIT;
		models[MODEL_FRUIT_KIWIFRUIT].fastTouch = true;
		// Apple and orange come from append.data, at indices 1 and 0, rather than from
		// model3d.data's slots.
		models[MODEL_FRUIT_APPLE] = append[1];
		models[MODEL_FRUIT_APPLE].textureid = 98;
		models[MODEL_FRUIT_APPLE].scale = 2.3f;
		models[MODEL_FRUIT_APPLE].score = 1;
		models[MODEL_FRUIT_APPLE].sliceSound = 3;
		models[MODEL_FRUIT_APPLE].juiceFlying = GLTextures.JUICE_FLY_GREEN;
		models[MODEL_FRUIT_APPLE].juiceSputtering = GLTextures.JUICE_GREEN;
		models[MODEL_FRUIT_APPLE].fastTouch = true;
		models[MODEL_FRUIT_BANANA] = mfa[MODEL_FRUIT_BANANA];
		models[MODEL_FRUIT_BANANA].textureid = 107;
		models[MODEL_FRUIT_BANANA].scale = 2.4f;
		models[MODEL_FRUIT_BANANA].score = 2;
		models[MODEL_FRUIT_BANANA].sliceSound = 4;
		models[MODEL_FRUIT_BANANA].juiceFlying = GLTextures.JUICE_FLY_YELLOW;
		models[MODEL_FRUIT_BANANA].juiceSputtering = GLTextures.JUICE_YELLOW;
		models[MODEL_FRUIT_BANANA].fastTouch = false;
		models[MODEL_FRUIT_WATERMELON] = mfa[MODEL_FRUIT_WATERMELON];
		models[MODEL_FRUIT_WATERMELON].textureid = 108;
		models[MODEL_FRUIT_WATERMELON].scale = 1.8f;
		models[MODEL_FRUIT_WATERMELON].score = 1;
		models[MODEL_FRUIT_WATERMELON].sliceSound = 5;
		models[MODEL_FRUIT_WATERMELON].juiceFlying = GLTextures.JUICE_FLY_RED;
		models[MODEL_FRUIT_WATERMELON].juiceSputtering = GLTextures.JUICE_RED;
		models[MODEL_FRUIT_WATERMELON].fastTouch = false;
		models[MODEL_FRUIT_TOMATO] = mfa[MODEL_FRUIT_TOMATO];
		models[MODEL_FRUIT_TOMATO].textureid = 109;
		models[MODEL_FRUIT_TOMATO].scale = 1.7f;
		models[MODEL_FRUIT_TOMATO].score = 2;
		models[MODEL_FRUIT_TOMATO].sliceSound = 6;
		models[MODEL_FRUIT_TOMATO].juiceFlying = GLTextures.JUICE_FLY_RED;
		models[MODEL_FRUIT_TOMATO].juiceSputtering = GLTextures.JUICE_RED;
		models[MODEL_FRUIT_TOMATO].fastTouch = true;
		models[MODEL_FRUIT_PINEAPPLE] = mfa[MODEL_FRUIT_PINEAPPLE];
		models[MODEL_FRUIT_PINEAPPLE].textureid = 1;
		models[MODEL_FRUIT_PINEAPPLE].scale = 2.4f;
		models[MODEL_FRUIT_PINEAPPLE].score = 2;
		models[MODEL_FRUIT_PINEAPPLE].sliceSound = 6;
		models[MODEL_FRUIT_PINEAPPLE].juiceFlying = GLTextures.JUICE_FLY_BOLUO;
		models[MODEL_FRUIT_PINEAPPLE].juiceSputtering = GLTextures.JUICE_BOLUO;
		models[MODEL_FRUIT_PINEAPPLE].fastTouch = true;
		models[MODEL_FRUIT_COCONUT] = mfa[MODEL_FRUIT_COCONUT];
		models[MODEL_FRUIT_COCONUT].textureid = 110;
		models[MODEL_FRUIT_COCONUT].scale = 2.2f;
		models[MODEL_FRUIT_COCONUT].score = 2;
		models[MODEL_FRUIT_COCONUT].sliceSound = 6;
		models[MODEL_FRUIT_COCONUT].juiceFlying = GLTextures.JUICE_FLY_WHITE;
		models[MODEL_FRUIT_COCONUT].juiceSputtering = GLTextures.JUICE_WHITE;
		models[MODEL_FRUIT_COCONUT].fastTouch = true;
		models[MODEL_FRUIT_ORANGE] = append[0];
		models[MODEL_FRUIT_ORANGE].textureid = 166;
		models[MODEL_FRUIT_ORANGE].scale = 2.2f;
		models[MODEL_FRUIT_ORANGE].score = 2;
		models[MODEL_FRUIT_ORANGE].sliceSound = 6;
		models[MODEL_FRUIT_ORANGE].juiceFlying = GLTextures.JUICE_FLY_YELLOW;
		models[MODEL_FRUIT_ORANGE].juiceSputtering = GLTextures.JUICE_YELLOW;
		models[MODEL_FRUIT_ORANGE].fastTouch = true;
		// The bomb alone has isBomb true, score 0 and sliceSound -1.
		models[MODEL_BOMB] = bombs[0];
		models[MODEL_BOMB].isBomb = true;
		models[MODEL_BOMB].textureid = 0;
		models[MODEL_BOMB].scale = 2.08f;
		models[MODEL_BOMB].score = 0;
		models[MODEL_BOMB].sliceSound = -1;
		models[MODEL_BOMB].juiceFlying = GLTextures.JUICE_FLY_RED;
		models[MODEL_BOMB].juiceSputtering = GLTextures.JUICE_RED;
		models[MODEL_BOMB].fastTouch = true;
		// Width is maxDistance times scale times the factor. With a maxDistance of 10, the
		// strawberry would get 10 * 2.9 * 0.91 = 26.39. These calls must follow the scale settings
		// above.
		scaleModel(models[MODEL_FRUIT_STRAWBERRY], 0.91f);
		scaleModel(models[MODEL_FRUIT_PEAR], 0.91f);
		scaleModel(models[MODEL_FRUIT_KIWIFRUIT], 0.96f);
		scaleModel(models[MODEL_FRUIT_APPLE], 0.91f);
		scaleModel(models[MODEL_FRUIT_WATERMELON], 0.91f);
		scaleModel(models[MODEL_FRUIT_TOMATO], 0.91f);
		scaleModel(models[MODEL_FRUIT_COCONUT], 0.98f);
		scaleModel(models[MODEL_FRUIT_BANANA], 0.94f);
		scaleModel(models[MODEL_FRUIT_PINEAPPLE], 1f);
		scaleModel(models[MODEL_BOMB], 1f);
		scaleModel(models[MODEL_FRUIT_ORANGE], 1f);
		// These adjustments must follow scaleModel, which overwrites width. Heights are set only
		// for pineapple, banana and watermelon, so the rest keep 0.
		models[MODEL_BOMB].width *= 0.56f;
		models[MODEL_FRUIT_PEAR].width *= 0.75f;
		models[MODEL_FRUIT_PINEAPPLE].width *= 0.42f;
		models[MODEL_FRUIT_PINEAPPLE].height = 26;
		models[MODEL_FRUIT_BANANA].height = 14.25f;
		models[MODEL_FRUIT_WATERMELON].width *= 0.36f;
		models[MODEL_FRUIT_WATERMELON].height = 27;
	}

	private void scaleModel(FruitModel fm, float scalep) {
		fm.width = fm.maxDistance * fm.scale * scalep;
	}

	/**
	 * Throws NullPointerException before loadModels has run. index must be 0 to 10, and the
	 * returned object is shared, not a copy.
	 */
	public FruitModel getModel(int index) {
		return models[index];
	}
}
