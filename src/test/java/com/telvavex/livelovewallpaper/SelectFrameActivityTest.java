/*
 * Opens the frame chooser and finds its parts by position: the button row is the first child of
 * the pager's parent, and the grid is the pager's first page. After each switch the main looper is
 * idled so pending layout runs before previews are counted and measured. Tests check the preview
 * kind and count in each mode, and that a tapped preview starts the matching editor with frame and
 * frame type extras. They also check that the ad banner view is present.
 */
package com.telvavex.livelovewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {
    SelectFrameActivity activity;
    ViewGroup buttons;
    GridView grid;

    @Before
    public void openLauncher() {
        activity = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        // Idling runs posted work, so the pager has made its first page and grid.
        shadowOf(Looper.getMainLooper()).idle();
        buttons = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewpager).getParent()).getChildAt(0);
        grid = (GridView) ((ViewGroup) activity.findViewById(R.id.viewpager)).getChildAt(0);
    }

    private void assertPreviews(int count, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, grid.getAdapter().getCount());
        assertTrue(type.isInstance(grid.getChildAt(0)));
        // Each preview is one third of the screen width, the width of one of three columns.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 3, grid.getChildAt(0).getWidth());
    }

    @Test
    public void buttonsSwitchBetweenCollageAndImageFrames() {
        assertPreviews(Frames.frames.length, FrameSelectView.class);
        // Child 1 switches to image frames and child 0 back to collage frames.
        buttons.getChildAt(1).performClick();
        assertPreviews(ImageFrames.frames.length, ImageFrameSelectView.class);
        buttons.getChildAt(0).performClick();
        assertPreviews(Frames.frames.length, FrameSelectView.class);
    }

    private void assertTapOpens(int preview, Class<?> editor, int frameType) {
        grid.getChildAt(preview).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(editor.getName(), started.getComponent().getClassName());
        // The tapped position travels as the frame index; the -1 default makes a missing extra
        // fail.
        assertEquals(preview, started.getIntExtra("com.telvavex.livelovewallpaper.selectedframe", -1));
        assertEquals(frameType, started.getIntExtra("com.telvavex.livelovewallpaper.frametype", -1));
    }

    @Test
    public void tapOnCollagePreviewOpensMainActivityWithThatFrame() {
        assertTapOpens(4, MainActivity.class, 0);
    }

    @Test
    public void tapOnImagePreviewOpensMainPhotoActivityWithThatFrame() {
        buttons.getChildAt(1).performClick();
        // Lets the grid rebuild with image previews before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTapOpens(7, MainPhotoActivity.class, 1);
    }

    @Test
    public void adBannerIsShown() {
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }
}
