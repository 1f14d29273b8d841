/*
 * Base for drawable layers sharing a GameContext. The constructor caches the context's textures
 * and models. Subclasses supply per-frame update, drawing through a GLPerspective, and reset.
 * Width, height and offset describe the layer's area.
 */
package game.view;

import android.graphics.Rect;

import fruit.GLTextures;
import fruit.GameContext;
import fruit.model3d.GLModels;

public abstract class Layer {
	protected GameContext _context=null;
	protected GLTextures _textures=null;
	protected GLModels models=null;
	//layer size
	protected float width=0;
	protected float height=0;
	//offset of the layer
	protected float offsetx=0;
	protected float offsety=0;
	
	public boolean hidden=false;
	
	public Layer(GameContext igame){
		_context=igame;
		_textures=igame.textures;
		models=igame.models;
	}
	public abstract void update(GameContext context);
	public abstract void onDrawFrame(GLPerspective mGlPerspective);
	/**
	 * Tests a rectangle at the origin using the size truncated to int; offsetx and offsety are not
	 * applied.
	 */
	public boolean intersects(Rect rect){
		return rect.intersects(0, 0, (int)width, (int)height);
	}
	public void offset(float offx,float offy){
		this.offsetx=offx;
		this.offsety=offy;
	}
	public abstract void reset();
	public int getAnimaSize(){
		return 0;
	}
}
