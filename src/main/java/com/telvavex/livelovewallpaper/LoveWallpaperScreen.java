/*
 * The wallpaper scene. show reads the saved picture path and the pattern asset name from shared
 * preferences, builds a Background actor and the pattern texture, and routes input here. Dragging
 * adds Pattern actors at the touched world point, with the oldest pattern dropped once the stage
 * holds forty actors. resume rereads the preferences, swapping the picture or clearing all
 * patterns when a setting changed. hide disposes everything.
 */
package com.telvavex.livelovewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LoveWallpaperScreen extends ScreenCamera implements Screen, InputProcessor{

    String patternType;
    Texture pattern;
    Background background;
    String path;
    public LoveWallpaperScreen(LiveWallpaperStarter lwStarter) {
        super(lwStarter);
        }
    @Override
    public void show() {
        // MODE_MULTI_PROCESS makes this read see values that the editing activity's process has
        // written.
        SharedPreferences preferences = game.context.getSharedPreferences("com.telvavex.livelovewallpaper.preferences", Context.MODE_MULTI_PROCESS);
        path = preferences.getString("com.telvavex.livelovewallpaper.savedbitmap", "");
        patternType = preferences.getString("com.telvavex.livelovewallpaper.patterntype", "heart2.png");
        // The pattern name is loaded as an internal asset path, with heart2.png when nothing is
        // saved.
        pattern = new Texture(patternType);
        // Until the editor saves a picture the path is empty, and a plain asset stands in.
        background = new Background(new Texture(path.isEmpty() ? Gdx.files.internal("nopicture.png") : Gdx.files.absolute(path)));
        stage.addActor(background);
        Gdx.input.setInputProcessor(this);

    }

    @Override
    public void render(float delta) {
        // Each frame is cleared to opaque red before the stage draws the background and patterns.
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.getBatch().setProjectionMatrix(camera.combined);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width,height,true);
    }

    @Override
    public void pause() {
        System.out.println("GDC pause");
    }

    @Override
    public void resume() {
        SharedPreferences preferences = game.context.getSharedPreferences("com.telvavex.livelovewallpaper.preferences", Context.MODE_MULTI_PROCESS);
        String tmpPath = preferences.getString("com.telvavex.livelovewallpaper.savedbitmap", "");
        String tmpPatternType = preferences.getString("com.telvavex.livelovewallpaper.patterntype", "heart2.png");
        // The old picture texture is disposed before the new one is attached, so each change of
        // picture frees the previous one.
        if (!tmpPath.equals(path)) {
            path = tmpPath;
            background.sprite.getTexture().dispose();
            background.sprite.setTexture(new Texture(Gdx.files.absolute(path)));
        }
        if (!tmpPatternType.equals(patternType)) {
            // Actor 0 is the background added in show. Clearing the stage and re-adding only it
            // removes every pattern drawn with the old texture before that texture is disposed.
            Actor background = stage.getActors().get(0);
            stage.clear();
            stage.addActor(background);
            patternType = tmpPatternType;
            pattern.dispose();
            pattern = new Texture(patternType);

        }
    }

    @Override
    public void hide() {
        // Hiding the screen releases both textures, the background actor and the stage.
        dispose();
    }

    @Override
    public void dispose() {
        background.sprite.getTexture().dispose();
        background.remove();
        pattern.dispose();
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // unproject turns y-down screen pixels into camera world coordinates, changing v in place
        // and returning it, so v1 is v.
        Vector3 v = new Vector3(screenX, screenY, 0);
        Vector3 v1 = camera.unproject(v);
        // The stage holds the background plus patterns. At 39 actors a drag just adds one,
        // reaching 40. From then on each drag first removes index 1, the oldest pattern, then adds
        // one, so the background stays with at most 39 patterns.
        if (stage.getActors().size < 40)
            stage.addActor(new Pattern(game, pattern, v1.x, v1.y));
        else {
            stage.getActors().get(1).remove();
            stage.addActor(new Pattern(game, pattern, v1.x, v1.y));

        }
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
