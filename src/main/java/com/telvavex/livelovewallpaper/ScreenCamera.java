package com.telvavex.livelovewallpaper;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Base of the wallpaper screens: the game, and a stage whose viewport shows the whole
 * WORLD_WIDTH by WORLD_HEIGHT world through camera.
 */
public class ScreenCamera {
    LiveWallpaperStarter game;
    OrthographicCamera camera;
    Stage stage;

    public ScreenCamera(LiveWallpaperStarter game) {
        this.game = game;
        camera = new OrthographicCamera();
        stage = new Stage(new StretchViewport(Configs.WORLD_WIDTH, Configs.WORLD_HEIGHT, camera));
    }
}
