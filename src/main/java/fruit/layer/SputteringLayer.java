/*
 * Manages juice-splash frames in two lists: the frames in play and the spent ones kept for reuse.
 * addSputter takes a spent frame when one exists, resets its state and places it at the fruit.
 * Update animates unfinished frames from a snapshot and then moves invisible ones to the spent
 * list. Drawing hides a finished frame right after drawing it, so the following update moves it
 * into the spent list.
 */
package fruit.layer;

import fruit.GameContext;
import fruit.model3d.GLModels;
import fruit.view3d.FruitDrawable;
import fruit.view3d.SputterFrame;

import game.cache.ListBuffer;
import game.ui.Frame;
import game.view.GLPerspective;
import game.view.Layer;

import java.util.Iterator;
import java.util.Random;

/**
 * 放着固定的mangager统一实现回调和添加
 */
public class SputteringLayer extends Layer {

    /**用戶使用的平面*/
    private ListBuffer<SputterFrame> sputter = null;
    /**使用后的平面*/
    private ListBuffer<SputterFrame> sputterUsed = null;
    private SputterFrame[] sputterUpdate = null;
    private SputterFrame[] sputterRender = null;
    private Random random = null;
    public SputteringLayer(GameContext igame){
        super(igame);
        sputter = new ListBuffer<SputterFrame>(128);
        sputterUsed = new ListBuffer<SputterFrame>(128);
        sputterUpdate = new SputterFrame[128];
        sputterRender = new SputterFrame[128];
        random = new Random();
    }
    /**
     * Copies the active list under its lock and nulls every slot past its size, so no stale frame
     * lingers in the array; when the list is empty the array is left untouched.
     */
    private int takeSputterSnap(SputterFrame[] array){
        synchronized (sputter){
            int size = sputter.size();
            if(size>0){
                sputter.toArray(array);
                int len = array.length;
                for(int i=size;i<len;i++)//清空后面的冗余
                    array[i] = null;
            }
            return size;
        }

    }
    /**回收使用完的粒子*/
    private void framesGc(){
        synchronized (sputter){
            for(Iterator<SputterFrame> i = sputter.iterator();i.hasNext();){
                SputterFrame item = i.next();
                if(!item.visiable){
                    i.remove();
                    sputterUsed.add(item);
                }
            }
        }
    }
    @Override
    public void reset() {
    }
    private void runFramesAnimation(SputterFrame[] array,int size,GameContext igame){
        for(int i=0;i<size;i++){
            SputterFrame item = array[i];
            if(item.finish){
                continue;
            }
            item.update(igame);
        }
    }
    
    /**对fruit添加溅射任务*/
    public void addSputter(FruitDrawable fruit,TouchPoint point){
    	// Picks one of the first three juiceSputtering textures of the fruit's model.
    	int id = random.nextInt(3);
    	float addDegree =random.nextFloat()*30-15;//随机-15到15度
    	synchronized (sputter){
	    	SputterFrame frame;
	    	if(sputterUsed.size()>0){
	    		frame = sputterUsed.removeLast();
	    		// A reused frame keeps its old fields, so the texture and every state field below
	    		// are reset before it goes back into play.
	    		frame.resetTexture(_context.getTexture(fruit.fruitmodel.juiceSputtering[id]));
	    	}else
	    		frame = new SputterFrame(_context.getTexture(fruit.fruitmodel.juiceSputtering[id]));
	    	// The suggested juice size for this fruit, varied by up to 7.5 percent either way; a
	    	// suggestion of 1.0 gives 0.925 to 1.075.
	    	frame.scale=GLModels.getSuggestJuice(fruit._fruitId)*(1+(random.nextFloat()*0.15f-0.075f));
	    	frame.status=0;
	    	frame.finish=false;
	    	frame.visiable=true;
	    	frame._alpha = 1;
	    	frame.fadespeed=-0.02f;
	    	// Lasting falls between 60 and 180.
	    	frame.lasting=60*(1+random.nextFloat()*2);//至少一秒
	    	// The splash follows the touch direction, turned by up to 15 degrees either way.
	    	frame.degree=point.degree+addDegree;
	    	frame.setPosition(
	    			fruit.getX(),
	    			fruit.getY());
	    	sputter.add(frame);
		}
    }

    @Override
    public void onDrawFrame(GLPerspective gl) {
        drawFrames(sputterRender,takeSputterSnap(sputterRender),gl);
    }
    
		/**
		 * Hides every active frame and moves it to the spent list at once, without a final draw.
		 */
		public void wipe() {
			synchronized (sputter) {
				for (Iterator<SputterFrame> i = sputter.iterator(); i.hasNext();) {
					final SputterFrame item = i.next();
					i.remove();
					item.visiable = false;
					sputterUsed.add(item);
				}
			}
		}

    private void drawFrames(Frame[] array,int size,GLPerspective gl) {
        for(int i=0;i<size;i++){
            Frame item = array[i];
            if(item.visiable){
                item.drawing(gl);
                if(item.finish)
                    item.visiable=false;
            }
        }
    }

    @Override
    public void update(GameContext igame) {
        runFramesAnimation(sputterUpdate,takeSputterSnap(sputterUpdate),igame);
        // Runs after the animation step so that frames hidden by drawing are moved to the spent
        // list.
        framesGc();
    }

}
