/*
 * Base adapter for a chain of screens: each instance holds the activity, an optional next adapter
 * and a callback that is given itself and the next adapter when loading finishes. The lifecycle
 * hooks do nothing, and isPaused always reports true, so subclasses override only the hooks they
 * use.
 */
package fruit.adapter;

import fruit.FruitCutActivity;
import fruit.GameContext;

import game.IGameAdapter;
import game.view.GLPerspective;

public class AdapterWrapper extends IGameAdapter{
	protected IGameAdapter _next;
	protected FruitCutActivity _activity;
	protected AdapterCallBack _callback;
	
	public AdapterWrapper(FruitCutActivity activity,int id,AdapterCallBack callback){
		super(activity.getGamecontext(),id);
		_activity = activity;
		_callback = callback;
	}

	public void setNext(IGameAdapter next) {
		_next = next;
	}
	
	public IGameAdapter getNext() {
		return _next;
	}

	
	public interface AdapterCallBack{
		public void finishLoading(IGameAdapter self, IGameAdapter next);
	}



	@Override
	public void onStart() {
	}


	@Override
	public void onStop() {
	}


	@Override
	public void updateModel(GameContext context) {
	}


	@Override
	public void onDrawFrame(GLPerspective perspective) {
	}


	@Override
	public void onPause() {
	}


	@Override
	public void onResume() {
	}


	@Override
	public boolean isPaused() {
		return true;
	}
}
