// Stand-in for the Unity engine's UnityPlayer (not available here): a FrameLayout the game would
// draw into; UnitySendMessage writes "object.method(value)" to the log under tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String value) {
        Log.i("Unity", gameObject + "." + methodName + "(" + value + ")");
    }
}
