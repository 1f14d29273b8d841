/*
 * Holds the OpenGL ES 1.0 state used for rendering. setupView stores the GL handle, optionally
 * wrapping it for matrix counting, then configures blending, texturing and client arrays and
 * generates textures through the shared GLTextures. viewPort and viewOrtho set the viewport and a
 * centred orthographic projection. Matrix calls use the public gl field, while texture binds use
 * the raw handle. setupView must run before loadTextures, viewOrtho, bindTexture or preDrawing,
 * because those read the fields it sets.
 */
package game.view;

import android.content.res.Resources;

import fruit.GLTextures;
import fruit.GameContext;

import game.model3d.Texture;

import java.io.IOException;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GLPerspective {
	public static boolean TEST = false;
	private GL10 _gl = null;
	public GL10 gl = null;
	private GLTextures gltexture = null;
	public GlWrapper glwrapper = null;
	/**
	 * Remaining shake time. preDrawing lowers it by the context stride each frame until it reaches
	 * zero or below.
	 */
	private float quakeTime = 0;
	private Random random = new Random();

	public GLPerspective(GLTextures texture) {
		gltexture = texture;
	}

	/**
	 * Sets the shake duration in the units of GameContext.getStride, replacing any time still left
	 * rather than adding to it.
	 */
	public void qiuck(int time) {
		quakeTime = time;
	}

	/**
	 * Reads the gl field, so it needs setupView first; on IOException the trace is printed and
	 * true is still returned.
	 */
	public boolean loadTextures(Resources resource) {
		try {
			return gltexture.loadTextures(resource, gl);
		} catch (IOException e) {
			e.printStackTrace();

		}
		return true;
	}

	public void setupView(GL10 gl, float width, float height) {
		_gl = gl;
		// wrap the gl in test mode to count matrix operations
		if (TEST) {
			glwrapper = new GlWrapper(_gl);
			this.gl = glwrapper;
		} else {
			this.gl = _gl;
		}
		this.gl.glClearDepthf(1.0f); // Set depth's clear-value to farthest
		this.gl.glDisable(GL10.GL_DEPTH_TEST); // No depth test
		this.gl.glEnable(GL10.GL_BLEND); // for texture transparent
		this.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.gl.glDepthFunc(GL10.GL_LEQUAL);
		this.gl.glShadeModel(GL10.GL_SMOOTH); // Enable smooth shading of
		// color
		this.gl.glClearColor(0.0f, 0.0f, 0.0f, 0f); // Black Background

		// Really Nice Perspective Calculations
		this.gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		this.gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
		this.gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
		this.gl.glEnable(GL10.GL_TEXTURE_2D);
		this.gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		this.gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Generate the gl textures
		gltexture.genGLTexture(gl);
	}

	public void viewPort(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height); // Reset The Current Viewport
	}

	/**
	 * Puts the origin at the screen centre: width 480 and height 800 give x from -240 to 240 and y
	 * from -400 to 400, with near -2000 and far 210; it leaves modelview selected and reset.
	 */
	public void viewOrtho(float width, float height) {
		float screenwidth = width / 2;
		float screenheight = height / 2;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-screenwidth, screenwidth, -screenheight, screenheight,
				-2000, 210);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Applies no projection at all; both matrices become identity and modelview stays selected.
	 */
	public void viewPerspective(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}


	 public void resetTest(){
		 if(TEST)glwrapper.matrixcount=0;
	 }
	 public void printTest(){
		 if(TEST)System.out.println("Matirx count:"+glwrapper.matrixcount);
	 }

	/**
	 * Goes through _gl, so binds are never counted by the test wrapper.
	 */
	public void bindTexture(int texid) {
		gltexture.bindTexture(texid, _gl);
	}

	public void bindTexture(Texture texture) {
		gltexture.bindTexture(texture, _gl);
	}

	/**
	 * Uses the gl field, not the parameter. Each offset is nextFloat*10-5, in -5 to 5; for example
	 * 0.8 gives 3.
	 */
	public void preDrawing(GameContext context, GL10 _gl) {
		// shake the view while a quake is running
		if(quakeTime>0){
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glTranslatef(random.nextFloat() * 10 - 5,
					random.nextFloat() * 10 - 5, 0);
			quakeTime -= context.getStride();
		}
	}
}
