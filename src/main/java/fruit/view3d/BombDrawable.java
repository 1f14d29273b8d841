/*
 * Draws a bomb as a FruitDrawable: the whole model, then an animated spark frame above it. update
 * adds dt to the spackFrame counter on top of the inherited motion, and drawing picks the spark
 * frame from that counter.
 */
package fruit.view3d;

import fruit.model3d.FruitModel;

import game.geometry3d.Transform3d;
import game.ui.frames.Frames;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class BombDrawable extends FruitDrawable{
	private Frames spiresframe;
	public BombDrawable(Frames frames){
		super();
		spiresframe = frames;
	}
	@Override
	public void update(float dt) {		
		super.update(dt);
		// spackFrame only grows here; onObtain sets it back to zero.
		spackFrame += dt;
	}
	
	@Override
	public boolean isBomb() {
		return true;
	}
	@Override
	public void drawing(GLPerspective gl, Transform3d transform3d) {
		GL10 gl10 = gl.gl;
		if(visiable){
			float scale = fruitmodel.scale * this.scale;
			FruitModel currentModel = fruitmodel;
			gl10.glPushMatrix();		
			gl10.glTranslatef(getX(), getY(), getZ());
			gl10.glScalef(scale, scale, scale);
			gl10.glRotatef(getDegree(), (float)aix.a1, (float)aix.a2, (float)aix.a3);
			gl10.glPushMatrix();	
			// This extra x-axis turn is pushed on its own matrix so that it affects the model but
			// not the sparks.
			gl10.glRotatef(90, -1, 0.0f, 0.0f);
			drawModel(currentModel.textureid, currentModel.modelWhole, gl);
			gl10.glPopMatrix();	
			
			// fuse sparks are drawn on top of the bomb, ignoring depth
			gl10.glDisable(GL10.GL_DEPTH_TEST);
				gl10.glPushMatrix();	
				// The sparks sit at maxDistance along local y, inside the bomb's translate, scale
				// and rotate, so they follow the bomb.
				gl10.glTranslatef(0.0f, currentModel.maxDistance, 0.0f);
				// The index is spackFrame/2 rounded, wrapped by the frame count. For example,
				// spackFrame 7 gives round(3.5) = 4, which is 1 with 3 frames.
				spiresframe.setIndex(Math.round(spackFrame * 0.5f) % spiresframe.length());
				spiresframe.drawing(gl);
				gl10.glPopMatrix();	

			gl10.glEnable(GL10.GL_DEPTH_TEST);					
			
			gl10.glPopMatrix();
		}
		
	}
	


}
