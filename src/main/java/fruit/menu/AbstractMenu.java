/*
 * Drives a menu whose buttons each carry a fruit model that the player slices to pick an option.
 * Subclasses bind fruits to buttons on start and call showInit. Each updateModel frame grows the
 * buttons, spins their tips and updates the context's layers, and checkStatus switches from
 * STATUS_INIT to STATUS_ACTIVE once every visible button is STATUS_LARGEST, then enables touch. A
 * slice on an active menu records the button id, launches the fruits through showEnding and enters
 * STATUS_ENDIND. When fruitFallOut finds no visible button's fruit still alive, it sends that id
 * through the context and the menu goes inactive.
 */
package fruit.menu;

import fruit.GameContext;
import fruit.layer.BackgroundLayer;
import fruit.layer.EffectLayer;
import fruit.layer.FruitLayer;
import fruit.layer.SputteringLayer;
import fruit.layer.TipLayer;
import fruit.layer.TouchLayer;
import fruit.layer.TouchPoint;
import fruit.view3d.FruitDrawable;

import game.IGameAdapter;
import game.ui.FruitButton;
import game.view.GLPerspective;

/**
 * Base for menus whose buttons are bound to sliceable fruit.
 */
public abstract class AbstractMenu extends
		IGameAdapter implements FruitLayer.FruitListener,
		TouchLayer.FruitTouchListener {

	/**
	 * Lifecycle values held in menuStatus: INIT while buttons grow, ACTIVE while slices are
	 * accepted, ENDIND while sliced fruits fall, INACTIVE once the choice has been sent.
	 */
	public static final int STATUS_INACTIVE = -1;
	public static final int STATUS_INIT = 0;
	public static final int STATUS_ACTIVE = 1;
	public static final int STATUS_ENDIND = 2;
	public static final int STATUS_PREPARE = 3;
	protected BackgroundLayer background = null;
	/**
	 * Button id of the sliced fruit, sent as the message once every launched fruit has fallen out;
	 * stays -1 until an active slice lands.
	 */
	protected int buttonClicked = -1;
	/**
	 * Fallback index for showTip when the press is near no enabled button; it must be a valid
	 * index into buttons before showTip gets past its guard.
	 */
	protected int buttonIndex = -1;
	protected FruitButton[] buttons = null;

	protected EffectLayer effectLayer = null;
	protected FruitLayer fruitlayer = null;
	/**
	 * Latest touch position from touched(), compared against button centres in showTip.
	 */
	protected float lastX = 0.0F;
	protected float lastY = 0.0F;
	public float maxScale = 1.0F;

	protected int menuStatus = STATUS_INIT;
	public float minScale = 0.3F;

	public float scaleSpeed = 0.07F;
	protected SputteringLayer sputterlayer = null;
	protected TipLayer tiplayer = null;
	protected TouchLayer touchLayer = null;
	/**
	 * Set by ACTION_DOWN and cleared by showTip, so the tip is re-placed once per press and not on
	 * every move.
	 */
	protected boolean touched = false;

	public AbstractMenu(GameContext context, int id) {
		super(context, id);
		background = context.background;
		sputterlayer = context.sputterlayer;
		fruitlayer = context.fruitlayer;
		effectLayer = context.effectLayer;
		touchLayer = context.touchLayer;
		tiplayer = context.tiplayer;
		menuStatus = STATUS_INIT;
		// These replace the field initialisers, so buttons grow from 0.2 to 1.0 in steps of 0.13
		// per stride unit; at stride 1 that takes 7 updates (0.2 + 6 × 0.13 = 0.98, the next step
		// passes 1.0).
		minScale = 0.2f;
		maxScale = 1.0f;
		scaleSpeed = 0.13f;
	}

	@Override
	public boolean isMenu() {
		return true;
	}

	@Override
	public void touched(float x, float y, int action) {
		lastX = x;
		lastY = y;
		if (action == android.view.MotionEvent.ACTION_DOWN)
			touched = true;
	}

	/**
	 * Buttons start at minScale, so the STATUS_ENLARGE animation begins from the smallest size.
	 */
	protected FruitButton createButton(int buttonid, int background, int tip) {
		FruitButton bt = new FruitButton(buttonid, _context.textures,
				background, tip);
		bt.scale = minScale;
		return bt;
	}

	/**
	 * Adds a stationary fruit at the button's position and scale and links the two both ways: the
	 * button holds the fruit, and the fruit's userData holds the button id that doFruitTouch uses
	 * to find the button. The button's position must be set first.
	 */
	protected void bindFruit(FruitButton button, int fruitid) {
		FruitDrawable fruit = fruitlayer.addFruit(fruitid);
		fruit.setSpeedX(0.0f);
		fruit.setSpeedY(0.0f);
		fruit.setAcclerate(0.0f);
		fruit.userData = button.buttonid;
		button.fruit = fruit;
		fruit.setX(button.x);
		fruit.setY(button.y);
		fruit.scale = button.scale;
	}

	/**
	 * Kills each button's previous fruit and clears the link, so onStart leaves the buttons free
	 * for subclasses to bind new fruit.
	 */
	protected void rebindFruit() {
		if (buttons != null) {
			int size = buttons.length;
			for (int i = 0; i < size; ++i) {
				FruitDrawable preFruit = buttons[i].fruit;
				if (preFruit != null) {
					preFruit.alive = false;
				}
				buttons[i].fruit = null;
			}
		}
	}

	protected void unbindFruit() {
		if (buttons != null) {
			for (FruitButton bt : buttons) {
				FruitDrawable fruit = bt.fruit;
				if (fruit != null) {
					fruit.alive = false;
				}
				bt.fruit = null;
			}
		}
	}

	/**
	 * The menu initiated.
	 */
	public void showInit() {
		// Restarts the grow animation from minScale for all buttons; buttons must already be set.
		for (FruitButton bt : buttons) {
			bt.scale = minScale;
			bt.status = FruitButton.STATUS_ENLARGE;
		}
	}

	/**
	 * Ending it.
	 */
	public void showEnding() {
		// Only visible buttons are handled, and each must have a bound fruit, which is launched
		// with the button's touch parameters while the button starts shrinking.
		for (FruitButton bt : buttons) {
			if (bt.visiable) {
				bt.fruit.startMoving(bt.speedx, bt.speedy, bt.acc);
				bt.Shrink();
			}
		}
	}

	public void showTip() {
		// Returns unless a press is pending and the menu is active.
		if (touched == false || menuStatus != STATUS_ACTIVE) {
			return;
		}
		// Starts from the stored fallback, and the first enabled button within 70 units on both
		// axes wins; for example, a touch at (-80, 5) selects a button at (-79, 0).
		int buttonIndex = this.buttonIndex;
		int length = buttons.length;
		for (int i = 0; i < length; ++i) {
			FruitButton bt = buttons[i];
			if (!bt.disabled && Math.abs(lastX - bt.x) < 70
					&& Math.abs(lastY - bt.y) < 70) {
				buttonIndex = i;
				break;
			}
		}
		touched = false;
		tiplayer.bindButton(buttons[buttonIndex].x, buttons[buttonIndex].y);
		tiplayer.startTip();
	}

	/**
	 * Check menu status. When every visible button has finished growing,
	 * the menu becomes active.
	 */
	protected void checkStatus() {
		// Returns on the first visible button that is still growing, so activation waits for the
		// slowest one; hidden buttons don't block it. Touch, disabled in onStart, is enabled here.
		switch (menuStatus) {
		case STATUS_INIT:
			int length = buttons.length;
			for (int i = 0; i < length; ++i) {
				FruitButton bt = buttons[i];
				if (bt.visiable && bt.status != FruitButton.STATUS_LARGEST) {
					return;
				}
			}
			menuStatus = STATUS_ACTIVE;
			menuAative();
			tiplayer.startTip();
			touchLayer.disableTouch = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Hook called once when the menu becomes active; it does nothing by default.
	 */
	protected void menuAative() {

	}

	@Override
	public void fruitFallOut(FruitDrawable fruit) {
		// The choice is sent only when the last visible fruit has fallen, and switching to
		// INACTIVE stops later fall-outs from sending it again.
		if (menuStatus == STATUS_ENDIND) {
			int aliveCount = 0;
			for (FruitButton bt : buttons) {
				if (bt.visiable && bt.fruit.alive) {
					++aliveCount;
				}
			}
			if (aliveCount == 0) {
				_context.sendMessage(buttonClicked);
				menuStatus = STATUS_INACTIVE;
			}
		}

	}

	@Override
	public void doFindCombo(int count, float centerX, float centerY) {

	}

	@Override
	public boolean isSkipTouch(FruitDrawable fruit) {
		boolean skip = false;
		for (FruitButton bt : buttons) {
			if (bt.disabled && bt.fruit == fruit) {
				skip = true;
				break;
			}
		}
		return skip;
	}

	@Override
	public void doFruitTouch(FruitDrawable fruit, TouchPoint touchPoint) {
		// The freeze and slice effects are applied before the button lookup, so a fruit whose
		// userData matches no button still shows them but does not end the menu.
		if (menuStatus != STATUS_ACTIVE) {
			return;
		}
		fruit.freezetime = 1.5f;
		sputterlayer.addSputter(fruit, touchPoint);
		effectLayer.addSlice(fruit, touchPoint);
		int userData = fruit.userData;
		int buttonIndex = -1;
		int length = buttons.length;
		for (int i = 0; i < length; ++i) {
			if (buttons[i].buttonid == userData) {
				buttonIndex = i;
				break;
			}
		}
		if (buttonIndex == -1) {
			return;
		}
		// Touch is turned off so a second slice can't overwrite buttonClicked while the fruits
		// fall.
		tiplayer.disable();
		buttonClicked = userData;
		touchLayer.disableTouch = true;
		showEnding();
		menuStatus = STATUS_ENDIND;
	}

	/**
	 * Draws the tips of buttons that have not fully shrunk; onDrawFrame calls it after the fruit
	 * layer.
	 */
	public void drawButtonsBackground(GLPerspective perspective) {
		for (FruitButton bt : buttons) {
			if (bt.status != FruitButton.STATUS_SMALLEST) {
				bt.drawingTip(perspective);
			}
		}
	}

	@Override
	public void onStart() {
		// Touch stays off until checkStatus activates the menu, and both layer listeners are
		// pointed at this menu because the layers come from the shared context.
		tiplayer.enable();
		touchLayer.disableTouch = true;
		touchLayer.disableNewTouch = false;
		fruitlayer.setListener(this);
		touchLayer.setListener(this);
		sputterlayer.wipe();
		effectLayer.wipe();
		rebindFruit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listeners are set again on resume, the same as in onStart.
		fruitlayer.setListener(this);
		touchLayer.setListener(this);
	}

	@Override
	public void onStop() {
		// Kills and collects the bound fruits, then leaves touch fully enabled.
		tiplayer.reset();
		unbindFruit();
		fruitlayer.fruitGc();
		touchLayer.disableTouch = false;
		touchLayer.disableNewTouch = false;
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		for (FruitButton bt : buttons) {
			if (bt.status != FruitButton.STATUS_SMALLEST) {
				bt.drawing(perspective);
			}
		}

		sputterlayer.onDrawFrame(perspective);
		fruitlayer.onDrawFrame(perspective);
		drawButtonsBackground(perspective);

		effectLayer.onDrawFrame(perspective);
		touchLayer.onDrawFrame(perspective);
		tiplayer.onDrawFrame(perspective);
	}

	@Override
	public void updateModel(final GameContext context) {
		// showTip handles a pending press before the scales change, and checkStatus runs after the
		// layer updates.
		showTip();
		float stride = context.getStride();
		for (FruitButton bt : buttons) {
			if (!bt.visiable) {
				continue;
			}
			// modify button scale: 0 grows until 3 (shown), 1 shrinks until 2 (hidden)
			switch (bt.status) {
			case FruitButton.STATUS_ENLARGE:
				// Growth is clamped. From 0.98, 0.98 + 0.13 = 1.11 reaches maxScale, so the scale
				// snaps to 1.0 and the status becomes STATUS_LARGEST. The fruit follows the scale
				// only while growing.
				float scale = bt.scale + scaleSpeed * stride;
				if (scale >= maxScale) {
					bt.status = FruitButton.STATUS_LARGEST;
					bt.scale = maxScale;
				} else {
					bt.scale = scale;
				}
				bt.fruit.scale = bt.scale;
				break;
			case FruitButton.STATUS_SHRINK:
				scale = bt.scale - scaleSpeed * stride;
				if (scale <= minScale) {
					bt.status = FruitButton.STATUS_SMALLEST;
					bt.scale = minScale;
				} else {
					bt.scale = scale;
				}
				break;
			default:
				break;
			}

			// rotate button tip
			bt.degree += bt.rotateSpeed * stride;
			// Keeps the tip angle within ±360 with one wrap per frame; for example, 361 becomes 1.
			if (bt.degree > 360.0f) {
				bt.degree -= 360.0f;
			}
			if (bt.degree < -360.0f) {
				bt.degree += 360.0f;
			}
		}
		sputterlayer.update(context);
		fruitlayer.update(context);
		effectLayer.update(context);
		touchLayer.update(context);
		checkStatus();
		tiplayer.update(context);
	}
}
