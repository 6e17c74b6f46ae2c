/*
 * Checks that the manifest resolves an activity for AndroidLauncher and that Robolectric can build
 * it; create alone runs onCreate without starting or resuming the activity.
 */
package com.telvavex.livelovewallpaper;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void opensWithItsBaseSetup() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, AndroidLauncher.class);
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
        assertNotNull(Robolectric.buildActivity(AndroidLauncher.class, intent).create().get());
    }
}
