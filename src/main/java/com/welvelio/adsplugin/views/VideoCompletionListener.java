package com.welvelio.adsplugin.views;

import android.media.MediaPlayer;

/**
 * Forwards completion to the outer listener if one is set; otherwise nothing happens.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  private VideoPlayer videoPlayer;

  VideoCompletionListener(VideoPlayer videoPlayer) {
    this.videoPlayer = videoPlayer;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (VideoPlayer.access$4300(videoPlayer) != null)
      VideoPlayer.access$4300(videoPlayer).onCompletion(mp);
  }
}
