/*
 * Stand-in for genericexitnode.ExitNode: init does nothing.
 */
package genericexitnode;

import android.app.Activity;

public class ExitNode {
	public void init(Activity activity) {
	}
}
