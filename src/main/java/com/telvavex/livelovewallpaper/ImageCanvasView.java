/*
 * A CanvasView for photo frames, painting empty space white. generateAreas turns the selected
 * frame's row of ImageFrames.frames into pixel rectangles, each filled with a placeholder image.
 * surfaceCreated loads the frame's full-size overlay, scaled to the canvas, before the base class
 * starts drawing.
 */
package com.telvavex.livelovewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.SurfaceHolder;

public class ImageCanvasView extends CanvasView {
    public ImageCanvasView(Context context, int frame, int canvasWidth, int canvasHeight) {
        super(context, frame, canvasWidth, canvasHeight);
        emptyColor = Color.WHITE;
    }

    @Override
    protected void generateAreas() {
        // Values are read four at a time: the first and third scale by width, the second and
        // fourth by height. For example, {0, 3, 12, 8} on a 720x1200 canvas becomes 0, 300, 720,
        // 800 pixels.
        for (int i = 0; i < ImageFrames.frames[frame].length; i += 4) {
            float[] areaBounds = new float[]{
                    ImageFrames.frames[frame][i] * canvasWidth / ImageFrames.WIDTH_UNITS,
                    ImageFrames.frames[frame][i + 1] * canvasHeight / ImageFrames.HEIGHT_UNITS,
                    ImageFrames.frames[frame][i + 2] * canvasWidth / ImageFrames.WIDTH_UNITS,
                    ImageFrames.frames[frame][i + 3] * canvasHeight / ImageFrames.HEIGHT_UNITS
            };
            Area area = addEmptyArea(areaBounds);
            area.updateBorders(0);
        }
    }

    @Override
    public Area addEmptyArea(float[] bounds) {

        // A fresh placeholder bitmap is decoded for every area rather than shared between them.
        Area area = new Area(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.placeholder2),
                bounds,
                true
        );
        areas.add(area);
        return area;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Column 1 of the overlay row is the full-size image, stretched to the exact canvas size.
        // It is assigned before the base call, so it is already in place when the new draw thread
        // starts.
        overlay = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.getResources(),
                        ImageFrames.overlays[frame][1],
                        options),
                canvasWidth, canvasHeight, false);
        // The base class replaces any old draw thread with a fresh, running one.
        super.surfaceCreated(holder);
    }
}
