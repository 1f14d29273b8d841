/*
 * Draws a button tip and, while highlighted, a second frame that bobs up and down above it. Each
 * update() call moves the bob offset by the context stride times 0.66, bouncing between 0 and
 * _maxOffset. enLight() restarts the bob at offset 0 moving up. Shrink() and disableLight() hide
 * the highlight. The highlight is drawn after the tip's own matrix is popped, so it shares the
 * button's translation and scale but not the tip's rotation or tip offset.
 */
package game.ui;

import fruit.GLTextures;
import fruit.GameContext;

import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class MoreButton extends FruitButton
{
	private float _hlOffset = 0;
	private float _maxOffset = 4;	// 最大偏移量
	private float _offsetSpeed = 0.66f; 
	private boolean _increase = true;
	private boolean _isHightLight = false;
	private Frame tipHighLight;
	
	public MoreButton(int buttonid, GLTextures textures, int background, int tip,int highlight)
	{
		super(buttonid, textures, background, tip);
		// The highlight frame sits at a fixed spot relative to the button origin and is drawn at
		// 70% size.
		tipHighLight = new Frame(textures,highlight);
		
		tipHighLight.setOffset(-4, 0);
		tipHighLight.setPosition(22, 22);
		tipHighLight.scale = 0.7f;
	}
	
	
	@Override
	public void modifyTip(float x, float y, float degree)
	{
		super.modifyTip(x, y, degree);
	}
	@Override
	public void drawingTip(GLPerspective perspective)
	{
		if(visiable)
		{
			GL10 gl = perspective.gl;
			gl.glPushMatrix();
			gl.glTranslatef(x, y, 0);
			if(scale != 1.0f)
			{
				gl.glScalef(scale, scale, scale);
			}

			// The inner push/pop keeps the tip's rotation and offset from carrying over to the
			// highlight drawn afterwards.
			gl.glPushMatrix();
			if (tipDegree != 0)
			{
				gl.glRotatef(tipDegree, 0, 0, 1);
			}
			gl.glTranslatef(tipx, tipy, 0);
			tip.drawing(perspective);
			gl.glPopMatrix() ;
			if(_isHightLight)
			{
				// _hlOffset is used as a vertical offset here, not as transparency.
				gl.glTranslatef(0, _hlOffset, 0);
				tipHighLight.drawing(perspective);
			}
			
			// Pops the button translation and scale pushed at the start, leaving the caller's
			// matrix unchanged.
			gl.glPopMatrix();
		}
	}
	 
	public void Shrink() 
	{
		super.Shrink();
		_isHightLight = false;
	}
	public void enLight() 
	{
		_isHightLight = true;
		_increase = true;
		_hlOffset = 0;
	}
	public void disableLight() 
	{
		_isHightLight = false;
	}
	// 高亮提示在 0 与最大偏移量之间来回移动
	public void update(GameContext context)
	{
		if (_increase)
		{
			float offset = _hlOffset + context.getStride() * _offsetSpeed;
			// Overshoot is reflected back below the top: at 3.8 with stride 1, 3.8 + 0.66 = 4.46,
			// which becomes 8 - 4.46 = 3.54, and the direction turns down.
			if(offset > _maxOffset)
			{
				offset = 2 * _maxOffset - offset ;
				_increase = false;
			}
			_hlOffset = offset;
		}
		else
		{
			float offset = _hlOffset - context.getStride() * _offsetSpeed;
			// Undershoot is mirrored above zero: 0.3 - 0.66 = -0.36 becomes 0.36, and the
			// direction turns up again.
			if(offset < 0)
			{
				offset = -offset;
				_increase = true;
			}
			_hlOffset = offset;
		}
	}
}
