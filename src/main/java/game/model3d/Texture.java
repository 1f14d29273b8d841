/*
 * Describes one image asset and its place inside a larger wrap size, optionally cut into a grid of
 * row by col tiles. AbstractGLTextures sets textureIndex and isLoaded and reads _parameter when it
 * uploads the image.
 */
package game.model3d;

import game.ui.TextureSplit;
import game.utils.ByteUtil;

public class Texture {
	public String name;
	public float texturex = 0f;
	public float texturey = 0f;
	public float width = 0f;
	public float height = 0f;
	public float wrapwidth = 0f;
	public float wrapheight = 0f;
	public boolean isLoaded;
	public int row = 1;
	public int col = 1;
	public int textureIndex = 0;
	public byte[] tileBytes = null;
	public TextureParameters _parameter;

	public Texture(String name, float width, float height, float wrapwidth, float wrapheight) {
		this.name = name;
		this.width = width;
		this.height = height;
		this.wrapwidth = wrapwidth;
		this.wrapheight = wrapheight;
		// These are the fractions of texture space the image fills; for example, a 300 by 200
		// image in a 512 by 256 wrap gives 0.5859375 and 0.78125.
		this.texturex = width / wrapwidth;
		this.texturey = height / wrapheight;
	}

	public Texture(String name, float width, float height, float wrapwidth, float wrapheight, int row, int col) {
		this(name, width, height, wrapwidth, wrapheight);
		this.row = row;
		this.col = col;
		// Tile data is computed once, here; setTiles changes row and col later but does not
		// recompute tileBytes.
		tileBytes = ByteUtil.toBytes(TextureSplit.split(this));
	}
	
	public float getSplitWidth(){
		// For example, a width of 300 split into 3 columns gives tiles 100 wide.
		return width / col;
	}
	
	public float getSplitHeight(){
		return height / row;
	}

	public void setTiles(int row, int colomn) {
		this.row = row;
		this.col = colomn;
	}

}
