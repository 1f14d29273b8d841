/*
 * Poolable holder for one sound stream id; recycling clears the id to 0 and marks it available.
 */
package fruit.view3d;

import org.anddev.andengine.util.pool.PoolItem;

/**特定id声音管理器*/
public class SoundKeeper extends PoolItem {
	public boolean avaiable = true;
	/**流id*/
	int streamid = 0;
	
	@Override
	public void onRecycle(){
		streamid = 0;
		avaiable = true;
	}
}
