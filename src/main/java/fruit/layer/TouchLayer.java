/*
 * Records swipe points under a lock on the touchpoints buffer, and finds which fruits those swipes
 * cut. Each update copies the buffer into a snapshot and marks points older than
 * GameConstant.SCRETCH_LIFE invisible. It then builds rectangles for up to four of the newest live
 * points and tests every fruit from the fruit layer's snapshot against them. A hit starts the
 * fruit's split animation, notifies the listener and plays its slice sound. postTouch then removes
 * invisible points and returns them to the pool, while onDrawFrame takes its own snapshot and
 * draws the whole trail as one textured line.
 */
package fruit.layer;

import fruit.GLTextures;
import fruit.GameConstant;
import fruit.GameContext;
import fruit.view3d.FruitDrawable;

import game.cache.ListBuffer;
import game.geometry3d.Cache3d;
import game.geometry3d.Transform3d;
import game.view.GLPerspective;
import game.view.Layer;
import game.view3d.DynamicLine;

import java.util.Iterator;
import java.util.Random;

import jinngine.math.Matrix4;
import jinngine.math.Transforms;
import jinngine.math.Vector3;

import org.anddev.andengine.util.pool.Pool;
import org.dyn4j.game2d.geometry.Circle;
import org.dyn4j.game2d.geometry.CollisionDetector;
import org.dyn4j.game2d.geometry.Polygon;
import org.dyn4j.game2d.geometry.Rectangle;
import org.dyn4j.game2d.geometry.Transform;
import org.dyn4j.game2d.geometry.Vector2;
import org.dyn4j.game2d.geometry.Vector2Pool;

public class TouchLayer extends Layer {

	public static final float indentLength = 250f;

	/**
	 * Capacity of the touch buffer and of both snapshot arrays that takeSnap fills from it.
	 */
	private static final int SLICE_MAX = 64;// 最多记录64个触点

	// slice texture ids
	private static int[] slices = new int[] { 101, 102, 103, 104, 105, 106 };

	private final int TP_ADDING = 32;

	private Vector3 _bVector = new Vector3();

	private Vector3 _bVectorRes = new Vector3();

	/**
	 * addTouchPoint obtains points from this pool, and postTouch and wipe give them back through
	 * recycle after unlinking them from the buffer.
	 */
	private Pool<TouchPoint> _tpPool = new Pool<TouchPoint>(TP_ADDING) {
		@Override
		protected TouchPoint onAllocatePoolItem() {
			return new TouchPoint();
		}
	};

	private Circle circle = null;

	private Transform circleTransfrom = null;

	private CollisionDetector dector = null;

	/**
	 * Stops addTouchPoint from recording, but points already stored keep expiring and being
	 * tested.
	 */
	public boolean disableNewTouch = false;

	/**
	 * When set, detectTouch still expires points and dirties fruit projections, but skips hit
	 * testing. It is checked again inside the loops, so a listener that sets it mid-pass stops the
	 * pass.
	 */
	public boolean disableTouch = false;

	/**
	 * Kept apart from updateSnap so that drawing and updating never share one snapshot array.
	 */
	private TouchPoint[] drawSnap = null;

	private FruitDrawable[] fruitSnap = null;

	private FruitLayer fruitlayer = null;

	private DynamicLine line = null;

	/**
	 * Never null: setListener falls back to FruitEventAdapter.instance.
	 */
	private FruitTouchListener listener = FruitEventAdapter.instance;

	/**
	 * Width of the drawn trail and of every touch rectangle built by createTouchRect.
	 */
	private float maxWidth = 12;

	private Transform projTransfrom = null;

	private Random random = new Random();

	private Rectangle[] rect = null;

	/**
	 * Left at identity after createTouchRect, because it is then passed as the rectangle's
	 * transform to the collision detector.
	 */
	private Transform scratchTransfrom = null;

	private ListBuffer<TouchPoint> touchpoints = null;

	private Transform3d transform3d = null;

	private Polygon tri = null;

	private TouchPoint[] updateSnap = null;

