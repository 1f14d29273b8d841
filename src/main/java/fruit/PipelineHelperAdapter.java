/*
 * Runs the pipeline mode with three help tips (first slice, hurry, wrong slice) kept in _all.
 * couldShow limits each tip to once every 5 seconds of timer time, and currentTip is the one tip
 * that onDrawFrame draws. fruitTouched scores right slices and clears the belt lock, or counts
 * wrong slices and applies punishment. updateModel runs the layers, watches the belt lock, sounds
 * alarms and ends the game when the lock lasts too long. showFirstHelp and showHurryHelp are
 * static and this class only ever sets them true, so once shown those two tips stay off for every
 * later instance.
 */
package fruit;

import fruit.layer.TouchPoint;
import fruit.view3d.FruitDrawable;
import fruit.view3d.SputterFrame;

import game.model3d.Texture;
import game.view.GLPerspective;

/**
 * Pipeline game mode that shows help tips to the player.
 */
public class PipelineHelperAdapter extends PipelineGameAdapter {
    /**
     * FIND_* values index _all and lastshow; MAX_WRONG is a count threshold, not an index.
     */
    public static final int FIND_FIRST = 0;
    public static final int FIND_QUICKSLICE = 1;
    public static final int FIND_WRONG = 2;
    public static final int MAX_WRONG = 3;

    public static boolean showFirstHelp = false;
    public static boolean showHurryHelp = false;

    public boolean[] _helpStatus;

    /**
     * True until the first wrong slice of a round, which always tries to show the wrong tip.
     */
    private boolean firstWrongAction = true;
    /**
     * Set by a right slice and cleared by showHurry, so the hurry tip is tried at most once per
     * belt lock.
     */
    private boolean pipeCleand = true;
    /**
     * True until the first right slice; while it is set, updateModel re-arms the first tip every
     * frame.
     */
    private boolean showFirst = true;
    private int wrongCount = 0;

    private SputterFrame[] _all;
    private long[] lastshow;
    /**
     * The single tip drawn each frame; null when the round starts after the first help was already
     * shown.
     */
    private SputterFrame currentTip; 
    
	public PipelineHelperAdapter(GameContext gameContext)
	{
	    super(gameContext);
        
        Texture bgTexture = _context.textures.getGLTexture(114);
        float tipX = GameConstant.screenWidth / 2 - bgTexture.width - 5;
        float tipY = GameConstant.screenHeight / 2 - bgTexture.height / 2.0f - 5;
        this._all = new SputterFrame[3];
        
        this._all[FIND_FIRST] = new SputterFrame(_context.textures, 125);
        _all[FIND_FIRST].setOffset(-95, -63);
        _all[FIND_FIRST].setPosition(tipX , tipY);
        
        tipX = GameConstant.screenWidth * 0.5f - 5.0f;
        tipY = GameConstant.screenHeight / 2 - bgTexture.height - 5;
        this._all[FIND_QUICKSLICE] = new SputterFrame(_context.textures, 126);
        _all[FIND_QUICKSLICE].aline(-1, -1.0f);
        _all[FIND_QUICKSLICE].setPosition(tipX , tipY);
        
        this._all[FIND_WRONG] = 
        		new SputterFrame(_context.textures, 127);

        _all[FIND_WRONG].aline(-1, -0.9f);
        _all[FIND_WRONG].setPosition(tipX , tipY);
        
        lastshow = new long[_all.length];
        for(int i = 0; i < _all.length; i++)
        {
        	// Starting 5000 ms in the past lets couldShow pass at time 0, since 0 - 5000 < -5000
        	// is false.
        	lastshow[i] = -5*1000l;
        }
        showFirst = true;
        currentTip = _all[FIND_FIRST];
	} 
	
	/**
	 * Returns a frame to its starting state (opaque, unfinished, visible, status 0) so it plays
	 * again; TaskHelperAdapter reuses it for its own tip.
	 */
	public static void initTip(SputterFrame tip)
	{
		tip._alpha = 1;
		tip.finish = false;
		tip.status = 0;
		tip.visiable = true;
		tip.fadespeed = -0.08f;
		tip.lasting = 35;
	}

	@Override
	public void onStart() {
		super.onStart();

        for(int i = 0; i < _all.length; i++)
        {
        	lastshow[i] = -5000;
        }
        showFirst = true;

	    wrongCount = 0;
	    firstWrongAction = true;
	    pipeCleand = true;
	    
        if (showFirstHelp)
        {
            // First help was shown in an earlier round, so no tip starts this round.
            currentTip = null;
        }
        else 
        {
        	showFirst();
        }
	}

	private void showFirst()
	{
		// couldShow is checked first and stamps lastshow even when showFirstHelp then blocks the
		// tip.
		if (couldShow(FIND_FIRST) && !showFirstHelp)
		{
			showFirstHelp = true;
		    initTip(_all[FIND_FIRST]);
            currentTip = _all[FIND_FIRST];
		}
	}
	
	private void showWrong()
	{
		if (couldShow(FIND_WRONG))
		{
		    initTip(_all[FIND_WRONG]);
            currentTip = _all[FIND_WRONG];
		}
	}
	
