/*
 * Manages a fixed table of OpenGL ES 1.x textures decoded from asset images. A subclass passes
 * Texture descriptors to initPreloading, which numbers them by array position. genGLTexture then
 * creates the GL names and marks every texture unloaded. Each texture is uploaded lazily on its
 * first bind, or in time-limited batches through loadTextures. gltextures maps a texture's index
 * to its GL name, so the length given to the constructor must cover every descriptor.
 */
package game.model3d;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractGLTextures {
	public static final String PUBIMGS = "imgs/";
	public static final String HIDDEN = "hidden/";
	public static final int GROUP_DEFAULT = 0;
	
	protected int[] gltextures = null;
	protected Texture[] textures = null;
	protected Resources resource;
	protected String imagePath;

	public AbstractGLTextures(Resources resource, String imagePath, int maxlength) {
		this.resource = resource;
		this.imagePath = imagePath;
		gltextures = new int[maxlength];
	}

	public Texture getGLTexture(int idx) {
		return textures[idx];
	}

	/**
	 * Loads textures in order and stops once 30 ms have passed, returning false so the caller can
	 * try again on a later frame. assureLoaded skips textures that are already loaded, so repeated
	 * calls keep advancing.
	 */
	public boolean loadTextures(Resources resources, GL10 gl) throws IOException {
		long currentNano = System.nanoTime();
		int length = textures.length;
		for (int i = 0; i < length; i++) {
			assureLoaded(i, gl);
			if (System.nanoTime() - currentNano > 30000000) {
				return false;
			}
		}
		return true;
	}

	public void genGLTexture(GL10 gl) {
		// The new names hold no image data, so every texture has to be uploaded again.
		for (Texture t : textures) {
			t.isLoaded = false;
		}
		int size = textures.length;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Deletes the previous names before generating new ones into the same array.
		gl.glDeleteTextures(size, gltextures, 0);
		gl.glGenTextures(size, gltextures, 0);
	}

	protected void initPreloading(Texture[] textures) {
		int imgLength = textures.length;
		this.textures = textures;
		for (int i = 0; i < imgLength; i++) {
			textures[i].textureIndex = i;
		}
	}

	protected abstract void initLoadingPreffer(Texture[] textures);

	public void bindTexture(Texture t, GL10 gl) {
		assureLoaded(t.textureIndex, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[t.textureIndex]);
	}

	public void bindTexture(int index, GL10 gl) {
		assureLoaded(index, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[index]);
	}

	protected void assureLoaded(int textref, GL10 gl) {
		Texture t = textures[textref];
		if (!t.isLoaded) {
			try {
				Bitmap bitmap = perseBitmap(resource.getAssets(), t);
				TextureParameters param = t._parameter;
				gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[textref]);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, param.textureMinFilter);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, param.textureMagFilter);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, param.textureWrapS);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, param.textureWrapT);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				// Reads and discards any pending GL error.
				gl.glGetError();
				// The pixels now live in GL, so the bitmap's memory is freed.
				bitmap.recycle();
				t.isLoaded = true;
			} catch (IOException e) {
				// A failed read is only printed; the texture stays unloaded and is tried again on
				// the next bind.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the image under imagePath first and falls back to the shared imgs/ folder when that
	 * open throws or returns null.
	 */
	protected Bitmap perseBitmap(AssetManager am, Texture t) throws IOException {
		InputStream is = null;
		try {
			is = am.open(imagePath + t.name);
			if (is == null) {
				is = am.open(PUBIMGS + t.name);
			}
		} catch (Exception e) {
			is = am.open(PUBIMGS + t.name);
		}
		BufferedInputStream bin = new BufferedInputStream(is, 8 * 1024);
		Bitmap bitmap = BitmapFactory.decodeStream(bin);
		bin.close();
		return bitmap;
	}

	public abstract void prepareLoading();

}
