/*
 * Keeps every live fruit and bomb in one locked list, drawing items from a pool per kind and
 * recycling them once they die. addFruit picks a pool by model id, sets up motion or a random
 * spin, then appends the item. Each update copies the list into a snapshot array under the lock,
 * then advances and bounds-checks each live item outside the lock. It reports items that died
 * during that pass to the listener and finally removes and recycles the dead. Drawing uses its own
 * snapshot array, so drawing and updating each read a private copy.
 */
package fruit.layer;

import fruit.FruitCutActivity;
import fruit.GLTextures;
import fruit.GameConstant;
import fruit.GameContext;
import fruit.model3d.GLModels;
import fruit.shooter.ShootRequest;
import fruit.view3d.BombDrawable;
import fruit.view3d.FruitBanana;
import fruit.view3d.FruitDrawable;
import fruit.view3d.FruitWatermelon;

import game.cache.ListBuffer;
import game.geometry3d.Transform3d;
import game.ui.frames.Frames;
import game.view.GLPerspective;
import game.view.Layer;

import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.util.pool.Pool;

/**
 * 水果层，管理所有水果节点
 */
public class FruitLayer extends Layer {
	/**
	 * Called from update for each item that was alive at the start of the pass and is no longer
	 * alive after moving and bounds-checking.
	 */
	public interface FruitListener {
		public void fruitFallOut(FruitDrawable f);
	}

	/**香蕉正常状态*/
	public static final int MOVING_ANIMATION = 0;

	public static final float SLICE_SPEED = 3.5f;

	/**root的内容*/
	public static final int CONTEXT_FRUIT = 0;

	/**香蕉水果动画状态 */
	public static final int SLICE_ANIMATION = 1;

	public static final float SLICE_ROTATE_MULTIP = 1.2f;
	
	/**最大存活的水果个数*/
	public static final int MAXFRUIT = 32;

	/**香蕉pool*/
	public Pool<FruitBanana> _bananaPool = new Pool<FruitBanana>(16) {
		@Override
		protected FruitBanana onAllocatePoolItem() {
			return new FruitBanana();
		}
	};

	/**
	 * Built in the constructor rather than at the field, because each BombDrawable is given the
	 * shared bombspire frames.
	 */
	public Pool<BombDrawable> _bombPool;
	
	/**水果pool*/
	public Pool<FruitDrawable> _fruitPool = new Pool<FruitDrawable>(MAXFRUIT) {
		@Override
		protected FruitDrawable onAllocatePoolItem() {
			return new FruitDrawable();
		}
	};

	public Pool<FruitWatermelon> _wPool = new Pool<FruitWatermelon>(16) {
		@Override
		protected FruitWatermelon onAllocatePoolItem() {
			return new FruitWatermelon();
		}
	};

	/**
	 * One set of sprite frames shared by every bomb this layer's bomb pool creates; its alignment
	 * and scale are set once in the constructor.
	 */
	private Frames bombspire = new Frames(_context.textures,GLTextures.SPIRES);

	/**
	 * Separate from updateSnap so that drawing and updating never write into the same array.
	 */
	private FruitDrawable[] drawSnap = null;

	/**屏幕外的边距 */
	private float fruitBorder = 80;

	/**
	 * All pooled items currently handed out; every read or change of it is done while holding its
	 * own lock.
	 */
	private ListBuffer<FruitDrawable> fruits = null;

	/**
	 * Starts as null, and update calls it without a null check, so setListener must run before an
	 * update in which any item dies.
	 */
	private FruitListener listener = null;

	/**全局随机数*/
	private Random random = new Random();

	/**
	 * Half the screen size, because the layer's coordinates have the origin at the screen centre;
	 * the projected-edge checks compare against these.
	 */
	private float screenHalfHeight = 0;

	private float screenHalfWidth = 0;

	/**总存活范围*/
	private float screenMargeHeight = 0;//保证在离屏幕80个像素外还能显示旋转动画

	private float screenMargeWidth = 0;

	/**
	 * Number of items still alive after the last update pass.
	 */
	private int showingFruit = 0;

	/**update 使用快照，保证多线程下updte和发射的互不影响<br/>
	 * <b>已处理更新播放和添加的同步问题</b>**/
	private FruitDrawable[] updateSnap = null;

	private Transform3d transform3d;

