/*
 * Connects a TextureView's surface to a VideoPlayer. When the surface texture becomes available,
 * it wraps it in a Surface, stores that on the player and opens the video. Size changes and frame
 * updates are ignored.
 */
package com.welvelio.adsplugin.views;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
  private VideoPlayer videoPlayer;

  VideoSurfaceListener(VideoPlayer videoPlayer) {
    this.videoPlayer = videoPlayer;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    // The surface is assigned before openVideo, so it is already on the player when the video is
    // opened.
    videoPlayer.surface = new Surface(surface);
    videoPlayer.openVideo();
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning true tells TextureView to release the SurfaceTexture itself.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }
}
