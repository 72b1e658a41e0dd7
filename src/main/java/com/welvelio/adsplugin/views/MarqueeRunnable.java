/*
 * Starts one horizontal scroll on a MarqueeTextView's scroller, from its startX by distance over
 * duration milliseconds. It then requests a redraw and clears the view's paused state.
 */
package com.welvelio.adsplugin.views;

final class MarqueeRunnable implements Runnable {
  private int duration;
  private MarqueeTextView textView;
  private int distance;

  MarqueeRunnable(MarqueeTextView textView, int distance, int duration) {
    this.textView = textView;
    this.distance = distance;
    this.duration = duration;
  }

  @Override
  public void run() {
    textView.scroller.startScroll(textView.startX, 0, this.distance, 0, this.duration);
    // Invalidating makes the view redraw, so the new scroll shows up.
    textView.invalidate();
    MarqueeTextView.setPaused(textView, false);
  }
}
