/*
 * Title menu with a logo and a single start button bound to an orange. Slicing it sends
 * Menu.cover.start through the base class once the fruit has fallen away.
 */
package fruit.menu;

import fruit.FruitCutActivity;
import fruit.GameContext;
import fruit.Menu;
import fruit.model3d.GLModels;

import game.ui.Frame;
import game.ui.FruitButton;
import game.ui.MoreButton;
import game.view.GLPerspective;

public class CoverMenu extends AbstractMenu {
	
	private FruitCutActivity _gameact;
	private float _drawCenterx = 0.0F;
	private float _drawCentery = -90.0F;
	protected Frame logo  = null;
	protected FruitButton startGame = null;

	/**
	 * The start button sits at the draw centre (0, -90), below the logo at (0, 40), and index 0
	 * makes it showTip's fallback.
	 */
	public CoverMenu(GameContext context, FruitCutActivity gameact, int id) {
		super(context, id);
		_gameact = gameact;
		logo = new Frame(context.textures, 131);
		logo.setPosition(0, 40);
		
		startGame = createButton(Menu.cover.start, 116, 136);
		startGame.setPosition(_drawCenterx, _drawCentery);
		startGame.modifyTip(0, -38, 0);
		startGame.setTouchParam(4.0f, 25.0f, -2.2f);
		startGame.rotateSpeed = -2.0f;
		
		buttons = new FruitButton[]{
			startGame
		};
		
		buttonIndex = 0;
		menuStatus = AbstractMenu.STATUS_INIT;
	}
	
	/**
	 * Builds a MoreButton that starts at minScale, like createButton.
	 */
	private MoreButton createMoreButton(int buttonid, int background, int tip, int tipHl){
		MoreButton bt = new MoreButton(buttonid,_context.textures, background, tip, tipHl);
		bt.scale = minScale;
		return bt;
	}
	
	@Override
	protected void menuAative(){
		if(_gameact.hasMore()){
			
		}
	}
	
	@Override
	public void onStart() {
		// Binding happens after super.onStart has killed the old fruit, and INIT makes checkStatus
		// wait for the grow animation.
		super.onStart();
		tiplayer.bindButton(startGame.x, startGame.y);
		bindFruit(startGame, GLModels.MODEL_FRUIT_ORANGE);
		showInit();
		menuStatus = AbstractMenu.STATUS_INIT;
	}
	
	@Override
	public void onDrawFrame(GLPerspective perspective) {
		// The background and logo are drawn first, so they stay behind the button and the layers.
		background.onDrawFrame(perspective);
		logo.drawing(perspective);
		super.onDrawFrame(perspective);
	}
	
	@Override
	public void updateModel(final GameContext context) {
		super.updateModel(context);
		if(menuStatus == AbstractMenu.STATUS_ACTIVE){
			
		}
	}
}