	public FruitLayer(GameContext igame) {
		super(igame);
		bombspire.aline(-0.5f, -0.55f);
		bombspire.scale = 0.17f;
		_bombPool = new Pool<BombDrawable>(8) {
			@Override
			protected BombDrawable onAllocatePoolItem() {
				return new BombDrawable(bombspire);
			}
		};
		fruits = new ListBuffer<FruitDrawable>(MAXFRUIT);
		updateSnap = new FruitDrawable[MAXFRUIT];
		drawSnap = new FruitDrawable[MAXFRUIT];
		// Margins are measured from the centre; if screenWidth is 480, x beyond ±320 counts as off
		// screen.
		screenMargeWidth = GameConstant.screenWidth / 2+fruitBorder;
		screenMargeHeight = GameConstant.screenHeight / 2 + fruitBorder;
		screenHalfWidth = GameConstant.screenWidth / 2;
		screenHalfHeight = GameConstant.screenHeight / 2;
		transform3d = new Transform3d();
	}

	/**设置事件触发监听器*/
	public void setListener(FruitListener listener) {
		// A null listener is replaced by the shared adapter, so update can always call
		// fruitFallOut.
		if (listener == null) {
			this.listener = FruitEventAdapter.instance;
		}
		else {
			this.listener = listener;
		}
	}

	/**
	 * Copies the list under its lock and returns its size; slots past that size are left as they
	 * were, so callers read only the first size entries.
	 */
	public int takeSnap(FruitDrawable[] array) {
		synchronized (fruits) {
			int size = fruits.size();
			fruits.toArray(array);
			return size;
		}
	}

	public ListBuffer<FruitDrawable> getFruits() {
		return fruits;
	}

	@Override
	public void reset() {
	}

	/**检测水果的存活范围*/
	private void updateVisiable(FruitDrawable fruit) {
		// Does nothing for dead items. A touched (cut) fruit is treated as two halves at position
		// plus and minus the apart offset, each moving at speed plus and minus the apart speed. An
		// uncut fruit is checked first by its projected edges, then by its centre.
		if (fruit.alive) {
			float speedx = 0;
			float speedy = 0;
			float x = 0;
			float y =0;
			if (fruit.touched) {//查看双断边能否显示
				x= fruit.getX();
				y = fruit.getY();
				speedx = fruit.getSpeedX();
				speedy=fruit.getSpeedY();
				float sx = fruit.getApartX();
				float sy = fruit.getApartY();
				float ax = x+sx;
				float ay = y+sy;
				float asx = speedx+fruit.getApartSpeedX();
				float asy = speedy+fruit.getApartSpeedY();
				// A half is "moving off" when it is past a side margin and still heading outward,
				// or below the bottom margin and falling; being above the top margin only hides
				// it. The vertical test runs only if the horizontal one passed.
				boolean move0ffR = false;
				boolean rightShown= true;
				// Example: margin 320, x 300, apartX 40 gives this half at 340, so it is hidden,
				// and it is moving off if speedX plus apartSpeedX is positive.
				if (ax > screenMargeWidth) {
					rightShown = false;
					if (asx > 0) {
						move0ffR = true;
					}
				} else if (ax < -screenMargeWidth) {
					rightShown = false;
					if (asx < 0) {
						move0ffR = true;
					}
				}
				if (rightShown) {
					if (ay > screenMargeHeight) {
						rightShown = false;
					} else if (ay < -screenMargeHeight) {
						rightShown = false;
						if (!move0ffR&&asy < 0) {
							move0ffR = true;
						}
					}
				}
				fruit.visiableRight=rightShown;
				ax = x-sx;
				ay=y-sy;
				asx = speedx-fruit.getApartSpeedX();
				asy = speedy-fruit.getApartSpeedY();
				boolean move0ffL = false;
				boolean leftShown= true;
				if (ax > screenMargeWidth) {
					leftShown = false;
					if (asx > 0) {
						move0ffL = true;
					}
				} else if (ax < -screenMargeWidth) {
					leftShown = false;
					if (asx < 0) {
						move0ffL = true;
					}
				}
				if (leftShown) {
					if (ay > screenMargeHeight) {
						leftShown = false;
					} else if (ay < -screenMargeHeight) {
						leftShown = false;
						if (!move0ffL&&asy < 0) {
							move0ffL = true;
						}
					}
				}
				fruit.visiableLeft=leftShown;
				// The cut fruit dies only when both halves are moving off; one half that is hidden
				// but still coming back keeps it alive.
				if (move0ffR && move0ffL) {
					fruit.alive = false;
				}
			}else {
				// If the projection is current, a fruit whose whole shape lies below the screen,
				// or beyond the left or right edge, is judged here. It dies only if it is also
				// moving further out, and the method returns either way without touching visiable.
				if(!fruit.proj.isDirty()){//检测边缘的屏幕范围
					if(fruit.proj.projTop<-screenHalfHeight){//默认是向上发射,只检查下面回不回到屏幕
						speedy = fruit.getSpeedY();
						if(speedy<0){
							fruit.visiable=false;
							fruit.alive=false;
						}
						return;
					}//这里的位置代表有可能水果边缘会插入屏幕
					if(fruit.proj.projLeft>screenHalfWidth){
						speedx = fruit.getSpeedX();
						if(speedx>0){
							fruit.visiable=false;
							fruit.alive=false;
						}
						return;
					}if(fruit.proj.projRight<-screenHalfWidth){
						speedx = fruit.getSpeedX();
						if(speedx<0){
							fruit.visiable=false;
							fruit.alive=false;
						}
						return;
					}
				}
				// Otherwise the centre is tested against the wider margins. Above the top margin
				// it is only hidden, since a fruit there can still fall back into view.
				x= fruit.getX();
				if (x > screenMargeWidth) {
					fruit.visiable = false;
					speedx = fruit.getSpeedX();
					if (speedx > 0) {
						fruit.alive = false;
					}
				} else if (x < -screenMargeWidth) {
					fruit.visiable = false;
					speedx = fruit.getSpeedX();
					if (speedx < 0) {
						fruit.alive = false;
					}
				} else {
					y = fruit.getY();
					if (y < -screenMargeHeight) {
						fruit.visiable = false;
						speedy = fruit.getSpeedY();
						if (speedy < 0) {
							fruit.alive = false;
						}
					} else if (y > screenMargeHeight) {
						fruit.visiable = false;
					} else {
						
						fruit.visiable = true;
					
					}
				}
			}
		}
	}

