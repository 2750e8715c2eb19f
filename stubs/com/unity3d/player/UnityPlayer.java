/*
 * Stand-in for the Unity engine's UnityPlayer: the game engine is not rebuilt here.
 * UnitySendMessage logs each call and keeps it in a list that the example and the tests read.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** Each message as "gameObject|method|message", in the order sent. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
        messages.add(gameObject + "|" + methodName + "|" + message);
    }
}
