/*
 * Stand-in for the GL10 renderer (Robolectric has no GL) for the start and the tests: gl hands out
 * texture names 1, 2, 3... from glGenTextures(n, int[], offset) and records in drawn the name bound
 * at each glDrawArrays/glDrawElements; every other call does nothing and returns 0, false, "" or null.
 */
package host;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLStandIn {
	public final GL10 gl;
	public final List<Integer> drawn = new ArrayList<Integer>();
	private int nextName = 1;
	private int bound;

	public GLStandIn() {
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getDeclaringClass() == Object.class ? objectCall(proxy, method, args)
						: call(method, args));
	}

	/** Starts the record of a new frame. */
	public void clearFrame() {
		drawn.clear();
	}

	private Object objectCall(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "equals":
			return proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		default:
			return "GLStandIn.gl";
		}
	}

	private Object call(Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			if (args[1] instanceof int[]) {
				int[] names = (int[]) args[1];
				int offset = (Integer) args[2];
				for (int i = 0; i < (Integer) args[0]; i++) {
					names[offset + i] = nextName++;
				}
			}
			break;
		case "glBindTexture":
			bound = (Integer) args[1];
			break;
		case "glDrawArrays":
		case "glDrawElements":
			drawn.add(bound);
			break;
		default:
			break;
		}
		Class<?> type = method.getReturnType();
		if (type == int.class) {
			return 0;
		} else if (type == boolean.class) {
			return false;
		} else if (type == String.class) {
			return "";
		}
		return null;
	}
}
