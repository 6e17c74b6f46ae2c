/*
 * Static tables for photo frames, both indexed by frame number. frames holds one picture rectangle
 * per frame in a 12 by 12 unit grid. overlays holds the thumbnail and the full-size drawable for
 * the same index, so the two arrays have to stay in matching order and length.
 */
package com.telvavex.livelovewallpaper;

public class ImageFrames {

    /**
     * Each row holds four grid values. The first and third are scaled by WIDTH_UNITS and the
     * second and fourth by HEIGHT_UNITS when mapped to pixels.
     */
    public static int[][] frames = {
            {0, 0, 12, 12},
            {0, 3, 12, 8},
            {0, 0, 12, 12},
            {1, 0, 12, 7},

            {0, 2, 12, 9},

            {2, 2, 12, 7},

            {0, 2, 12, 11},

            {0, 1, 12, 9},

            {0, 3, 12, 10},

    };
    /**
     * Column 0 is drawn in the selection thumbnails; column 1 is drawn over the full editing
     * canvas.
     */
    public static int[][] overlays = {
            {R.drawable.thempty, R.drawable.bgempty},
            {R.drawable.th1, R.drawable.bg1},
            {R.drawable.th3, R.drawable.bg3},
            {R.drawable.th4, R.drawable.bg4},
            {R.drawable.th5, R.drawable.bg5},
            {R.drawable.th6, R.drawable.bg6},
            {R.drawable.th7, R.drawable.bg7},
            {R.drawable.th8, R.drawable.bg8},
            {R.drawable.th9, R.drawable.bg9},
    };
    public static int HEIGHT_UNITS = 12;
    public static int REAL_HEIGHT;
    public static int WIDTH_UNITS = 12;
    public static int REAL_WIDTH;

}
