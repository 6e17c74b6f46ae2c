/*
 * Exercises the collage and image-frame editors in Robolectric with native graphics. Each test
 * opens the editor through an intent carrying frame and frame type, runs the canvas view's surface
 * callbacks by hand and feeds it built touch events. Photo requests are answered through the
 * shadow activity from PNG files written to the cache. Tests check slot contents, the placement
 * matrix after drag and pinch, the saved picture and preference, and that slots survive a
 * parcelled recreation. stopDrawThread runs after every test so no draw thread outlives it.
 */
package com.telvavex.livelovewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    ActivityController<? extends MainActivity> controller;
    MainActivity activity;
    CanvasView view;

    /** Opens the editor as the frame chooser does, and plays the window system for its surface. */
    private void open(Class<? extends MainActivity> type, int frame, int frameType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.telvavex.livelovewallpaper.selectedframe", frame)
                .putExtra("com.telvavex.livelovewallpaper.frametype", frameType);
        // setup runs create, start and resume.
        controller = Robolectric.buildActivity(type, intent).setup();
        showSurface();
    }

    private void showSurface() {
        activity = controller.get();
        view = activity.canvasView;
        view.surfaceCreated(view.getHolder());
        // The surface gets the canvas's own size, as a full-screen window would.
        view.surfaceChanged(view.getHolder(), 0, view.canvasWidth, view.canvasHeight);
    }

    @After
    public void stopDrawThread() {
        // Stops the draw thread that surfaceCreated left running.
        view.surfaceDestroyed(view.getHolder());
    }

    /** One event; xy holds x, y for each pointer, pointer ids 0, 1, ... */
    private void touch(int action, float... xy) {
        // An odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow array position, so the second finger is id 1.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times 0, no meta or button state, precision 1, device 0, no edge flags, from the
        // touchscreen source; dispatchTouchEvent sends it through the view's own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /** Taps at x, y, then answers the image request with a width x height photo of one colour. */
    private void pickPhoto(float x, float y, int width, int height, int color) throws IOException {
        // A down and an up at one point make a tap on the slot under it.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The tap must have started a request, or this dereferences null.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The size in the name keeps picks of different sizes in separate files.
        File file = new File(activity.getCacheDir(), width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The shadow matches the request and calls onActivityResult with its request code, the
        // tapped slot's index.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void assertColor(int expected, int actual) {
        // Leaves 8 per channel for lossy compression of the saved picture, whose file name ends in
        // .jpg; alpha is not compared.
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    private float[] matrixValues(Area area) {
        // Nine values in Matrix order, indexed by constants such as MSCALE_X and MTRANS_X.
        float[] values = new float[9];
        area.matrix.getValues(values);
        return values;
    }

    // Frame 5 on the 320 x 470 screen: slot 0 is 20..150 x 20..450, slot 1 170..300 x 20..225,
    // slot 2 170..300 x 245..450.

    @Test
    public void twoPickedPhotosLandInTheirSlots() throws IOException {
        open(MainActivity.class, 5, 0);
        // Frame type 0 gives exactly CanvasView, not a subclass.
        assertEquals(CanvasView.class, view.getClass());
        assertEquals(3, view.areas.size());
        for (Area area : view.areas) assertTrue(area.isEmpty);

        // 85, 235 is the centre of slot 0 (20..150 gives 85, 20..450 gives 235); 235, 350 lies in
        // slot 2.
        pickPhoto(85, 235, 100, 80, Color.RED);
        pickPhoto(235, 350, 60, 90, Color.BLUE);
        assertFalse(view.areas.get(0).isEmpty);
        assertEquals(100, view.areas.get(0).bitmap.getWidth());
        // Slot 1 got no tap, so it stays empty.
        assertTrue(view.areas.get(1).isEmpty);
        assertFalse(view.areas.get(2).isEmpty);
        assertEquals(90, view.areas.get(2).bitmap.getHeight());
    }

    @Test
    public void tapOnABorderAsksForNoPhoto() {
        open(MainActivity.class, 5, 0);
        // x 160 lies in the gap between slot 0's right edge at 150 and slot 1's left edge at 170.
        touch(MotionEvent.ACTION_DOWN, 160, 100);
        touch(MotionEvent.ACTION_UP, 160, 100);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void dragMovesThePhotoAndPinchScalesItUpToFive() throws IOException {
        open(MainActivity.class, 5, 0);
        pickPhoto(85, 235, 100, 80, Color.RED);
        Area area = view.areas.get(0);

        // The move is 30 right and 40 down from the slot's centre.
        touch(MotionEvent.ACTION_DOWN, 85, 235);
        touch(MotionEvent.ACTION_MOVE, 115, 275);
        // Translation after the drag; totalx records the 30-pixel horizontal part alone.
        assertEquals(65, matrixValues(area)[Matrix.MTRANS_X], 0.01);
        assertEquals(235, matrixValues(area)[Matrix.MTRANS_Y], 0.01);
        assertEquals(30, area.totalx, 0.01);

        // Two fingers spread tenfold: the scale stops at 5.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 115, 275, 515, 275);
        // The pointer-down above sets index 1 in the action's pointer-index bits; finger spacing
        // goes from 400 to 500 here, then to 5000.
        touch(MotionEvent.ACTION_MOVE, 115, 275, 615, 275);
        touch(MotionEvent.ACTION_MOVE, 115, 275, 5115, 275);
        // Lifting pointer 1 ends the pinch before the last finger goes up.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 115, 275, 5115, 275);
        touch(MotionEvent.ACTION_UP, 115, 275);
        // scalef and the matrix's x scale must agree at the cap.
        assertEquals(5, area.scalef, 0.001);
        assertEquals(5, matrixValues(area)[Matrix.MSCALE_X], 0.001);
    }

    @Test
    public void saveWritesTheCanvasForTheWallpaper() throws IOException {
        open(MainActivity.class, 5, 0);
        pickPhoto(85, 235, 100, 80, Color.RED);
        ((ViewGroup) activity.findViewById(R.id.canvasFrame)).getChildAt(1).performClick();

        // Child 1 of canvasFrame sits above the canvas added at index 0; clicking it saved the
        // canvas, and the path it stored is read here.
        String path = activity.getSharedPreferences("com.telvavex.livelovewallpaper.preferences", Context.MODE_PRIVATE)
                .getString("com.telvavex.livelovewallpaper.savedbitmap", null);
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        // The saved picture has the full canvas size.
        assertEquals(view.canvasWidth, saved.getWidth());
        assertEquals(view.canvasHeight, saved.getHeight());
        // 85, 235 is inside slot 0's red photo; 5, 5 lies outside every slot, since slots start at
        // 20, where the canvas shows white.
        assertColor(Color.RED, saved.getPixel(85, 235));
        assertColor(Color.WHITE, saved.getPixel(5, 5));
    }

    @Test
    public void aSaveThatCannotWriteTheFileNamesNoPicture() {
        open(MainActivity.class, 5, 0);
        // A folder where the picture goes makes the file impossible to open for writing.
        assertTrue(FileUtils.getPhotoFile(activity, "tempcanvasphoto.jpg").mkdirs());
        ((ViewGroup) activity.findViewById(R.id.canvasFrame)).getChildAt(1).performClick();
        // saveCanvas writes the key only for a non-null path, so it stays absent.
        assertFalse(activity.getSharedPreferences("com.telvavex.livelovewallpaper.preferences", Context.MODE_PRIVATE)
                .contains("com.telvavex.livelovewallpaper.savedbitmap"));
    }

    @Test
    public void imageFrameHasItsOverlayAndOneSlot() {
        // MainPhotoActivity with frame type 1 gives the image-frame editor on frame 3.
        open(MainPhotoActivity.class, 3, 1);
        assertTrue(view instanceof ImageCanvasView);
        assertEquals(1, view.areas.size());
        // Before any pick the single slot holds the placeholder2 drawable, compared pixel by
        // pixel.
        assertTrue(view.areas.get(0).bitmap.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.placeholder2)));
        // The overlay is sized to the canvas.
        assertEquals(view.canvasWidth, view.overlay.getWidth());
        assertEquals(view.canvasHeight, view.overlay.getHeight());
        assertTrue(view.getThread().isAlive());
    }

    @Test
    public void recreationKeepsThePhotosAndTheirPlaces() throws IOException {
        open(MainActivity.class, 5, 0);
        // 235, 100 lies inside slot 1, 170..300 x 20..225.
        pickPhoto(235, 100, 60, 90, Color.BLUE);
        touch(MotionEvent.ACTION_DOWN, 235, 100);
        // The drag makes a placement that must come back through the saved state.
        touch(MotionEvent.ACTION_MOVE, 245, 105);
        float[] placed = matrixValues(view.areas.get(1));
        Bundle state = new Bundle();
        // Runs onSaveInstanceState, which puts areas into the bundle.
        controller.saveInstanceState(state);
        // Stops the old view's draw thread before a new activity is built.
        view.surfaceDestroyed(view.getHolder());

        // The state goes through a Parcel, as when Android brings back a killed process.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        // Rewinds so readBundle starts at the written bundle.
        parcel.setDataPosition(0);
        // readBundle needs Area's class loader to rebuild the areas; the same intent brings back
        // the same frame.
        controller = Robolectric.buildActivity(MainActivity.class, controller.getIntent())
                .setup(parcel.readBundle(Area.class.getClassLoader()));
        showSurface();
        Area area = view.areas.get(1);
        assertFalse(area.isEmpty);
        assertEquals(60, area.bitmap.getWidth());
        assertArrayEquals(placed, matrixValues(area), 0.001f);
        // Slot 0 was never picked and stays empty after the round trip.
        assertTrue(view.areas.get(0).isEmpty);
    }
}
