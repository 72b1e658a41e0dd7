/*
 * Forwards media errors to the VideoPlayer's registered error listener and returns its answer.
 * With no listener it returns true, marking the error handled, so the media player does not go on
 * to call its completion listener.
 */
package com.welvelio.adsplugin.views;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
  private VideoPlayer videoPlayer;

  VideoErrorListener(VideoPlayer videoPlayer) {
    this.videoPlayer = videoPlayer;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    if (VideoPlayer.getOnErrorListener(videoPlayer) != null)
      return VideoPlayer.getOnErrorListener(videoPlayer).onError(mp, what, extra);
    return true;
  }
}
