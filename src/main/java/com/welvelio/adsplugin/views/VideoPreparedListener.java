package com.welvelio.adsplugin.views;

import android.media.MediaPlayer;

/**
 * Forwards to the outer prepared listener if one is set, then starts playback in either case.
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  private VideoPlayer videoPlayer;

  VideoPreparedListener(VideoPlayer videoPlayer) {
    this.videoPlayer = videoPlayer;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    if (VideoPlayer.access$4100(videoPlayer) != null)
      VideoPlayer.access$4100(videoPlayer).onPrepared(mp);

    videoPlayer.mediaPlayer.start();
  }
}
