/*
 * Chooses task modes from a static table, either by a hardness value through a binary search, by
 * an exact mode value, or by fruit count and a percentage within that count's group.
 * fillTaskByModel then turns a mode's digits into random fruit ids. _number equals the digit sum
 * of _mode, so it is the total fruit count. TEMP_FRUITS and random are static scratch state shared
 * by every call.
 */
package fruit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks task modes by difficulty and fills tasks with fruits.
 */
public class TaskSelector {
	
	public static final int NORMAL_HARD = 20;
	
	public static final int MAX_HARD = 65;
	
	public static final int NORMAL_MODE = 6;
	
	/**
	 * Each decimal digit of _mode is the count of one fruit kind; sorted by _mode and by _hard.
	 */
	public static final Mode[] MODELS = 
	{
		/* _mode, _hard, _number */
		new Mode(1, NORMAL_HARD - 10, 1),
		new Mode(2, NORMAL_HARD - 9, 2),

		new Mode(3, NORMAL_HARD - 8, 3),
		new Mode(4, NORMAL_HARD - 7, 4),
		new Mode(5, NORMAL_HARD - 6, 5),	

		new Mode(11, NORMAL_HARD , 2),
		new Mode(12, NORMAL_HARD + 2 , 3),
		new Mode(13, NORMAL_HARD + 4 , 4),	
		new Mode(14, NORMAL_HARD + 6 , 5),

	    new Mode(22, NORMAL_HARD +8 , 4),	
		new Mode(23, NORMAL_HARD +10 , 5),
		
	    new Mode(111, NORMAL_HARD + 10 , 3),	
	    new Mode(112, NORMAL_HARD + 14 , 4),
		new Mode(113, NORMAL_HARD  +18 , 5),
		
	    new Mode(122, NORMAL_HARD + 22 , 5),
	    new Mode(1111, NORMAL_HARD + 28 , 4),
		new Mode(1112, NORMAL_HARD + 36 , 5),
		
	    new Mode(11111, MAX_HARD , 5),
	};
	
	/**
	 * Modes grouped by _number: index 0 holds modes of one fruit, index 4 those of five.
	 */
	public static final Mode[][] MODELS_BY_NUMBER = new Mode[5][];
	public static final int[] TEMP_FRUITS = new int[10];
	public static final Random random = new Random();
	
	static 
	{
		// Keeps table order within each group, giving by _mode [1], [2, 11], [3, 12, 111], [4, 13,
		// 22, 112, 1111] and [5, 14, 23, 113, 122, 1112, 11111].
		int length = MODELS.length;
		List<Mode> list = new ArrayList<Mode>();
		for (int i = 0; i < MODELS_BY_NUMBER.length; i++)
		{
			int number = i + 1;
			for (int j = 0; j < length; j++)
			{
				if (MODELS[j]._number == number)
					list.add(MODELS[j]);
			}
			MODELS_BY_NUMBER[i] = new Mode[list.size()];
			list.toArray(MODELS_BY_NUMBER[i]);
			list.clear();
		}
	}
	
	/**
	 * Returns the hardest mode whose _hard does not exceed hard, clamped to the first and last
	 * entries. The binary search narrows start and end to at most 2 apart, then a downward scan
	 * picks the highest index that fits. Example, hard 25: middles 8 (26), 4 (14) and 6 (22) leave
	 * start 6 and end 8; the scan rejects index 8 and returns index 7, mode 13 with _hard 24.
	 */
	public static Mode generateTask(int hard)
	{
		Mode m = null;
		int length = MODELS.length;
		
		int start = 0;
		int end = length - 1;
		if (hard <= MODELS[start]._hard)
		{
			m = MODELS[0];
		}
		else if (hard > MODELS[end]._hard)
		{
			m = MODELS[end];
		}
		else
		{
			do
			{
				int middle =(start + end) / 2;
				if (hard < MODELS[middle]._hard)
				{
					end = middle;
				}
				else
				{
					start = middle;
				}
			}
			while (start + 2 < end);
			
			for (int i = end; i >= start; i--)
			{
				if (MODELS[i]._hard <= hard)
				{
					m = MODELS[i];
					break;
				}
			}
			
			if (m == null)
				m = MODELS[start];
		}
		
		return m;
	}
	
