/*
 * Shows a count of seconds as minutes, a colon tile and two-digit seconds, so 65 seconds gives
 * 1:05. The digit tiles are rebuilt only when the value differs from the last one drawn.
 */
package game.ui.frames;

import game.model3d.Texture;
import game.utils.DigitUtil;
import game.view.GLPerspective;

public class TimeFrame extends NumberFrames{
	
	protected int colon ;
	protected int seconds = 0;

	public TimeFrame(Texture texture ,float margin ,int maxchars) {
		super(texture ,margin ,maxchars);
	}
	
	@Override
	public void drawing(GLPerspective perspective) {
		if(seconds!=previous ){
			previous =seconds;
			
			int mins = seconds / 60;
			int lastdigit = DigitUtil.intToDigits( seconds % 60 , digits);
			
			for(int j = maxchars-lastdigit ; j <2 ;j++){//补0
				digits[--lastdigit] = 0;
			}
			
			if(mins>0){
				digits[--lastdigit] = colon;
				lastdigit = DigitUtil.intToDigits( mins , digits, lastdigit);
			}else{
				// Under a minute, a leading 0 is written before the colon.
				digits[--lastdigit] = colon;
				digits[--lastdigit] = 0;//0
			}
			update(digits ,lastdigit ,maxchars-lastdigit);
		}
		
		super.drawing(perspective);
	}
	
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	
	public void setColon(int colon) {
		this.colon = colon;
	}
}
