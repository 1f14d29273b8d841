/*
 * Game-over screen showing the score and a retry button bound to a watermelon. The score, previous
 * menu and new-record flag are set through setters, and the score label redraws from them every
 * frame. Any fruit touch also sends GAMEING_SAVEUSER. Once the sliced fruit has fallen, the button
 * id is sent, with the score and previous menu attached when it equals Menu.gameover.highscore.
 */
package fruit.menu;

import fruit.FruitCutActivity;
import fruit.GameContext;
import fruit.Menu;
import fruit.layer.TouchPoint;
import fruit.model3d.GLModels;
import fruit.view3d.FruitDrawable;

import game.ui.FruitButton;
import game.ui.GameoverScore;
import game.view.GLPerspective;

public class GameoverMenu extends AbstractMenu {

	private boolean _hidesubmit;
	private GameoverScore scoreLabel  = null;
	private FruitButton retryButton = null;
	private int score = 0;

	private int bestscore = 0;
	/**
	 * volatile, so a value written on one thread is seen by reads on another; it is read and
	 * written only through its accessors.
	 */
	private volatile long recordKey;
	protected int previousMenu = -1;
	protected boolean newRecord = false;
	/**
	 * line2 is the retry button's y position.
	 */
	protected float line1 = -70;
	protected float line2 = -100;

	public GameoverMenu(final GameContext context, int id) {
		super(context, id);

		// The label starts at score 0 and is refreshed from score in onDrawFrame.
		scoreLabel = new GameoverScore(_context.textures);
		scoreLabel.setScore(score);
		scoreLabel.setPosition(-110, -25);
		retryButton = createButton(Menu.gameover.retry, 116, 145);
		retryButton.setPosition(0, line2);
		retryButton.modifyTip(0, -36f, 0);
		retryButton.setTouchParam(4.0f, 25.0f, -2.2f);
		retryButton.rotateSpeed = -2.0f;

		buttonIndex = 0;
		buttons = new FruitButton[]{
				retryButton
		};

	}

	@Override
	public void onStart() {
		super.onStart();
		tiplayer.bindButton(retryButton.x, retryButton.y);
		// previousMenu and _hidesubmit must be set before the menu starts for this check to see
		// them.
		if(previousMenu != Menu._task && ! _hidesubmit ){
			bindFruit(retryButton, GLModels.MODEL_FRUIT_WATERMELON);
		}else{
			bindFruit(retryButton, GLModels.MODEL_FRUIT_WATERMELON);
		}
		// showInit and INIT restart the grow-then-activate sequence each time the menu starts.
		showInit();
		menuStatus = AbstractMenu.STATUS_INIT;
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		background.onDrawFrame(perspective);
		// Setting the score each frame shows a value passed to setScore after construction.
		scoreLabel.setScore(score);
		scoreLabel.drawing(perspective, newRecord, previousMenu);
		super.onDrawFrame(perspective);
	}

	@Override
	public void fruitFallOut(FruitDrawable fruit) {
		// Same all-fallen check as the base class, but the highscore id also carries score and
		// previousMenu in the message.
		if (menuStatus == AbstractMenu.STATUS_ENDIND) {
			int aliveCount = 0;
			for (FruitButton bt : buttons) {
				if (bt.visiable && bt.fruit.alive) {
					++aliveCount;
				}
			}
			if (aliveCount == 0) {
				if (buttonClicked == Menu.gameover.highscore) {
					_context.sendMessage(buttonClicked, score, previousMenu);
				}else{
					_context.sendMessage(buttonClicked);
				}
				menuStatus = AbstractMenu.STATUS_INACTIVE;
			}
		}
	}


	@Override
	public void doFruitTouch(FruitDrawable fruit, TouchPoint touchPoint) {
		super.doFruitTouch(fruit, touchPoint);
		// Sent on every fruit touch the layer reports, even when the base call returned early
		// because the menu wasn't active.
		_context.sendMessage(FruitCutActivity.GAMEING_SAVEUSER);
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getPreviousMenu() {
		return previousMenu;
	}

	public void setPreviousMenu(int previousMenu) {
		this.previousMenu = previousMenu;
	}

	public void setNewRecord(boolean newRecord) {
		this.newRecord = newRecord;
	}

	public void setBestScore(int score){
		this.bestscore = score;
	}

	/**
	 * @return the recordKey
	 */
	public long getRecordKey() {
		return recordKey;
	}

	/**
	 * @param recordKey the recordKey to set
	 */
	public void setRecordKey(long recordKey) {
		this.recordKey = recordKey;
	}
	
	/**
	 * Synchronized setters for the flag that onStart reads.
	 */
	public synchronized void hideSubmit(){
		_hidesubmit = true;
	}
	
	public synchronized void showSubmit(){
		_hidesubmit = false;
	}
}
