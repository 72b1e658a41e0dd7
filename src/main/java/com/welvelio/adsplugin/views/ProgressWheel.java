package com.welvelio.adsplugin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning quarter arc shown while something loads. The arc's angle survives a state save.
 */
public class ProgressWheel extends View {
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float angle;

  public ProgressWheel(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    paint.setColor(0xFF2196F3);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The arc is inset by half the stroke so that its width stays inside the view.
    float inset = paint.getStrokeWidth() / 2;
    canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, angle, 90, false, paint);
    // The arc moves 6 degrees per frame, so a full turn takes 60 frames, or one second at 60
    // frames a second.
    angle = (angle + 6) % 360;
    // This asks for the next frame, so the arc keeps turning while the view is drawn.
    invalidate();
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    SavedState state = new SavedState(super.onSaveInstanceState());
    state.angle = angle;
    return state;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // This view's onSaveInstanceState always gives a SavedState, so the cast holds for its own
    // saved state.
    SavedState saved = (SavedState) state;
    super.onRestoreInstanceState(saved.getSuperState());
    angle = saved.angle;
  }

  static class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new ProgressWheelSavedStateCreator();
    float angle;

    SavedState(Parcelable superState) {
      super(superState);
    }

    SavedState(Parcel in) {
      super(in);
      angle = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      // The angle is written after the super state, and the Parcel constructor reads it back in
      // the same order.
      out.writeFloat(angle);
    }
  }
}
