/*
 * Adds one help tip to the task mode. The tip is placed once from two texture sizes, re-armed with
 * PipelineHelperAdapter.initTip whenever showHelp runs, advanced after the base update each frame
 * and drawn while unfinished. Help shows at the start of a round, when a fruit outside the task is
 * sliced, and when a reset finds fruit still left.
 */
package fruit;

import fruit.layer.TouchPoint;
import fruit.view3d.FruitDrawable;
import fruit.view3d.SputterFrame;

import game.model3d.Texture;
import game.view.GLPerspective;

/**
 * Task game mode that shows a help tip when the player slices the wrong fruit.
 */
public class TaskHelperAdapter extends TaskGameAdapter {
	private SputterFrame currentTip;
	
	public TaskHelperAdapter(GameContext gameContext) 
	{
	    super(gameContext);
	    
        Texture bgTextur = _context.textures.getGLTexture(157);
        float tipX = GameConstant.screenWidth / 2 - 10 - 5 -
        		(bgTextur.width - 20.0f)/10.0f + 10;
        float tipY = GameConstant.screenHeight / 2 - bgTextur.height - 5 + 3;
        
        Texture helpTextur = 
        		_context.textures.getGLTexture(154);
        // Subtracting the help texture's own size moves the anchor back by one full tip width and
        // height.
        tipX = tipX - helpTextur.width;
        tipY = tipY - helpTextur.height;
        
        currentTip = new SputterFrame(helpTextur);
        currentTip.alineCorner();
        currentTip.setPosition(tipX , tipY);
	}

	
	@Override
	public void onStart()
	{
	    super.onStart();
	    
	    showHelp();
	}
	
    protected void checkTaskFinish()
    {
    	// A pending reset is handled once and then cleared: a finished task moves on; otherwise
    	// help shows if fruit remains and the fruit count restarts.
    	if (_reset)
    	{
 			if (isTaskFinish())
 			{
 				_taskManager.nextTask(this);
 			}
 			else
 			{
 				if (!_task.isClean())
 				{
 					// fruits are still left over
 					showHelp();
 				}
 				_task.resetFruitCount();
 			}					
    		_reset = false;
    	}
    	else
    	{
    		// Without a reset, a task moves on only after the delay set in doFruitTouch; for
    		// example, finishing at 12000 sets _maxSlice to 12400, and the first check past that
    		// calls nextTask.
    		if (timer.getTimePass() > _maxSlice)
    		{
    			if (isTaskFinish())
    			{
	    			_taskManager.nextTask(this);
	    			// Pushing the deadline to Long.MAX_VALUE stops this branch from firing again
	    			// until doFruitTouch sets a new one.
	    			_maxSlice = Long.MAX_VALUE;
    			}
    		}
    	}
    }
    
	@Override
	public void doFruitTouch(FruitDrawable fruit, TouchPoint tp)
	{
		// Slice effects apply to every touched fruit, whether it is in the task or not.
		sputterlayer.addSputter(fruit, tp);
		effectLayer.addSlice(fruit, tp);
		fruit.setAcclerate(-2.2f);
		
		if (!_task.fruitTouched(fruit._fruitId))
		{
			// a fruit outside the task was sliced
			showHelp();
		}
		if (isTaskFinish())
		{
			// switch to the next task shortly after
			_maxSlice = timer.getTimePass() + 400;
		}
	}


	private void showHelp()
	{
		PipelineHelperAdapter.initTip(currentTip);
	}
	
    @Override
    public void onDrawFrame(GLPerspective p)
    {
        super.onDrawFrame(p);
        SputterFrame sputter = currentTip;
        if (sputter != null && !sputter.finish)
        {
            sputter.drawing(p);
        }
    }

    @Override
    public void updateModel(GameContext context)
    {
        super.updateModel(context);
        
        currentTip.update(context); 
    }
    
}