	public TouchLayer(GameContext context) {
		super(context);
		this.fruitlayer = context.fruitlayer;
		maxWidth = 12;
		touchpoints = new ListBuffer<TouchPoint>(SLICE_MAX);
		updateSnap = new TouchPoint[SLICE_MAX];
		drawSnap = new TouchPoint[SLICE_MAX];
		line = new DynamicLine(103, 138);
		fruitSnap = new FruitDrawable[FruitLayer.MAXFRUIT];
		scratchTransfrom = new Transform();
		projTransfrom = new Transform();
		circleTransfrom = new Transform();
		tri = new Polygon();
		circle = new Circle();
		rect = new Rectangle[5];
		for (int i = 0; i < 5; i++) {
			rect[i] = new Rectangle();
		}
		Vector2[] vertices = new Vector2[3];
		for (int i = 0; i < 3; i++) {
			vertices[i] = Vector2Pool.directorInstance();
		}
		tri.setVertices(vertices);
		dector = new CollisionDetector();
		transform3d = new Transform3d();
	}

	/**
	 * The animation is set up before the listener runs, so the listener sees a fruit already
	 * marked sliced.
	 */
	private void findTouch(FruitDrawable fruit, TouchPoint tp) {
		initFruitAnimation(fruit, tp);
		listener.fruitTouched(fruit, tp);
		_context.sound.playEffect(fruit.fruitmodel.sliceSound);
	}

	@Override
	public void reset() {

	}

	/**
	 * Copies the buffer under its lock so the caller can iterate without holding it; entries past
	 * the returned size are stale.
	 */
	private int takeSnap(TouchPoint[] array) {
		synchronized (touchpoints) {
			int size = touchpoints.size();
			touchpoints.toArray(array);
			return size;
		}
	}

	/**
	 * Marks every fruit's projection dirty, so detectTouch recomputes it lazily, only for fruits
	 * that reach the projected test this frame.
	 */
	private void destroyProject(FruitDrawable[] fruitSnap, int fruitSize) {
		for (int fIndex = 0; fIndex < fruitSize; fIndex++) {
			FruitDrawable fruit = fruitSnap[fIndex];
			fruit.proj.makeDirty();
		}
	}

	private void randomSliceColor() {
		line.setTexture(slices[random.nextInt(slices.length)]);
	}

	/**
	 * Sizes the rectangle to maxWidth by the point's step length, rotates it by tp.radius and
	 * moves it to (tp.x, tp.y), so its vertices, centre and AABB are in world coordinates.
	 */
	private void createTouchRect(TouchPoint tp, Rectangle rect) {
		tp.touchRect = null;
		rect.resetRect(maxWidth, tp.distance);
		rect.symmetryTopCenter();

		scratchTransfrom.identity();
		scratchTransfrom.rotate(tp.radius);
		scratchTransfrom.translate(tp.x, tp.y);

		for (Vector2 vertex : rect.getVertices()) {
			scratchTransfrom.transform(vertex);
		}
		scratchTransfrom.transform(rect.getCenter());

		scratchTransfrom.identity();
		rect.initAABB();
		tp.touchRect = rect;
	}

