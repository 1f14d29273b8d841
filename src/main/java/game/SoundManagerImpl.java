/*
 * Plays effects through a SoundPool and looping background music through a MediaPlayer. playEffect
 * does not play anything itself; it writes into a fixed chain of preallocated Entry nodes and
 * advances _current. The worker thread created by start() polls every 10 ms, plays the nodes from
 * _linkHead up to _current, and moves them behind _linkTail for reuse. init must run before any
 * play call, and start must run before queued effects are heard; stop and release end the thread.
 */
package game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

public class SoundManagerImpl extends SoundManager implements Runnable {

	public static final int RADIO = 100;

	/**
	 * 应用上下文
	 */
	protected Context context;
	/**
	 * 音乐线程控制开关
	 */
	protected boolean running = false;
	/**
	 * 当前的节点
	 */
	protected volatile Entry _current = null;
	/**
	 * 总的容量 +1
	 */
	protected Entry[] _allEntity;
	/**
	 * 头部
	 */
	protected volatile Entry _linkHead = null;
	/**
	 * 尾部
	 */
	protected volatile Entry _linkTail = null;

	/** key:声音资源,value:SE ID **/
	protected int[] soundids = null;

	/**
	 * Set by playBackground and cleared only by endBackground, so a repeated playBackground does
	 * nothing.
	 */
	protected boolean backgroundPlaying = false;
	/**
	 * 整个游戏的音量
	 */
	protected float volume = 1f;
	/**
	 * 播放start线程
	 */
	protected volatile Thread soundThread;
	/**
	 * 播放list更新
	 */
	private volatile boolean _newlyadded;

	/**
	 * 播放背景音乐
	 */
	protected MediaPlayer player;
	/**
	 * 播放效果的播放器
	 */
	protected SoundPool soundPool;
	/**
	 * 大小
	 */
	protected int capacity;

	/**
	 * 容量
	 * 
	 * @param capacity
	 */
	public SoundManagerImpl(int maxSound, int capacity) {
		// This maxSound caps how many queued requests one worker pass plays; init's parameter with
		// the same name sizes the SoundPool separately.
		this.maxSound = maxSound;
		this.capacity = capacity;
		// One extra node keeps the tail free as a sentinel: with capacity 3, requests fill entries
		// 0 to 2 and a fourth is refused.
		this._allEntity = new Entry[capacity + 1];
		for (int i = 0; i <= capacity; ++i) {
			_allEntity[i] = new Entry(i);
		}
		resetEntities();
	}

	/**
	 * 最大音效同时播放数
	 */
	protected int maxSound;

	/**
	 * 重置元素
	 */
	public void resetEntities() {
		// Relinks the nodes as 0 to capacity in order and drops any pending requests; the queue is
		// empty when head and current are the same node.
		for (int i = 0; i < capacity; ++i) {
			_allEntity[i]._next = _allEntity[i + 1];
		}
		_allEntity[capacity]._next = null;
		_linkHead = _allEntity[0];
		_current = _linkHead;
		_linkTail = _allEntity[capacity];
	}

