/*
 * Draws a single background frame from texture 123 at full screen height, its width scaled to keep
 * the aspect but never narrower than the screen; reset and update do nothing.
 */
package fruit.layer;

import fruit.GameContext;

import game.GameSettings;
import game.model3d.Texture;
import game.ui.Frame;
import game.view.GLPerspective;
import game.view.Layer;

public class BackgroundLayer extends Layer{
	private Frame bgFrame = null;
	

	public BackgroundLayer(GameContext igame) {
		super(igame);
		Texture t = _context.textures.getGLTexture(123);
		// E.g. a 480x320 texture on an 800x480 screen gives 720, raised to 800.
		float bgsize = t.width * (GameSettings.screenHeight / t.height);
		if(bgsize < GameSettings.screenWidth){
			bgsize = GameSettings.screenWidth;
		}
		bgFrame = new Frame(t,bgsize,GameSettings.screenHeight);
	}

	@Override
	public void reset() {
	}

	@Override
	public void onDrawFrame(GLPerspective perspective) {
		bgFrame.drawing(perspective);
	}

	@Override
	public void update(GameContext context) {
		
	}

}
