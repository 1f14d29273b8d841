/*
 * Supplies the game's sound manager. getInstance returns one shared SoundAdapter when sound is on,
 * or a silent manager when it is off. releaseInstance releases the shared manager and clears it,
 * so the next call builds a new one. The constructor loads the effect clips in an order that
 * matches the numbered constants.
 */
package fruit;

import android.app.Activity;
import android.content.Context;

import com.tordarel.cutting.game.R;

import game.SoundManager;
import game.SoundManagerImpl;

public class SoundAdapter extends SoundManagerImpl
{

	/**
	 * Each constant equals its clip's position in the constructor's effectID array, so a new clip
	 * must go there at the same index.
	 */
	public static final int SOUND_SLICE_STRAWBERRY = 0;
	public static final int SOUND_SLICE_PEAR = 1;
	public static final int SOUND_SLICE_KIWIFRIUT = 2;
	public static final int SOUND_SLICE_APPLE = 3;
	public static final int SOUND_SLICE_BANANA = 4;
	public static final int SOUND_SLICE_WATERMELON = 5;
	public static final int SOUND_SLICE_TOMATO = 6;
	
	public static final int WIELD_NORMAL_MIDDLE = 7;
	public static final int WIELD_NORMAL_HIGH = 8;
    public static final int WIELD_REVERSE_MIDDLE = 9;
    public static final int WIELD_REVERSE_HIGH = 10;
    
    public static final int SHOOT_NORMAL = 11;
    
    public static final int BOMB_BURING = 12;
    public static final int COMBO = 13;
    public static final int SUPER_COMBO = 14;
    public static final int FRUIT_FALLOUT = 15;
    public static final int GAMEOVER_MUSIC = 16;
    public static final int SLICE_BOMB = 17;
    public static final int STAGE_CLEAR = 18;
    
	private static volatile SoundManager INSTANCE = null;

	public static void releaseInstance()
	{
		// Uses the same lock as getInstance, so a release cannot overlap with creating the
		// instance.
		synchronized(SoundAdapter.class)
		{
			SoundManager vm = INSTANCE;
			if (vm!=null)
			{
				vm.release();
			}
			INSTANCE = null;
		}
	}

	/**
	 * Returns the shared sound manager, or a silent one when sound is off.
	 */
	public static SoundManager getInstance(Activity activity, boolean outsidemusic)
	{
		SoundManager ret = null;
		// With sound off, the silent manager is returned and INSTANCE is neither read nor created.
		if (!outsidemusic)
		{
			ret = SoundManager.getSilent(activity);
			return ret;
		}
		
		synchronized(SoundAdapter.class)
		{
			if (INSTANCE == null)
			{
				if (INSTANCE == null)
				{
					INSTANCE = new SoundAdapter(activity);
				}
			}
			ret = INSTANCE;
		}
		return ret;
	}

	public SoundAdapter(Context context)
	{
		super(6, 12);
		// Nineteen clips in the order of constants 0 to 18; for example FRUIT_FALLOUT is 15 and
		// fruit_fallout is entry 15 counting from zero.
		int effectID[] = {
        		R.raw.slice_strawberry,
        		R.raw.slice_pear,
        		R.raw.slice_kiwifriut,
        		R.raw.slice_apple,
        		R.raw.slice_banana,
        		R.raw.slice_watermelon,
        		
        		R.raw.slice_tomato,
        		
        		R.raw.wield_normal_middle,
        		R.raw.wield_normal_high,
            	R.raw.wield_reverse_middle,
            	R.raw.wield_reverse_high,
            	
            	R.raw.shoot,
            	R.raw.buring,
            	R.raw.combo,
            	R.raw.super_combo,
            	R.raw.fruit_fallout,
            	R.raw.gameover, 
            	
            	R.raw.slice_bomb,
            	R.raw.stageup
            };
		init(context, effectID, null, 6);
	}
	
}
