package game.ui;

import fruit.GLTextures;
import fruit.view3d.FruitDrawable;

import game.view.GLPerspective;

import javax.microedition.khronos.opengles.GL10;

/**
 * 功能说明：带控制属性的按钮 <br>
 * 即位图按钮，可以有动态属性
 *  
 */
public class FruitButton extends AbstractDrawable {
	/**
	 * 按钮背景图片
	 */
	public Frame background;
	/**
	 * 气初始加速度
	 */
	public float acc = 0;
	/**
	 * 一个正在砍的水果形状
	 */
	public FruitDrawable fruit = null;
	/**
	 * 绘制时叠加的缩放比例
	 */
	public float appendingScale = 1f;
	
	/**
	 * 按钮的ID，用于代表按钮用
	 */
	public int buttonid = 0;
	/**
	 * 是否可用
	 */
	public boolean disabled = false;
	/**
	 * 气初始旋转速度
	 */
	public float rotateSpeed = 0;
	/**
	 * A new button starts in the fully shrunk state.
	 */
	public int status = STATUS_SMALLEST;
	/**
	 * 气初始水平速度
	 */
	public float speedx;
	/**
	 * 气初始竖直速度
	 */
	public float speedy;
	/**
	 * 按钮的气泡图片
	 */
	public Frame tip;
	public float tipDegree = 0;
	public float tipx = 0.0f;
	public float tipy = 0.0f;

	/**
	 * 放大
	 */
	public static final int STATUS_ENLARGE = 0;
	/**
	 * 缩小
	 */
	public static final int STATUS_SHRINK = 1;
	/**
	 * 已经收缩的最小
	 */
	public static final int STATUS_SMALLEST = 2;
	/**
	 * 最大
	 */
	public static final int STATUS_LARGEST = 3;

	/**
	 * @param buttonid 按钮代表的id
	 * @param texture 按钮中使用到的纹理
	 * @param posBack 按钮的背景
	 * @param posTip 按钮的气泡
	 */
	public FruitButton(int buttonid, GLTextures texture, int posBack, int posTip) {
		this.buttonid = buttonid;
		// The background and the tip both come from the same texture set, picked by position.
		this.background = new Frame(texture, posBack);
		this.tip = new Frame(texture, posTip);
	}

	/**
	 * 摆放气泡位置
	 * @param x
	 * @param y
	 * @param degree
	 */
	public void modifyTip(float x, float y, float degree) {
		// The position is set on the tip frame itself. tipx and tipy are a separate offset added
		// in drawingTip.
		this.tip.setPosition(x, y);
		this.tipDegree = degree;
	}

	/**
	 * 画按钮自己
	 * @param gl
	 */
	public void drawing(GLPerspective gl) {
		if (!this.visiable)
			return;
		GL10 g=gl.gl;
		g.glPushMatrix();
		g.glTranslatef(x, y, 0);
		// appendingScale scales only the background. The tip uses scale alone.
		float fscale = scale*this.appendingScale;
		if (fscale != 1.0f) {
			g.glScalef(fscale, fscale, fscale);
		}
		if (0 != degree) {
			g.glRotatef(degree, 0.0f, 0.0f, 1.0f);
		}
		this.background.drawing(gl);
		g.glPopMatrix();
	}

	/**
	 * The order is translate, scale, rotate by tipDegree, then shift by tipx, tipy. So the shift
	 * runs along the rotated axes.
	 */
	public void drawingTip(GLPerspective gl) {
		if (!this.visiable)
			return;
		GL10 g=gl.gl;
		g.glPushMatrix();
		g.glTranslatef(x, y, 0);
		if (this.scale != 1.0f) {
			g.glScalef(scale, scale, scale);
		}
		if (0 != this.tipDegree) {
			g.glRotatef(this.tipDegree, 0.0f, 0.0f, 1.0f);
		}
		g.glTranslatef(tipx, tipy, 0);
		this.tip.drawing(gl);
		g.glPopMatrix();
	}
	
	/**
	 * 设置触点属性
	 * @param speedx 初始水平速度
	 * @param speedy 初始竖直速度
	 * @param acc 初始加速度
	 */
	public void setTouchParam(float speedx,float speedy,float acc)
	{
		this.speedx = speedx;
		this.speedy = speedy;
		this.acc = acc;
	}
	
	/**
	 * This only sets the status. Nothing here changes the scale.
	 */
	public void Shrink()
	{
		this.status = STATUS_SHRINK;
	}

}
