/*
 * Entry activity built on libGDX's AndroidApplication; onCreate runs the base setup and creates a
 * default configuration, and does nothing else.
 */
package com.telvavex.livelovewallpaper;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

	}

}
