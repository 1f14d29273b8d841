package game.ui;

import fruit.GLTextures;
import fruit.GameContext;

import game.model.ISprite;
import game.model3d.Texture;

/**
 * Plays a texture sequence once. Each update moves a fractional frame position by frameSpeed times
 * the context stride, then shows the nearest frame and hides itself after the last one.
 */
public class JuiceFrames extends IdenticalFrame implements ISprite<GameContext>{

	public float frameSpeed;
	
	public float _indexf;

	public JuiceFrames(Texture tex, int []ids) {
		super(tex, ids);
	}

	public JuiceFrames(GLTextures gltexs, int[] textureids) {
		super(gltexs, textureids);
	}

	public int getLength() {
		return this.textureids.length;
	}
		
	@Override
	public void update(GameContext context) {
		if (!this.finish) {
			this._indexf += (this.frameSpeed * context.getStride());
			// Rounds to the nearest frame: 1.4 shows frame 1, and 1.5 shows frame 2.
			int intindex = Math.round(this._indexf);
			// Past the end it holds on the last frame and sets finish, so later updates do
			// nothing.
			if (intindex >= this.getLength()) {
				intindex = this.getLength() - 1;
				this.finish = true;
				this.visiable = false;
			}
			this.setIndex(intindex);
		}
	}

}
