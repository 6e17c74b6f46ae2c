/*
 * Runs the draw loop for a CanvasView surface: while run is set, it locks the canvas, draws a
 * frame under the surfaceHolder lock and posts it. A frame is built in layers: the border colour
 * when no overlay is set, then each slot clipped to its inset rectangle and filled white or with
 * the empty colour before its bitmap is drawn through its matrix, then the overlay across the
 * whole surface. doSaveCanvas builds the same layers into an offscreen bitmap and writes a JPEG.
 * The view's areas list, each area's matrix lock and the surfaceHolder lock are shared with the UI
 * thread.
 */
package com.telvavex.livelovewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CanvasThread extends Thread {
    CanvasView view;

    public CanvasThread(CanvasView view) {
        this.view = view;
    }

    /**
     * Surface size reported by setSurfaceSize; drawing uses it only to reset the clip before the
     * overlay.
     */
    private int canvasWidth = 200;
    private int canvasHeight = 400;
    public boolean run=false;
    public boolean threadFinished=false;

    @Override
    public void run() {

        // Each pass redraws immediately with no delay of its own; stopMe clears the flag so the
        // loop ends after the current frame.
        while(run){

            Canvas c = null;
            try{
                // lockCanvas can return null when no surface is ready; doDraw then draws nothing
                // and the finally block posts nothing.
                c = view.surfaceHolder.lockCanvas(null);
                // Holding the holder lock keeps setSurfaceSize from changing the clip size in the
                // middle of a frame.
                synchronized (view.surfaceHolder){
                    doDraw(c);
                }
            }
            finally {
                // Unlocking in finally posts the canvas even if drawing throws, so the surface is
                // not left locked.
                if (c != null) {
                    view.surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    public void setRunning(boolean run) {
        this.run=run;

    }

    public void setSurfaceSize(int width, int height) {
        synchronized (view.surfaceHolder) {
            canvasWidth = width;
            canvasHeight = height;
        }
    }

    /**
     * Renders the same layers as doDraw into an offscreen RGB_565 bitmap sized from the view,
     * writes it as tempcanvasphoto.jpg in the files directory, and returns its path, or null when
     * the file could not be written.
     */
    public String doSaveCanvas(Context context) {
        // The offscreen bitmap takes the view's constructor size, not the surface size held by
        // this thread.
        Bitmap bitmap = Bitmap.createBitmap(view.canvasWidth,view.canvasHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        File f = null;
        if (canvas!=null) {
            canvas.save();
            canvas.restore();
            if (view.overlay==null) canvas.drawColor(view.borderColor);
            for (Area area : view.areas) {
                if (area.bitmap!=null) {
                    synchronized (area.matrix) {
                        // REPLACE discards the previous slot's clip instead of intersecting with
                        // it, so each slot draws only inside its own rectangle.
                        canvas.clipRect(area.bounds[0], area.bounds[1], area.bounds[2], area.bounds[3], Region.Op.REPLACE);
                        if (area.isEmpty) {
                            canvas.drawColor(view.emptyColor);
                        } else {
                            canvas.drawColor(Color.WHITE);
                        }
                        canvas.drawBitmap(area.bitmap, area.matrix, view.paint);
                    }
                }
            }
            canvas.clipRect(0, 0, canvasWidth, canvasHeight, Region.Op.REPLACE);
            if (view.overlay!=null) {
                canvas.drawBitmap(view.overlay, 0,0,view.paint);
            }
            try {
                // Always the same name in the app files directory, and FileOutputStream truncates
                // it, so each save overwrites the previous one.
                f = FileUtils.getPhotoFile(context, "tempcanvasphoto.jpg");
                FileOutputStream fos = new FileOutputStream(f);
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // A failed JPEG encode returns null only after the stream is closed.
                if (!written) return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return f.getAbsolutePath();
    }
    /**
     * Creates a uniquely named file in the public Pictures directory; File.createTempFile needs a
     * prefix of at least three characters and throws IOException when the file cannot be created.
     */
    protected File createImageFile(String name) throws IOException {

        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        return File.createTempFile(
                name,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }
    protected void doDraw(Canvas canvas) {
            if (canvas!=null) {
                // The border fill comes first so the gaps left between the clipped slots show it;
                // the overlay is drawn last, on top of everything.
                if (view.overlay==null) canvas.drawColor(view.borderColor);
                for (Area area : view.areas) {
                    if (area.bitmap!=null) {
                        synchronized (area.matrix) {
                            canvas.clipRect(area.bounds[0], area.bounds[1], area.bounds[2], area.bounds[3], Region.Op.REPLACE);
                            if (area.isEmpty) {
                                canvas.drawColor(view.emptyColor);
                            } else {
                                canvas.drawColor(Color.WHITE);
                            }
                            canvas.drawBitmap(area.bitmap, area.matrix, view.paint);
                        }
                    }
                }
                canvas.clipRect(0, 0, canvasWidth, canvasHeight, Region.Op.REPLACE);
                if (view.overlay!=null) {
                    canvas.drawBitmap(view.overlay, 0,0,view.paint);
                }
            }
    }

    /**
     * Does not wait for the loop to end; a caller that needs the thread gone must join it, as
     * surfaceDestroyed does.
     */
    public void stopMe() {
        setRunning(false);
        interrupt();
    }
}
