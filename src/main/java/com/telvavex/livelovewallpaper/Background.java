package com.telvavex.livelovewallpaper;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Scene2d actor that draws one texture stretched over the whole world size from Configs.
 */
public class Background extends Actor {
    Sprite sprite;


    public Background(Texture texture) {
        sprite = new Sprite(texture);
        sprite.setSize(Configs.WORLD_WIDTH,Configs.WORLD_HEIGHT);
        this.sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
        // The sprite is exactly world-sized, so this centring puts it at (0,0), and the actor
        // bounds below match it.
        this.sprite.setPosition((Configs.WORLD_WIDTH - this.sprite.getWidth()) / 2, (Configs.WORLD_HEIGHT - this.sprite.getHeight()) / 2);
        setBounds(this.sprite.getX(), this.sprite.getY(), this.sprite.getWidth(), this.sprite.getHeight());
        setOrigin(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        sprite.draw(batch);
    }
    @Override
    public void act(float delta) {
        super.act(delta);
    }
    /**
     * Left empty so that moving the actor does not move the sprite.
     */
    @Override
    protected void positionChanged() {

    }

    /**
     * Disposes the texture the sprite draws, so the actor must not be drawn afterwards; it returns
     * itself so calls can be chained.
     */
    public Background destroy() {
        sprite.getTexture().dispose();
        return this;
    }


}
