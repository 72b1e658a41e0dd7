/*
 * Receives buffering progress for a VideoPlayer's media player and does nothing with it.
 */
package com.welvelio.adsplugin.views;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
  private VideoPlayer videoPlayer;

  VideoBufferingListener(VideoPlayer videoPlayer) {
    this.videoPlayer = videoPlayer;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
  }
}
