/*
 * Base drawable for a fruit in the 3D view. update moves it on a constant-acceleration path and,
 * once sliced, can spin and separate two halves; drawing renders either the whole model or both
 * halves through GL10. setModel must be called before drawing or drawTest, both of which read
 * fruitmodel, and onObtain resets the per-use state. doProject and detectTouch are hooks for
 * subclasses to build and test a 2D hit shape; here they only mark the projection clean and report
 * no hit.
 */
package fruit.view3d;

import fruit.GLTextures;
import fruit.layer.TouchPoint;
import fruit.model3d.FruitModel;
import fruit.model3d.Model;

import game.geometry3d.Transform3d;
import game.model3d.Model3d;
import game.ui.Frame;
import game.view.GLPerspective;
import game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

import jinngine.math.Matrix4;
import jinngine.math.Vector3;

import org.dyn4j.game2d.geometry.CollisionDetector;
import org.dyn4j.game2d.geometry.Transform;

public class FruitDrawable extends Model3d implements IDrawAble {
	private static final long serialVersionUID = -735702170625067996L;

	/**
	 * _degree and _rotatespeed turn the whole fruit; the _l and _r variants turn the two halves
	 * after slicing. All of them are in the degree units given to glRotatef and
	 * transform3d.rotate.
	 */
	public float _degree = 0.0f;
	public float _degree_l = 1.0f;
	public float _degree_r = 2.0f;
	public float _rotatespeed = 0.0f;
	public float _rotatespeed_l = 0.0f;
	public float _rotatespeed_r = 0.0f;

	public float _scale = 1.0f;
	public int _fruitId;


	public float _apart_speedx;
	public float _apart_speedy;

	public float _apart_x;
	public float _apart_y;
	
	/**
	 * Each update adds this value times dt to the vertical speed; startMoving replaces it.
	 */
	public float _acclerate = 0.5f;
	
	public float getAcclerate() {
		return _acclerate;
	}

	public void setAcclerate(float acclerate) {
		this._acclerate = acclerate;
	}

	public float getDegree() {
		return _degree;
	}

	public void setDegree(float degree) {
		this._degree = degree;
	}

	public float getRotateSpeed() {
		return _rotatespeed;
	}

	public void setRotateSpeed(float rotateSpeed) {
		this._rotatespeed = rotateSpeed;
	}

	public float getScale() {
		return _scale;
	}

	public void setScale(float scale) {
		this._scale = scale;
	}
	public float getDegreeLeft() {
		return _degree_l;
	}

	public void setDegreeLeft(float degreeLeft) {
		this._degree_l = degreeLeft;
	}

	public float getDegreeRight() {
		return _degree_r;
	}

	public void setDegreeRight(float degreeRight) {
		this._degree_r = degreeRight;
	}

	public float getRotateSpeedL() {
		return _rotatespeed_l;
	}

	public void setRotateSpeedL(float rotateSpeedL) {
		this._rotatespeed_l = rotateSpeedL;
	}

	public float getRotateSpeedR() {
		return _rotatespeed_r;
	}

	public void setRotateSpeedR(float rotateSpeedR) {
		this._rotatespeed_r = rotateSpeedR;
	}

	public float getApartX() {
		return _apart_x;
	}

	public void setApartX(float apartX) {
		this._apart_x = apartX;
	}

	public float getApartY() {
		return _apart_y;
	}

	public void setApartY(float apartY) {
		this._apart_y = apartY;
	}

	public float getApartSpeedX() {
		return _apart_speedx;
	}

	public void setApartSpeedX(float apartSpeedX) {
		this._apart_speedx = apartSpeedX;
	}

	public float getApartSpeedY() {
		return _apart_speedy;
	}

	public void setApartSpeedY(float apartSpeedY) {
		this._apart_speedy = apartSpeedY;
	}
	
	public boolean isReverse() {
		return reverse;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}
	
	
	/**
	 * movingAnima enables position and rotation integration in update, and sliceAnima enables the
	 * halves' spin and separation. sliced() sets neither of them.
	 */
	public boolean movingAnima = false;
	public boolean sliceAnima = false;
	/**
	 * Once touched is set, drawing draws the two halves and touchImmunity returns true.
	 */
	public boolean touched = false;
	public int extraSound = 0;

	/**
	 * When reverse is set, each side draws the other half model.
	 */
	public boolean reverse = false;
	public boolean alive = true;

	public boolean visiable = true;
	public boolean visiableLeft = true;
	public boolean visiableRight = true;
	public float scratchRadius = 0.0f;
	public Vector3 scratchVector;
	public Vector3 aix;
	public Vector3 aixLeft;
	public Vector3 aixRight;
 
