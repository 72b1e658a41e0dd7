/*
 * Callback interface: implementers receive a new stroke color as an int.
 */
package com.welvelio.adsplugin.views.widget.rounded;

public interface StrokeColorListener {
    void setStrokeColor(int strokeColor);
}
