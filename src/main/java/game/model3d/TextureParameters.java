/*
 * Carries the GL wrap and filter values applied when a texture is uploaded.
 */
package game.model3d;

public class TextureParameters {
	public int textureWrapS;
	public int textureWrapT;
	public int textureMinFilter;
	public int textureMagFilter;
}
