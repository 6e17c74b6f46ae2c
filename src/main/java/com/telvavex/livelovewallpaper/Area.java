/*
 * Holds one photo slot of a collage: the slot rectangle, the bitmap shown in it and a Matrix that
 * places that bitmap. Each constructor insets the slot by a border, centres the bitmap on the
 * inset rectangle and marks whether the slot still holds a placeholder. CanvasView pans and zooms
 * the matrix, and CanvasThread draws with it; both lock on the matrix. As a Parcelable it saves
 * and restores the matrix values, both rectangles, the bitmap, the pan totals, the zoom and the
 * empty flag.
 */
package com.telvavex.livelovewallpaper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

public class Area implements Parcelable {

    /**
     * Scratch array for the 3x3 matrix values, filled only when parcelling.
     */
    float[] vals= new float[9];
    /**
     * Running zoom factor; CanvasView's ScaleListener clamps it to 0.1..5.
     */
    float scalef=1;
    /**
     * Inset left, top, right, bottom used for clipping and hit tests; the constructors keep the
     * caller's array, so updateBorders rewrites that array in place.
     */
    float[] bounds=new float[4];
    /**
     * Slot edges before the border inset, kept so the inset can be recomputed when the border
     * width changes.
     */
    float[] realBounds=new float[4];
    Matrix matrix=new Matrix();
    Bitmap bitmap;
    boolean isEmpty=true;
    /**
     * Full width at the canvas edges and half between slots, so two neighbouring halves add up to
     * one full gap.
     */
    float borderWidth=20;
    float areaScaleX=1,areaScaleY=1;


    /**
     * Example with border 20 on a 1080x1920 canvas: bounds {0,0,540,960} become {20,20,530,950},
     * the centre becomes (275,485), and the bitmap is drawn at natural size centred there.
     */
    public Area(Bitmap bitmap, float[] bounds) {
        this.isEmpty=false;
        this.bitmap=bitmap;
        realBounds[0]=bounds[0];realBounds[1]=bounds[1];realBounds[2]=bounds[2];realBounds[3]=bounds[3];
        this.bounds=bounds;
        updateBorders();

        mPosX = (bounds[2]+bounds[0])/2;
        mPosY = (bounds[3]+bounds[1])/2 ;
        matrix.reset();
        matrix.postTranslate(mPosX-bitmap.getWidth()/2,mPosY-bitmap.getHeight()/2);
    }
    public Area(Bitmap bitmap, float[] bounds, boolean isEmpty) {
        this.isEmpty=isEmpty;
        realBounds[0]=bounds[0];realBounds[1]=bounds[1];realBounds[2]=bounds[2];realBounds[3]=bounds[3];
        this.bounds=bounds;
        updateBorders();
        mPosX = (bounds[2]+bounds[0])/2;
        mPosY = (bounds[3]+bounds[1])/2 ;
        matrix.reset();
        matrix.postTranslate(mPosX-bitmap.getWidth()/2,mPosY-bitmap.getHeight()/2);

        // Fits the whole bitmap inside the slot: a 1000x500 bitmap in a 510x930 slot gives f =
        // max(1.96, 0.54) = 1.96, so the bitmap is drawn at about 510x255.
        float f = Math.max(bitmap.getWidth()/(bounds[2]-bounds[0]),bitmap.getHeight()/(bounds[3]-bounds[1]));
        matrix.postScale(1/f,1/f,mPosX,mPosY);

        this.bitmap=bitmap;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; borderWidth and the area scales
     * are not parcelled, so they return to 20 and 1.
     */
    private Area(Parcel in) {
        in.readFloatArray(vals);
        in.readFloatArray(bounds);
        in.readFloatArray(realBounds);
        bitmap=in.readParcelable(Bitmap.class.getClassLoader());
        totalx=in.readFloat();
        totaly=in.readFloat();
        scalef=in.readFloat();
        isEmpty = in.readInt()==1;
        matrix.setValues(vals);
        mPosX = (bounds[0]+bounds[2])/2;
        mPosY = (bounds[1]+bounds[3])/2 ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Copies the live matrix into vals first, so the current pan and zoom are what get
        // written.
        matrix.getValues(vals);
        dest.writeFloatArray(vals);
        dest.writeFloatArray(bounds);
        dest.writeFloatArray(realBounds);
        dest.writeParcelable(bitmap,flags);
        dest.writeFloat(totalx);
        dest.writeFloat(totaly);
        dest.writeFloat(scalef);
        dest.writeInt(isEmpty?1:0);
    }


    public boolean isPointOnArea(float x, float y) {
        // The comparisons are strict, so a touch on an edge or in a border gap hits no slot.
        if (x>bounds[0] && x<bounds[2] && y>bounds[1] && y<bounds[3]) {
            return true;
        }

        return false;
    }

    public void setBitmap(Bitmap bitmap) {
        // Swaps the bitmap under the matrix lock so the draw thread never sees the new bitmap with
        // the old placement; the matrix is reset to natural size, centred.
        synchronized(matrix) {
            this.bitmap = bitmap;
            this.isEmpty=false;
            matrix.reset();
            matrix.postTranslate(mPosX-bitmap.getWidth()/2,mPosY-bitmap.getHeight()/2);
        }
    }

    public static final Parcelable.Creator<Area> CREATOR
            = new Parcelable.Creator<Area>() {
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

    /**
     * Running drag offset that CanvasView adds; ScaleListener removes it before scaling about
     * mPosX, mPosY and adds it back afterwards.
     */
    float totalx;
    float totaly;
    float mPosX;
    float mPosY;

    public void updateBorders() {
        System.out.println("scaley " + areaScaleY);
        // An edge equal to 0 or to Frames.REAL_WIDTH/REAL_HEIGHT is a canvas edge and gets the
        // full border; every other edge gets half.
        bounds[0]=realBounds[0]+(realBounds[0]==0?borderWidth:borderWidth/2);
        bounds[1]=realBounds[1]+(realBounds[1]==0?borderWidth:borderWidth/2);
        bounds[2]=realBounds[2]-(realBounds[2]==Frames.REAL_WIDTH? borderWidth: borderWidth /2);
        bounds[3]=realBounds[3]-(realBounds[3]==Frames.REAL_HEIGHT? borderWidth: borderWidth /2);
    }
    public void updateBorders(float width) {
        // The width is doubled because inner edges use half of borderWidth.
        borderWidth = width * 2;
        updateBorders();
    }
    public void updateBounds(float scaley) {
        this.areaScaleY=scaley;
        updateBorders();
    }
}
