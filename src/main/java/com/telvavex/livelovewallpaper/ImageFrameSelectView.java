/*
 * A clickable thumbnail for one photo frame. initVars sizes it from the screen width. setFrameId
 * loads the frame's scaled thumbnail and sets a click that opens MainPhotoActivity with the frame
 * id, a frame type of 1 and the caller's edit mode. onDraw paints a white square with the
 * thumbnail on top. setFrameId has to run before the first draw, because only it assigns overlay.
 */
package com.telvavex.livelovewallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ImageFrameSelectView extends AppCompatImageView {
    int rectWidth;
    int unitWidth;

    Paint background, frameColor;
    int[] bounds;
    int frameId;
    Bitmap overlay;

    public ImageFrameSelectView(Context context) {
        super(context);
        initVars();
    }



    public ImageFrameSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVars();
    }

    public ImageFrameSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVars();
    }

    public void initVars() {
        background = new Paint();
        background.setStyle(Paint.Style.FILL);
        background.setColor(Color.WHITE);
        frameColor = new Paint();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Height is held at a third of the screen width. With a 1080 px screen this gives 360 px,
        // a 216 px thumbnail and a 72 px unit.
        setMaxHeight(metrics.widthPixels/3);
        setMinimumHeight(metrics.widthPixels/3);
        rectWidth = metrics.widthPixels/5;
        unitWidth = metrics.widthPixels/15;

    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The square spans one unit to four units, i.e. three fifteenths of the screen width,
        // which equals rectWidth. So the thumbnail drawn at one unit exactly covers it (216 px at
        // 1080 px width).
        canvas.drawRect(unitWidth,unitWidth,unitWidth*4,unitWidth*4,background);
        canvas.drawBitmap(overlay, unitWidth, unitWidth, frameColor);
        canvas.save();
    }

    public void setFrameId(final int frameId,final int editmode) {
        this.frameId = frameId;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Column 0 of the overlay row is the thumbnail, squeezed into a rectWidth square whatever
        // its own aspect ratio.
        overlay = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), ImageFrames.overlays[frameId][0], options), rectWidth, rectWidth, false);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts the photo editor with the frame index, a frame type of 1, and
                // the edit mode captured when setFrameId ran.
                Intent intent =  new Intent(getContext(),MainPhotoActivity.class);
                intent.putExtra("com.telvavex.livelovewallpaper.selectedframe",ImageFrameSelectView.this.frameId);
                intent.putExtra("com.telvavex.livelovewallpaper.frametype",1);
                intent.putExtra("editmode",editmode);
                getContext().startActivity(intent);
            }
        });
    }
}
