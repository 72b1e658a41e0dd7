package com.welvelio.adsplugin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Single-line TextView that scrolls a text wider than itself from right to left, one pass after
 * another with a pause in between.
 */
public class MarqueeTextView extends TextView {
  Scroller scroller;
  /**
   * Scroll offset a pass starts from; 0 is the start of the text.
   */
  int startX;
  private boolean paused = true;

  public MarqueeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSingleLine();
    scroller = new Scroller(context, new LinearInterpolator());
    setScroller(scroller);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A width change measures the scroll distance again.
    startScroll();
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    if (!paused && scroller.isFinished()) {
      // When a pass ends, paused goes back to true so that startScroll can schedule the next one.
      paused = true;
      startScroll();
    }
  }

  /**
   * After one second scrolls until the end of the text is in view, at 10 ms per pixel. A text that
   * fits does not move.
   */
  private void startScroll() {
    // Example: text 500 px wide in a 300 px view from startX 0 scrolls 200 px over 2000 ms.
    int distance = (int) getPaint().measureText(getText().toString()) - getWidth() - startX;
    if (paused && distance > 0) {
      postDelayed(new MarqueeRunnable(this, distance, distance * 10), 1000);
    }
  }

  static void setPaused(MarqueeTextView view, boolean paused) {
    view.paused = paused;
  }
}
