/*
 * Draws the game-over panel: a background, then a stage title in the Menu._task mode or a score
 * title otherwise, then the score digits, and a new-record badge when asked. All parts share one
 * pushed matrix, translated to x,y and scaled.
 */
package game.ui;

import fruit.GLTextures;
import fruit.Menu;

import game.ui.frames.NumberFrames;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

public class GameoverScore extends AbstractDrawable {
	protected Frame background = null;
	protected NumberFrames score = null;
	private Frame record = null;
	private Frame _scores;
	private Frame _stages;
	
	public GameoverScore(GLTextures gltex) {
		background = new Frame(gltex,124);
		background.setPosition(0, 0);
		background.aline(0.0f, 0.0f);
		// The score digits share scoreX/scoreY with the titles. The titles are right-aligned 10
		// units to the left of the digits, so they end just before them.
		score = new NumberFrames(gltex.getGLTexture(137), -1.5f, 12);
		score.setPosition(scoreX, scoreY);
		score.setAline(0, -0.5f);
		
		_scores = new Frame(gltex,147);
		_scores.setPosition(scoreX-10, scoreY);
		_scores.aline(-1.0f, -0.5f);
		
		_stages = new Frame(gltex,150);
		_stages.setPosition(scoreX-10, scoreY);
		_stages.aline(-1.0f, -0.5f);
		
		record = new Frame(gltex,135);
		record.setPosition(recordPre, recordY);
		record.aline(0.0f, -0.5f);
	}

	/**
	 * These initializers run before the constructor body even though they are written after it, so
	 * the constructor already sees 95, 52, 105 and 54.
	 */
	private float recordPre = 95;
	private float recordY = 52;
	private float scoreX=105;
	private float scoreY=54;
	public void setScore(int _score) {
		score.setNumber(_score);
		// Keeps the badge just after the digits: a score 40 wide places it at 95+40=135.
		record.setPosition(recordPre + score.getWidth(), recordY);
	}
	
	/**
	 * Left empty because the panel needs the record flag and the mode; the three-argument drawing
	 * does the work.
	 */
	@Override
	public void drawing(GLPerspective gl) {
	}

	public void drawing(GLPerspective gl,boolean _newRecord,int _mode) {
		 GL10 g=gl.gl;
		 g.glPushMatrix();
		 g.glTranslatef(x, y, 0);
		 if (scale != 1.0f)
				g.glScalef(scale, scale, scale);
		 background.drawing(gl);		 
		 // 模式 79 显示关卡标题，其他模式显示分数标题
		 if(_mode == Menu._task){
			 _stages.drawing(gl);
		 }else{
			 _scores.drawing(gl);
		 }		 
		 score.drawing(gl);
		 if (_newRecord)
			 record.drawing(gl);
		 g.glPopMatrix();
	}
}
