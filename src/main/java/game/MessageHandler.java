/*
 * Handler that passes each message to its activity's handleMessage.
 */
package game;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {

	protected AbstractGameActivity game = null;

	public MessageHandler(AbstractGameActivity game) {
		this.game = game;
	}

	public void handleMessage(Message msg) {
		game.handleMessage(msg);
	}
}
