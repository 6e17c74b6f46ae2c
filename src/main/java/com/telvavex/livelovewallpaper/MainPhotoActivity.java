package com.telvavex.livelovewallpaper;

/**
 * Editor for image frames; MainActivity picks ImageCanvasView from the frametype extra.
 */
public class MainPhotoActivity extends MainActivity {
}
