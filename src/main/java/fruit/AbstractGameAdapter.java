/*
 * Base for game modes. It borrows the shared layers and shooter from a GameContext, registers
 * itself as listener of the fruit and touch layers in onStart and onResume, and turns cut and
 * combo events into score. onStart resets score, waiting time, timer, status and gun acceleration.
 * Subclasses then drive each frame through updateModel: they call updateAcclerate so the guns grow
 * stronger as game time passes, and updateGameoverTip to play the game-over tip and end the game
 * with a message. status holds the STATUS_ values that subclasses advance, and touched watches a
 * hold in one screen corner to send the pause message.
 */
package fruit;

import fruit.layer.BackgroundLayer;
import fruit.layer.EffectLayer;
import fruit.layer.FruitLayer;
import fruit.layer.ScoreLayer;
import fruit.layer.SputteringLayer;
import fruit.layer.TouchLayer;
import fruit.layer.TouchPoint;
import fruit.shooter.Shooter;
import fruit.view3d.FruitDrawable;

import game.IGameAdapter;
import game.model.Timer;
import game.ui.ScaleFrame;
import game.view.GLPerspective;

import java.util.Random;

/**
 * 各游戏模式的基类
 */
public abstract class AbstractGameAdapter extends IGameAdapter implements FruitLayer.FruitListener, TouchLayer.FruitTouchListener {
	//游戏的几种状态
	public static final int STATUS_GAMING=0;//游戏进行中
	public static final int STATUS_SHOWLASER=1;//切到炸弹，显示激光
	public static final int STATUS_SHOWMASK=2;//激光之后遮罩渐显
	public static final int STATUS_HIDEMASK=3;//遮罩渐隐
	public static final int STATUS_SHOWGAMEOVER=4;//显示game over文字
	public static final int STATUS_FINISH=5;//游戏正式结束
	public static final int STATUS_MAX=6;//最大的状态值
	//按游戏时间(毫秒)分段提升发射器的加速度，越往后加速度越大
	protected static long[] accCheckList=new long[]{37500,75000,150000,225000,300000,375000,450000};
	/**
	 * accList[i] is the gun acceleration applied once game time passes accCheckList[i]; the two
	 * arrays share indexes, so they must stay the same length (seven each).
	 */
	protected static float[] accList=new float[]{-0.9f,-1f,-1.1f,-1.2f,-1.3f,-1.4f,-1.5f};
	//游戏背景，水果层，特效层，溅射层，得分层，发射器
	protected BackgroundLayer 	background=null;
	protected EffectLayer 		effectLayer=null;
	protected FruitLayer 		fruitlayer=null;
	protected ScaleFrame 		gameoverTip=null;
	protected int 				highScore=0;
	/**
	 * maxWaiting and minWaiting are in the same stride units that updateGameoverTip adds to waited
	 * after the tip animation has ended.
	 */
	protected float 			maxWaiting=70;
	protected float 			minWaiting=50;
	protected long 				nextAccTime=0;
	protected Random 			random=new Random();
	protected int 				score=0;
	protected ScoreLayer 		scoreLayer=null;
	protected Shooter 			shooter=null;
	protected SputteringLayer 	sputterlayer=null;
	protected int 				status=0;
	protected Timer 			timer=null;
	protected TouchLayer 		touchLayer=null;
	protected float 			waited=0;

	/**
	 * A touch counts for the pause hold only while both x and y are below these bounds, which lie
	 * 50 units in from the negative x and y screen edges.
	 */
	private float _buttonRigth=-GameConstant.screenWidth/2.0f+50;
	private float _buttonTop=-GameConstant.screenHeight/2.0f+50;
	/**
	 * Reaches 10 after a press inside the region and 11 or more once pause has been requested.
	 */
	private int pauseClickCount;

