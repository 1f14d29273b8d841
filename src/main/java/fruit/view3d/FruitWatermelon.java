/*
 * Builds a watermelon's 2D hit shape from its rotated width vector. When the projected half-length
 * is under 7, a single circle of radius height*1.25 at the fruit's position is used. Otherwise the
 * shape is two circles of radius height at both ends plus a rectangle joining them, all turned by
 * the projected angle. doProject records which case applies in vertival, which detectTouch and
 * drawTest read, so doProject must run first.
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

import org.dyn4j.game2d.geometry.Circle;
import org.dyn4j.game2d.geometry.CollisionDetector;
import org.dyn4j.game2d.geometry.Rectangle;
import org.dyn4j.game2d.geometry.Transform;

public class FruitWatermelon extends FruitDrawable{
	public Circle _projCircle1 = new Circle(40.0f);
	public Circle _projCircle2 = new Circle(40.0f);
	public Rectangle _projRect = new Rectangle(40.0f, 40.0f);
/**
 * Enlargement of the single circle in the end-on case; e.g. height 20 gives radius 25.
 */
private float radiusParam = 1.25f;
	boolean vertival = false;
	
	
	@Override
	public void doProject(Transform3d transform3d, Vector3 scratchVector, Vector3 scratchParam) {
		// vertival is reset on every pass, so an earlier end-on result never carries over.
		vertival = false;
		transform3d.loadIdentity();
		transform3d.rotate(getDegree(), aix);


		scratchVector.set(fruitmodel.width, 0, 0);
		transform3d.tranform(scratchVector, scratchParam);
		// This is the length of the projected width vector in the x-y plane. For example, (3, 4)
		// gives 5, which is under 7 and selects the single circle.
		float rectCenterX = (float)Math.sqrt((float)(scratchParam.a1 *  scratchParam.a1 + scratchParam.a2 *  scratchParam.a2));

		// seen almost end-on: a single enlarged circle is enough
		if(rectCenterX < 7 ){
			// In this case proj is left as it was; only the circle is set.
			_projCircle1.setCenter(0, 0);
			_projCircle1.setRadius(fruitmodel.height * radiusParam);
			vertival = true;
		}else{

			// The circles sit at ±rectCenterX on local x, and the rectangle between them is
			// 2*rectCenterX long and 2*height tall. Together they form a capsule, e.g. 60 by 40
			// with end circles at ±30 for half-length 30 and height 20.
			_projCircle1.setRadius(fruitmodel.height);
			_projCircle1.setCenter(rectCenterX, 0);
			_projCircle2.setRadius(fruitmodel.height);
			_projCircle2.setCenter(-rectCenterX, 0);
			float rectDegree = MathUtil.getDegreeX(rectCenterX, 0.0f, 0.0f, (float)scratchParam.a1, (float)scratchParam.a2);
			_projRect.resetRect(rectCenterX * 2.0f, fruitmodel.height * 2.0f);
			_projRect.alineCenter();
			proj._radius = rectDegree;
			// The bounds extend |a1|+height in x and |a2|+height in y on each side of (_x, _y).
			proj.projLeft = (float) (-Math.abs(scratchParam.a1) - fruitmodel.height);
			proj.projRight = -proj.projLeft + _x;
			proj.projLeft += _x;
			proj.projTop = (float) (Math.abs(scratchParam.a2) + fruitmodel.height);
			proj.projBottom = -proj.projTop + _y;
			proj.projTop += _y;
			proj.clean();
		}

	}



	@Override
	public boolean detectTouch(CollisionDetector detector, Transform pTrans, TouchPoint tp, final Transform sTrans) {
		boolean detect = false;
		if(vertival){
			// The end-on circle is only moved to the fruit and never rotated.
			pTrans.identity();
			pTrans.translate(_x, _y);
			sTrans.identity();
			detect = detector.detect(_projCircle1, pTrans, tp.touchRect, sTrans);
		}else{
			pTrans.identity();
			pTrans.rotate(proj._radius);
			pTrans.translate(_x, _y);

			sTrans.identity();
			detect = detector.detect(_projCircle1, pTrans, tp.touchRect, sTrans);
			// These ORs short-circuit, so later shapes are tested only when the earlier ones miss.
			detect = detect || detector.detect(_projCircle2, pTrans, tp.touchRect, sTrans);
			detect = detect || detector.detect(_projRect, pTrans, tp.touchRect, sTrans);
		}
		return detect;
	}


	@Override
	public void drawTest(GLPerspective glp, GLTextures texture) {
		if(vertival){
			Frame circle = texture.circleFrame;
			// The end-on outline has diameter 2*1.25*height, e.g. 50 for height 20.
			circle.setSize(radiusParam * 2.0f * fruitmodel.height, radiusParam * 2.0f * fruitmodel.height);
			circle.update();
			circle.alineCenter();
			circle.setPosition(_projCircle1.getCenter().x,0);
			GL10 gl10 = glp.gl;
			gl10.glPushMatrix();
			gl10.glTranslatef(_x, _y, 0.0f);
			gl10.glRotatef((float)Math.toDegrees(proj._radius), 0.0f, 0.0f, 1.0f);
			circle.drawing(glp);
			gl10.glPopMatrix();
			
		}else{
			Frame line = texture.rectFrame;
			line.setSize(_projRect.getWidth(), _projRect.getHeight());
			line.update();
			line.alineCenter();


			Frame circle = texture.circleFrame;
			circle.setSize(fruitmodel.height * 2.0f, fruitmodel.height * 2.0f);
			circle.update();
			circle.alineCenter();
			// The circle frame is placed at the first circle's local centre, +rectCenterX, inside
			// the rotated frame.
			circle.setPosition(_projCircle1.getCenter().x,0);
			GL10 gl10 = glp.gl;
			gl10.glPushMatrix();
			gl10.glTranslatef(_x, _y, 0.0f);
			gl10.glRotatef((float)Math.toDegrees(proj._radius), 0.0f, 0.0f, 1.0f);
			line.drawing(glp);
			circle.drawing(glp);		
			// Turning 180 degrees about z draws the same circle frame at -rectCenterX, where the
			// second circle is.
			gl10.glRotatef(180, 0.0f, 0.0f, 1.0f);
			circle.drawing(glp);		
			gl10.glPopMatrix();
		}
	}


}
