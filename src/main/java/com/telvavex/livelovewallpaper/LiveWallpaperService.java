/*
 * A live wallpaper service that starts the libGDX app. It turns off the compass, wakelock and
 * accelerometer, asks for touch events, and runs LiveWallpaperStarter with the application
 * context.
 */
package com.telvavex.livelovewallpaper;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class LiveWallpaperService extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useCompass = false;
        config.useWakelock = false;
        config.useAccelerometer = false;
        // Without this the wallpaper gets no touches, and LoveWallpaperScreen's drag drawing would
        // never fire.
        config.getTouchEventsForLiveWallpaper = true;
        initialize(new LiveWallpaperStarter(getApplicationContext()), config);
    }
}
