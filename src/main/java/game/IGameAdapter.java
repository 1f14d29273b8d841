/*
 * Abstract base for each game scene, bound to a shared GameContext that gives it frame updates and
 * sound. onResume and onPause set the paused flag and forward to the context. preUpdate advances
 * the context's frame; it is called before drawing, ahead of the subclass's updateModel and
 * onDrawFrame. sendCombo adds a combo sound to the superclass behaviour.
 */
package game;

import fruit.GameContext;
import fruit.SoundAdapter;
import fruit.layer.FruitEventAdapter;

import game.view.GLPerspective;

/**
 * 所有Adapter的父类，这个类是游戏中所有场景、界面的统一抽象。
 */
public abstract class IGameAdapter extends FruitEventAdapter {

	protected GameContext _context = null;
	/**
	 * Scene identifier set by the constructor; it is -1 only when no id has been given.
	 */
	public int id = -1;

	/**
	 * 游戏是否暂停？
	 */
	protected boolean _ispaused;

	public IGameAdapter(GameContext context, int id) {
		this.id = id;
		this._context = context;
	}

	/**
	 * 当Activity onResume() 调用此方法
	 */
	public void onResume() {
		this._ispaused = false;
		_context.resume();
	}

	/**
	 * 当Activity onPause() 调用此方法
	 */
	public void onPause() {
		this._ispaused = true;
		_context.pause();
	}

	/**
	 * 在onDraw之前被模型系统调用
	 */
	public void preUpdate(GameContext context) {
		// A subclass that overrides preUpdate without calling super skips updateFrame for that
		// frame.
		context.updateFrame();
	}

	/**
	 * 更新当前游戏的数据
	 */
	public abstract void updateModel(GameContext context);

	/**
	 * 绘制、渲染
	 */
	public abstract void onDrawFrame(GLPerspective perspective);

	/**
	 * 第一次展示界面时，调用此函数。
	 */
	public abstract void onStart();

	/**
	 * 停止展示界面前，调用此函数。
	 */
	public abstract void onStop();

	/**
	 * 当前GLView是否为Menu场景
	 * 
	 * @return
	 */
	public boolean isMenu() {
		return false;
	}

	/**
	 * 是否处于暂停状态
	 */
	public boolean isPaused() {
		return this._ispaused;
	}

	/**
	 * Default does nothing; scenes that need touch input override it.
	 */
	public void touched(float ptx, float pty, int count) {
	}

	@Override
	protected void sendCombo(int combo) {
		super.sendCombo(combo);
		// super runs first, then the sound is chosen: a combo of 4 or more plays SUPER_COMBO,
		// exactly 3 plays COMBO, and 1 or 2 plays nothing.
		if (combo > 3) {
			_context.sound.playEffect(SoundAdapter.SUPER_COMBO);
		} else if (combo > 2)
			this._context.sound.playEffect(SoundAdapter.COMBO);
	}
}
