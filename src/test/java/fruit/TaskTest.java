package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import fruit.view3d.FruitDrawable;
import fruit.view3d.SputterFrame;
import fruit.view3d.TaskManager;

import game.PrefferHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	private GameHost host;

	/** From the cover into Task mode, with task_maxstage 10 for the plain adapter; returns it. */
	private TaskGameAdapter start(boolean plain) {
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "task_maxstage", plain ? 10 : 0);
		host = new GameHost(800, 480);
		assertTrue(host.framesUntil("cover", 100));
		host.activity.startGameAdapter(79);
		assertEquals("task", host.screen());
		assertEquals(plain ? TaskGameAdapter.class : TaskHelperAdapter.class, host.current().getClass());
		return (TaskGameAdapter) host.current();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		host.activity.onTouch(host.activity._glSurfaceView, e);
		e.recycle();
	}

	/** A quick stroke across the fruit where it is now, judged in the next frame. */
	private void cut(FruitDrawable f) {
		float px = host.pixelX(f.getX()), py = host.pixelY(f.getY());
		touch(MotionEvent.ACTION_DOWN, px - 40, py - 40);
		touch(MotionEvent.ACTION_MOVE, px, py);
		touch(MotionEvent.ACTION_MOVE, px + 40, py + 40);
		host.frames(1);
		touch(MotionEvent.ACTION_UP, px + 40, py + 40);
	}

	/** Waits for the wave to show, then cuts each of its fruit once it is well on screen. */
	private void cutWave() {
		for (int i = 0; i < 80 && host.fruits().length == 0; i++)
			host.frames(1);
		for (int i = 0; i < 200; i++) {
			FruitDrawable[] in = host.fruits();
			if (in.length == 0)
				return;
			FruitDrawable f = in[0];
			if (f.getY() > -100 && f.getY() < 130)
				cut(f);
			else
				host.frames(1);
		}
		throw new AssertionError("wave not cut");
	}

	/** Runs frames until no fruit is left showing (the wave is over), then two more. */
	private void waveOver(TaskGameAdapter t) {
		for (int i = 0; i < 200 && t.fruitlayer.getFruitsShowing() > 0; i++)
			host.frames(1);
		host.frames(2);
	}

	private static int[] sorted(TaskGameAdapter t) {
		int[] ids = Arrays.copyOf(t._task.getFruitid(), t._task.getFruitCount());
		Arrays.sort(ids);
		return ids;
	}

	@Test
	public void finishedTasksAdvanceAndSixMakeANewStage() {
		TaskGameAdapter t = start(true);
		host.frames(1);
		// Task panel, time bar, "stage" and its number, task markers, the task's fruit icons.
		assertTrue(host.drawn().containsAll(Arrays.asList("157", "161", "149", "156", "144", "111")));
		for (int task = 0; task < 6; task++) {
			assertEquals(0, t.getStage());
			assertEquals(task, t._taskManager.currentTask());
			cutWave();
			assertTrue(t._task.isFinish());
			// Advances 400 ms after the finishing slice, while the halves still fall.
			host.frames(9);
			assertTrue(t.fruitlayer.getFruitsShowing() > 0);
			assertFalse(t._task.isFinish());
			waveOver(t);
		}
		assertEquals(1, t.getStage());
		assertEquals(0, t._taskManager.currentTask());
		assertEquals("task", host.screen());
	}

	@Test
	public void aWrongOrIncompleteWaveRepeatsTheTask() {
		for (boolean plain : new boolean[] { false, true }) {
			TaskGameAdapter t = start(plain);
			host.frames(2);
			int[] task = sorted(t);
			// Incomplete: the wave falls uncut, then the same task goes up again.
			waveOver(t);
			assertEquals(0, t._taskManager.currentTask());
			assertTrue(t.fruitlayer.getFruitsShowing() > 0);
			assertTrue(Arrays.equals(task, sorted(t)));
			// Wrong: the task's fruit are cut, then one it lacks before the task can advance.
			cutWave();
			SputterFrame tip = plain ? null : (SputterFrame) GameHost.field(t, TaskHelperAdapter.class, "currentTip");
			assertTrue(plain || tip.finish);
			int wrong = 0;
			while (Arrays.binarySearch(task, GameConstant.ALL_FRUIT[wrong]) >= 0)
				wrong++;
			FruitDrawable extra = t.fruitlayer.addFruit(GameConstant.ALL_FRUIT[wrong]);
			extra.setX(0);
			extra.setY(0);
			extra.setSpeedX(0);
			extra.setSpeedY(0);
			cut(extra);
			assertTrue(extra.touched);
			assertTrue(plain || !tip.finish);
			assertFalse(t._task.isFinish());
			waveOver(t);
			assertEquals(0, t._taskManager.currentTask());
			assertTrue(t._task.isClean());
			assertTrue(Arrays.equals(task, sorted(t)));
		}
	}

	@Test
	public void timeUpEndsTheRoundAndStoresTheStage() {
		TaskGameAdapter t = start(false);
		// 45 s of stage time are 900 frames.
		host.frames(895);
		assertEquals(AbstractGameAdapter.STATUS_GAMING, t.status);
		assertTrue(host.framesUntil("gameover", 200));
		assertEquals(1, host.activity.gameoverMenu.getScore());
		assertEquals(1, PrefferHelper.getPreffer(host.activity, "task_maxstage", 0));
	}

	@Test
	public void dynamicStagesGiveSixValidTaskCodes() {
		TaskGameAdapter t = start(false);
		// 66 finished tasks lead to stage index 11, past the ten fixed stages.
		for (int i = 0; i < 66; i++)
			t._taskManager.nextTask(t);
		assertEquals(11, t.getStage());
		TaskManager.Stage stage = (TaskManager.Stage) GameHost.field(t._taskManager, TaskManager.class, "_currentStage");
		for (TaskSelector.Mode mode : stage._mode) {
			assertNotNull(mode);
			int sum = 0;
			for (int code = mode._mode; code > 0; code /= 10)
				sum += code % 10;
			assertTrue(mode + "", sum > 0 && sum <= 5 && sum == mode._number);
			assertTrue(TaskSelector.findTask(mode._mode) == mode);
		}
		assertEquals(45000f, stage._time, 0);
		assertTrue(stage._confuse > 0);
		assertEquals(stage._mode[0]._number, t._task.getFruitCount());
	}
}