	/**
	 * 初始化声音列表
	 * 
	 * @param context
	 */
	public void init(Context context, int[] keyfiles, String background,
			int maxSound) {
		// Only the application context is kept; soundPool.load below uses the context that was
		// passed in.
		this.context = context.getApplicationContext();
		if (background != null) {
			try {
				// background is an asset path. An IOException is only logged, and if player is
				// still null then, playBackground does nothing.
				AssetFileDescriptor afd = context.getAssets().openFd(background);
				player = new MediaPlayer();
				player.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				afd.close();
				player.setLooping(true);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int files = keyfiles.length;
		// 初始化声音池
		soundPool = new SoundPool(maxSound, AudioManager.STREAM_MUSIC, 0);
		soundids = new int[files];
		for (int i = 0; i < files; i++) {
			// soundids maps each effect index, which is a position in keyfiles, to its SoundPool
			// id, so the play methods need an index from 0 to keyfiles.length - 1.
			soundids[i] = soundPool.load(context, keyfiles[i], 1);
		}
	}

	public synchronized void playEffect(int effectIndex, SoundCallback callback) {
		if (effectIndex == SoundManager.SOUND_SILENT) {
			return;
		}
		// The queue is full, so the request is dropped without notice.
		if (_current == _linkTail)
			return;

		final Entry next = _current._next;
		if (next != null) {
			// The flag is set before _current advances; the worker clears the flag and then reads
			// _current as the end of its batch.
			_newlyadded = true;
			// Reuses the node's preallocated request, so a queued play allocates nothing.
			final SoundManager.SoundRequest request = _current._element;
			request.effectIndex = effectIndex;
			request.callback = callback;
			_current = next;// 换到下一个节点
		}
	}

	@Override
	public void playEffect(int effectIndex) {
		playEffect(effectIndex, null);
	}

	/**
	 * 播放音效effectIndex
	 * 
	 * @param effectIndex
	 */
	public int playEffectSyn(int effectIndex) {
		if (effectIndex == SoundManager.SOUND_SILENT) {
			return 0;
		} else {
			// Same volume on both channels, priority 1, loop 0 (play once) and normal rate.
			int streamID = soundPool.play(soundids[effectIndex], volume,
					volume, 1, 0, 1);
			if (debug)
				Log.d("playEffectSyn", "id:" + streamID);
			return streamID;
		}
	}

	/**
	 * 循环播放音效effectIndex
	 * 
	 * @param effectIndex
	 */
	public int loopEffect(int effectIndex) {
		if (effectIndex == SoundManager.SOUND_SILENT) {
			return 0;
		} else {
			// A loop of -1 repeats until the stream is stopped or its loop count is changed.
			return soundPool.play(soundids[effectIndex], volume, volume, 1, -1,
					1);
		}
	}

	/**
	 * 停止循环播放音效streamID
	 * 
	 * @param streamID
	 */
	public void stopEffect(int streamID) {
		if (streamID != SoundManager.SOUND_SILENT) {
			// Changes the loop count from endless to 1, so the stream ends after its current pass
			// and one repeat rather than at once.
			soundPool.setLoop(streamID, 1);
		}
	}

	/**
	 * 停止播放Effect
	 */
	public void pauseEffect(int streamID) {
		if (streamID != SoundManager.SOUND_SILENT) {
			soundPool.pause(streamID);
		}
	}

	/**
	 * 停止播放背景音乐
	 */
	public synchronized void endBackground() {
		// Exceptions from isPlaying and stop are swallowed, and the flag is cleared anyway.
		if (player != null) {
			try {
				if (player.isPlaying())
					player.stop();
			} catch (Exception e) {
			}
		}
		backgroundPlaying = false;
	}

	/**
	 * 播放背景音乐
	 */
	public synchronized void playBackground() {
		// 背景音乐在播放中
		if (backgroundPlaying) {
			return;
		}
		// The flag is set before the null check, so even with no player it reads as playing until
		// endBackground.
		backgroundPlaying = true;
		if (player == null) {
			return;
		}
		try {
			// prepare is needed before every start, both after setDataSource and after a stop.
			player.prepare();
			player.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放内存
	 */
	public void release() {
		// Stops the worker first so it does not play through the pool after the pool is released.
		stop();
		if (player != null) {
			endBackground();
			player.release();
		}
		soundPool.release();
	}

	/**
	 * 开启指令查询线程
	 */
	public synchronized void start() {
		// Stops any running worker, then resetEntities drops the requests queued before this
		// start.
		if (soundThread != null) {
			coreStop();
		}
		resetEntities();
		interrupt = false;
		soundThread = new Thread(this);
		soundThread.start();
	}

	/** 线程停止 **/
	private boolean interrupt = false;

	private void coreStop() {
		// Sets the interrupt flag and waits up to 100 ms for run to see it, then interrupts the
		// thread to wake its sleep and waits up to another 100 ms. The field is cleared even if
		// the thread is still alive.
		Thread temp = soundThread;
		if (temp != null) {
			interrupt = true;
			try {
				temp.join(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			temp.interrupt();
			try {
				temp.join(100);
			} catch (InterruptedException e) {
				Log.e("game", "SoundManager not stop successfully.");
			}
		}
		soundThread = null;
	}

	/**
	 * 停止指令查询
	 */
	public synchronized void stop() {
		coreStop();
	}

	private boolean debug = false;

	public void run() {
		// Thread.interrupted clears the thread's interrupt status; the loop exits on either that
		// status or the flag.
		while (!interrupt && !Thread.interrupted()) {
			if (_newlyadded) {// 添加播放
				_newlyadded = false;
				final Entry startNode = _linkHead;// 以前播放的声音
				final Entry endNode = _current;// 新添加的声音
				Entry cursor = null, last = null;
				int playCount = 0;
				cursor = startNode;
				while (cursor != endNode) {
					last = cursor;
					final SoundManager.SoundRequest elem = cursor._element;
					playCount++;
					// Only maxSound requests per batch are played. With maxSound 4, the first
					// 4 play and the rest are dropped; their entries are still recycled and their
					// callbacks are never called.
					if (playCount <= maxSound) {// 播放
						int streamID = playEffectSyn(elem.effectIndex);
						if (elem.callback != null)
							elem.callback.setStreamID(streamID);
					}
					elem.callback = null;
					cursor = cursor._next;
				}
				// last is null only when head already equals current. For capacity 3 with requests
				// in nodes 0 and 1, after the pass head is 2, the chain is 2, 3, 0, 1 and tail is
				// 1.
				if (last != null) {
					last._next = null;// cut
					_linkHead = endNode;// new start
					_linkTail._next = startNode;
					_linkTail = last;
				}
			} else {
				try {
					// Idle poll interval while nothing is queued.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}

	/**
	 * Entry实体
	 */
	protected static class Entry {
		/**
		 * Fixed index into _allEntity; it is used only by toString.
		 */
		public final int _id;
		public Entry _next = null;
		public SoundRequest _element = null;

		public Entry(int id) {
			// Each node owns one request object that is reused for every play queued on it.
			this._element = new SoundRequest();
			this._id = id;
		}

		public String toString() {
			return "entry:" + this._id + ", next[" + (_next == null ? "-1" :
					_next._id) + "]" + super.toString();
		}
	}
}
