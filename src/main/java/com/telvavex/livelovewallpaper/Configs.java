/*
 * Shared world-size constants; the derived widths are computed once at class load, giving 378 and
 * 67.5.
 */
package com.telvavex.livelovewallpaper;

public class Configs {
    public static float WORLD_HEIGHT = 1920;
    public static float WORLD_WIDTH = 1080;

    public static float PLANET_WIDTH = WORLD_WIDTH*7f/20f;
    public static float SATELLITE_WIDTH  = WORLD_WIDTH/16;
}
