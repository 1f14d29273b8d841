/*
 * Mode-select menu with four fruit buttons: classic is an apple, zen a watermelon, pipeline a
 * strawberry and task a kiwi, placed around a draw centre of (-89, 0). Slicing one sends that
 * button's Menu id through the base class after the fruits fall. The general frame is placed from
 * the screen size, and the mode-select title sits at (0, 80) above the buttons.
 */
package fruit.menu;

import fruit.GameConstant;
import fruit.GameContext;
import fruit.Menu;
import fruit.model3d.GLModels;

import game.ui.CommonFrame;
import game.ui.Frame;
import game.ui.FruitButton;
import game.view.GLPerspective;

/**
 * Menu Of Mode Select
 */
public class StartMenu extends
		AbstractMenu {

	/**
	 * Horizontal nudge for the general frame; -5 moves it 5 units left of the half-width position.
	 */
	public static final float GENERAL_OFFSET = -5.0f;

	private float _drawCenterx = -89.0F;
	private float _drawCentery = 0.0F;

	private FruitButton classic = null;
	private Frame general = null;
	private CommonFrame modeSelect  = null;
	private FruitButton pipeline = null;
	private FruitButton task = null;
	private FruitButton zengame = null;
	

	public StartMenu(final GameContext context, int id) {
		super(context, id);
		general = new Frame(context.textures, 151);
		// Anchored at (0, 0) and placed at (-width/2 + offset, -height/2); for example, a 480×320
		// screen gives (-245, -160).
		general.aline(0.0F, 0.0F);
		general.setPosition(-GameConstant.screenWidth / 2 + GENERAL_OFFSET, -GameConstant.screenHeight / 2);

		modeSelect = new Frame(_context.textures, 132);
		modeSelect.setPosition(0f, 80f);

		// Offsets from the draw centre give classic (-79, 0), zen (19, -93), pipeline (77, 20) and
		// task (161, -75).
		classic = createButton(Menu._classgame, 115, 119);
		classic.appendingScale = 1.2f;
		classic.setPosition(_drawCenterx + 10, _drawCentery);
		classic.modifyTip(0, -32.0F, -20f);
		classic.setTouchParam(-3, 20.0f, -2.2f);
		classic.rotateSpeed = 2.0f;

		zengame = createButton(Menu._zengaming, 116, 158);
		zengame.setPosition(_drawCenterx + 108.0F, _drawCentery - 93.0F);
		zengame.modifyTip(0, -38, 0);
		zengame.setTouchParam(4.0f, 25.0f, -2.2f);
		zengame.rotateSpeed = -2.0f;

		pipeline = createButton(Menu._pipeline, 118, 142);
		pipeline.appendingScale = 1.1f;
		pipeline.setPosition(_drawCenterx + 166.0F, _drawCentery + 20.0F);
		pipeline.modifyTip(0, -30.0f, 10.0f);
		pipeline.setTouchParam(3.5f, 18.0f, -2.2f);
		pipeline.rotateSpeed = 2.0f;
		// Enabled buttons are sliceable; isSkipTouch and showTip skip disabled ones.
		pipeline.disabled = false;

		task = createButton(Menu._task, 117, 140);
		task.appendingScale = 1.1f;
		task.setPosition(_drawCenterx + 250.0F, _drawCentery - 75.0F);
		task.modifyTip(0, -30.0f, 20.0f);
		task.setTouchParam(3.5f, 18.0f, -2.2f);
		task.rotateSpeed = 2.0f;
		task.disabled = false;

		// Array order sets showTip's search order, and classic at index 0 is its fallback.
		buttonIndex = 0;
		buttons = new FruitButton[]{
				classic,
				zengame,
				pipeline,
				task
		};
	}
	

	@Override
	public void onStart() {
		super.onStart();
		// The tip starts over classic, and fruit is bound after super.onStart has killed the
		// previous set.
		tiplayer.bindButton(classic.x, classic.y);
		bindFruit(classic, GLModels.MODEL_FRUIT_APPLE);
		bindFruit(zengame, GLModels.MODEL_FRUIT_WATERMELON);
		bindFruit(pipeline, GLModels.MODEL_FRUIT_STRAWBERRY);
		bindFruit(task, GLModels.MODEL_FRUIT_KIWIFRUIT);
		showInit();
		menuStatus = AbstractMenu.STATUS_INIT;
	}
	
	@Override
	public void onDrawFrame(GLPerspective perspective) {
		// Background and frames are drawn before the buttons and layers, so they stay behind them.
		background.onDrawFrame(perspective);
		general.drawing(perspective);
		modeSelect.drawing(perspective);
		super.onDrawFrame(perspective);
	}
}
