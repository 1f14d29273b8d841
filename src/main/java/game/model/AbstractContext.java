/*
 * Keeps the game clock for a session and forwards messages to an Android Handler. Call updateFrame
 * once per frame: it measures the nanoseconds since the previous call, adds them to a running
 * total and derives a stride, which is the frame length in 50 ms units. pause zeroes the step
 * values and raises a resync flag, so the next updateFrame restarts measuring from that moment and
 * the paused span is never counted. Timer objects read the running total, which only advances
 * inside updateFrame.
 */
package game.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import game.global.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class AbstractContext {
	public static boolean debug = false;
	private Map<String, Object> _serize = new HashMap<String, Object>();

	protected Context _context;
	protected Resources _resource;
	protected Handler _handler;

	protected boolean _isPaused;
	private boolean _pause;
	private long _prevNano;
	private long _totalNanoTime;
	private long _nanoCost;
	private float _stride;

	public AbstractContext(Context context, Handler handler) {
		_context = context;
		_resource = context.getResources();
		_handler = handler;
		// Starting paused makes the first updateFrame set the reference time instead of counting
		// the time since construction.
		_isPaused = true;
	}

	/**
	 * Writes obj with Java serialization and creates any missing parent directories first;
	 * failures are only printed, so the caller gets no error signal.
	 */
	public static void save(Object obj, String path) {
		File f = new File(path);
		if (!f.exists()) {
			File parent = f.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			ObjectOutputStream oout = new ObjectOutputStream(new FileOutputStream(f));
			try {
				oout.writeObject(obj);
				oout.flush();
			} finally {
				oout.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setPaused() {
		_isPaused = true;
	}

	public synchronized void updateFrame() {
		// At start or after a pause, the reference is reset here, so this frame costs zero instead
		// of the whole gap.
		if (_isPaused) {
			_prevNano = System.nanoTime();
			_isPaused = false;
		}
		long now = System.nanoTime();
		// In debug mode each frame counts as exactly 50 ms with stride 1, whatever real time
		// passed.
		if (debug) {
			_nanoCost = 50000000L;
			_stride = 1;
			_prevNano = now;
			_totalNanoTime += _nanoCost;
		} else {
			_nanoCost = now - _prevNano;
			// Worked example: a 16,666,667 ns frame gives a stride of about 0.333, and a 100 ms
			// frame gives 2.
			_stride = _nanoCost / Constants.NANO_RADIO;
			_prevNano = now;
			_totalNanoTime += _nanoCost;
		}
	}
	
	public void resetTimer(){
		_totalNanoTime = 0;
	}

	protected String serizePath = "";

	public Object restoreObject(String key) {
		return key;
	}

	/**
	 * Zeroing cost and stride gives readers a step of nothing until the next updateFrame, and
	 * _isPaused forces the clock to resync on that call.
	 */
	public synchronized void pause() {
		_isPaused = true;
		_pause = true;
		_nanoCost = 0;
		_stride = 0f;
	}

	public synchronized void resume() {
		_pause = false;
		_prevNano = System.nanoTime();
	}

	/**
	 * Reports the flag set by pause() and resume(), not the resync flag that setPaused sets.
	 */
	public synchronized boolean isPaused() {
		return _pause;
	}

	public long getGameNanoTime() {
		return _totalNanoTime;
	}

	public long getCurrentNanoTime() {
		// Adds the real time since the last updateFrame, so the value grows between frames and
		// also during a pause.
		return _totalNanoTime + (System.nanoTime() - _prevNano);
	}

	public float getStride() {
		return _stride;
	}

	public long getNanoStride() {
		return _nanoCost;
	}

	public Timer createTimer() {
		return new Timer(this);
	}

	public Context getContext() {
		return _context;
	}

	public Resources getResources() {
		return _resource;
	}

	public void sendMessage(int what, int arg1, int arg2) {
		_handler.sendMessage(_handler.obtainMessage(what, arg1, arg2));
	}

	public void sendMessage(int what) {
		_handler.sendMessage(_handler.obtainMessage(what, 0, 0));
	}
}
