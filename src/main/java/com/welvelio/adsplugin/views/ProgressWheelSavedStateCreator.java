/*
 * Parcelable creator for ProgressWheel.SavedState. createFromParcel rebuilds a state through its
 * Parcel constructor, and newArray returns a typed array of the requested size.
 */
package com.welvelio.adsplugin.views;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgressWheelSavedStateCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    return new ProgressWheel.SavedState(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ProgressWheel.SavedState[size];
  }
}
