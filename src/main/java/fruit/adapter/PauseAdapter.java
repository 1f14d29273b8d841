/*
 * Pause overlay: on the first draw after init() it calls noticeShowPause on the activity once,
 * then draws _next when one is set; model updates are ignored.
 */
package fruit.adapter;

import fruit.FruitCutActivity;
import fruit.GameContext;
import fruit.Menu;

import game.IGameAdapter;
import game.view.GLPerspective;

public class PauseAdapter extends AdapterWrapper{
	
	private boolean _firstdraw;
	
	public PauseAdapter(FruitCutActivity activity) {
		super(activity,Menu._pause, activity);
	}
	
	@Override
	public void onDrawFrame(GLPerspective perspective) {
		if(_firstdraw){
			_firstdraw = false;
			_activity.noticeShowPause();
		}
		
		IGameAdapter inner = _next;
		if(inner != null){
			inner.onDrawFrame(perspective);
		}
	}

	@Override
	public void updateModel(GameContext context) {
		
	}

	/**
	 * Re-arms the single noticeShowPause call for the next draw.
	 */
	public void init() {
		_firstdraw = true;
		
	}

}
