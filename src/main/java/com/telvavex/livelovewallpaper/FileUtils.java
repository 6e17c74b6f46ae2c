package com.telvavex.livelovewallpaper;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtils {
    /**
     * Must match the authority of the FileProvider declared in the manifest, or getUriForFile
     * throws.
     */
    private static final String providerString = "com.telvavex.livelovewallpaper.fileprovider";

    /**
     * Get a FileProvider content Uri for a file in the app's files directory
     *
     * @param context the context of the FileProvider
     * @param name  the name of the file
     * @return the content Uri of the file
     */
    public static Uri getImageUri(Context context,String name) {

        return FileProvider.getUriForFile(context,
                providerString, getPhotoFile(context,name));
    }

    /**
     * Get a photo file in the app's files directory
     *
     * @param context the context of the application wanting the file
     * @param name  the name of the file.
     * @return the file
     */
    public static File getPhotoFile(Context context,String name) {
        // The internal files directory is private to the app, so files are shared through the
        // FileProvider URI.
        File filesDir = context.getFilesDir();
        // Only builds the path; the file need not exist yet.
        return new File(filesDir, name);
    }

}
