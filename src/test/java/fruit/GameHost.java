package fruit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import fruit.view3d.FruitDrawable;

import game.IGameAdapter;
import game.model.AbstractContext;
import game.model3d.AbstractGLTextures;

import host.GLStandIn;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part under Robolectric, for the start and the tests: it builds the app and activity,
 * does the GL thread's part with the GL10 stand-in (surface, then one onDrawFrame a frame, idling
 * the main looper after each) and feeds touches, keys and clicks through the activity's handlers.
 */
public class GameHost {
	public final ActivityController<FruitCutActivity> controller;
	public final FruitCutActivity activity;
	public final GLStandIn gl = new GLStandIn();
	public final int width;
	public final int height;

	/** Starts on a landscape display of width x height pixels (density 1). */
	public GameHost(int width, int height) {
		this.width = width;
		this.height = height;
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-land-mdpi");
		// The project's own fixed step: 50 ms and stride 1 a frame, so runs repeat.
		AbstractContext.debug = true;
		controller = Robolectric.buildActivity(FruitCutActivity.class).setup();
		activity = controller.get();
		// No pacing sleep between frames.
		activity.radio = 0;
		surface();
	}

	/** What GLSurfaceView does when it creates a surface: created, changed, then a first frame. */
	public void surface() {
		activity.onSurfaceCreated(gl.gl, null);
		activity.onSurfaceChanged(gl.gl, width, height);
		idle();
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			gl.clearFrame();
			activity.onDrawFrame(gl.gl);
			idle();
		}
	}

	/** Runs frames until the screen is the given one, at most max frames; true when reached. */
	public boolean framesUntil(String screen, int max) {
		for (int i = 0; i < max && !screen().equals(screen); i++) {
			frames(1);
		}
		return screen().equals(screen);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.onTouch(activity._glSurfaceView, e);
		e.recycle();
	}

	/** A stroke in screen pixels: one DOWN, several MOVEs with a frame after each, one UP. */
	public void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		int steps = 12;
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	/** A stroke across a point given in game units. */
	public void swipeThrough(float gx, float gy) {
		float px = pixelX(gx), py = pixelY(gy);
		swipe(px - 60, py - 60, px + 60, py + 60);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	public void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Types into the name field and presses Done. */
	public void name(String text) {
		android.widget.EditText edit = activity.findViewById(com.tordarel.cutting.game.R.id.username_edit);
		edit.setText(text);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	public void pause() {
		controller.pause();
		idle();
	}

	/** Resumes, and creates the surface again as GLSurfaceView does. */
	public void resume() {
		controller.resume();
		surface();
	}

	public IGameAdapter current() {
		return activity.currentAdapter;
	}

	public String screen() {
		IGameAdapter a = current();
		if (a == null)
			return "none";
		switch (a.id) {
			case 77: return "pause";
			case 78: return "loading";
			case 79: return "task";
			case 80: return "cover";
			case 81: return "classic";
			case 82: return "zen";
			case 83: return "pipeline";
			case 84: return "gameover";
			case 85: return "modeselect";
			default: return "adapter" + a.id;
		}
	}

	public float pixelX(float gx) {
		return (gx + GameConstant.screenWidth / 2f) * width / GameConstant.screenWidth;
	}

	public float pixelY(float gy) {
		return (GameConstant.screenHeight / 2f - gy) * height / GameConstant.screenHeight;
	}

	/** The fruit in flight (alive and not sliced). */
	public FruitDrawable[] fruits() {
		FruitDrawable[] all = new FruitDrawable[64];
		int n = activity.gamecontext.fruitlayer.takeSnap(all);
		java.util.List<FruitDrawable> out = new java.util.ArrayList<FruitDrawable>();
		for (int i = 0; i < n; i++) {
			if (all[i].alive && !all[i].touched)
				out.add(all[i]);
		}
		return out.toArray(new FruitDrawable[0]);
	}

	/** The GLTextures indices drawn in the last frame (GL names of other sets show as L + name). */
	public Set<String> drawn() {
		int[] names = (int[]) field(activity.gamecontext.textures, AbstractGLTextures.class, "gltextures");
		Set<String> out = new LinkedHashSet<String>();
		for (int name : gl.drawn) {
			String s = "L" + name;
			for (int i = 0; i < names.length; i++) {
				if (names[i] == name) {
					s = String.valueOf(i);
					break;
				}
			}
			out.add(s);
		}
		return out;
	}

	public static Object field(Object o, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The state line: screen, score and best, lives or seconds, fruit in flight, textures drawn. */
	public String state() {
		StringBuilder b = new StringBuilder(screen());
		IGameAdapter a = current();
		if (a instanceof AbstractGameAdapter) {
			AbstractGameAdapter g = (AbstractGameAdapter) a;
			b.append(" score=").append(g.getScore()).append(" best=").append(g.getHighScore());
			if (g instanceof ClassicGameAdapter)
				b.append(" lives=").append(field(g, ClassicGameAdapter.class, "life"));
			if (g instanceof ZenGameAdapter)
				b.append(" seconds=").append(Math.max(0, (g.timer.getTimeLeft() + 999) / 1000));
		} else if (a == activity.gameoverMenu) {
			b.append(" score=").append(activity.gameoverMenu.getScore()).append(" best=")
					.append(field(a, fruit.menu.GameoverMenu.class, "bestscore"));
		}
		b.append(" fruit=[");
		for (FruitDrawable f : fruits()) {
			b.append(' ').append(f._fruitId).append('@').append(Math.round(pixelX(f.getX()))).append(',')
					.append(Math.round(pixelY(f.getY())));
		}
		return b.append(" ] textures=").append(drawn()).toString();
	}
}
