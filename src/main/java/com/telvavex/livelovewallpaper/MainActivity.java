/*
 * Reads the chosen frame index and frame type from the launching intent and builds a canvas view
 * of the display's pixel size for them. It then places the view in the canvasFrame layout. Slot
 * photos come back through onActivityResult, where the request code picks the slot in
 * canvasView.areas. The same areas list goes into the saved state and is handed to the new canvas
 * view after recreation. Saving runs through the canvas view's thread, and the returned file path
 * goes into shared preferences for the wallpaper to read.
 */
package com.telvavex.livelovewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Editor: the chosen frame on a screen-sized canvas, frametype 0 as a collage and 1 as an image
 * frame. Tapping an empty slot asks for a photo; Save writes the picture for the wallpaper.
 */
public class MainActivity extends Activity {
    CanvasView canvasView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both extras default to 0, so a launch without them opens frame 0 as a collage.
        int frame = getIntent().getIntExtra("com.telvavex.livelovewallpaper.selectedframe", 0);
        int frameType = getIntent().getIntExtra("com.telvavex.livelovewallpaper.frametype", 0);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Any frame type other than 1 falls to the plain CanvasView.
        if (frameType == 1) {
            canvasView = new ImageCanvasView(this, frame, metrics.widthPixels, metrics.heightPixels);
        } else {
            canvasView = new CanvasView(this, frame, metrics.widthPixels, metrics.heightPixels);
        }
        // Only a recreated activity has a bundle; the slots it carries, with their photos and
        // placement, are handed to the freshly built view.
        if (savedInstanceState != null) {
            ArrayList<Area> areas = savedInstanceState.getParcelableArrayList("areas");
            canvasView.setAreas(areas);
        }
        ((FrameLayout) findViewById(R.id.canvasFrame)).addView(canvasView, 0);
    }

    /**
     * Asks for an image for the slot; the slot's index comes back as the request code.
     */
    public void selectImage(int areaId) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, areaId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, leaves the slot as it was.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // requestCode indexes areas directly, so it must be the slot index that
                // selectImage sent.
                canvasView.areas.get(requestCode).setBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveCanvas(View view) {
        // doSaveCanvas returns null when the picture could not be written; then the preference
        // keeps whatever path it held. MODE_MULTI_PROCESS makes other processes that open this
        // file read it again.
        String path = canvasView.getThread().doSaveCanvas(this);
        if (path != null) getSharedPreferences("com.telvavex.livelovewallpaper.preferences", Context.MODE_MULTI_PROCESS).edit()
                .putString("com.telvavex.livelovewallpaper.savedbitmap", path).apply();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a parcelable list under the key onCreate reads back, so Area must be
        // Parcelable.
        outState.putParcelableArrayList("areas", canvasView.areas);
    }
}
