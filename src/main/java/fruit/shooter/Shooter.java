package fruit.shooter;

import fruit.GameConstant;
import fruit.GameContext;
import fruit.SoundAdapter;
import fruit.model3d.GLModels;

import java.util.ArrayList;
import java.util.Random;

/**
 * Launches fruit and bombs from below the screen. A shot waits as a ShootRequest until its delay
 * has run down, then goes to the fruit layer. Each gun is a Parabola whose flight tops out at its
 * height.
 */
public class Shooter {
	/**Number of guns, their heights spread evenly between the two bounds of updateGuns*/
	private static final int GUNS = 8;
	/**How far below the bottom edge a shot starts*/
	private static final float BELOW = 40;
	/**Distance kept from the side edges where a flight may end*/
	private static final float BORDER = 40;
	/**Stride units between two fruit of a bonus series*/
	private static final float BONUS_DELAY = 2.5f;

	public float screenTop;

	private float acclerate;
	private Parabola[] guns = new Parabola[GUNS];
	private float halfXRange = 0;
	private int[] ids = new int[8];
	private Random random = new Random();
	private ArrayList<ShootRequest> requests = new ArrayList<ShootRequest>();

	public Shooter(GameContext context, float acclerate) {
		this.acclerate = acclerate;
		this.screenTop = GameConstant.screenHeight / 2f;
		for (int i = 0; i < GUNS; i++) {
			guns[i] = new Parabola();
		}
	}

	/**
	 * A shot starting with vertical speed v climbs v*v/(2*|acc|), so each gun gets the speed that
	 * puts its top between minTop and maxTop. stride is the time of the whole flight back down to
	 * the start height, speedx the sideways speed that covers reach in that time.
	 */
	public void updateGuns(float acc, float minTop, float maxTop, float reach, float halfXRange) {
		this.halfXRange = halfXRange;
		float starty = -screenTop - BELOW;
		for (int i = 0; i < GUNS; i++) {
			Parabola gun = guns[i];
			gun.starty = starty;
			gun.height = minTop + (maxTop - minTop) * (i + 0.5f) / GUNS;
			gun.speedy = (float) Math.sqrt(2 * -acc * (gun.height - starty));
			gun.stride = 2 * gun.speedy / -acc;
			gun.speedx = reach / gun.stride;
		}
	}

	public void setAcclerate(float acclerate) {
		this.acclerate = acclerate;
	}

	/**Drops every pending shot*/
	public void clearShoorter() {
		for (int i = 0, size = requests.size(); i < size; i++) {
			requests.get(i).reset();
		}
	}

	/**Counts the pending delays down by the stride and launches the shots that are due*/
	public void update(GameContext context) {
		float stride = context.getStride();
		boolean shot = false;
		for (int i = 0, size = requests.size(); i < size; i++) {
			ShootRequest request = requests.get(i);
			if (request.avaiable) {
				continue;
			}
			request.delay -= stride;
			if (request.delay <= 0) {
				context.fruitlayer.addFruit(request);
				request.reset();
				shot = true;
			}
		}
		if (shot) {
			context.sound.playEffect(SoundAdapter.SHOOT_NORMAL);
		}
	}

	/**Launches the fruit ids[start] to ids[start+count-1] at once, each from its own spot*/
	public void shootFruits(int[] ids, int start, int count) {
		for (int i = 0; i < count; i++) {
			request(ids[start + i], false, spot(i, count), 0);
		}
	}

	/**n random fruit at once from different spots*/
	public void shootNormalFruits(int n) {
		if (ids.length < n) {
			ids = new int[n];
		}
		for (int i = 0; i < n; i++) {
			ids[i] = randomFruit();
		}
		shootFruits(ids, 0, n);
	}

	/**n random fruit thrown in from the side edges, turn about from left and right*/
	public void shootSpecilFruits(int n) {
		float side = random.nextBoolean() ? 1 : -1;
		for (int i = 0; i < n; i++) {
			ShootRequest request = request(randomFruit(), false, side * GameConstant.screenWidth / 2f, 0);
			request.speedx = -side * guns[request.gunId].speedx * (0.5f + 0.5f * random.nextFloat());
			side = -side;
		}
	}

	/**A quick series of n random fruit one after another from one spot*/
	public void shootBonus(int n) {
		float x = (random.nextFloat() * 2 - 1) * halfXRange;
		for (int i = 0; i < n; i++) {
			request(randomFruit(), false, x, i * BONUS_DELAY);
		}
	}

	/**n bombs at once from different spots*/
	public void shootBombs(int n) {
		for (int i = 0; i < n; i++) {
			request(GLModels.MODEL_BOMB, true, spot(i, n), 0);
		}
	}

	private int randomFruit() {
		return GameConstant.ALL_FRUIT[random.nextInt(GameConstant.ALL_FRUIT.length)];
	}

	/**A random x in the index-th of count equal parts of the launch range*/
	private float spot(int index, int count) {
		float part = 2 * halfXRange / count;
		return -halfXRange + part * (index + random.nextFloat());
	}

	/**
	 * Queues a shot from x on a random gun, aimed at a random end point between the side borders
	 * but no faster sideways than the gun's speedx.
	 */
	private ShootRequest request(int fruitid, boolean isbomb, float x, float delay) {
		ShootRequest request = null;
		for (int i = 0, size = requests.size(); i < size; i++) {
			if (requests.get(i).avaiable) {
				request = requests.get(i);
				break;
			}
		}
		if (request == null) {
			request = new ShootRequest();
			requests.add(request);
		}
		int gunId = random.nextInt(GUNS);
		Parabola gun = guns[gunId];
		float edge = GameConstant.screenWidth / 2f - BORDER;
		float speedx = ((random.nextFloat() * 2 - 1) * edge - x) / gun.stride;
		request.avaiable = false;
		request.fruitid = fruitid;
		request.isbomb = isbomb;
		request.gunId = gunId;
		request.x = x;
		request.y = gun.starty;
		request.speedx = Math.max(-gun.speedx, Math.min(gun.speedx, speedx));
		request.speedy = gun.speedy;
		request.acclerate = acclerate;
		request.delay = delay;
		float length = 0;
		for (int i = 0; i < 3; i++) {
			request.aix[i] = (random.nextFloat() * 0.9f + 0.1f) * (random.nextBoolean() ? 1 : -1);
			length += request.aix[i] * request.aix[i];
		}
		length = (float) Math.sqrt(length);
		for (int i = 0; i < 3; i++) {
			request.aix[i] /= length;
		}
		return request;
	}
}
