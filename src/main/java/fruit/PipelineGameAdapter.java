package fruit;

import fruit.layer.TouchPoint;
import fruit.view3d.FruitDrawable;

import game.model3d.Texture;
import game.ui.BeltFruit;
import game.ui.BeltPool;
import game.ui.Frame;
import game.view.GLPerspective;

/**
 * Pipeline mode: fruit icons run along a belt at the top right and the player must slice the fruit
 * at its head. Times and speeds are in stride units (50 ms).
 */
public class PipelineGameAdapter extends AbstractGameAdapter {
	/** Slots on the belt; a full belt of stopped icons is blocked. */
	private static final int BELT_SIZE = 6;
	/** Slots an icon moves per stride. */
	private static final float BELT_SPEED = 0.2f;
	/** Strides between two new icons, halved while punished. */
	private static final float BELT_INTERVAL = 40f;
	private static final float PUNISH_TIME = 100f;

	protected int lockCount = 0;
	protected float beltLockTime = 0;
	protected int alarmindex = -1;
	protected boolean punish = false;

	private BeltFruit[] belt = new BeltFruit[BELT_SIZE];
	private int beltSize = 0;
	private float beltTime = 0;
	private float punishTime = 0;
	private BeltPool beltPool = new BeltPool(BELT_SIZE);
	private Frame beltPanel;
	private Frame[] icons;
	private float headX;
	private float slotWidth;
	private int[] shootIds = new int[4];
	private float time = 0;

