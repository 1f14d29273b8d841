/*
 * A Frames sequence whose steps index into a mapping array of source frames, each with its own x
 * and y scale. The constructor sets length to the mapping's size, so steps count mapping entries,
 * not source frames. drawing looks up start+frameindex in the mapping, skips the z rotation when
 * degree is zero, and scales the chosen frame by its pair times the overall scale.
 */
package fruit.view3d;

import game.ui.Frame;
import game.ui.frames.Frames;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class MappingFrames extends Frames {
	protected int[] frameMapping =null;
	private static final long serialVersionUID = 8111655019096194937L;
	protected float[] scaleArray = null;
	public boolean finish = false;
	public float _indexf ;
	public float frameSpeed;
	public MappingFrames(Frame[] frameArray, int[] mapping, float[] scale ) {
		super(frameArray);
		frameMapping = mapping;	
		scaleArray = scale;
		length = frameMapping.length;
	
	}
	
	@Override
	public void drawing(GLPerspective view) {
		GL10 gl10 = view.gl;
		int selectindex = start + frameindex;
		Frame f = framearr[frameMapping[selectindex]];	
		
		gl10.glPushMatrix();	
		gl10.glTranslatef(x, y, z);
		if(degree != 0.0f)
		gl10.glRotatef(degree, 0.0f, 0.0f, 1.0f);
		float scale = this.scale;
		// scaleArray holds an (x, y) scale pair per mapped frame
		int index = selectindex * 2;
		// For example, step 3 reads scaleArray[6] and scaleArray[7], so scaleArray needs two
		// entries per mapping entry.
		gl10.glScalef(scaleArray[index]* scale, scaleArray[index+ 1]* scale, scale);
		f.drawing(view);
		gl10.glPopMatrix();	
	}

}
