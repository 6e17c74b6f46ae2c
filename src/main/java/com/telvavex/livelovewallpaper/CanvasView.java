/*
 * Collage editing surface: the constructor turns one Frames layout into a list of empty Area slots
 * scaled to the canvas size, and each new surface gets a fresh CanvasThread to draw them. Touch
 * input changes a filled slot's matrix: one finger pans, a pinch zooms through ScaleListener, and
 * lifting the finger over an empty slot asks MainActivity for a photo. It also sets
 * Frames.REAL_WIDTH and REAL_HEIGHT, which Area's border rule compares against, so these must be
 * set before any Area is built.
 */
package com.telvavex.livelovewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class CanvasView extends SurfaceView implements SurfaceHolder.Callback {
    public int borderColor = Color.WHITE;
    /**
     * Fill shown behind the placeholder in slots that still have no photo.
     */
    public int emptyColor=Color.parseColor("#530a2b");
    /**
     * When set, drawn over everything, and the border-colour fill is skipped.
     */
    Bitmap overlay;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into areas of the slot under the last ACTION_DOWN, or -1 for none.
     */
    int activeAreaId=-1;
    public int canvasWidth;
    public int canvasHeight;


    public float mLastTouchX;

    public float mLastTouchY;
    public static final int INVALID_POINTER_ID = -1;

    public int mActivePointerId = INVALID_POINTER_ID;

    public boolean doubleDrag=false;
    public float rotation=0;

    /**
     * Index into Frames.frames that selects the slot layout.
     */
    public int frame;

    CanvasThread thread;

    SurfaceHolder surfaceHolder;

    Handler handler;

    Context context;

    public CanvasView(Context cx,int frame,int canvasWidth,int canvasHeight) {
        super(cx);
        System.out.println("CANVASVIEW CREATED");
        this.frame=frame;
        this.context = cx;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        handler = new Handler();
        setFocusable(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.canvasWidth=canvasWidth;
        this.canvasHeight=canvasHeight;
        // Set before generateAreas because each Area constructor compares edges against these
        // values.
        Frames.REAL_WIDTH=this.canvasWidth;
        Frames.REAL_HEIGHT=this.canvasHeight;
        // areas is already the empty list from its field initializer here, so the layout is always
        // generated on construction; setAreas can replace it later.
        if (areas.size()==0) generateAreas();
    }
    protected void generateAreas() {
        int x,y,width,height;
        // Each layout entry is four values; the third and fourth are passed as bounds[2] and
        // bounds[3], which Area uses as the right and bottom edges, and all four are scaled from
        // frame units to canvas pixels.
        for (int i=0;i<Frames.frames[frame].length;i+=4) {
            x=Frames.frames[frame][i];
            y=Frames.frames[frame][i + 1];
            width= Frames.frames[frame][i + 2];
            height=Frames.frames[frame][i + 3];
            addEmptyArea(new float[]{x*canvasWidth/Frames.WIDTH_UNITS,y*canvasHeight/Frames.HEIGHT_UNITS,width*canvasWidth/Frames.WIDTH_UNITS,height*canvasHeight/Frames.HEIGHT_UNITS});
        }
    }

    public Area addEmptyArea(float[] bounds) {
        // Decodes the placeholder anew for each slot; the empty-flag constructor shrinks or grows
        // it to fit inside the inset slot.
        Area area = new Area(BitmapFactory.decodeResource(this.getResources(),R.drawable.placeholder),bounds,true);
        areas.add(area);
        return area;
    }

    public CanvasThread getThread() {
        return thread;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (thread!=null) {
            thread.stopMe();
        }
        // A new thread for each surface, since a Java Thread cannot be started twice; the old one
        // is only told to stop, not joined.
        thread = new CanvasThread(this);
        // set the flag before starting so the draw loop does not exit at once
        thread.setRunning(true);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Relies on surfaceCreated having set thread, which Android calls first.
        thread.setSurfaceSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The view has no thread from here until the next surfaceCreated.
        // Waits for the draw thread to end, so nothing touches the surface after this returns.
        thread.stopMe();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        thread = null;
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, taken only when the first two
     * pointers have ids 0 and 1; for example (100,100) and (0,0) give atan2(100,100) = 45.
     */
    public float rotation(MotionEvent event) {
        if (event.getPointerId(0)==0 && event.getPointerId(1)==1) {
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(delta_y, delta_x);
            return (float) Math.toDegrees(radians);
        } else return 0;
    }

    /**
     * Returns the first slot in list order whose inset rectangle contains the point, so touches in
     * border gaps give -1.
     */
    public int getActiveAreaId(float x, float y) {

        for (int i=0;i<areas.size();i++) {
            if (areas.get(i).isPointOnArea(x,y)) {
                return i;
            }
        }
        return -1;
    }
    protected class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (activeAreaId!=-1) {
                    if (!areas.get(activeAreaId).isEmpty) {
                        float oldf = areas.get(activeAreaId).scalef;
                        areas.get(activeAreaId).scalef *= detector.getScaleFactor();
                        areas.get(activeAreaId).scalef = Math.max(0.1f, Math.min(areas.get(activeAreaId).scalef, 5.0f));
                        // Only the change in zoom is applied to the matrix: with scalef 4.8 and a
                        // factor of 1.1, the product 5.28 clamps to 5.0, and the matrix scales by
                        // 5.0/4.8, about 1.042.
                        float scale = areas.get(activeAreaId).scalef / oldf;
                        synchronized (areas.get(activeAreaId).matrix) {
                            // Removing the pan, scaling about the slot centre and then adding the
                            // pan back amounts to scaling about the slot centre shifted by the
                            // drag.
                            areas.get(activeAreaId).matrix.postTranslate(-areas.get(activeAreaId).totalx, -areas.get(activeAreaId).totaly);

                            areas.get(activeAreaId).matrix.postScale(scale, scale, areas.get(activeAreaId).mPosX, areas.get(activeAreaId).mPosY);
                            areas.get(activeAreaId).matrix.postTranslate(areas.get(activeAreaId).totalx, areas.get(activeAreaId).totaly);
                        }
                    }
            }
            // Returning true tells the detector the event was handled, so each later
            // getScaleFactor is relative to this call rather than accumulated.
            return true;
        }
    }
    public ScaleGestureDetector mScaleDetector;

    /**
     * Down picks the slot under the finger; one finger moving drags a filled slot's photo, two
     * fingers go to ScaleListener; lifting the finger from an empty slot asks MainActivity for a
     * photo for it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current when ACTION_MOVE checks
        // it.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The slot is chosen once per gesture and keeps receiving moves even after the
                // finger leaves it.
                activeAreaId = getActiveAreaId(event.getX(), event.getY());
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                mActivePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(mActivePointerId);
                if (index == -1) break;
                float dx = event.getX(index) - mLastTouchX;
                float dy = event.getY(index) - mLastTouchY;
                // Panning is skipped during a pinch, but the last position still advances below,
                // so the photo does not jump when one-finger dragging resumes.
                if (activeAreaId != -1 && !mScaleDetector.isInProgress() && !areas.get(activeAreaId).isEmpty) {
                    Area area = areas.get(activeAreaId);
                    synchronized (area.matrix) {
                        area.matrix.postTranslate(dx, dy);
                    }
                    // Totals are kept so ScaleListener can pivot the zoom on the dragged position.
                    area.totalx += dx;
                    area.totaly += dy;
                }
                mLastTouchX += dx;
                mLastTouchY += dy;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the dragging finger lifts, the other one takes over the drag.
                int pointerIndex = event.getActionIndex();
                if (event.getPointerId(pointerIndex) == mActivePointerId) {
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = event.getX(newIndex);
                    mLastTouchY = event.getY(newIndex);
                    mActivePointerId = event.getPointerId(newIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (activeAreaId != -1 && areas.get(activeAreaId).isEmpty) {
                    ((MainActivity) context).selectImage(activeAreaId);
                }
                mActivePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                break;
        }
        return true;
    }
    public void pause() {

    }

    public void resume() {
    }

    /**
     * CanvasThread iterates this same list every frame.
     */
    public ArrayList<Area> areas=new ArrayList<Area>();

    /**
     * Uses the given list directly instead of copying it; the draw thread picks it up on its next
     * frame.
     */
    public void setAreas(ArrayList<Area> areas) {
        this.areas = areas;
    }
}
