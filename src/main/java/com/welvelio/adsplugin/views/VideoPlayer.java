package com.welvelio.adsplugin.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * TextureView that plays a video URI with a MediaPlayer once both the URI and the surface are
 * there. Playback starts when the player is prepared.
 */
public class VideoPlayer extends TextureView {
  MediaPlayer mediaPlayer;
  Surface surface;
  private Uri uri;
  // Outer listeners; nothing sets them, so they stay null.
  private MediaPlayer.OnPreparedListener onPreparedListener;
  private MediaPlayer.OnErrorListener onErrorListener;
  private MediaPlayer.OnCompletionListener onCompletionListener;

  public VideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSurfaceTextureListener(new VideoSurfaceListener(this));
  }

  public void setMediaUri(Uri uri) {
    this.uri = uri;
    openVideo();
  }

  /**
   * Does nothing until both the URI and the surface are set, so it can be called as each one
   * arrives.
   */
  void openVideo() {
    if (uri == null || surface == null) {
      return;
    }
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
    mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
    mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
    mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
    // The surface is attached before prepareAsync. Playback starts later, in the prepared
    // listener, not here.
    mediaPlayer.setSurface(surface);
    try {
      mediaPlayer.setDataSource(getContext(), uri);
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releasing and nulling the player on detach means a later openVideo builds a fresh player
    // instead of touching a released one.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  static MediaPlayer.OnPreparedListener getOnPreparedListener(VideoPlayer player) {
    return player.onPreparedListener;
  }

  static MediaPlayer.OnErrorListener getOnErrorListener(VideoPlayer player) {
    return player.onErrorListener;
  }

  static MediaPlayer.OnCompletionListener getOnCompletionListener(VideoPlayer player) {
    return player.onCompletionListener;
  }
}
