/*
 * Runs a timed mode that lasts 100 seconds. onStart sets the inherited timer and fires one fruit.
 * Each updateModel call in the gaming status runs the layers, shows the time left rounded up to
 * whole seconds and fires shots through randomShoot. When no seconds remain, it switches to the
 * game-over status, turns touch off and plays the game-over music. Falling fruit is ignored, and
 * onStop wipes the leftover slice effects.
 */
package fruit;

import fruit.view3d.FruitDrawable;

import game.ui.frames.TimeFrame;
import game.view.GLPerspective;

public class ZenGameAdapter extends AbstractGameAdapter {
	private TimeFrame timeFrame = null;
	private int seconds = 0;

	/**
	 * Stride units gathered toward the next shot; randomShoot carries the remainder over.
	 */
	protected float time = 0;	
	public ZenGameAdapter(GameContext gameContext) 
	{
	    super(gameContext, Menu._zengaming);
	    
        timeFrame = new TimeFrame(_context.textures.getGLTexture(138),
        		-1.5f, 8);
        timeFrame.setColon(10);
        timeFrame.setPosition(GameConstant.screenWidth / 2 - 5, GameConstant.screenHeight / 2 - 10);
        timeFrame.setAline(-1, -1f);
        this.seconds = 100;	
        timeFrame.setSeconds(seconds);
	}

	/**
	 * 在合适的时间放入不同的果实。
	 * @param context
	 */
	protected void randomShoot(GameContext context)
	{
		time += context.getStride();
		// Example: time 38 plus a stride of 5 gives 43, so one shot fires and 3 carries over.
		if (time > 40.0f)
		{	
			time -= 40.0f;
			// number only sizes bonus shots (4 to 6); normal shots take 1 to 4 fruits and special
			// ones 1 to 2.
			int number = random.nextInt(3) + 4;
			switch (random.nextInt(3))
			{
			case 0:
				shooter.shootBonus(number);
				break;
			case 1:
				shooter.shootNormalFruits(random.nextInt(4) + 1);
				break;
			case 2:
				shooter.shootSpecilFruits(random.nextInt(2) + 1);
				break;
			}
		}
	}
	
    @Override
    public void updateModel(GameContext context)
    {
    	updateAcclerate(context);
    	
        // The best score updates before the status switch, so it applies in every status.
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
	            
	            long timeLeft = timer.getTimeLeft();
	            int sec = 0;
	            // Rounds up: 1500 ms shows 2, 1 ms shows 1, and zero or less shows 0.
	            if (timeLeft > 0)
	            {
	            	sec = (int)Math.ceil(timeLeft / 1000f);
	            }
	            timeFrame.setSeconds(sec);
	            randomShoot(context);
	            // Game over starts once the timer reaches zero or below; after the status changes,
	            // this branch no longer runs.
	            if (sec <= 0)
	            {
	            	gameoverTip.reset();
	            	status = STATUS_SHOWGAMEOVER;
	            	touchLayer.disableTouch = true;
	                _context.sound.playEffect(SoundAdapter.GAMEOVER_MUSIC);
	            }
	            break;
	            
	        // The shooter is not updated here, so no new fruit is launched while the game-over tip
	        // shows.
	        case STATUS_SHOWGAMEOVER:
	        	scoreLayer.setScore(score);
	            touchLayer.update(context);
	            background.update(context);
	            sputterlayer.update(context);
	            fruitlayer.update(context);
	            effectLayer.update(context);
	            scoreLayer.update(context);
	        	updateGameoverTip(context, Menu.zengaming.gameover);
	        	break;
        }
    }

    /**
     * The empty body replaces the base handling, so a fruit falling off screen has no effect in
     * this mode.
     */
    @Override
    public void fruitFallOut(FruitDrawable fruit)
    {
    }

	@Override
	public void onStart()
	{
		super.onStart();

		seconds = 100;	
        gameoverTip.reset();
		timeFrame.setSeconds(seconds);
		// Restarts the countdown at 100 seconds and launches one normal fruit at once, before
		// randomShoot's first 40-unit wait.
		timer.setTotalInSecond(seconds);
		shooter.shootNormalFruits(1);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
        // Clears leftover slice effects after the base stop.
        sputterlayer.wipe();
        effectLayer.wipe();
	}

    @Override
    public void onDrawFrame(GLPerspective p)
    {
        super.onDrawFrame(p);
        timeFrame.drawing(p);
        
        // The time frame is drawn in every status, and the game-over tip only once the game has
        // ended.
        if (status == STATUS_SHOWGAMEOVER || status == STATUS_FINISH)
        {
        	gameoverTip.drawing(p);
        }
    }
}
