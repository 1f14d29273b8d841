/*
 * Builds a flat textured strip along a path in the z=0 plane. startLine adds a tip vertex and two
 * side vertices; each addLine adds a new side pair joined to the previous pair by two triangles;
 * endLine closes with a tip vertex. Points and triangles go into arrays, update copies them into
 * the GL buffers, and drawing renders only the filled indices. reset clears the counters so the
 * fixed-size arrays can be refilled.
 */
package game.view3d;

import game.utils.ByteUtil;
import game.utils.MathUtil;
import game.view.GLPerspective;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class DynamicLine extends DynamicDrawable {
	public final static int TEXTURE_SIZE=2;
	public final static int POINT_SIZE=3;
	protected int maxpoint=-1;
	protected float lastRadius=0;
	/**
	 * Indices of the latest side vertices, which the next segment joins to; -1 until startLine
	 * runs.
	 */
	protected short left=-1;
	protected short right=-1;


	/**
	 * Raises point to at least 8. Point 20 gives 60 vertex floats, 40 texture floats and 60 index
	 * slots; adding beyond these throws ArrayIndexOutOfBoundsException.
	 */
	public DynamicLine(int resId,int point){
		if(point<8)point=8;
		texture=resId;
		verticesBuffer=ByteUtil.floatBuffer(point*POINT_SIZE);
		((Buffer)verticesBuffer).position(0);
		textureBuffer=ByteUtil.floatBuffer(point*TEXTURE_SIZE);
		((Buffer)textureBuffer).position(0);
		indicesBuffer=ByteUtil.shortBuffer(point*POINT_SIZE);
		((Buffer)indicesBuffer).position(0);
		vertexeArray=new float[point*POINT_SIZE];
		textureArray=new float[point*TEXTURE_SIZE];
		indexArray=new short[point*POINT_SIZE];
		maxpoint=point;
	}
	public void reset(){
		left=-1;
		right=-1;
		lastRadius=0;
		textureIndex=0;
		vertexesIndex=0;
		indexIndex=0;
	}
	/**
	 * Both counters advance together, so the returned index is the new vertex count minus one.
	 */
	public short addPoint(float x,float y,float z,float u,float v){
		final int vindex=vertexesIndex*POINT_SIZE;
		vertexeArray[vindex]=x;
		vertexeArray[vindex+1]=y;
		vertexeArray[vindex+2]=z;
		
		final int tindex=textureIndex*TEXTURE_SIZE;
		textureArray[tindex]=u;
		textureArray[tindex+1]=v;
		textureIndex++;

		vertexesIndex++;
		return (short) (vertexesIndex-1);
	}
	/**
	 * Appends one triangle of three vertex indices.
	 */
	public void addTri(short x,short y,short z){
		indexArray[indexIndex]=x;
		indexArray[indexIndex+1]=y;
		indexArray[indexIndex+2]=z;
		indexIndex+=3;
	}
	/**
	 * With angle 0 and offset 4, the tip is at (x, y-4) with uv (0.5, 0). The sides are at
	 * (x±scale, y) with u 1 or 0 and v height.
	 */
	public void startLine(float x,float y,float angle,float scale,float offset,float height){
		
		// Side points lie at plus or minus scale along angle.
		float cosvalue=(float) Math.cos(angle);
		float sinvalue=(float) Math.sin(angle);
		float x1=-sinvalue*offset;
		float y1=cosvalue*offset;
		short start=addPoint(x-x1,y-y1,0f,0.5f,0);
		
		//side points
		float offxa=cosvalue*scale;
		float offya=sinvalue*scale;
		right=addPoint(x+offxa,y+offya,0f,1.0f,height);
		left=addPoint(x-offxa,y-offya,0f,0f,height);
		

		addTri(start, right, left);
		lastRadius=angle;
	}
	public void addLine(float x,float y,float angle,float scale,float height){
		
		float cosvalue=(float) Math.cos(angle);
		float sinvalue=(float) Math.sin(angle);
		float offxa=cosvalue*scale;
		float offya=sinvalue*scale;
		short _right=addPoint(x+offxa,y+offya,0f,1.0f,height);
		short _left=addPoint(x-offxa,y-offya,0f,0f,height);
		// a sharp turn swaps the winding of the joining triangles
		if(Math.abs(MathUtil.getIntersecAngleR(lastRadius,angle))>Math.PI/2){
			addTri(left, _right, right);
			addTri(right, _right, _left);
		}else{
			addTri(right,_right, left);
			addTri(left, _right, _left);
		}
		// Saves the new pair so the next addLine or endLine joins to it.
		left=_left;
		right=_right;
		lastRadius=angle;
	}
	/**
	 * Adds the end tip at (x,y) with u 0.5 and joins it to the last side pair, so startLine must
	 * have run.
	 */
	public void endLine(float x,float y,float height){
		short fix=addPoint(x,y,0f,0.5f,height);
		addTri(right, fix, left);
	}

	/**
	 * Copies the filled part of each array and rewinds, so each call writes from slot 0; run it
	 * after building and before drawing.
	 */
	public void update(){
		verticesBuffer.put(vertexeArray,0,vertexesIndex*POINT_SIZE);
		((Buffer)verticesBuffer).position(0);
		textureBuffer.put(textureArray,0,textureIndex*TEXTURE_SIZE);
		((Buffer)textureBuffer).position(0);
		indicesBuffer.put(indexArray,0,indexIndex);
		((Buffer)indicesBuffer).position(0);
	}

	public void drawing(GLPerspective perspective) {
		GL10 gl=perspective.gl;
		perspective.bindTexture(texture);
		gl.glPushMatrix();
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,textureBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		// Counts indexIndex rather than capacity, so unused trailing slots are not drawn.
		gl.glDrawElements(GL10.GL_TRIANGLES, indexIndex, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		gl.glPopMatrix();
	}
	public void setTexture(int val){
		texture=val;
	}
}
