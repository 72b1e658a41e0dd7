package com.welvelio.adsplugin.views;

import android.media.MediaPlayer;

/**
 * Forwards playback completion to the completion listener registered on the VideoPlayer, if one is
 * set.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  private VideoPlayer videoPlayer;

  VideoCompletionListener(VideoPlayer videoPlayer) {
    this.videoPlayer = videoPlayer;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (VideoPlayer.getOnCompletionListener(videoPlayer) != null)
      VideoPlayer.getOnCompletionListener(videoPlayer).onCompletion(mp);
  }
}