	/**
	 * Removes each dead item through the iterator and recycles it, all under the list lock so no
	 * add can interleave.
	 */
	public void fruitGc() {
		synchronized (fruits) {
			for (Iterator<FruitDrawable> itor = fruits.iterator(); itor.hasNext();) {
				FruitDrawable item = itor.next();
				if (!item.alive) {
					itor.remove();
					item.recycle();
				}
			}
		}
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		// Works on its own copy, so items added or removed during drawing affect only the next
		// frame.
		int size = takeSnap(drawSnap);
		GL10 gl10 = perspective.gl;
		// Depth test with GL_LESS, plus an alpha test that drops fragments with alpha 0.1 or less,
		// so transparent texels neither show nor hide fruits behind them.
		gl10.glEnable(GL10.GL_DEPTH_TEST);
		gl10.glDepthFunc(GL10.GL_LESS);
		gl10.glEnable(GL10.GL_ALPHA_TEST);
		gl10.glAlphaFunc(GL10.GL_GREATER, 0.1f);
		for (int i = 0; i < size; i++) {
			FruitDrawable item = drawSnap[i];
			if (!item.alive) {
				continue;
			}
			// Applied to the current matrix before each live item and not undone in this method.
			perspective.gl.glTranslatef(0, 0, 100);
			item.drawing(perspective,transform3d);
		}
		gl10.glDisable(GL10.GL_ALPHA_TEST);
		gl10.glDisable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * Only the pool choice and the final add are done under the lock; motion, model and spin are
	 * set outside it, before the item is visible in the list.
	 */
	public FruitDrawable addFruit(ShootRequest fruitRequest) {
		FruitDrawable item;
		synchronized (fruits) {
			if (!fruitRequest.isbomb) {
				switch (fruitRequest.fruitid) {
				case GLModels.MODEL_FRUIT_WATERMELON:
					item = _wPool.obtainPoolItem();
					break;
				case GLModels.MODEL_FRUIT_BANANA:
				case GLModels.MODEL_FRUIT_PINEAPPLE:
					item = _bananaPool.obtainPoolItem();
					break;
				default:
					item = _fruitPool.obtainPoolItem();
					break;
				}
			} else {
				item = _bombPool.obtainPoolItem();
			}
		}
		item._fruitId = fruitRequest.fruitid;// 设定水果的位置跟运动方向
		item.setX(fruitRequest.x);
		item.setY(fruitRequest.y);
		item.startMoving(
				fruitRequest.speedx,
				fruitRequest.speedy,
				fruitRequest.acclerate);
		item.setModel(GLModels.instance.getModel(fruitRequest.fruitid));
		if (fruitRequest.isbomb) {
			// A bomb keeps the sound id returned here in extraSound, which stopBombSounds later
			// passes back to stop it.
			item.extraSound = FruitCutActivity.playBuring();
		}
		item.setRotateSpeed(12f);
		// Fixed spin speed 12 with a random starting angle from 0 up to 90.
		item.setDegree(random.nextFloat() * 90);
		item.aix.set(fruitRequest.aix[0], fruitRequest.aix[1],
				fruitRequest.aix[2]);
		synchronized (fruits) {
			fruits.add(item);
		}
		return item;
	}

	/**
	 * Unlike the request form, a bomb is picked by the MODEL_BOMB id, and no position or motion is
	 * set here; the caller must set them.
	 */
	public FruitDrawable addFruit(int fruitid) {
		FruitDrawable item;
		synchronized (fruits){
			switch (fruitid) {
			case GLModels.MODEL_FRUIT_WATERMELON:
				item = _wPool.obtainPoolItem();
				break;
			case GLModels.MODEL_FRUIT_BANANA:
			case GLModels.MODEL_FRUIT_PINEAPPLE:
				item = _bananaPool.obtainPoolItem();
				break;
			case GLModels.MODEL_BOMB:
				item = _bombPool.obtainPoolItem();
				break;
			default:
				item = _fruitPool.obtainPoolItem();
				break;
			}
		}
		item._fruitId = fruitid;
		item.setModel(GLModels.instance.getModel(fruitid));
		this.randomRotate(item);
		synchronized (fruits) {
			fruits.add(item);
		}
		return item;
	}

	private void randomRotate(FruitDrawable item) {
		// Each component is drawn from 0.1 up to 1.0, then divided by the vector length to give a
		// unit axis; for example (0.5, 0.5, 0.5) has length about 0.866, giving about 0.577 for
		// each.
		double x = random.nextDouble() * 0.9+0.1;
		double y = random.nextDouble() * 0.9+0.1;
		double z = random.nextDouble() * 0.9+0.1;
		int aix = random.nextInt();
		// nextInt can return Integer.MIN_VALUE, which stays negative after this negation; its
		// remainder by 3 is -2, so the default branch leaves the axis unflipped.
		if (aix < 0) {
			aix = -aix;
		}
		double mnt = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));

