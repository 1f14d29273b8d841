/*
 * Builds a 2D hit rectangle for a banana from its rotated width vector and tests touches against
 * it with dyn4j. doProject rotates the width vector by the current degree about aix and derives
 * the rectangle's size and angle and the projection bounds from it. detectTouch places that
 * rectangle at the fruit, and drawTest outlines it. doProject must run before the other two, since
 * all three share _projRect and proj._radius.
 */
package fruit.view3d;

import fruit.GLTextures;
import fruit.layer.TouchPoint;

import game.geometry3d.Transform3d;
import game.ui.Frame;
import game.utils.MathUtil;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

import jinngine.math.Vector3;

import org.dyn4j.game2d.geometry.CollisionDetector;
import org.dyn4j.game2d.geometry.Rectangle;
import org.dyn4j.game2d.geometry.Transform;

public class FruitBanana extends FruitDrawable{
	public Rectangle _projRect = new Rectangle(40.0f, 40.0f);
	
	@Override
	public void doProject(Transform3d transform3d, Vector3 scratchVector, Vector3 scratchParam) {
		transform3d.loadIdentity();
		transform3d.rotate(getDegree(), aix);
		float min = fruitmodel.height;
		float max = fruitmodel.height*2.0f;
		scratchVector.set(fruitmodel.width, 0, 0);
		transform3d.tranform(scratchVector, scratchParam);
		// This is the projected half-length in the screen plane, with z dropped. For example, a
		// projection of (30, 40, z) gives 50.
		float rectCenterX = (float)Math.sqrt((float)(scratchParam.a1 *  scratchParam.a1 + scratchParam.a2 *  scratchParam.a2));
		float rectDegree = MathUtil.getDegreeX(rectCenterX, 0.0f, 0.0f, (float)scratchParam.a1, (float)scratchParam.a2);
		// Below the model height, the shape becomes a square of side 2*height. Otherwise it is
		// twice the half-length wide and 2*height tall, e.g. 100 by 40 for half-length 50 and
		// height 20.
		if(rectCenterX < min){
			_projRect.resetRect(max,max);
		}else{
			_projRect.resetRect(rectCenterX * 2.0f, max);
		}

		_projRect.alineCenter();
		
		proj._radius = rectDegree;
		// The bounds extend |a1|+height in x and |a2|+height in y on each side of (_x, _y).
		proj.projLeft = (float) (-Math.abs(scratchParam.a1) - min);
		proj.projRight = -proj.projLeft + _x;
		proj.projLeft += _x;
		proj.projTop = (float) (Math.abs(scratchParam.a2) + min);
		proj.projBottom = -proj.projTop + _y;
		proj.projTop += _y;
		proj.clean();

	}

	@Override
	public boolean detectTouch(CollisionDetector detector, Transform scratchTransform, TouchPoint tp,final Transform scratch ) {
		scratchTransform.identity();
		// The rectangle is rotated by proj._radius and then moved to the fruit's position, while
		// the touch rectangle keeps the identity transform.
		scratchTransform.rotate(proj._radius);
		scratchTransform.translate(_x, _y);
		scratch.identity();
		return detector.detect(_projRect, scratchTransform, tp.touchRect, scratch);
	}

	@Override
	public void drawTest(GLPerspective glP, GLTextures texures) {
		GL10 gl10 = glP.gl;
		Frame line = texures.rectFrame;
		line.setSize(_projRect.getWidth(), _projRect.getHeight());
		line.update();
		line.alineCenter();

		gl10.glPushMatrix();
		gl10.glTranslatef(_x, _y, 0.0f);
		// proj._radius is passed through toDegrees here, so it is held in radians.
		gl10.glRotatef((float)Math.toDegrees(proj._radius), 0.0f, 0.0f, 1.0f);
		line.drawing(glP);
		gl10.glPopMatrix();
	}
}
