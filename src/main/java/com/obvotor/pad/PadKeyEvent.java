/*
 * Parcelable key event that crosses the binder inside IPadCallback calls. writeToParcel appends
 * keyCode, action and pressure after the two BaseEvent fields. The Parcel constructor, reached
 * through CREATOR, reads the fields back in the same order.
 */
package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A button or trigger change. keyCode is an android.view.KeyEvent code; action is 0 (down),
 * 1 (up) or -1 (pressure change of an analog trigger); pressure runs from 0 to 1.
 */
public class PadKeyEvent extends BaseEvent implements Parcelable {
    /**
     * Used by IPadCallback.Stub to rebuild the event from an incoming transaction.
     */
    public static final Parcelable.Creator<PadKeyEvent> CREATOR = new Parcelable.Creator<PadKeyEvent>() {
        public PadKeyEvent createFromParcel(Parcel source) {
            return new PadKeyEvent(source);
        }

        public PadKeyEvent[] newArray(int size) {
            return new PadKeyEvent[size];
        }
    };
    final int keyCode;
    final int action;
    final float pressure;

    public PadKeyEvent(long eventTime, int controllerId, int keyCode, int action, float pressure) {
        super(eventTime, controllerId);
        this.keyCode = keyCode;
        this.action = action;
        this.pressure = pressure;
    }

    /**
     * Reads the BaseEvent fields through super(in) first, then these three fields in
     * writeToParcel's order; any change to one order must be made to the other.
     */
    PadKeyEvent(Parcel in) {
        super(in);
        this.keyCode = in.readInt();
        this.action = in.readInt();
        this.pressure = in.readFloat();
    }

    /**
     * Returns 0 because the event carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public final int getKeyCode() {
        return this.keyCode;
    }

    public final int getAction() {
        return this.action;
    }

    public final float getPressure() {
        return this.pressure;
    }

    /**
     * The super call must come first, matching the constructor's super(in).
     */
    public void writeToParcel(Parcel dest, int flag) {
        super.writeToParcel(dest, flag);
        dest.writeInt(this.keyCode);
        dest.writeInt(this.action);
        dest.writeFloat(this.pressure);
    }
}