	/**
	 * Same search on _mode for an exact match; returns null when no entry has that _mode. Example,
	 * 22: middles 8, 12 and 10 leave start 8 and end 10, and the scan finds index 9.
	 */
	public static Mode findTask(int mode)
	{
		Mode m = null;
		int length = MODELS.length;
		
		int start = 0;
		int end = length - 1;
		if (mode == MODELS[start]._mode)
		{
			m = MODELS[0];
		}
		else if (mode == MODELS[end]._mode)
		{
			m = MODELS[end];
		}
		else
		{
			do
			{
				int middle =(start + end) / 2;
				if (mode < MODELS[middle]._mode)
				{
					end = middle;
				}
				else
				{
					start = middle;
				}
			}
			while (start + 2 < end);
			
			for (int i = end; i >= start; i--)
			{
				if (MODELS[i]._mode == mode)
				{
					m = MODELS[i];
					break;
				}
			}
		}
		
		return m;
	}
	
	/**
	 * 根据hard指定来这里找到现在的任务。
	 * @param hardPercent 在number下难度的百分比状况。
	 */
	public static Mode generateTask(int number, float hardPercent)
	{
		Mode mode = null;
		if (number < 1 || number > 5)
		{
			mode = MODELS[0];
		}
		else
		{
			Mode[] modes = MODELS_BY_NUMBER[number - 1];
			
			if (modes.length == 1)
			{
				mode = modes[0];
			}
			else
			{
				// Example: five fruits give seven modes, so hardPercent 0.5 gives floor(3.5) = 3,
				// mode 113. Exactly 1 maps to the last mode rather than index 7, and values above
				// 1 or below 0 fall back to MODELS[0].
				int value = hardPercent == 1f ? modes.length - 1 : (int)Math.floor(modes.length * hardPercent);
				if (value >= modes.length || value < 0)
				{
					mode = MODELS[0];
				}
				else
				{
					mode = modes[value];
				}
			}
		}
		
		return mode;
	}
	
	/**
	 * Fills the array with random fruit ids as described by the mode digits.
	 * @return the number of fruits written
	 */
	public static int fillTaskByModel(int[] models, int mode)
	{
		int index = 0;
		int fruitcount = TEMP_FRUITS.length;
		int info = 0;
		// GameConstant.ALL_FRUIT needs at least 10 entries, or arraycopy throws.
		System.arraycopy(GameConstant.ALL_FRUIT, 0, 
				TEMP_FRUITS, 0, fruitcount);

		// Reads digits from the lowest up; each one picks a random kind still in TEMP_FRUITS and
		// removes it by shifting the tail left, so no two digits share a kind. Example, mode 12:
		// digit 2 writes one kind twice, digit 1 writes a different kind once, and 3 is returned.
		// models must hold at least the digit sum.
		while (mode > 0)
		{
			info = mode % 10;
			int random_index = random.nextInt(fruitcount);
			int type = TEMP_FRUITS[random_index];

			//生成info个type的果实
			System.arraycopy(TEMP_FRUITS, random_index + 1, 
					TEMP_FRUITS, random_index, fruitcount - random_index - 1);
			fruitcount--;
			for (int i = 0; i < info; i++)
			{
				models[index++] = type;
			}
			mode = mode / 10;
		}

		return index;
	}
	
    /**
     * Holds one table row; the three fields are public and set here only by the constructor.
     */
    public static class Mode
    {
    	public int _mode;
    	public int _hard;
    	public int _number;
    	
    	public Mode(int _mode, int _hard, int _number)
    	{
    		this._mode = _mode;
    		this._hard = _hard;
    		this._number = _number;
    	}
    	
    	@Override
    	public String toString()
    	{
    		return "{" +
    				"_mode:" + _mode +
    				", _hard:" + _hard + 
    				", _number:" + _number +
    				"}";
    	}
    }
}
