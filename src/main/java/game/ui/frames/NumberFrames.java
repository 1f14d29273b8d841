/*
 * Tile strip that shows an integer. setNumber stores the value and rebuilds the tiles only when it
 * differs from the last value shown. The digits fill slots from the returned start to maxchars -
 * 1. An optional prefix cell goes in the slot just before them. The three-argument constructor
 * with a mapper replaces the inherited tilemapper.
 */
package game.ui.frames;

import game.model3d.Texture;
import game.ui.TileMapper;
import game.utils.DigitUtil;

public class NumberFrames extends TileFrames
{
	public int previous = Integer.MIN_VALUE;

	public int number = 0;		// 需要显示的数字
	public int[] digits = null;
	public int prefix = -1;		// 前缀
	
	public NumberFrames(Texture texture, float margin, int maxchars)
	{
		super(texture,margin,maxchars);
		digits = new int[maxchars];
	}

	public NumberFrames(Texture texture, float charwidth, float charheight,
			float margin, int maxchars) 
	{
		super(texture, charwidth, charheight, margin, maxchars);
		digits = new int[maxchars];
	}	
	
	public NumberFrames(Texture texture, float charwidth, float charheight, 
			float margin, int maxchars,
			TileMapper mapper) 
	{
		this(texture, charwidth, charheight, margin, maxchars);
		tilemapper =  mapper;
	}	
	
	public void setNumber(int number)
	{
		this.number = number;
		updateDigit();
	}
	
	public void updateDigit()
	{
		// previous starts at Integer.MIN_VALUE, so the first call builds the tiles unless the
		// number is that value.
		if (number != previous)
		{
			previous = number;
			
			int start = DigitUtil.intToDigits(number, digits, maxchars);
			if (prefix != -1 && start > 0)
			{
				// Prefix takes the slot just before the first digit; with no slot left it is not
				// shown.
				digits[--start] = prefix;
			}
			
			// Only the occupied slots are updated: if start is 3 with maxchars 5, two slots are
			// built; a prefix moves start to 2 and builds three.
			update(digits, start, maxchars - start);
		}
	}
	
	public void setPrefix(int prefix)
	{
		// The prefix does not trigger a rebuild; it shows up the next time a different number is
		// set.
		this.prefix = prefix;
	}

}
