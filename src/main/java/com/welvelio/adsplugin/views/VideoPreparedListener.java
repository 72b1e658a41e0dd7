/*
 * Forwards the prepared event to the VideoPlayer's registered listener, then always starts
 * playback. The user callback therefore runs before playback begins.
 */
package com.welvelio.adsplugin.views;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  private VideoPlayer videoPlayer;

  VideoPreparedListener(VideoPlayer videoPlayer) {
    this.videoPlayer = videoPlayer;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    if (VideoPlayer.getOnPreparedListener(videoPlayer) != null)
      VideoPlayer.getOnPreparedListener(videoPlayer).onPrepared(mp);

    videoPlayer.mediaPlayer.start();
  }
}