	/**
	 * The whole fruit starts rotating about y and both halves about z. Each scratch array holds
	 * one 4x4 matrix of 16 entries.
	 */
	public FruitDrawable() {
		scratchVector = new Vector3(0, 1, 0);
		aix = new Vector3(0, 1, 0);
		aixLeft = new Vector3(0, 0, 1);
		aixRight = new Vector3(0, 0, 1);
		scratchMatrix = new double[16];
		scratchMatrixF = new float[16];
		proj = new Projection();
		extraSound = 0;
		scale = 1.0f;
	}

	public double[] scratchMatrix ;
	public float[] scratchMatrixF ;

	/**
	 * While freezetime is positive, update only counts it down and nothing moves; sliced sets it
	 * to 5.
	 */
	public float freezetime = 0.0f;
	public FruitModel fruitmodel = null;

	/**
	 * Only BombDrawable advances this counter; onObtain clears it.
	 */
	public float spackFrame = 0.0f;

	public boolean isBomb(){
		return false;
	}
	/**
	 * Converts the double matrix to floats element by element; both arrays have length 16.
	 */
	public void copyMatrix(){
		for(int i = 0 , len = scratchMatrix.length; i < len; ++i){
			scratchMatrixF[i] = (float)scratchMatrix[i];
		}
	}
	public void drawing(GLPerspective view, Transform3d transform3d) {
		GL10 gl10 = view.gl;
		if(visiable){
			FruitModel currentModel = fruitmodel;
			// Bomb models are not drawn by this method.
			if(currentModel.isBomb)
				return ;

			if (touched) { 
				// sliced: draw both halves, each with its own rotation and offset
				float degreeL = getDegreeLeft();
				float degreeR = getDegreeRight();
				float apart_x = getApartX();
				float apart_y = getApartY();
				
				
				
				// The transform is reset to identity, and each half then pushes a copy before
				// adding its own rotation, so the two rotations never stack.
				transform3d.loadIdentity();
				Matrix4.set(transform3d.currentMatirx(), scratchMatrix);
				
				gl10.glPushMatrix();
				gl10.glTranslatef(getX(), getY(), getZ());
				
				float scale = currentModel.scale * this.scale;
				// The half offsets are scaled by this drawable's scale only, while the meshes use
				// model scale times this scale.
				apart_x *= this.scale;
				apart_y *= this.scale;

				// The right half is moved by +apart, rotated by degreeR about aixRight, scaled,
				// then drawn with models[0], or models[1] when reversed.
				if (visiableRight) {
					transform3d.pushMatrix();		
					transform3d.rotate(degreeR, aixRight);
					Matrix4.pack(transform3d.currentMatirx(), scratchMatrixF);
					gl10.glPushMatrix();	

					gl10.glTranslatef(apart_x, apart_y, 0.0f);	
					gl10.glMultMatrixf(scratchMatrixF, 0);
					gl10.glScalef(scale, scale, scale);
					if (reverse) {
						drawModelLeft(currentModel, gl10, view);
					} else {
						drawModelRight(currentModel, gl10, view);
					}
					gl10.glPopMatrix();	
					transform3d.popMatrix();
				}
				if (visiableLeft) {
					transform3d.pushMatrix();
					transform3d.rotate(degreeL, aixLeft);
					Matrix4.pack(transform3d.currentMatirx(), scratchMatrixF);
					gl10.glPushMatrix();		
					// The left half uses the mirrored offset (-apart_x, -apart_y) and its own
					// rotation about aixLeft.
					gl10.glTranslatef(-apart_x, -apart_y, 0.0f);		
					gl10.glMultMatrixf(scratchMatrixF, 0);
					gl10.glScalef(scale, scale, scale);
					if (reverse) {
						drawModelRight(currentModel, gl10, view);
					} else {
						drawModelLeft(currentModel, gl10, view);
					}
					gl10.glPopMatrix();	
					transform3d.popMatrix();
				}
				gl10.glPopMatrix();
			} else {
				gl10.glPushMatrix();	
				gl10.glTranslatef(getX(), getY(), getZ());
				// An unsliced fruit is translated, rotated by _degree about aix, scaled by model
				// scale times this scale, then drawn as the whole mesh.
				gl10.glRotatef(getDegree(), (float)aix.a1, (float)aix.a2, (float)aix.a3);
				float scale = currentModel.scale* this.scale;
				gl10.glScalef(scale, scale, scale);
				drawModel(currentModel.textureid, currentModel.modelWhole, view);
				gl10.glPopMatrix();	
			}
		}
	}
	/**
	 * models[0] is drawn as the right half and models[1] as the left.
	 */
	public void drawModelRight(final FruitModel fmodel, GL10 gl, GLPerspective view){
		drawModel(fmodel.textureid, fmodel.models[0], view);
	}
	public void drawModelLeft(final FruitModel fmodel, GL10 gl, GLPerspective view){
		drawModel(fmodel.textureid, fmodel.models[1], view);
	}
	/**
	 * The single-argument form draws nothing; rendering goes through drawing(view, transform3d).
	 */
	@Override
	public void drawing(GLPerspective view) {

	}
	/**
	 * Binds the texture and then draws the mesh under the current GL matrix.
	 */
	protected void drawModel(int textureId, Model model, GLPerspective glP) {

		GL10 gl10 = glP.gl;
		glP.bindTexture(textureId);
		model.draw(gl10);
	}

