/*
 * Drives the wallpaper screen end to end. Setup makes the editor save a picture, starts libGDX's
 * headless backend with a GL20 proxy, and builds the starter so that its screen loads the picture.
 * Tests read the screen's stage, background and pattern texture. Some change the preferences and
 * then call resume to see the screen pick up a new picture or pattern. The editor's surface is
 * opened before the save and closed after it, so its draw thread stops before the wallpaper
 * starts.
 */
package com.telvavex.livelovewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * The wallpaper on libGDX's headless backend; the GPU is a device that isn't here, so GL20 is a
 * stand-in that compiles every shader and draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperStarterTest {
    HeadlessApplication backend;
    SharedPreferences preferences;
    LoveWallpaperScreen screen;

    @Before
    public void startWallpaperOnTheEditorsPicture() {
        // setup runs create, start and resume with no extras, so the editor shows frame 0 as a
        // collage.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called by hand because no window system makes the surface here; the save goes through
        // the canvas view's thread.
        editor.canvasView.surfaceCreated(editor.canvasView.getHolder());
        ((ViewGroup) editor.findViewById(R.id.canvasFrame)).getChildAt(1).performClick();
        // Stops the editor's draw thread before the wallpaper runs.
        editor.canvasView.surfaceDestroyed(editor.canvasView.getHolder());

        // The headless application sets Gdx.files and the other globals; its empty listener does
        // nothing, since the starter is driven directly below.
        backend = new HeadlessApplication(new ApplicationAdapter() {});
        // Set after the backend is made, so this proxy replaces whatever GL the backend installed;
        // every GL call lands here.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    // Status queries answer 1 only for compile and link status, so shaders and
                    // programs look built; any other queried value is written as 0.
                    if (method.getName().equals("glGetShaderiv") || method.getName().equals("glGetProgramiv")) {
                        int name = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                    }
                    // Other int calls return 1, so created handles are non-zero; boolean calls
                    // return false and everything else, void methods included, returns null.
                    return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null;
                });
        // Opening by the same name reaches the file the editor wrote to.
        preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.telvavex.livelovewallpaper.preferences", Context.MODE_PRIVATE);
        startWallpaper();
    }

    /** Starts the wallpaper as the service does, on whatever picture the preferences name. */
    private void startWallpaper() {
        // Built on the application context and created directly, as the service would.
        LiveWallpaperStarter starter = new LiveWallpaperStarter(RuntimeEnvironment.getApplication());
        starter.create();
        // The cast holds only while the starter's first screen is a LoveWallpaperScreen.
        screen = (LoveWallpaperScreen) starter.getScreen();
    }

    @After
    public void stopBackend() {
        // Ends the headless backend so the next test can start its own.
        backend.exit();
    }

    private Texture backgroundTexture() {
        return screen.background.sprite.getTexture();
    }

    /** A copy of the heart asset, 48 x 48, as another picture or pattern file. */
    private String heartCopy(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Needs heart2.png on the test classpath; the copy lands at an absolute path the
        // preferences can name.
        Gdx.files.classpath("heart2.png").copyTo(Gdx.files.absolute(file.getPath()));
        return file.getPath();
    }

    @Test
    public void serviceIsDeclaredAsALiveWallpaper() {
        // Takes the first service that answers the wallpaper action.
        ServiceInfo service = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
                .get(0).serviceInfo;
        assertEquals(LiveWallpaperService.class.getName(), service.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, service.permission);
        // The service's meta data must point at the wallpaper description resource.
        assertEquals(R.xml.wallpaper, service.metaData.getInt(WallpaperService.SERVICE_META_DATA));
    }

    @Test
    public void showMakesTheBackgroundFromTheSavedPicture() {
        Context context = RuntimeEnvironment.getApplication();
        // The saved picture is the editor's whole canvas, so the background texture has the
        // display's size.
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, backgroundTexture().getWidth());
        assertEquals(context.getResources().getDisplayMetrics().heightPixels, backgroundTexture().getHeight());
        // Right after create the stage holds only the background.
        assertEquals(1, screen.stage.getActors().size);
        assertSame(screen.background, screen.stage.getActors().get(0));
    }

    @Test
    public void beforeAnyPictureIsSavedThePlainBackgroundShows() {
        // commit writes synchronously, so the cleared file is in place before the starter reads
        // it.
        preferences.edit().clear().commit();
        startWallpaper();
        assertSame(screen.background, screen.stage.getActors().get(0));
    }

    @Test
    public void dragsAddHeartsUpToFortyActorsKeepingTheBackgroundFirst() {
        // 45 drags against a cap of 40 actors: the count stops at 40, index 0 stays the background
        // and the last actor is a heart.
        for (int i = 0; i < 45; i++) screen.touchDragged(10 * i, 20 * i, 0);
        Array<Actor> actors = screen.stage.getActors();
        assertEquals(40, actors.size);
        assertSame(screen.background, actors.get(0));
        assertTrue(actors.peek() instanceof Pattern);
    }

    @Test
    public void resumeSwapsTheBackgroundForANewlySavedPicture() {
        Texture old = backgroundTexture();
        // The new path names the 48 x 48 heart, so a width of 48 proves the texture came from the
        // new file.
        preferences.edit().putString("com.telvavex.livelovewallpaper.savedbitmap", heartCopy("picture.png")).commit();
        screen.resume();
        assertNotSame(old, backgroundTexture());
        assertEquals(48, backgroundTexture().getWidth());
    }

    @Test
    public void resumeWithAnotherPatternDropsTheHeartsAndKeepsTheBackground() {
        // Five hearts first, so the drop to one actor shows resume removed them.
        for (int i = 0; i < 5; i++) screen.touchDragged(i, i, 0);
        preferences.edit().putString("com.telvavex.livelovewallpaper.patterntype", heartCopy("pattern.png")).commit();
        // Kept to check that resume loads a different pattern texture.
        Texture old = screen.pattern;
        screen.resume();
        assertEquals(1, screen.stage.getActors().size);
        assertSame(screen.background, screen.stage.getActors().get(0));
        assertNotSame(old, screen.pattern);
    }
}