	public PipelineGameAdapter(GameContext gameContext)
	{
		super(gameContext, Menu._pipeline);

		Texture bgTexture = _context.textures.getGLTexture(114);
		beltPanel = new Frame(bgTexture);
		beltPanel.setPosition(GameConstant.screenWidth / 2 - 5 - bgTexture.width / 2,
				GameConstant.screenHeight / 2 - 5 - bgTexture.height / 2);
		slotWidth = bgTexture.width / BELT_SIZE;
		headX = GameConstant.screenWidth / 2 - 5 - bgTexture.width + slotWidth / 2;

		// One icon frame per fruit id, shared by every belt fruit of that kind.
		Texture iconTexture = _context.textures.getGLTexture(111);
		icons = new Frame[GameConstant.ALL_ICONS.length];
		for (int i = 0; i < icons.length; i++)
		{
			icons[i] = new Frame(iconTexture, GameConstant.ALL_ICONS[i]);
			icons[i].scale = Math.min(slotWidth / icons[i].getWidth(), bgTexture.height / icons[i].getHeight()) * 0.9f;
			icons[i].setPosition(0, beltPanel.y);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		clearBelt();
		time = 0;
		addBelt();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		clearBelt();
		sputterlayer.wipe();
		effectLayer.wipe();
	}

	private void clearBelt()
	{
		for (int i = 0; i < beltSize; i++)
		{
			belt[i].recycle();
			belt[i] = null;
		}
		beltSize = 0;
		beltTime = 0;
		lockCount = 0;
		beltLockTime = 0;
		alarmindex = -1;
		punish = false;
		punishTime = 0;
	}

	/** A random fruit enters at the tail, one slot past the panel's right end, if a slot is free. */
	private void addBelt()
	{
		if (beltSize >= BELT_SIZE)
		{
			return;
		}
		BeltFruit bf = beltPool.obtainPoolItem();
		bf._fruitId = GameConstant.ALL_FRUIT[random.nextInt(GameConstant.ALL_FRUIT.length)];
		bf._icon = icons[bf._fruitId];
		bf.x = headX + BELT_SIZE * slotWidth;
		// Never closer than one slot behind the icon entered before.
		if (beltSize > 0)
		{
			bf.x = Math.max(bf.x, belt[beltSize - 1].x + slotWidth);
		}
		bf.y = beltPanel.y;
		belt[beltSize++] = bf;
	}

	/** Right when the fruit is the one at the head; the head then leaves the belt. */
	protected boolean isRightFruit(FruitDrawable fruit, TouchPoint tp)
	{
		if (beltSize == 0 || belt[0]._fruitId != fruit._fruitId)
		{
			return false;
		}
		belt[0].recycle();
		System.arraycopy(belt, 1, belt, 0, --beltSize);
		belt[beltSize] = null;
		return true;
	}

	/** The first wrong slice: an icon enters at once and icons come twice as often for a while. */
	protected void updatePunish()
	{
		punishTime = PUNISH_TIME;
		addBelt();
	}

	/** A wrong slice while punished: an icon enters at once and the punishment lasts longer. */
	protected void updateCoPunish()
	{
		punishTime += PUNISH_TIME;
		addBelt();
	}

	/**
	 * Icons move towards their slots (slot 0 is the head, at the panel's left end) and stop there;
	 * lockCount counts the stopped ones.
	 */
	protected void updateBelt(GameContext context)
	{
		float stride = context.getStride();
		if (punish)
		{
			punishTime -= stride;
			if (punishTime <= 0)
			{
				punish = false;
			}
		}
		beltTime += stride;
		if (beltTime > (punish ? BELT_INTERVAL / 2 : BELT_INTERVAL) && beltSize < BELT_SIZE)
		{
			beltTime = 0;
			addBelt();
		}
		lockCount = 0;
		for (int i = 0; i < beltSize; i++)
		{
			BeltFruit bf = belt[i];
			float stop = headX + i * slotWidth;
			bf.x -= BELT_SPEED * slotWidth * stride;
			if (bf.x <= stop)
			{
				bf.x = stop;
				lockCount++;
			}
		}
	}

	/** Every 40 strides one or two fruit from the head of the belt, with one or two others. */
	protected void randomShoot(GameContext context)
	{
		time += context.getStride();
		if (time > 40)
		{
			time -= 40;
			int count = Math.min(beltSize, random.nextInt(2) + 1);
			for (int i = 0; i < count; i++)
			{
				shootIds[i] = belt[i]._fruitId;
			}
			int others = random.nextInt(2) + 1;
			for (int i = 0; i < others; i++)
			{
				shootIds[count + i] = GameConstant.ALL_FRUIT[random.nextInt(GameConstant.ALL_FRUIT.length)];
			}
			shooter.shootFruits(shootIds, 0, count + others);
		}
	}

	@Override
	public void fruitTouched(FruitDrawable fruit, TouchPoint tp)
	{
		if (isRightFruit(fruit, tp))
		{
			lockCount = 0;
			beltLockTime = 0;
			alarmindex = -1;
			scoreGains(fruit.fruitmodel.score);
		}
		else if (punish)
		{
			updateCoPunish();
		}
		else
		{
			punish = true;
			updatePunish();
		}
		scoreLayer.setScore(score);
		sputterlayer.addSputter(fruit, tp);
		effectLayer.addSlice(fruit, tp);
		fruit.setAcclerate(-2.2f);
	}

	@Override
	public void updateModel(GameContext context)
	{
		updateAcclerate(context);

		if (score > highScore)
		{
			scoreLayer.setBestScore(score);
		}

		switch (status)
		{
			case STATUS_GAMING:
				scoreLayer.setScore(score);
				touchLayer.update(context);
				background.update(context);
				sputterlayer.update(context);
				shooter.update(context);
				fruitlayer.update(context);
				effectLayer.update(context);
				scoreLayer.update(context);
				updateBelt(context);
				randomShoot(context);
				if (lockCount >= BELT_SIZE)
				{
					beltLockTime += context.getStride();
					if (beltLockTime > 45.0f)
					{
						status = STATUS_SHOWGAMEOVER;
						touchLayer.disableTouch = true;
					}
					int alarm = (int)(beltLockTime / 10.0f) & 1;
					if (alarmindex != alarm && alarm == 0)
					{
						_context.sound.playEffect(SoundAdapter.FRUIT_FALLOUT);
					}
					alarmindex = alarm;
				}
				break;

			case STATUS_SHOWGAMEOVER:
				scoreLayer.setScore(score);
				touchLayer.update(context);
				background.update(context);
				sputterlayer.update(context);
				fruitlayer.update(context);
				effectLayer.update(context);
				scoreLayer.update(context);
				updateGameoverTip(context, Menu.pipeline.gameover);
				break;

			default:
				break;
		}
	}

	@Override
	public void onDrawFrame(GLPerspective p)
	{
		super.onDrawFrame(p);
		beltPanel.drawing(p);
		for (int i = 0; i < beltSize; i++)
		{
			belt[i].drawing(p);
		}
		if (status == STATUS_SHOWGAMEOVER || status == STATUS_FINISH)
		{
			gameoverTip.drawing(p);
		}
	}
}