	public void setModel(FruitModel model){
		fruitmodel = model;
	}
	/**
	 * During the step in which freezetime reaches zero or below, the fruit still does not move;
	 * motion resumes on the next call.
	 */
	public void update(float dt) {
		if(freezetime > 0.0f){
			freezetime -= dt;
		}else{
			if(movingAnima){
				setX(getX() + getSpeedX() * dt);
				setDegree(getDegree() + getRotateSpeed() * dt );
				float speedy = getSpeedY();
				float speedY = speedy + getAcclerate() * dt;
				// average of old and new vertical speed
				setY(getY() + (speedy + speedY) / 2.0f * dt );
				setSpeedY(speedY);
			}
			if(sliceAnima){
				setDegreeLeft(getDegreeLeft() + getRotateSpeedL() * dt );
				setDegreeRight(getDegreeRight() + getRotateSpeedR() * dt );
				setApartX(getApartX() + getApartSpeedX() * dt );
				setApartY(getApartY() + getApartSpeedY() * dt );
			}
		}
	}
	/**
	 * Sets the speeds and acceleration and turns on movement; the current position is kept.
	 */
	public void startMoving(float speedx, float speedy, float acclerate){
		setSpeedX(speedx);
		setSpeedY(speedy);
		setAcclerate(acclerate);
		movingAnima = true;
	}
	/**
	 * Marks the fruit as hit and stops all motion for 5 time units; it does not set sliceAnima.
	 */
	public void sliced(){
		touched = true;
		freezetime = 5.0f;
	}
	
	/**
	 * Screen-plane bounds and angle of the hit shape. doProject clears dirty, and onObtain sets it
	 * again; the flag is volatile.
	 */
	public class Projection {
		public volatile boolean dirty = true;
		public float projTop = 0.0f;
		public float projBottom = 0.0f;
		public float projLeft = 0.0f;
		public float projRight = 0.0f;
		public float _radius;

		public boolean isDirty() {
			return dirty;
		}

		public void makeDirty() {
			dirty = true;
		}

		public void clean() {
			dirty = false;
		}

	}
	public Projection proj = null;
	public int parabolaid = 0;
	/**
	 * Here nothing is computed; the projection is only marked clean.
	 */
	public void doProject(Transform3d transform3d, Vector3 scratchVector, Vector3 scratchParam){
		proj.clean();
	}
	public float scale = 1.0f;
	
	
	/**
	 * Base fruits never report a touch; subclasses test their projected shape.
	 */
	public boolean detectTouch(CollisionDetector detector, Transform scratchTransform, TouchPoint tp, final Transform scratch){
		return false;
	}
	/**
	 * Clears flags, model, motion and half offsets and sets userData to -1. Rotation degrees,
	 * rotate speeds, acceleration and axes keep their previous values.
	 */
	@Override
	public void onObtain() {
		reverse = false;
		alive = true;
		visiable = true;
		visiableLeft = true;
		visiableRight = true;
		touched = false;
		freezetime = 0.0f;
		fruitmodel = null;
		userData = -1;
		
		spackFrame = 0.0f;
		proj.makeDirty();
		scale = 1.0f;
		extraSound = 0;
		
		movingAnima = false;
		sliceAnima = false;
		setX(0.0f);
		setY(0.0f);
		setSpeedX(0.0f);
		setSpeedY(0.0f);
		setApartSpeedX(0.0f);
		setApartSpeedY(0.0f);
		setApartX(0.0f);
		setApartY(0.0f);

	}

	public int userData = 0;
	
	/**
	 * A fruit cannot be touched when it is dead, already touched or hidden.
	 */
	public boolean touchImmunity(){
		return !alive || touched || !visiable ;
	}

	
	
	/**
	 * Draws the hit outline, then the fruit, then the outline again 100 units forward along z.
	 */
	public void debugDraw(GLPerspective glp, Transform3d transform3d, GLTextures texture){
		this.drawTest(glp, texture);
		this.drawing(glp, transform3d);
		GL10 gl10 = glp.gl;
		gl10.glPushMatrix();
		gl10.glTranslatef(0.0f, 0.0f, 100.0f);
		
		this.drawTest(glp, texture);
		
		gl10.glPopMatrix();	
		}
	/**
	 * The base outline is a circle of diameter 2*width centred on the fruit, so fruitmodel must be
	 * set.
	 */
	protected void drawTest(GLPerspective glp, GLTextures texure){
		
		Frame circle = texure.circleFrame;
		circle.setSize(fruitmodel.width * 2, fruitmodel.width * 2);
		circle.update();
		circle.alineCenter();
		circle.setPosition(_x, _y);
		circle.drawing(glp);		
			
	}
}
