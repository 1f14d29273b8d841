/*
 * Draws a loading screen: a background scaled to fill the screen, a logo, and below it a circle
 * beside one of four text frames that cycle over time. onGLCreate uploads every texture and must
 * run before drawing, since it fills _textureid and re-arms the clock. Each onDrawFrame advances
 * the time-based index, draws, then polls the activity's loadingGL(); when that is true the
 * callback receives this adapter and _next. onStop(GL10) frees the textures.
 */
package fruit.adapter;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import fruit.FruitCutActivity;
import fruit.Menu;

import game.GameSettings;
import game.model3d.Texture;
import game.ui.LoadingFrame;
import game.view.GLPerspective;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class LoadingAdapter extends AdapterWrapper{

	/**
	 * Indices into TEXTURES and _frames; entries 0 to 3 are the cycling text frames.
	 */
	private static final int FRAME_ANIMA = 4;
	private static final int FRAME_LOGO = 6;
	private static final int FRAME_BG = 5;
	private static final int FRAME_CIRCLE = 4;
	private int[] _textureid;
	private LoadingFrame[] _frames;
	private boolean _firstdraw;
	
	private float _degree = 0;
	private float _indexf = 0;
	
	private long _lastnano = 0;
	/**
	 * Order matters: _textureid[i] and _frames[i] are paired with entry i.
	 */
	private static Texture[] TEXTURES = new Texture[]{
			new Texture("loading/loading_0.png",227.3331f,60.666603f,341.33298f,85.333244f),
			new Texture("loading/loading_1.png",227.3331f,60.666603f,341.33298f,85.333244f),
			new Texture("loading/loading_2.png",227.3331f,60.666603f,341.33298f,85.333244f),
			new Texture("loading/loading_3.png",227.3331f,60.666603f,341.33298f,85.333244f),
			new Texture("loading/loading_c.png",60.666603f,60.666603f,85.333244f,85.333244f),
			new Texture("imgs_480_320/game_background.jpg",480.0f,320.0f,512.0f,512.0f),
			new Texture("imgs_480_320/logo.png", 252.0f,150.0f,256.0f,256.0f)
		};
	
	public LoadingAdapter(FruitCutActivity activity){
		super(activity,Menu._loading,activity);
		_activity = activity;
		_textureid = new int[TEXTURES.length];
		_frames = new LoadingFrame[TEXTURES.length];
		for(int i = 0; i < TEXTURES.length;++i){
			_frames[i] = new LoadingFrame(TEXTURES[i]);
		}
		_frames[FRAME_LOGO].setPosition(0, 40);
		
		// Keeps the texture's aspect at full screen height, but never narrower than the screen;
		// e.g. 480x320 on an 800x480 screen gives 480*1.5=720, raised to 800.
		float bgsize = TEXTURES[FRAME_BG].width * (GameSettings.screenHeight / TEXTURES[FRAME_BG].height);
		if(bgsize < GameSettings.screenWidth){
			bgsize = GameSettings.screenWidth;
		}
		_frames[FRAME_BG].setSize(bgsize, GameSettings.screenHeight);
		_frames[FRAME_BG].update();
		_frames[FRAME_BG].alineCenter();
		
		// The row is the circle, a 5-unit gap and a text frame, so the circle sits at the row's
		// left half and the text starts after the gap, centring the row as a whole.
		float width = _frames[FRAME_CIRCLE].getWidth() + _frames[0].getWidth() + 5;
		_frames[FRAME_CIRCLE].x = -width / 2 + _frames[FRAME_CIRCLE].getWidth()/2;
		float x = -width / 2 + _frames[FRAME_CIRCLE].getWidth() + 5;
		// All four text frames share one position, since only one is drawn at a time.
		for(int i = 0; i < 4;++i){
			_frames[i].setPosition(x, 0);
			_frames[i].aline(0, -0.5f);
		}
	}
	private Bitmap loadBitmap(AssetManager am, String name){
		Bitmap b = null;
		InputStream is;
		try {
			is = am.open(name);
			// Reads through an 8 KB buffer; if opening or decoding throws, the trace is printed
			// and null is returned.
			b = BitmapFactory.decodeStream(new BufferedInputStream(is, 8192));
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	public void onGLCreate(GL10 gl,Resources res){
		AssetManager am = res.getAssets();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glGenTextures(TEXTURES.length, _textureid, 0);
		/*
		 * Loading textures from the assets
		 */
		for (int i = 0; i < TEXTURES.length; i++) {
			Bitmap bitmap = loadBitmap(am, TEXTURES[i].name);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, _textureid[i]);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// The bitmap can be recycled once texImage2D has uploaded its pixels to GL.
			bitmap.recycle();
		}
		// The returned error code is discarded, which clears any pending GL error flag.
		gl.glGetError();
		_indexf = 0;
		// Makes the next updateFrameIndex restart the clock instead of counting time spent
		// loading.
		_firstdraw = true;
	}
	@Override
	public void onDrawFrame(GLPerspective perspective) {
		updateFrameIndex();
		
		_frames[FRAME_BG].drawing(perspective.gl, _textureid[FRAME_BG]);
		_frames[FRAME_LOGO].drawing(perspective.gl, _textureid[FRAME_LOGO]);
		GL10 gl = perspective.gl;
		gl.glPushMatrix();
	    // Moves the circle and text down 80 units; the push/pop pair keeps this shift off later
	    // draws.
	    gl.glTranslatef(0, -80, 0);

		_frames[FRAME_CIRCLE].drawing(perspective.gl, _textureid[FRAME_CIRCLE]);
		// E.g. _indexf 5.6 rounds to 6, and 6 % 4 = 2 draws loading_2.
		int dindex = Math.round(_indexf);
		if(dindex < 0){
			dindex = 0;
		}
		dindex %= 4;
		_frames[dindex].drawing(perspective.gl, _textureid[dindex]);
		gl.glPopMatrix();
		// Polled on every frame, so the callback fires on each frame where loadingGL() is true.
		if(_activity.loadingGL()){
			_callback.finishLoading(this,_next);
		}
	}
	
	public void updateFrameIndex(){
		if(_firstdraw){
			_indexf = 0;
			_degree = 0;
			_lastnano = System.nanoTime();
			_firstdraw = false;
		}else{
			long pass = System.nanoTime() - _lastnano;
			// The index advances 0.15 per 50 ms, i.e. 3 frames a second: a 200 ms gap adds 0.6.
			_indexf += ((float)pass / 50000000.0f * 0.15f);
			_degree += ((float)pass / 50000000.0f * 15.0f);
			// Advancing by the measured gap rather than re-reading the clock leaves no time
			// uncounted between frames.
			_lastnano += pass;
		}
	}

	/**
	 * An overload taking GL10, not an override of onStop(); it deletes the names made in
	 * onGLCreate.
	 */
	public void onStop(GL10 gl) {
		gl.glDeleteTextures(TEXTURES.length, _textureid, 0);
	}


}