	/**
	 * Separating-bounds test: returns false as soon as the rectangle lies wholly on one side of
	 * the projected bounds, and edges that only touch count as a miss; top is the larger y.
	 */
	private boolean projAABB(FruitDrawable.Projection projection, TouchPoint tp) {
		Rectangle rect = tp.touchRect;
		// quick test
		if (rect.left >= projection.projRight) {
			return false;
		} else {
			if (projection.projLeft >= rect.right) {
				return false;
			} else {
				if (rect.top <= projection.projBottom) {
					return false;
				} else {
					if (projection.projTop <= rect.bottom) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Treats the fruit as a circle of radius fruitmodel.width at its position and rejects by its
	 * bounding box first. For example, a fruit at (100,100) of width 20 spans 80..120, so a
	 * rectangle with left 120 is rejected at once.
	 */
	private boolean wideAABB(FruitDrawable fruit, TouchPoint tp) {
		Rectangle rect = tp.touchRect;
		float x = fruit.getX();
		float y = fruit.getY();
		float radius = fruit.fruitmodel.width;
		if (rect.left >= x + radius) {
			return false;
		} else {
			if (rect.right <= x - radius) {
				return false;
			} else {
				if (rect.top <= y - radius) {
					return false;
				} else {
					if (rect.bottom >= y + radius) {
						return false;
					}
				}
			}
		}
		circle.setCenter(fruit.getX(), fruit.getY());
		circle.setRadius(radius);

		circleTransfrom.identity();

		// Both transforms are identity here, since the circle and the rectangle already hold world
		// coordinates.
		return dector.detect(circle, circleTransfrom, rect, scratchTransfrom);
	}

	/**
	 * Angle radius + π/2 is used here; for radius 0, sin is 1 and cos is 0, so the halves separate
	 * at speed (k, 0) with k drawn from [3, 5). The first offset equals one step of that speed.
	 */
	private void initFruitAnimation(FruitDrawable fruit, TouchPoint tp) {
		fruit.sliced();
		fruit.scratchRadius = tp.radius;

		float sin = (float) Math.sin(tp.radius + Math.PI / 2);
		float cos = (float) Math.cos(tp.radius + Math.PI / 2);

		fruit.scratchVector.a1 = (cos);
		fruit.scratchVector.a2 = (sin);
		Vector3.multiply(fruit.scratchVector, -1.2f);

		fruit.scratchVector.a3 = 1.0;
		Vector3.normalize(fruit.scratchVector);

		// The split axis is merged with the fruit's own spin at a quarter of its speed, with
		// opposite signs for the right and left halves, so they turn apart.
		float rotateSpeed = fruit.getRotateSpeed() * 0.250f;
		float rspeed = Transforms.mergetRotate(fruit.aix, rotateSpeed,
				fruit.scratchVector, -3.5f, fruit.aixRight);
		fruit.setDegreeRight(0);
		fruit.setRotateSpeedR(rspeed);
		rspeed = Transforms.mergetRotate(fruit.aix, rotateSpeed,
				fruit.scratchVector, 3.5f, fruit.aixLeft);
		fruit.setRotateSpeedL(rspeed);
		fruit.setDegreeLeft(0);

		// the speed of apart
		rotateSpeed = 3 + random.nextFloat() * 2f;
		float apartSpeedx = sin * rotateSpeed;
		float apartSpeedy = -cos * rotateSpeed;
		fruit.setApartSpeedX(apartSpeedx);
		fruit.setApartSpeedY(apartSpeedy);
		fruit.setApartX(1 * apartSpeedx);
		fruit.setApartY(1 * apartSpeedy);

		boolean reverse = alineFruit(fruit.aix, fruit.getDegree(),
				fruit.fruitmodel.normal, fruit.scratchRadius,
				fruit.scratchMatrix);
		fruit.copyMatrix();
		fruit.reverse = reverse;

		fruit.sliceAnima = true;

	}

	/**
	 * Turns the model normal by the fruit's current rotation and compares it with the swipe
	 * direction (cos r, sin r, 0). The cross product's length is the sine of the angle between
	 * them. When the dot product is negative, the axis is flipped so the normal turns toward the
	 * opposite direction, which is the nearer one. For example, a turned normal (0,1,0) and r = 0
	 * give axis (0,0,-1) and angle asin(1).
	 */
	public boolean alineFruit(Vector3 aix, float fdegree, Vector3 normal,
			float scratchRadius, double[] result) {
		transform3d.loadIdentity();
		transform3d.rotate(fdegree, aix);
		Vector3 nTrans = transform3d.tranform(normal);

		Vector3 toNormal = Cache3d.instance.newVector(Math.cos(scratchRadius),
				Math.sin(scratchRadius), 0);
		Vector3 aixRotate = nTrans.cross(toNormal);
		boolean reverse = false;
		if (nTrans.dot(toNormal) < 0) {
			reverse = true;
		}

		double length = aixRotate.norm();
		// Near-parallel vectors give an axis too short to normalize, so only the current rotation
		// is packed.
		if ((length) < 0.0010) {
			Matrix4.pack(transform3d.currentMatirx(), result);
			Cache3d.instance.freeVector(nTrans);
			Cache3d.instance.freeVector(aixRotate);
			Cache3d.instance.freeVector(toNormal);
		} else {
			if (reverse) {
				Vector3.multiply(aixRotate, -1f);
			}
			Vector3 raixNormal = aixRotate.normalize();
			transform3d.rotateR((float) Math.asin(length), raixNormal);
			Matrix4.pack(transform3d.currentMatirx(), result);

			Cache3d.instance.freeVector(toNormal);
			Cache3d.instance.freeVector(raixNormal);
			Cache3d.instance.freeVector(nTrans);
			Cache3d.instance.freeVector(aixRotate);
		}
		return reverse;
	}

	// 清理工作
	private void postTouch(GameContext context) {
		synchronized (touchpoints) {
			Iterator<TouchPoint> fitor = touchpoints.iterator();
			while (fitor.hasNext()) {
				TouchPoint point = fitor.next();
				if (point.visiable == false) {
					fitor.remove();// 移除失效
					point.recycle();// 回收对象
				}
			}
		}
	}

	/**
	 * Total length is 10 plus all step lengths. Width grows by each step's share, so the trail
	 * widens toward the newest point, and texture v runs along the length. For example, steps of
	 * 20 and 30 with maxWidth 12 give length 60, widthParam 0.1 and widths 2 then 5.
	 */
	public void drawScretch(GLPerspective perspective) {
		int drawSnapSize = takeSnap(drawSnap);
		if (drawSnapSize != 0) {
			float scratchLength = 10;
			for (int i = 0; i < drawSnapSize; i++) {
				scratchLength += drawSnap[i].distance;
			}

			float textureParam = (1f / GLTextures.SLICE_HEIGHT);

			float endTextureY = scratchLength * textureParam;

			float widthParam = maxWidth / scratchLength * 0.5f;
			if (drawSnapSize == 1) {
				line.reset();
				TouchPoint first = drawSnap[0];
				line.startLine(first.x, first.y, first.radius,
						first.distance * widthParam, first.distance,
						first.distance * textureParam);
			} else {
				line.reset();
				TouchPoint first = drawSnap[0];
				float width = first.distance * widthParam;
				float texturey = first.distance * textureParam;
				line.startLine(first.x, first.y, first.radius, width,
						first.distance, texturey);
				for (int i = 1; i < drawSnapSize; i++) {
					TouchPoint tp = drawSnap[i];
					width += tp.distance * widthParam;
					texturey += tp.distance * textureParam;
					line.addLine(tp.x, tp.y, tp.radius, width, texturey);
				}
			}
			TouchPoint lasttp = drawSnap[drawSnapSize - 1];
			float lastRadius = lasttp.radius;
			// The end cap sits maxWidth along (-sin, cos) of the last angle, which is
			// perpendicular to that step.
			line.endLine(
					lasttp.x + maxWidth * (float) (-Math.sin(lastRadius)),
					lasttp.y + maxWidth * (float) (Math.cos(lastRadius)),
					endTextureY);
			line.update();
			line.drawing(perspective);
		}
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		drawScretch(perspective);
	}

	/**
	 * Points are appended in time order, oldest first; detectTouch's expiry scan relies on this.
	 * The time comes from the context clock so that expiry compares like with like.
	 */
	public void addTouchPoint(float x, float y, float distance, float disx,
			float disy, float degree, float radius) {
		if (!disableNewTouch) {
			synchronized (touchpoints) {
				TouchPoint tp = _tpPool.obtainPoolItem();
				tp.x = (x);
				tp.y = (y);
				tp.disx = (disx);
				tp.disy = (disy);
				tp.degree = (degree);
				tp.distance = (distance);
				tp.radius = (radius);
				tp.visiable = (true);
				tp._nanoTime = _context.getCurrentNanoTime();
				touchpoints.add(tp);
			}
		}
	}

	public void showBombSlice() {

	}

	/**
	 * Unlike postTouch, this drops every point, whatever its age.
	 */
	public void wipe() {
		synchronized (touchpoints) {
			Iterator<TouchPoint> fitor = touchpoints.iterator();
			while (fitor.hasNext()) {
				TouchPoint point = fitor.next();
				point.visiable = false;// 触点失效
				fitor.remove();// 移除失效
				point.recycle();// 回收对象
			}
		}
	}

	/**
	 * Detection must run before postTouch so that expired points are flagged before removal;
	 * checkCombo runs once per update, after cleanup.
	 */
	@Override
	public void update(final GameContext context) {
		detectTouch(context);
		postTouch(context);
		listener.checkCombo(context);
	}

	/**
	 * The expiry scan stops at the first point still in date, because points are ordered by time;
	 * unvisiableIndex ends at the last expired one.
	 */
	public void detectTouch(GameContext context) {
		int updateSnapSize = takeSnap(updateSnap);
		int unvisiableIndex = -1;
		long currentNano = context.getCurrentNanoTime();
		for (int i = 0; i < updateSnapSize; i++) {
			// 时间 有效性检测
			TouchPoint touch = updateSnap[i];
			if (currentNano - touch._nanoTime > GameConstant.SCRETCH_LIFE) {
				unvisiableIndex = i;
				touch.visiable = false;
			} else {
				break;
			}
		}
		int fruitSize = fruitlayer.takeSnap(fruitSnap);

		destroyProject(fruitSnap, fruitSize);

		// Projections were already dirtied above, so even a skipped pass leaves no stale
		// projection behind.
		if (disableTouch) {
			return;
		}
		// drop expired touch points from the snapshot
		System.arraycopy(updateSnap, unvisiableIndex + 1, updateSnap, 0,
				updateSnapSize - unvisiableIndex - 1);
		updateSnapSize = updateSnapSize - unvisiableIndex - 1;
		// 最新一帧碰撞区域检测
		if (updateSnapSize == 0) {
			randomSliceColor();
		} else {
			int activeBegin = updateSnapSize - 5;
			if (activeBegin < -1) {
				activeBegin = -1;
			}
			int rectIndex = 0;
			for (int i = updateSnapSize - 1; i > activeBegin; i--) {
				createTouchRect(updateSnap[i], rect[rectIndex]);
				rectIndex++;
			}
			// test each fruit against the latest touch points
			for (int fIndex = 0; fIndex < fruitSize; fIndex++) {
				FruitDrawable fruit = fruitSnap[fIndex];
				if (disableTouch) {
					return;
				}
				if (listener.isSkipTouch(fruit)) {
					continue;
				}
				if(fruit.touchImmunity()){
					continue;
				}
				for (int i = updateSnapSize - 1; i > activeBegin; i--) {
					if (disableTouch) {
						return;
					}
					TouchPoint tp = updateSnap[i];
					if (fruit.fruitmodel.fastTouch && wideAABB(fruit, tp)) {
						findTouch(fruit, tp);
						break;
					}
					if (fruit.proj.dirty) {
						fruit.doProject(transform3d, _bVector, _bVectorRes);
					}
					if (!projAABB(fruit.proj, tp)) {
						continue;
					}
					if (fruit.detectTouch(dector, projTransfrom, tp,
							scratchTransfrom)) {
						findTouch(fruit, tp);
						break;
					}
				}
			}
		}
	}

	/**
	 * Null restores the default adapter, so callers never need a null check on listener.
	 */
	public void setListener(FruitTouchListener listener) {
		if (listener == null) {
			this.listener = FruitEventAdapter.instance;
		} else {
			this.listener = listener;
		}
	}

	/**
	 * fruitTouched fires for each hit, checkCombo once per update, and isSkipTouch excludes a
	 * fruit from the whole pass.
	 */
	public interface FruitTouchListener {
		public void fruitTouched(FruitDrawable fruit, TouchPoint tp);

		public void checkCombo(GameContext context);

		public boolean isSkipTouch(FruitDrawable fruit);

	}

}
