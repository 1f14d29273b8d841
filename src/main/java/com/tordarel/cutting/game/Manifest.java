/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.tordarel.cutting.game;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tordarel.cutting.game.permission.C2D_MESSAGE";
    }
}
