/*
 * Shows a hint hand that slides past a bound button on a repeating cycle. Update adds each frame
 * step to a timer; once it exceeds showRange a tip starts. The tip then fades in, moves maxMove
 * steps along a fixed line covering maxRange, fades out and stops. Disabling freezes both the
 * timer and the animation.
 */
package fruit.layer;

import fruit.GameContext;

import game.ui.TipFrame;
import game.view.GLPerspective;
import game.view.Layer;

public class TipLayer extends Layer {

	public static final int STATUS_FADEIN = 0;
	public static final int STATUS_MOVING = 1;
	public static final int STATUS_FADEOUT = 2;
	public static final int STATUS_STOP = 3;
	/**向左下滑动*/
	public int TIP_DOWN=1;
	/**向左上滑动*/
	public int TIP_UP=0;
	
	
	public float buttonx=0;
	public float buttony=0-100;
	
	protected boolean disable=false;
	
	private float fadeSpeed=0;
	protected TipFrame hand=null;
	private float maxFade=0;
	public float maxMove=0;
	public float maxRange=0;
	//标位每帧移动的像素
	public float maxSpeed=0;
	public float moved=0;
	public float running=0;
	public float showRange=300;
	public float speedx=0;
	public float speedy=0;
	public int status=STATUS_STOP;
	/**默认向左下滑动*/
	public int tipDirection=TIP_DOWN;
	public TipLayer(GameContext igame) {
		super(igame);
		hand=new TipFrame(igame.textures, 165);
		hand.setOffset(-66f, 5f-hand.getHeight());
		maxFade=7f;
		maxMove=(15f);
		maxRange=(150f);
		showRange=(200f);
		// Distance per unit of step: 150 / 15 gives 10, and alpha changes by 1/7 per update while
		// fading.
		maxSpeed=maxRange/maxMove;
		fadeSpeed=1f/maxFade;
		moved=0;
		status=STATUS_STOP;
	}

	/**
	 * Starts only from the stopped state. Only the TIP_DOWN direction computes a new path; any
	 * other direction keeps the last position and speed.
	 */
	synchronized public void startTip() {
		if(status==STATUS_STOP){
			if(tipDirection==TIP_DOWN){
				//计算出线路后开始运动，动画在运行状态后赋予,斜率在之后赋予
				float pie = 3.2463124f;
				float siny = (float) Math.sin(pie);
				float sinx = (float) Math.cos(pie);
				hand.x=-(maxRange*sinx)/2f+buttonx;
				hand.y=-(maxRange*siny)/2f+buttony;
				speedx=maxSpeed*sinx;
				speedy=maxSpeed*siny;
				hand.scale=1f;
				hand.scaley=1f;
			}
			hand._alpha = 0;
			moved = 0;
			running=0;
			status=STATUS_FADEIN;
		}
	}

	@Override
	public void onDrawFrame(GLPerspective gl) {
		if(status!=STATUS_STOP)
			this.hand.drawing(gl);
	}
	
	public void disable(){
		disable = true;
		status=STATUS_STOP;
	}
	public void enable(){
		disable = false;
		status=STATUS_STOP;
	}
	
	
	/**画面坐标绑定按钮位置*/
	public void bindButton(float x,float y){
		buttonx = x;
		buttony = y;
	}

	@Override
	public void reset() {
		
	}

	public boolean finishShowing(){
		return true;
	}
	
	@Override
	public void update(GameContext igame) {
		if(!disable){
		float stride = igame.getStride();
		running+=stride;
		// Subtracting showRange instead of zeroing it keeps the overshoot, so the cycle does not
		// drift.
		if(running>showRange){
			this.startTip();
			running-=showRange;
		}
		float alpha;
		switch (status) {
		case STATUS_FADEIN:
			if(hand._alpha<1){
				alpha=hand._alpha+this.fadeSpeed;
				if(alpha<1){
					hand._alpha=alpha;
				}else{
					hand._alpha=1;
					status=STATUS_MOVING;
				}
			}
			break;
		case STATUS_MOVING:
			// The last step is clamped so the total distance moved is exactly maxMove before
			// fading out.
			if(moved+stride>maxMove){
				stride=maxMove-moved;
				status=STATUS_FADEOUT;
			}else{
				moved+=stride;
			}
			hand.x+=speedx*stride;
			hand.y+=speedy*stride;
			break;
		case STATUS_FADEOUT:
			alpha=hand._alpha-this.fadeSpeed;
			if(alpha<0){
				hand._alpha=0;
				status=STATUS_STOP;
			}else{
				hand._alpha=alpha;
			}
			break;
		}
		}
	}

}
