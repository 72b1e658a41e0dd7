/*
 * A FrameLayout that carries caller-managed bookkeeping: priority, creation time, offset, an
 * attached flag and a tag. It also records its last window visibility. Exceptions from layout are
 * logged instead of being thrown. The attached flag becomes true only through setAttached and is
 * cleared when the view detaches.
 */
package com.welvelio.adsplugin.views;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public final class TimedFrameLayout extends FrameLayout {

  private int priority;
  private long createdTime;
  private long offset;
  private boolean attached;
  private String tag;
  // Last reported window visibility; starts as INVISIBLE (4)
  private int windowVisibility = INVISIBLE;

  public TimedFrameLayout(Context context) {
    super(context);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    try {
      // The exception is caught and logged, so a layout failure leaves this pass incomplete
      // instead of crashing.
      super.onLayout(changed, left, top, right, bottom);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("MyFrameLayout", String.valueOf(e.getMessage()));
    }
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void recordCreatedTime() {
    // Records the wall-clock time in milliseconds; getCreatedTime returns 0 until this is called.
    this.createdTime = System.currentTimeMillis();
  }

  public long getCreatedTime() {
    return createdTime;
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    // Stored so that isWindowVisible can answer from the last reported value.
    windowVisibility = visibility;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cleared after detaching; only setAttached sets it back to true.
    attached = false;
  }

  public boolean isWindowVisible() {
    return windowVisibility == VISIBLE;
  }

  /**
   * This overloads View.setTag(Object). String arguments resolve here and are kept in the private
   * field, so getTag() does not return them.
   */
  public void setTag(String tag) {
    this.tag = tag;
  }

  public boolean isAttached() {
    return attached;
  }

  public void setAttached(boolean attached) {
    this.attached = attached;
  }

  public long getOffset() {
    return offset;
  }

  public void setOffset(long offset) {
    this.offset = offset;
  }
}
