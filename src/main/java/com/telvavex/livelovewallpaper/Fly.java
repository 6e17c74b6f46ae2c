/*
 * Circle particle with a random step of -5..5 pixels per axis and a radius of 10..40; move returns
 * false from its 101st call onward.
 */
package com.telvavex.livelovewallpaper;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Fly {
    float x,y;
    float direction_x = 0f;
    float direction_y = 0f;
    float radius;
    Paint p;
    int move_count;
    public Fly(float x, float y) {
        this.x = x;
        this.y = y;

        direction_x = (float) (Math.random()-0.5)*10;
        direction_y = (float) (Math.random()-0.5)*10;

        radius = (float)Math.random()*30+10;

        move_count=100;
    }
    public boolean move() {
        x+=direction_x;
        y+=direction_y;
        move_count--;
        if (move_count<0) {
            return false;
        } else return true;
    }

    public void draw(Canvas canvas,Paint p) {
        canvas.drawCircle(x,y,radius,p);
    }
}
