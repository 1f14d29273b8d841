/*
 * Provides a Runnable whose run method returns at once, doing no work.
 */
package fruit;

public class ModelUpdateThread implements Runnable {

	@Override
	public void run() {
	}
}
