package com.obvotor.pad;

/**
 * Receives pad events from PadServiceBinder, on the Handler's thread when one was given.
 */
public interface ControllerListener {
    void onKeyDown(int keyCode, PadKeyEvent event);

    void onKeyUp(int keyCode, PadKeyEvent event);

    /**
     * pressure runs from 0 to 1, as in PadKeyEvent.
     */
    void onKeyPressure(int keyCode, float pressure, PadKeyEvent event);

    /**
     * x and y run from -1 to 1 with y positive up, as PadMotionEvent carries them.
     */
    void onLeftStick(float x, float y, PadMotionEvent event);

    void onRightStick(float x, float y, PadMotionEvent event);

    void onStateEvent(PadStateEvent event);

    /** No pad here sends sensor data, so listeners need not handle it. */
    default void onSensorEvent(PadSensorEvent event) {
    }
}
