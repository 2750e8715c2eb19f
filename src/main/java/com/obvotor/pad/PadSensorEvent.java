/*
 * Holds one sensor sample for a controller: a timestamp and a float array whose size is fixed when
 * the event is built. It crosses processes as a Parcel, written after the BaseEvent fields.
 */
package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

public class PadSensorEvent extends BaseEvent implements Parcelable {
    public static final Parcelable.Creator<PadSensorEvent> CREATOR = new Creator<PadSensorEvent>() {
        public PadSensorEvent createFromParcel(Parcel source) {
            return this.newPadSensorEvent(source);
        }

        public PadSensorEvent[] newArray(int size) {
            return this.newPadSensorEventArray(size);
        }

        public PadSensorEvent newPadSensorEvent(Parcel source) {
            return new PadSensorEvent(source);
        }

        public PadSensorEvent[] newPadSensorEventArray(int size) {
            return new PadSensorEvent[size];
        }
    };
    public long timestamp;
    /**
     * The length comes from count and cannot change, though callers can fill the array in place.
     */
    public final float[] values;

    public PadSensorEvent(long timestamp, int controllerId, int count) {
        super(timestamp, controllerId);
        this.values = new float[count];
        this.timestamp = timestamp;
    }

    protected PadSensorEvent(Parcel in) {
        super(in);
        // The stored length sizes the array before readFloatArray fills it. The reader mirrors
        // writeToParcel: base fields, then length, floats and timestamp.
        int len = in.readInt();
        this.values = new float[len];
        in.readFloatArray(this.values);
        this.timestamp = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flag) {
        super.writeToParcel(dest, flag);
        dest.writeInt(this.values.length);
        dest.writeFloatArray(this.values);
        dest.writeLong(this.timestamp);
    }

}
