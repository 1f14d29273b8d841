/*
 * Base sound API in which every method does nothing and the int-returning ones return 0. getSilent
 * hands out one shared instance of this no-op class, so callers can run with sound turned off.
 * SoundManagerImpl overrides these methods with real playback.
 */
package game;

import android.content.Context;

public class SoundManager {

	/**
	 * 不播放声音
	 */
	public static final int SOUND_SILENT = -1;
	/**
	 * Created lazily inside the class lock on the first getSilent call and shared after that.
	 */
	private static SoundManager INSTANCE = null;

	public synchronized void playEffect(int effectIndex, SoundCallback callback) {

	}

	public void playEffect(int effectIndex) {

	}

	public int playEffectSyn(int effectIndex) {
		return 0;
	}

	public int loopEffect(int effectIndex) {
		return 0;
	}

	public void stopEffect(int streamID) {

	}

	public void pauseEffect(int streamID) {

	}

	public synchronized void endBackground() {

	}

	public synchronized void playBackground() {

	}

	public void release() {

	}

	public synchronized void start() {

	}

	public synchronized void stop() {

	}

	public static SoundManager getSilent(Context context) {
		synchronized (SoundManager.class) {
			if (INSTANCE == null) {
				if (INSTANCE == null)
					INSTANCE = new SoundManager();
			}
			return INSTANCE;
		}
	}

	/**
	 * 播放回调，返回streamID
	 */
	public interface SoundCallback {
		void setStreamID(int streamID);
	}

	/**
	 * One queued play: the effect index, plus an optional callback that receives the stream id.
	 */
	protected static class SoundRequest {
		public int effectIndex = 0;
		public SoundCallback callback = null;
	}
}
