package com.telvavex.livelovewallpaper;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Launcher: the frame chooser. The buttons switch every page between collage and image frames.
 */
public class SelectFrameActivity extends FramesBaseActivity {

    @Override
    public void showFrames(View view) {
        showImageFrames(false);
    }

    @Override
    public void showImageFrames(View view) {
        showImageFrames(true);
    }

    private void showImageFrames(boolean imageFrames) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PageFragment) {
                ((PageFragment) fragment).showImageFrames(imageFrames);
            }
        }
    }
}
