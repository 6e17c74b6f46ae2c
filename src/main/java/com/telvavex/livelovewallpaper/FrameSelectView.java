/*
 * Image view that draws a thumbnail of one Frames layout, a white square with the layout's slots
 * in the purp colour, and opens MainActivity for that frame when tapped. setFrameBounds turns the
 * layout's units into pixel rectangles, leaving border gaps by the same full-at-edge, half-inside
 * rule as Area. It must be called before the first draw, because onDraw iterates bounds.
 */
package com.telvavex.livelovewallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class FrameSelectView extends AppCompatImageView {

    int rectWidth;

    Paint frameColor;
    Paint background;
    int frameId;
    int bounds[];
    public FrameSelectView(Context context) {
        super(context);
        initVars();
    }

    public FrameSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVars();
    }

    public FrameSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVars();
    }

    public void initVars() {
        background = new Paint();
        background.setStyle(Paint.Style.FILL);
        background.setColor(Color.WHITE);
        frameColor = new Paint();
        frameColor.setStyle(Paint.Style.FILL);
        frameColor.setColor(getResources().getColor(R.color.purp));
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Caps the view height at a third of the screen width.
        setMaxHeight(displayMetrics.widthPixels/3);
        setMinimumHeight(displayMetrics.widthPixels/3);
        // Slot geometry scales from this screen-based width, while the white square below follows
        // the view's own width.
        rectWidth = displayMetrics.widthPixels/5;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(getWidth()/5,getWidth()/5,getWidth()*4/5,getWidth()*4/5,background);
        for (int i=0;i<bounds.length;i+=4) {
            canvas.drawRect(bounds[i], bounds[i + 1], bounds[i + 2], bounds[i + 3], frameColor);
        }
    }


    public void setFrameBounds(int id) {
        this.frameId = id;

        int[] ar = Frames.frames[id];
        bounds = new int[ar.length];
        for (int i=0;i<bounds.length;i+=4) {
            // Each unit is rectWidth/12 pixels after an offset of rectWidth/3; on a
            // 1080-pixel-wide screen rectWidth is 216, so a left edge of 0 maps to 72+18 = 90 and
            // an inner left edge of 6 maps to 72+9+108 = 189.
            bounds[i] = rectWidth/3+(Frames.frames[id][i]==0?rectWidth/12:rectWidth/24)+Frames.frames[id][i]*rectWidth/12;
            bounds[i+1] = rectWidth/3+(Frames.frames[id][i+1]==0?rectWidth/12:rectWidth/24)+Frames.frames[id][i+1]*rectWidth/12;
            // Right and bottom edges are inset the other way: a full step at the layout's outer
            // edge and a half step inside, so an inner right edge of 6 maps to 72-9+108 = 171,
            // which leaves an 18-pixel gap before a neighbour starting at 189.
            bounds[i+2] = rectWidth/3-(Frames.frames[id][i+2]==Frames.WIDTH_UNITS?rectWidth/12:rectWidth/24)+Frames.frames[id][i+2]*rectWidth/12;
            bounds[i+3] = rectWidth/3-(Frames.frames[id][i+3]==Frames.HEIGHT_UNITS?rectWidth/12:rectWidth/24)+Frames.frames[id][i+3]*rectWidth/12;
        }

        // Each call installs a new listener, which sends the current frameId and a frame type of 0
        // in the intent extras.
        setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getContext(), MainActivity.class);
                in.putExtra("com.telvavex.livelovewallpaper.selectedframe",frameId);
                in.putExtra("com.telvavex.livelovewallpaper.frametype",0);
                getContext().startActivity(in);
            }
        });
    }
}
