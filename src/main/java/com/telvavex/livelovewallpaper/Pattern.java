package com.telvavex.livelovewallpaper;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One pattern image, centred on the world point where the user dragged. The texture is shared
 * and owned by the screen, so it is not disposed here.
 */
public class Pattern extends Actor {
    Texture texture;

    public Pattern(LiveWallpaperStarter game, Texture texture, float x, float y) {
        this.texture = texture;
        setBounds(x - texture.getWidth() / 2f, y - texture.getHeight() / 2f, texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
