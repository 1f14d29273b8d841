/*
 * Base activity for the game, with setup, messaging and frame pacing. onCreate keeps the screen
 * on, makes the volume keys control the music stream, and creates a MessageHandler; that handler
 * passes every posted message back to the subclass's handleMessage on the thread that ran
 * onCreate. The sendMessage overloads pack up to two ints into a Message for that handler, so they
 * are usable only after onCreate. initScreenLandscape fills the shared GameSettings screen fields.
 * sleepFixedTime paces a loop through framecost and lastFramestart.
 */
package game;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class AbstractGameActivity extends Activity {

	/** frame时间消耗 */
	public long framecost = 0;

	protected Handler handler = null;
	/** 上一个frame时间 */
	public long lastFramestart = 0;
	/** 频率 */
	public long radio = 1000 / 40;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A Handler built with no looper argument binds to the current thread's looper, so
		// messages are handled on the thread that runs onCreate.
		handler = new MessageHandler(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 初始化屏幕尺寸信息
	 */
	protected void initScreenLandscape() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// The larger side always becomes the width, so the result is landscape whatever the
		// current orientation is.
		int width = Math.max(displaymetrics.widthPixels,
				displaymetrics.heightPixels);
		int height = Math.min(displaymetrics.widthPixels,
				displaymetrics.heightPixels);
		displaymetrics.widthPixels = width;
		displaymetrics.heightPixels = height;
		/** 将游戏屏幕的高度重定向为320，以实际物理高度为基准 **/
		GameSettings.scale = displaymetrics.heightPixels
				/ GameSettings.GAME_PHYSICAL_WIDTH;
		// scale is the real height divided by 320; for a 1280x720 display, scale = 2.25, the
		// logical size becomes 568x320 ((int) 1280 / 2.25) and screenParam is 1.775.
		GameSettings.screenHeight = (int) GameSettings.GAME_PHYSICAL_WIDTH;
		GameSettings.screenWidth = (int) (displaymetrics.widthPixels / GameSettings.scale);
		GameSettings.screenParam = (float) GameSettings.screenWidth
				/ (float) GameSettings.screenHeight;
		GameSettings.onchangeHeight = GameSettings.screenHeight;
		GameSettings.onchangeWidth = GameSettings.screenWidth;
		GameSettings.screenRealHeight = displaymetrics.heightPixels;
		GameSettings.screenRealWidth = displaymetrics.widthPixels;
	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 * @param param1
	 * @param param2
	 */
	public void sendMessage(int what, int param1, int param2) {
		handler.sendMessage(handler.obtainMessage(what, param1, param2));
	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 */
	public void sendMessage(int what) {
		handler.sendMessage(handler.obtainMessage(what, 0, 0));
	}

	/**
	 * 处理消息
	 * 
	 * @param msg
	 * @return
	 */
	protected abstract boolean handleMessage(Message msg);

	/**
	 * 切换当前的adapter
	 * 
	 * @param adapter
	 */
	public abstract void changeAdapter(IGameAdapter adapter);

	public abstract boolean loadingGL();

	protected void sleepFixedTime() {
		// Sleeps out the rest of the radio period, but never less than 2 ms: a 10 ms frame sleeps
		// 15 ms and a 30 ms frame sleeps 2 ms. On the first call lastFramestart is 0, so framecost
		// is huge and the sleep is 2 ms.
		framecost = System.currentTimeMillis() - lastFramestart;
		try {
			Thread.sleep(Math.max(2, radio - framecost));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The time is taken after the sleep, so the next framecost measures only the work between
		// calls.
		lastFramestart = System.currentTimeMillis();
	}
}
