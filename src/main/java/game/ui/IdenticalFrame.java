/*
 * One quad that can show any one of several GL textures, picking textureids[_index] at draw time.
 * The constructors and setTextureids size the quad from the first texture only. setIndex wraps the
 * index by the list length, so 7 with 5 ids selects 2.
 */
package game.ui;

import fruit.GLTextures;

import game.model3d.Texture;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class IdenticalFrame extends Frame{
	
	protected int _index;
	protected int []textureids;
	
	public IdenticalFrame(Texture t,int id_textures[]){
		super(t);
		this.textureids = id_textures;
	}
	
	public IdenticalFrame(GLTextures gltexs, int id_textures[]) {
		super(gltexs, id_textures[0]);
		this.textureids = id_textures;
	}
	
	public int getIndex(){
		return this._index;
	}
	
	
	public void setIndex(int index) {
		this._index = index % textureids.length;
	}

	public int length(){
		return this.textureids.length;
	}
	/**
	 * 画自己
	 */
	public void drawing(GLPerspective gl) {
		// Runs before the visibility test, so vertex changes are still written while the frame is
		// hidden.
		this.update();
		
		if (!visiable)
			return;
		GL10 g=gl.gl;
		gl.bindTexture(textureids[_index]);
		g.glPushMatrix();
		g.glTranslatef(x, y, z);
		if (scale != 1.0f) {
			g.glScalef(scale, scale, scale);
		}
		if (0 != degree) {
			g.glRotatef(degree, 0, 0, 1);
		}
		
		g.glTranslatef(offsetx, offsety, 0);
		g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		g.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		g.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indicesBytes);
		g.glPopMatrix();
	}
	
	public int[] getTextureids() {
		return textureids;
	}
	
	public void setTextureids(GLTextures gltexs, int [] textureids) {
		this.resetTexture(gltexs.getGLTexture(textureids[0]));
		this.textureids = textureids;
	}


}
