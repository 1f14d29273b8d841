/*
 * Shared touch listener that counts successive fruit touches as a combo. Each touch records the
 * fruit position and adds a zero age slot; checkCombo ages only the latest slot by stride. Once
 * that slot passes 3, sendCombo passes any count above 1 to doFindCombo at the last fruit
 * position; doFindCombo and doFruitTouch are hooks for subclasses.
 */
package fruit.layer;

import fruit.GameContext;
import fruit.view3d.FruitDrawable;

public class FruitEventAdapter implements TouchLayer.FruitTouchListener,FruitLayer.FruitListener{

	public static final FruitEventAdapter instance = new FruitEventAdapter();
	
	protected float lastFruitX = 0;
	protected float lastFruitY = 0;
	
	protected float[] touchQueue = null;
	protected int touchCount = 0;
	protected int maxTouchQueue = 64;
	
	public FruitEventAdapter(){
		touchQueue = new float[maxTouchQueue];
	}
	
	@Override
	public void fruitTouched(FruitDrawable fruit,TouchPoint tp) {
		doFruitTouch(fruit, tp);
		doTouchStat(fruit,tp);
	}

	protected void doTouchStat(FruitDrawable fruit, TouchPoint tp) {
		lastFruitX = fruit.getX();
		lastFruitY = fruit.getY();
		// A full queue of 64 touches is flushed as one combo first, so the store below stays in
		// range.
		if(touchCount >= maxTouchQueue){
			sendCombo(touchCount);
		}
		touchQueue[touchCount] = 0;
		++touchCount;
	}

	protected void doFindCombo(int count, float x, float y){
		
	}


	protected void doFruitTouch(FruitDrawable fruit, TouchPoint tp) {
	}

	protected void sendCombo(int combo) {
		// A single touch is not reported as a combo, but the count resets either way.
		if(combo > 1){
			doFindCombo(combo, lastFruitX, lastFruitY);
		}
		touchCount = 0;
		touchQueue[0] = 0;
	}

	@Override
	public void checkCombo(GameContext context){
		try{
			if(touchCount > 0){
				// the combo ends once the latest touch has aged past 3 stride units
				touchQueue[touchCount - 1] += context.getStride();
				if(touchQueue[touchCount - 1] > 3){
					sendCombo(touchCount);
				}
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	public void clearCombo() {
		touchCount = 0;
		touchQueue[0] = 0;
	}

	@Override
	public void fruitFallOut(FruitDrawable fruit) {
		
	}

	@Override
	public boolean isSkipTouch(FruitDrawable fruit) {
		return false;
	}
	
}
