/*
 * Holds a fruit-cutting task shown as a row of fruit icons, together with a tally of how many of
 * each fruit id are still wanted. setFruits stores the ids, counts each one in _fruitidCheck, maps
 * it to an icon through GameConstant.ALL_ICONS and redraws the row. fruitTouched spends that tally
 * for each cut fruit, counting a hit or a mistake; isFinish and isClean read the counters, and
 * resetFruitCount rebuilds them from the stored ids. The two drawing methods differ only in the
 * extra _offset added to y.
 */
package game.ui;

import fruit.GameConstant;

import game.model3d.Texture;
import game.ui.frames.TileFrames;
import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

/**
 * 界面上的水果任务部分
 */
public class FruitTask extends TileFrames {

	private int[] _fruitidCheck;

	private int[] _fruitid;

	public float _offset = 0;

	public int _mode;

	public int[] digits = null;

	/**
	 * 指定字宽和字高建立水果任务
	 * 
	 * @param texture 纹理FruitMap
	 * @param width
	 *            单个字宽
	 * @param height
	 *            单个字高
	 * @param margin
	 *            两个字之间的距离
	 * @param maxChars
	 *            最多有可能放的字数
	 */
	public FruitTask(Texture texture, float width, float height, float margin,
			int maxChars) {
		super(texture, width, height, margin, maxChars);
		digits = new int[maxChars];
		// One slot per fruit id, so ids must lie in 0 to 9.
		_fruitidCheck = new int[10];
		// Holds the task's ids, so a task may list at most 5 fruits; a longer copy throws.
		_fruitid = new int[5];
	}

	/**
	 * @param texture
	 * @param margin
	 *            两个字之间的距离
	 * @param maxChars
	 */
	public FruitTask(Texture texture, float margin, int maxChars) {
		super(texture, margin, maxChars);
		digits = new int[maxChars];
		_fruitidCheck = new int[10];
		_fruitid = new int[5];
	}

	public int[] getFruitid() {
		return this._fruitid;
	}

	public void setFruits(int[] id, int start, int length, int mode) {
		this._mode = mode;
		System.arraycopy(id, start, this._fruitid, 0, length);
		this._fruitCount = length;
		this._fruitLeft = length;
		this._fruitMisstake = 0;
		int i;
		for (i = 0; i < _fruitidCheck.length; i++) {
			this._fruitidCheck[i] = 0;
		}
		// Counts duplicates per id: ids {2,2,5} give check[2]=2 and check[5]=1.
		for (i = 0; i < length; i++) {
			int fi = id[i + start];
			digits[i] = GameConstant.ALL_ICONS[fi];
			this._fruitidCheck[fi]++;
		}
		this.update(digits, 0, length);
		this.aline(this.percentx, this.percenty);
	}

	public void resetFruitCount() {
		// Skips the rebuild when no fruit has been cut since the last set or reset.
		if (this._fruitMisstake > 0 || _fruitLeft < this._fruitCount) {
			int i;
			for (i = 0; i < _fruitidCheck.length; i++) {
				this._fruitidCheck[i] = 0;
			}
			for (i = 0; i < this._fruitCount; i++) {
				int fi = this._fruitid[i];
				this._fruitidCheck[fi]++;
			}
			this._fruitLeft = this._fruitCount;
			this._fruitMisstake = 0;
		}
	}

	public boolean isClean() {
		return _fruitLeft == this._fruitCount && 0 == this._fruitMisstake;
	}

	public int getFruitCount() {
		return this._fruitCount;
	}

	/** 该项目是否已经完成 */
	public boolean isFinish() {
		// Finished needs every wanted fruit hit and no wrong cut at all.
		return 0 == _fruitLeft && 0 == _fruitMisstake;
	}

	/**
	 * 记录被触碰的水果，并检查是否为任务中还需要的水果
	 * 
	 * @param fruitid
	 * @return
	 */
	public boolean fruitTouched(int fruitid) {
		// With check[2]=2, two cuts of fruit 2 bring it to 1 and then 0, and both are hits; a
		// third makes it -1, a mistake. The count stays negative, so later cuts of that id keep
		// counting as mistakes until a reset.
		int count = --(this._fruitidCheck[fruitid]);
		if (count < 0) {
			_fruitMisstake++;
			return false;
		} else {
			_fruitLeft--;
			return true;
		}
	}

	private int _fruitCount;

	private int _fruitLeft;

	private int _fruitMisstake;

	/**
	 * 画自己
	 */
	public void drawing(GLPerspective gl) {
		GL10 g=gl.gl;
		gl.bindTexture(_texture);
		g.glPushMatrix();
		g.glTranslatef(x, y,z);
		if (scale != 1.0f) {
			g.glScalef(scale, scale, scale);
		}
		g.glTranslatef(offsetx, offsety, 0);
		g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		g.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		g.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		g.glPopMatrix();
	}

	/**
	 * 画自己
	 */
	public void drawingOffset(GLPerspective gl) {
		GL10 g=gl.gl;
		gl.bindTexture(_texture);
		g.glPushMatrix();
		// Same as drawing but shifted vertically by _offset.
		g.glTranslatef(x, y+_offset, z);
		if (scale != 1.0f) {
			g.glScalef(scale, scale, scale);
		}
		g.glTranslatef(offsetx, offsety, 0);
		g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		g.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		g.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		g.glPopMatrix();
	}
}