	private void showHurry()
	{
		if (pipeCleand)
		{
			pipeCleand = false;
			
			if (couldShow(FIND_QUICKSLICE) && !showHurryHelp)
			{
				showHurryHelp = true;
				initTip(_all[FIND_QUICKSLICE]);
	            currentTip = _all[FIND_QUICKSLICE];
			}
		}
	}
	
	private void hideHurry()
	{
		// Marks the hurry frame finished whether or not it is currentTip, so a right slice ends
		// that tip at once.
		_all[FIND_QUICKSLICE].finish = true;
		_all[FIND_QUICKSLICE].status = 2;
	}
	
	/** A tip may be shown again only 5 seconds after it was last shown. */
	private boolean couldShow(int id)
	{
		boolean canshow = true;
		long cur = timer.getTimePass();

		// Example: last shown at 7000, a call at 11000 gives 6000 < 7000 and is refused; at 12000,
		// 7000 < 7000 is false, so it passes and records 12000.
		if (cur - 5*1000 < lastshow[id])
		{
			canshow = false;
		}
		else
		{
			lastshow[id] = cur;
		}

		return canshow;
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
	public void fruitTouched(FruitDrawable fruit, TouchPoint tp)
	{
	    if (isRightFruit(fruit, tp))
	    {
	        // A right slice ends any belt lock: the counters drop to zero, alarmindex returns to
	        // -1 so the next lock beeps at once, and pipeCleand allows the hurry tip again.
	        lockCount = 0;
	        beltLockTime = 0;
	        alarmindex = -1;
	        pipeCleand = true;
	        hideHurry();
	        if (showFirst)
	        {
	        	showFirst = false;
	        }

			scoreGains(fruit.fruitmodel.score);
	        wrongCount = 0;
	    }
	    else {
	        wrongCount++;
            // The first wrong slice turns punish on through updatePunish; later ones call
            // updateCoPunish.
            if (punish)
            {
                updateCoPunish();
            }
            else 
            {
        		punish = true;
        		updatePunish();
            }
            // wrongCount resets only on a right slice, so from the third wrong slice in a row
            // every further one tries the tip, still limited by couldShow.
            if (wrongCount >= MAX_WRONG || firstWrongAction)
            {
                showWrong();
            }
 	        firstWrongAction = false;
	    }
        // Both outcomes refresh the score display and add the slice effects.
        scoreLayer.setScore(score);
		sputterlayer.addSputter(fruit, tp);
		effectLayer.addSlice(fruit, tp);
		fruit.setAcclerate(-2.2f);
	}

    @Override
    public void updateModel(GameContext context)
    {
    	updateAcclerate(context);
    	
        if (score > highScore)
        {
        	scoreLayer.setBestScore(score);
        }
        
        switch (status)
        {
	        case STATUS_GAMING:
	        	scoreLayer.setScore(score);
	            touchLayer.update(context);
	            background.update(context);
	            sputterlayer.update(context);
	            shooter.update(context);
	            fruitlayer.update(context);
	            effectLayer.update(context);
	            scoreLayer.update(context);
	            updateBelt(context);
	            randomShoot(context);
	            if (lockCount >= 6)
	            {
	            	// belt is blocked: warn, and end the game once the lock lasts too long
	            	showHurry();
	            	beltLockTime += context.getStride();
	            	// The game ends once the lock has gathered more than 45 stride units; the
	            	// alarm check below still runs in that frame.
	            	if (beltLockTime > 45.0f)
	            	{
	            		status = STATUS_SHOWGAMEOVER;
	            		touchLayer.disableTouch = true;
	            	}
	            	// alarm flips every 10 units; from alarmindex -1 it beeps in 0 to 10, stays
	            	// silent in 10 to 20, beeps again in 20 to 30, and so on.
	            	int alarm = (int)(beltLockTime / 10.0f) & 1;
	            	if (alarmindex != alarm && alarm == 0)
	            	{
	            		_context.sound.playEffect(SoundAdapter.FRUIT_FALLOUT);
	            	}
	            	alarmindex = alarm;
	            }
	            break;
	            
	        // Game-over frames keep the effects running but skip the shooter, belt and random
	        // shots, so no new fruit comes in.
	        case STATUS_SHOWGAMEOVER:
	        	scoreLayer.setScore(score);
	            touchLayer.update(context);
	            background.update(context);
	            sputterlayer.update(context);
	            fruitlayer.update(context);
	            effectLayer.update(context);
	            scoreLayer.update(context);
	        	updateGameoverTip(context, Menu.pipeline.gameover);
	        	break;
	        	
	        default:
	        	break;
        }
        
        // Every tip frame advances each frame in any status, even when it is not the current tip.
        for (SputterFrame sf : _all)
        {
        	sf.update(context);
        }
        if (showFirst)
        {
        	// Until the first right slice, re-initialising every frame keeps the first tip opaque
        	// and unfinished, so it does not fade.
        	initTip(_all[FIND_FIRST]);
        }
    }   
}
