/*
 * Checks FileUtils naming: a file name becomes a content URI under the app's FileProvider
 * authority, with the name as its last path segment. Different names give different URIs.
 */
package com.telvavex.livelovewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void namesGiveContentUrisOfTheAppsFileProvider() {
        Context context = RuntimeEnvironment.getApplication();
        Uri first = FileUtils.getImageUri(context, "tempcanvasphoto.jpg");
        Uri second = FileUtils.getImageUri(context, "other.jpg");
        assertEquals("content", first.getScheme());
        assertEquals("com.telvavex.livelovewallpaper.fileprovider", first.getAuthority());
        assertEquals("tempcanvasphoto.jpg", first.getLastPathSegment());
        assertEquals("other.jpg", second.getLastPathSegment());
        assertNotEquals(first, second);
        // File.equals compares paths, so this pins the exact location in the files directory, not
        // just the name.
        assertEquals(new File(context.getFilesDir(), "other.jpg"), FileUtils.getPhotoFile(context, "other.jpg"));
    }
}
