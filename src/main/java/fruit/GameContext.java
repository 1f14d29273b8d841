/*
 * Holds the shared state of one game session in public fields that game modes read directly: the
 * texture and model stores passed in, seven drawing layers, the shooter, the collector panel and a
 * level timer. Each layer, the shooter and the panel get this context in their constructors.
 * getTexture forwards to the texture store, and addTouchPoint forwards to the touch layer.
 */
package fruit;

import android.os.Handler;

import fruit.layer.BackgroundLayer;
import fruit.layer.CollectorPanel;
import fruit.layer.EffectLayer;
import fruit.layer.FruitLayer;
import fruit.layer.ScoreLayer;
import fruit.layer.SputteringLayer;
import fruit.layer.TipLayer;
import fruit.layer.TouchLayer;
import fruit.model3d.GLModels;
import fruit.shooter.Shooter;

import game.SoundManager;
import game.model.AbstractContext;
import game.model3d.Texture;

public class GameContext extends AbstractContext {
	public BackgroundLayer background = null;
	public CollectorPanel collectpanel = null;
	public EffectLayer effectLayer = null;
	public FruitLayer fruitlayer = null;
	public GameLevel gamelevel = null;
	public GLModels models = null;
	public ScoreLayer scoreLayer = null;
	public Shooter  shooter = null;
	public SoundManager sound = null;
	public SputteringLayer sputterlayer = null;
	public GLTextures textures = null;
	public TipLayer  tiplayer = null;
	public TouchLayer touchLayer = null;
	
	public GameContext(FruitCutActivity activity, Handler handler, GLModels models, GLTextures textures)
	{
		super(activity, handler);
		
		// Models and textures are set before any layer is built, so each constructor below already
		// gets a context with both fields filled.
		this.models = models;
		this.textures = textures;

		background = new BackgroundLayer(this);
		sputterlayer = new SputteringLayer(this);
		fruitlayer = new FruitLayer(this);
		effectLayer = new EffectLayer(this);
		tiplayer = new TipLayer(this);
		touchLayer = new TouchLayer(this);
		scoreLayer = new ScoreLayer(this);
		
		shooter = new Shooter(this, -0.8f);
		collectpanel = new CollectorPanel(this);
		
		// The total is in milliseconds, because GameLevel counts it down against
		// System.currentTimeMillis.
		gamelevel = new GameLevel(100000);
	}
	
	/**
	 * Passes a touch sample on to the touch layer.
	 */
	public void addTouchPoint(float x, float y, float v, float vx, float vy, float degree, float deg) {
		touchLayer.addTouchPoint(x, y, v, vx, vy, degree, deg);
	}
	
	public void release()
	{
		
	}

	public Texture getTexture(int resId) {
		return textures.getGLTexture(resId);
	}
}
