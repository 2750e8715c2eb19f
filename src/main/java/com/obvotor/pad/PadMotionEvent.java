package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stick position. keyCode 200 is the left stick and 201 the right one; x and y run from -1 to 1,
 * x positive to the right and y positive up (as the pad reports it).
 */
public class PadMotionEvent extends BaseEvent implements Parcelable {
    public static final Parcelable.Creator<PadMotionEvent> CREATOR = new Parcelable.Creator<PadMotionEvent>() {
        public PadMotionEvent createFromParcel(Parcel source) {
            return new PadMotionEvent(source);
        }

        public PadMotionEvent[] newArray(int size) {
            return new PadMotionEvent[size];
        }
    };
    final int keyCode;
    final float x;
    final float y;

    public PadMotionEvent(long eventTime, int controllerId, int keyCode, float x, float y) {
        super(eventTime, controllerId);
        this.keyCode = keyCode;
        this.x = x;
        this.y = y;
    }

    /**
     * Reads BaseEvent's fields first, then keyCode, x and y, exactly as writeToParcel writes them.
     */
    PadMotionEvent(Parcel in) {
        super(in);
        this.keyCode = in.readInt();
        this.x = in.readFloat();
        this.y = in.readFloat();
    }

    /**
     * 0 because the event holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public final int getKeyCode() {
        return this.keyCode;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    /**
     * The order here must match the Parcel constructor; any change to it must be made on both
     * sides.
     */
    public void writeToParcel(Parcel dest, int flag) {
        super.writeToParcel(dest, flag);
        dest.writeInt(this.keyCode);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
    }
}