		item.setRotateSpeed(7);
		item.setDegree(random.nextFloat() * 90);
		item.aix.set(x / mnt, y / mnt, z / mnt);
		// Otherwise exactly one of the three axis components has its sign flipped, chosen by the
		// remainder.
		switch (aix % 3) {
		case 0:
			item.aix.a1=-item.aix.a1;
			break;
		case 1:
			item.aix.a2=-item.aix.a2;
			break;
		case 2:
			item.aix.a3=-item.aix.a3;
			break;
		default :
		}
		item.movingAnima = true;
	}

	public int getFruitsShowing() {

		return showingFruit;
	}

	public int getFruitCount() {
		synchronized (fruits) {
			return	fruits.size();
		}
	}

	/**
	 * Marks every item dead, removes it and recycles it, without calling the listener.
	 */
	public void wipeFruit() {
		synchronized (fruits) {
			for (Iterator<FruitDrawable> i = fruits.iterator(); i
					.hasNext();) {
				FruitDrawable item = i.next();
				item.alive = false;
				i.remove();
				item.recycle();
			}
		}
	}

	/**
	 * Calls stopBuring for every listed item, bomb or not, then clears its sound id to 0.
	 */
	public void stopBombSounds() {
		synchronized (fruits) {
			for (Iterator<FruitDrawable> i = fruits.iterator(); i
					.hasNext();) {
				FruitDrawable item = i.next();
				FruitCutActivity.stopBuring(item.extraSound);
				item.extraSound = 0;
			}
		}
	}
	/**
	 * Same pass as update(GameContext) but with the step passed in. The listener hears only about
	 * items that died in this pass, because items already dead in the snapshot are skipped.
	 * fruitGc then drops all dead items from the list.
	 */
	public void update(float stride){
		int sframe = 0;
		int sfruits = takeSnap(updateSnap);// 所有水果开始播放动画
		for (int i = 0; i < sfruits; i++) {
			FruitDrawable item = updateSnap[i];
			if (!item.alive) {
				continue;
			}
			item.update(stride);
			updateVisiable(item);
			if(item.alive)
				sframe++;
			else
				listener.fruitFallOut(item);
		}
		fruitGc();
		this.showingFruit = sframe;
	}
	@Override
	public void update(GameContext igame) {
		int sframe = 0;
		int sfruits = takeSnap(updateSnap);
		// 所有水果开始播放动画
		for (int i = 0; i < sfruits; i++) {
			FruitDrawable item = updateSnap[i];
			if (!item.alive) {
				continue;
			}
			item.update(igame.getStride());
			updateVisiable(item);
			if(item.alive)
				sframe++;
			else
				listener.fruitFallOut(item);
		}
		fruitGc();
		this.showingFruit = sframe;
	}
}