	public AbstractGameAdapter(GameContext gameContext,int id) {
		super(gameContext,id);
		this.background=gameContext.background;
		this.sputterlayer=gameContext.sputterlayer;
		this.fruitlayer=gameContext.fruitlayer;
		this.effectLayer=gameContext.effectLayer;
		this.touchLayer=gameContext.touchLayer;
		this.scoreLayer=gameContext.scoreLayer;
		this.shooter=gameContext.shooter;
		this.score=0;
		this.waited=0;
		this.gameoverTip=new ScaleFrame(gameContext.textures.getGLTexture(163), GameConstant.POPUP_CURVE,1);
		this.timer=gameContext.createTimer();
	}
	/**
	 * Advances the tip by stride*speed frames until it passes its length, then adds strides to
	 * waited. Once waited reaches maxWaiting, or minWaiting while no fruits are showing, it sets
	 * STATUS_FINISH and sends message. At stride 1 this is about 50 strides after the animation
	 * ends if the screen is clear, and otherwise 70.
	 */
	protected void updateGameoverTip(GameContext gameContext,int message){
		float value=gameContext.getStride()*this.gameoverTip.speed+this.gameoverTip.frameIndex;
		if(value>this.gameoverTip.length){
			if(this.waited>=this.maxWaiting){
				this.status=AbstractGameAdapter.STATUS_FINISH;
				this._context.sendMessage(message);
			}else if(this.waited>=this.minWaiting&&this.fruitlayer.getFruitsShowing()==0){
				this.status=AbstractGameAdapter.STATUS_FINISH;
				this._context.sendMessage(message);
			}
			this.waited+=gameContext.getStride();
		}else{
			this.gameoverTip.frameIndex=value;
			// Frame 1 reads scaleArray[0]; the cast drops fractional frame positions.
			this.gameoverTip.scale=this.gameoverTip.scaleArray[(int)(this.gameoverTip.frameIndex-1)];
		}
	}
	public int getScore() {
		return this.score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	/**
	 * 处理同时切开某些物体的action
	 */
	@Override
	public void doFindCombo(int fruitCutCount,float x,float y) {
		if(fruitCutCount>3){
			effectLayer.addCombo(x,y,153,30);
			scoreGains(10);
		}else if(fruitCutCount>2){
			effectLayer.addCombo(x,y,120,24);
			scoreGains(5);
		}
	}

	/**
	 * 水果被点中处理
	 * @param df
	 * @param tp
	 */
	@Override
	public void doFruitTouch(FruitDrawable df, TouchPoint tp) {
		// Adds the object's own score, shows the new total, adds sputter and slice effects at the
		// touch point, then sets the object's acceleration to -2.2.
		scoreGains(df.fruitmodel.score);
		scoreLayer.setScore(score);
		sputterlayer.addSputter(df,tp);
		effectLayer.addSlice(df,tp);
		df.setAcclerate(-2.2f);
	}

	@Override
	public boolean isSkipTouch(FruitDrawable df) {
		return false;
	}

	//在左上角区域按住并停留时累计计数，超过10后发送消息8
	@Override
	public void touched(float lastX, float lastY, int action) {
		// Above 10, pause has already been sent, so touches are ignored until onStart or onResume
		// zero the count.
		if(this.pauseClickCount>10) return;

		// Each case falls through when its condition fails. Action 0 inside the region adds 10,
		// and actions 1 and 3 inside it add 1 once the count is above 9. With the count above 9,
		// any action outside the region resets it to 0. Example: action 0 in the corner gives 10,
		// then action 1 still in the corner gives 11, which sends GAMEING_PAUSE.
		switch(action){
			case 0:
				if(lastX<this._buttonRigth&&lastY<this._buttonTop){
					this.pauseClickCount+=10;
					break;
				}
			case 1:
			case 3:
				if(this.pauseClickCount>9&&lastX<this._buttonRigth&&lastY<this._buttonTop){
					this.pauseClickCount++;
					break;
				}
			case 2:
				if(this.pauseClickCount>9&&(lastX>this._buttonRigth||lastY>this._buttonTop)){
					this.pauseClickCount=0;
				}
				break;
		}

		if(this.pauseClickCount>10) {
			this._context.sendMessage(FruitCutActivity.GAMEING_PAUSE);
		}
	}
	/**
	 * Every score increase passes through here so the score layer plays its beat.
	 */
	protected void scoreGains(int addedScore){
		this.score+=addedScore;
		scoreLayer.beat();
	}
	public int getHighScore() {
		return highScore;
	}
	public void setHighScore(int highScore) {
		this.highScore = highScore;
	}
	@Override
	public void onStart() {
		// Clearing the hold count first lets pause be requested again in the new round.
		this.pauseClickCount =0;
		this.touchLayer.disableTouch=false;
		this.touchLayer.disableNewTouch=false;
		this.fruitlayer.setListener(this);
		this.touchLayer.setListener(this);
		this.clearCombo();
		this.gameoverTip.reset();
		float screenTop=GameConstant.screenHeight/2;
		this.shooter.updateGuns(-0.8f,screenTop-150,screenTop-20,300,GameConstant.screenWidth*0.25f);
		this.shooter.setAcclerate(-0.8f);
		this.shooter.screenTop=screenTop;
		this.shooter.clearShoorter();
		this.score=0;
		this.scoreLayer.setScore(score);
		this.scoreLayer.setBestScore(this.highScore);
		this.waited=0;
		this.status=AbstractGameAdapter.STATUS_GAMING;
		this.timer.recount();
		updateGunAcclerate(-0.8f);
		// Zero makes the next updateAcclerate scan the table; until game time passes 37500 no
		// entry matches, so -0.8 stays in effect.
		this.nextAccTime=0;
	}
	@Override
	public void onResume() {
		super.onResume();
		this.touchLayer.setListener(this);
		this.fruitlayer.setListener(this);
		// Re-registers this adapter on the shared layers and clears any pending pause hold.
		pauseClickCount =0;
	}
	//在结束时，水果组将所有的水果去掉
	@Override
	public void onStop() {
		this.waited=0;
		this.fruitlayer.wipeFruit();
	}
	//绘制所有的层，有视觉重叠的需要按照顺序来
	@Override
	public void onDrawFrame(GLPerspective gLPerspective) {
		this.background.onDrawFrame(gLPerspective);
		this.sputterlayer.onDrawFrame(gLPerspective);
		this.fruitlayer.onDrawFrame(gLPerspective);
		this.effectLayer.onDrawFrame(gLPerspective);
		this.touchLayer.onDrawFrame(gLPerspective);
		this.scoreLayer.onDrawFrame(gLPerspective);
	}
	/**
	 * Scans the thresholds from the highest down, applies the first one game time has passed, and
	 * stores the next threshold so that later frames skip the scan. Example: at 80000 the match is
	 * index 1, which gives acceleration -1.0 and sets nextAccTime to 150000. Past 450000
	 * nextAccTime becomes Long.MAX_VALUE, so the acceleration no longer changes.
	 */
	protected void updateAcclerate(GameContext context) {
		long pass=this.timer.getTimePass();
		if(pass>this.nextAccTime){
			int last=accCheckList.length-1;
					for(int i=last;i>=0;i--){
						 if(pass>accCheckList[i]){
							 updateGunAcclerate(accList[i]);
							 if(i==last){
								 this.nextAccTime=Long.MAX_VALUE;
							 }else{
								 this.nextAccTime=accCheckList[i+1];//告知真实的下一次加速时间
							 }
							 return;
						 }
				}
		}
	}
	/**
	 * The gun settings and the shooter's own acceleration both take acc; the other gun arguments
	 * match those used in onStart.
	 */
	protected void updateGunAcclerate(float acc){
		float screenTop=GameConstant.screenHeight/2;
		this.shooter.updateGuns(acc,screenTop-150,screenTop-20,300,GameConstant.screenWidth*0.25f);
		this.shooter.setAcclerate(acc);
	}
	@Override
	public abstract void updateModel(GameContext gameContext);
}
