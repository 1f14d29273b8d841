/*
 * Layer holding per-fruit counters with icons, a scale that starts at 1, a target position and a
 * number display; its draw, reset and update overrides are empty.
 */
package fruit.layer;

import fruit.GameContext;

import game.ui.Frame;
import game.ui.frames.NumberFrames;
import game.view.GLPerspective;
import game.view.Layer;

public class CollectorPanel extends Layer{

	private int targetcount;
	private FruitCount[] target;
	public float scale = 1;
	private float targetx;
	private float targety;
	private NumberFrames countnumber;

	public CollectorPanel(GameContext igame) {
		super(igame);
	}

	/**
	 * A count against a maximum, shown with an icon frame.
	 */
	class FruitCount{
		public int count;
		public int max;
		public Frame icon;
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
	}

	@Override
	public void reset() {
	}

	@Override
	public void update(GameContext context) {
	}

}
