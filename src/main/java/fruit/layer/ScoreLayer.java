/*
 * Draws the score overlay: the current score beside a beat icon on the first row and the best
 * score under it. Both rows are laid out relative to the top-left corner through one translation.
 * The pause button sits at the bottom-left and is hidden while the game is paused; the Simple pair
 * of methods updates and draws only that button.
 */
package fruit.layer;

import fruit.GameConstant;
import fruit.GameContext;

import game.ui.BeatIcon;
import game.ui.Frame;
import game.ui.frames.NumberFrames;
import game.view.GLPerspective;
import game.view.Layer;

/**
 * 分数界面，载入分数贴图，拍档贴图<br/>
 * 格式：<br/>分数：0;
 * <br/>
 * 最高分（包括素材）：0<br/>
 * 暂停按钮
 */
public class ScoreLayer extends Layer {

	private boolean paused;

	private NumberFrames scoreFrame=null;
	private BeatIcon icon=null;

	private Frame best=null;//用作描画best比例和绝对位置，绘图优化
	private NumberFrames bestScore=null;//用作描画best比例和绝对位置
	private float line1=-15;//第一行的Y坐标，中心点轴为0;
	private float line2=-40;//第二行的Y坐标，中心点轴为0;
	private Frame pauseBt = null;
	/**
	 * Top-left corner in centre-origin coordinates; for a 480 by 800 screen this is (-242, 394).
	 */
	private float left=-GameConstant.screenWidth/2-2;//画布的左边坐标
	private float top=GameConstant.screenHeight/2-6;//画布的上部坐标（向上为正）
	public ScoreLayer(GameContext igame) {
		super(igame);
		icon=new BeatIcon(_context.textures,129, 3f, 1.2f);
		// Centring the icon at half its width plus 5 leaves its left edge 5 units in; the score
		// then starts at the icon's width on the same row.
		icon.setPosition(icon.getWidth()/2.0f+5, line1);
		icon.scale=0.9f;
		icon.update();

		scoreFrame = new NumberFrames(_context.textures.getGLTexture(138),-1.5f,10);
		scoreFrame.setPosition(icon.getWidth(), line1);
		scoreFrame.setAline(0, -0.5f);

		best = new Frame(_context.textures,162);
		best.setPosition(3, line2);
		best.aline(0, -0.5f);
		bestScore = new NumberFrames(_context.textures.getGLTexture(139),-1,10);
		bestScore.setPosition(best.getWidth(), line2);
		bestScore.setAline(0, -0.5f);
		pauseBt=new Frame(_context.textures.getGLTexture(141));
		pauseBt.aline(0, 0);
		pauseBt.setPosition(-GameConstant.screenWidth/2.0f, -GameConstant.screenHeight/2.0f);
	}

	@Override
	public void onDrawFrame(GLPerspective gl) {
			// The push and pop keep the corner translation off the pause button, which is placed
			// in screen-centre coordinates.
			gl.gl.glPushMatrix();
			gl.gl.glTranslatef(left, top, 0);
			best.drawing(gl);
			bestScore.drawing(gl);
			scoreFrame.drawing(gl);
			icon.drawing(gl);
			gl.gl.glPopMatrix();
			  if(!paused)
			pauseBt.drawing(gl);
	}

	public void onDrawFrameSimple(GLPerspective gl) {
		if(!paused)
			pauseBt.drawing(gl);
	}

	public void drawOutSide() {
		
	}

	@Override
	public void reset() {
		
	}
	public void setScore(int score) {
		scoreFrame.setNumber(score);
	}

	public void setBestScore(int score) {
		bestScore.setNumber(score);
	}

	public void beat(){
		icon.beat();
	}
	
	@Override
	public void update(GameContext igame) {
		// Counts currentBeanFrame down by the frame step each update, besides copying the pause
		// flag.
		icon.currentBeanFrame-=igame.getStride();
		paused=igame.isPaused();
	}

	public void updateSimple(GameContext igame) {
		paused=igame.isPaused();
	}
}
