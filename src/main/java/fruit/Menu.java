/*
 * Integer ids for screens and menu items. The top-level constants name screens, such as
 * _zengaming, which the zen mode passes to its base class. Each nested class holds the ids of
 * items or outcomes on one screen, such as zengaming.gameover and pipeline.gameover, which the
 * game modes pass when they show their game-over tip. Every value in the class is different, so an
 * id alone picks one target.
 */
package fruit;

public final class Menu {
    public static final int _cover = 0x50;
    public static final int _loading = 0x4e;
    public static final int _task = 0x4f;
    public static final int _classgame = 0x51;
    public static final int _pause = 0x4d;
    public static final int _gameover = 0x54;
    public static final int _start = 0x55;
    public static final int _zengaming = 0x52;
    public static final int _pipeline = 0x53;
    public static final int _commingsoon = 0x56;

    public static final class zengaming {
        public static final int gameover = 0x83;
    }

    public static final class task {
        public static final int gameover = 0x8c;
    }

    public static final class start {
        public static final int comingsoon = 0x61;
    }

    public static final class pipeline {
        public static final int gameover = 0x99;
    }

    public static final class gaming {
        public static final int gameover = 0x23;
        public static final int gameover_quake = 0x28;
        public static final int slice_bomb = 0x2a;
    }

    public static final class gameover {
        public static final int highscore = 0x41;
        public static final int moregames = 0x43;
        public static final int retry = 0x42;
        public static final int submit = 0x44;
    }

    public static final class cover {
        /** The target menu item "highscore" will lead to.*/
        public static final int highscore = 0x11;
        public static final int more = 0x13;
        /** The target menu item "start" will lead to.*/
        public static final int start = 0x12;
    }
}
