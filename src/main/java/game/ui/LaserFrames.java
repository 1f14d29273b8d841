/*
 * Draws untextured white beams from one origin. Each beam is a trapezoid rotated by its own angle
 * that lengthens and widens with the time since its start. Beam data is a flat float array of
 * (degree, start time) pairs made by createLaser and filled by addLaser; end counts the floats
 * used. drawing rewrites the single vertex buffer for each beam before drawing it, and only reads
 * timeused.
 */
package game.ui;

import game.utils.ByteUtil;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

/**
 * 激光效果
 */
public class LaserFrames extends Frame{

	protected static float colors[] = {
		1.0f,1.0f,1.0f,1.0f,
		1.0f,1.0f,1.0f,1.0f,
		1.0f,1.0f,1.0f,1.0f,
		1.0f,1.0f,1.0f,1.0f};

	public float widthHeightRate = 0.0f;
	public float wideRate = 0.0f;
	public float baselength = 0.0f;
	public float speed = 100.0f;
	/**
	 * 激光玩完一轮后的时间
	 */
	public float maxDelay = 0.0f;
	public float timeused = 0.0f;
	public float[] lasers = null;
	public int end = 0;

	//每一个激光开始时的相对时间
	private static final int STARTTIME = 1;
	private static final int DEGREE = 0;
	public float testDegree = 0.0f;
	
	//每个激光占用的数据个数：角度和开始时间
	private static final int UNIT = 2;
	
	/**
	 * Returns the next free offset so calls chain: 0, 2, 4, and so on.
	 */
	public static int addLaser(float datas[],int offset,float startTime,float degree)
	{
		datas[offset + STARTTIME] = startTime;
		datas[offset + DEGREE] = degree;
		return offset + UNIT;
	}
	
	/**
	 * 新建激光数据空间
	 * @param count
	 * @return
	 */
	public static float[] createLaser(int count)
	{
		return new float[count*UNIT];
	}
	
	public LaserFrames(float laserdatas[],int laserlength) {
		super();
		this.colorBuffer = ByteUtil.floatBuffer(colors.length);
		colorBuffer.put(colors);
		colorBuffer.position(0);
		// A fresh zeroed array, so the z entries never written in drawing stay 0.
		this.rectVectexes = new float[FRAME_POINT_FLOATS];
		this.lasers = laserdatas;
		this.end = laserlength;
	}

	public void reset(float laserdatas[],int laserlength)
	{
		this.lasers = laserdatas;
		this.end = laserlength;
		this.timeused = 0.0f;
	}
	
	/**
	 * 画自己
	 */
	public void drawing(GLPerspective gl) {
		
		GL10 g=gl.gl;
		g.glPushMatrix();
		g.glTranslatef(x, y, 0f);
		
		
		// Steps over pairs, so three beams need end = 6.
		for (int i = 0; i < this.end; i += UNIT)
		{
			float degree = this.lasers[i+DEGREE];
			float t = this.timeused - this.lasers[i+STARTTIME];
			// Beams whose start time is still ahead are not drawn yet.
			if (t < 0) {
				continue;
			}
			
			// With speed 100 and t 0.5 the increase is 50. Adding baselength 20 gives length 70;
			// wideRate 0.1 gives topWidth 5; widthHeightRate 0.2 then gives width 5+14=19.
			float increase = (this.speed) * t;
			float length = increase + this.baselength;
			float topWidth = increase * wideRate;
			float width = topWidth + this.widthHeightRate * length;
			
			// The narrow edge sits at the origin and the wide edge at y = -length, so with no
			// rotation the beam points down.
			this.rectVectexes[0] = -0.5f * topWidth;
			this.rectVectexes[1] = 0;
			this.rectVectexes[3] = -0.5f * width;
			this.rectVectexes[4] = -length;
			this.rectVectexes[6] = 0.5f * width;
			this.rectVectexes[7] = -length;
			this.rectVectexes[9] = 0.5f * topWidth;
			this.rectVectexes[10] = 0f;
			
			this.verticesBuffer.position(0);
			this.verticesBuffer.put(this.rectVectexes,0,FRAME_POINT_FLOATS);
			this.verticesBuffer.position(0);
			
			// Texturing is off so only the white color array shades the beam, and it is turned
			// back on after each beam for later draws.
			g.glDisable(GL10.GL_TEXTURE_2D);
			g.glPushMatrix();
			g.glRotatef(degree, 0, 0, 1);
			g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBuffer);
			g.glVertexPointer(3, GL10.GL_FLOAT, 0, this.verticesBuffer);
			g.glColorPointer(4, GL10.GL_FLOAT, 0, this.colorBuffer);
			g.glDrawElements(GL10.GL_TRIANGLES, this.indicesBuffer.capacity(), GL10.GL_UNSIGNED_SHORT,this.indicesBuffer);
			g.glPopMatrix();
			g.glEnable(GL10.GL_TEXTURE_2D);
		}
		
		g.glPopMatrix();
	}
}
