/*
 * Vertical countdown bar built from a background, a partial fill and a light overlay. reset sets
 * the total time. setElapsed turns elapsed time into the fill height and reports whether the total
 * has been exceeded.
 */
package fruit.view3d;

import fruit.GLTextures;

import game.model3d.Texture;
import game.ui.AbstractDrawable;
import game.ui.Frame;
import game.ui.PartialFrame;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class TaskProgress extends AbstractDrawable {
	private Frame progressBg;
	private PartialFrame progress;
	private Frame progressLight;
	private float _total;
	/**
	 * The fill height runs from start at zero elapsed time to start plus length at the full time.
	 */
	private float length = 45;
	private float start = 2;
	private float showHeight;
	
	public TaskProgress(GLTextures textures){
		Texture bgTex = textures.getGLTexture(159);
		Texture fillTex = textures.getGLTexture(161);
		Texture lightTex = textures.getGLTexture(160);
		
		progressBg = new Frame(bgTex);
		progressBg.aline(-0.5f, -1);
		
		progress = new PartialFrame(fillTex);
		progress.setSize(fillTex.width, 40);
		progress.setAline(-0.5f, -1);
		
		progressLight = new Frame(lightTex);
		progressLight.aline(-0.5f, -1);
		
		width = fillTex.width;
		height = fillTex.height;
	}
	
	public void reset(float total){
		showHeight = start;
		_total = total;
	}
	
	/**
	 * Example: a total of 45000 and an elapsed time of 22500 give 2 + 45 × 0.5 = 24.5. An elapsed
	 * time equal to the total still returns false, and anything above it clamps the height to 47
	 * and returns true.
	 */
	public boolean setElapsed(float elapsed){
		boolean ret;
		
		if(elapsed > _total){				
			ret = true;
			showHeight = start + length;
		}else{
			ret = false;
			showHeight = start + length * elapsed / _total;
		}
		
		return ret;
	}
	
	@Override
	public void drawing(GLPerspective perspective) {
		GL10 gl = perspective.gl;
		
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		
		progressBg.drawing(perspective);
		// The fill is resized on every draw so it tracks the latest setElapsed. It is drawn
		// between the background and the overlay so the light stays on top.
		progress.setSize(this.width, showHeight);
		progress.drawing(perspective);
		progressLight.drawing(perspective);
		gl.glPopMatrix();
	}
}
