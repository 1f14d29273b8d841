/*
 * Draws a row of equal-sized tiles cut from one texture, such as characters, in one indexed
 * triangle draw. init lays out geometry once for maxchars quads placed left to right with margin
 * gaps, along with matching indices. update copies each chosen tile's texture coordinates into the
 * shared texture buffer and sets how many quads to draw. drawing recomputes the alignment offset
 * from the stored percentages, then places, scales, rotates and draws the quads.
 */
package game.ui.frames;

import game.model3d.Texture;
import game.ui.CommonFrame;
import game.ui.SequentTileMapper;
import game.ui.TileMapper;
import game.utils.ByteUtil;
import game.view.GLPerspective;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 字符瓦片列表
 */

public class TileFrames extends CommonFrame{
	
	protected Texture _texture;
	
	public int charcount = 0;
	
	protected float charheight =0;
	
	protected float charwidth =0;
	
	protected ShortBuffer indicesBuffer = null;
	
	public float margin = 0;
	//最多字符数
	public int maxchars = 0;
	
	protected float percentx =0;
	
	protected float percenty =0;
	
	protected TileMapper tilemapper=SequentTileMapper.instance;
	
	protected FloatBuffer verticesBuffer = null;

	protected TileFrames() {
		super();
	}
	
	public TileFrames(Texture texture ,float charwidth ,float charheight ,float margin ,int maxchars) {
		init(texture,charwidth ,charheight,margin,maxchars);
	}
	
	public TileFrames(Texture texture ,float margin ,int maxchars) {
		init(texture,texture.getSplitWidth() ,texture.getSplitHeight(),margin,maxchars);
	}
	
	protected void init(Texture texture ,float charwidth ,float charheight ,float margin ,int maxchars) {
		this.maxchars = maxchars;
		this.margin = margin;
		_texture = texture;
		
		initAsMultyFrames(maxchars);//初始化顶点和指针
		
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);
		
		this.width = charwidth;
		this.height = charheight;
		
		this.charwidth =charwidth;
		this.charheight =charheight;
		
		alineY(this.height , 0);
		int indices=0,j;
		short[] temp = new short[FRAME_INDEXES];
		float left=0,right;
		verticesBuffer.position(0);
		// Each tile spans left..left+charwidth, and the next one starts margin further on; with
		// charwidth 10 and margin 2 the tiles cover 0-10, 12-22 and 24-34.
		for(j=0;j<maxchars;j++ ,left =right){
			right = left+ charwidth;
			alineX(left ,right);
			right += margin;
			
			verticesBuffer.put(rectVectexes);
			
			for(int i=0;i<FRAME_INDEXES;i++){
				// Shifting the shared quad indices by FRAME_POINTS per tile makes each tile's
				// triangles use its own vertices.
				temp[i] =(short)( INDEIE_ARRAY[i] +indices);
			}
			indicesBuffer.put(temp);
			indices += FRAME_POINTS;
		}
		indicesBuffer.position(0);
		verticesBuffer.position(0);
	}
	
	public void setAline(float px ,float py){
		percentx = px;
		percenty = py;
	}
	
	/**
	 * A null mapper is ignored, so the current one stays in place; it is
	 * SequentTileMapper.instance by default.
	 */
	public void setMapper(TileMapper mapper){
		if(mapper!=null){
			tilemapper = mapper;
		}
	}
	
	//update charArray
	public void update(int charsArray[] , int start ,int count){
		tilemapper.mapping(charsArray, start, count);
		
		textureBytes.position(0);
		int index ;
		for(int i=start ,end =start+count ;i<end ;i++){
			index = charsArray[i];
			// Tile number n copies the slice starting at n*FRAME_TEXTURE_BYTES. The entry at start
			// lands in the first quad, so quads fill from the left whatever start is.
			textureBytes.put(_texture.tileBytes, index*FRAME_TEXTURE_BYTES, FRAME_TEXTURE_BYTES);
		}
		textureBytes.position(0);
		width = getWidth(count);
		this.indexNumber = count*FRAME_INDEXES;
	}
	
	public float getWidth(int count){
		// Count tiles have count-1 gaps, so 3 tiles of width 10 with margin 2 give 34.
		return (charwidth + margin)*count - margin;
	}
	
	@Override
	public void aline(float percentx ,float percenty) {
		offsetx = width * percentx;
		offsety = height * percenty;
		dirty = true;
	}
	
	@Override
	public void aline(float percentx ,float percenty ,float absx ,float absy) {
		offsetx = absx - width* percentx;
		offsety = absy - height * percenty;
		dirty = true;
	}
	
	@Override
	public void drawing(GLPerspective perspective) {
		GL10 gl = perspective.gl;
		boolean usealhpa = false;
		
		aline(percentx ,percenty);
		if(_alpha!=1f){//设置透明度
			usealhpa = true;
			gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
		}
		//绑定纹理
		perspective.bindTexture(_texture);
		
		//设置移动和缩放
		gl.glPushMatrix();
		// Position is applied first so that scale and rotation pivot there. The alignment offset
		// comes last and is measured inside the scaled, rotated frame.
		gl.glTranslatef(x, y, z);
		if(scale!=1f)
			gl.glScalef(scale, scale, scale);
		if(degree!=0f){
			gl.glRotatef(degree, 0, 0, 1);
		}
		gl.glTranslatef(offsetx, offsety, 0);
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0,  verticesBuffer);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, this.indexNumber, GL10.GL_UNSIGNED_SHORT,
				indicesBuffer);
		
		gl.glPopMatrix();
		if(usealhpa)//回复透明度
			gl.glColor4f(1f, 1f, 1f, 1f);
	}
}
