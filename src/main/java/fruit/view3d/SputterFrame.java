/*
 * Burst effect that stays fully shown for a set time, then fades until its alpha reaches zero and
 * marks itself finished. Each draw first calls the no-argument update and then renders the
 * textured mesh. The context-driven update moves the status through STATUS_FIX, then
 * STATUS_FADING, then STATUS_NONE.
 */
package fruit.view3d;

import fruit.GLTextures;
import fruit.GameContext;

import game.model.ISprite;
import game.model3d.Texture;
import game.ui.Frame;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

/**爆裂特效*/
public class SputterFrame extends Frame implements ISprite<GameContext>{
	public static final int STATUS_FIX = 0;
	public static final int STATUS_FADING = 1;
	public static final int STATUS_NONE = 2;
	
	private static final long serialVersionUID = -586339651119088450L;
	public float fadespeed = 0;
	public float lasting = 0;
	public int status = STATUS_FIX;
	
	public SputterFrame(GLTextures manager, int rid){
		super(manager, rid);
	}
	
	public SputterFrame(Texture texture){
		super(texture);
	}
	
	/**更新并绘制*/
	@Override
	public void drawing(GLPerspective perspective) {
		update();
		
		GL10 gl = perspective.gl;
		perspective.bindTexture(_texture);
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		if(degree != 0){
			gl.glRotatef(degree, 0, 0, 1f);
		}
		if(scale != 1){
			gl.glScalef(scale, scale, scale);
		}
		
		gl.glTranslatef(offsetx, offsety, 0);
		
		// A non-one alpha scales all four colour channels by the same value. The colour is reset
		// to white afterwards so later draws are not tinted.
		final float alpha = _alpha;
		if(alpha != 1)
			gl.glColor4f(alpha, alpha, alpha, alpha);
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		if(alpha != 1)
			gl.glColor4f(1, 1, 1, 1);
		
		gl.glPopMatrix();
	}

	@Override
	public void update(GameContext context) {
		final float stride = context.getStride();
		// lasting counts down by the frame stride. Alpha changes by fadespeed times stride, so it
		// only falls when fadespeed is negative. Example: _alpha 1, fadespeed -0.002 and stride 16
		// give an alpha of 0.968.
		switch(status){
		case STATUS_FIX:
			lasting -= stride;
			if(lasting <= 0){
				status = STATUS_FADING;
				// The first fade step is applied on the same frame that the hold time runs out.
				final float alpha = _alpha + fadespeed * stride;
				lasting = 0;
				if(alpha <= 0){
					finish = true;
					_alpha = 0;
					break;
				}
				_alpha = alpha;
			}
		// STATUS_FIX has no break of its own and falls through to here to end the switch.
		case STATUS_NONE:
			//do nothing
			break;
		case STATUS_FADING:
			final float alpha = _alpha + fadespeed * stride;
			if(alpha <= 0){
				finish = true;
				status = STATUS_NONE;
				_alpha = 0;
				break;
			}
			_alpha = alpha;
			break;
		}
	}

	
}
