package host;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of MultiDex under Robolectric: the JVM loads every class, so install has
 * nothing to do (the real one throws on JDK 17).
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {
	@Implementation
	public static void install(Context context) {
	}
}
