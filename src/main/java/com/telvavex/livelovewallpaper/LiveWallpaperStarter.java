/*
 * The libGDX game behind the wallpaper. It keeps the Android context so the screen can read
 * preferences, and on create shows a LoveWallpaperScreen. The offset, preview and icon-drop
 * callbacks do nothing.
 */
package com.telvavex.livelovewallpaper;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

public class LiveWallpaperStarter extends Game implements AndroidWallpaperListener{

    Context context;

    public LiveWallpaperStarter (Context context) {
        this.context = context;

    }
    @Override
    public void create() {
        setScreen(new LoveWallpaperScreen(this));
    }

    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {

    }

    @Override
    public void previewStateChange(boolean isPreview) {

    }

    @Override
    public void iconDropped(int x, int y) {

    }
}
