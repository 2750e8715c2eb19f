package com.obvotor.pad;

import android.os.Parcel;

/**
 * Common part of every pad event: when it happened and which controller sent it. Subclasses write
 * these two fields first (super.writeToParcel) and read them first (super(in)).
 */
public class BaseEvent {
    protected final long eventTime;
    protected final int controllerId;

    public BaseEvent(long eventTime, int controllerId) {
        this.eventTime = eventTime;
        this.controllerId = controllerId;
    }

    /**
     * Reads in the order writeToParcel writes, the long before the int. Changing either side
     * breaks the parcel of every subclass.
     */
    protected BaseEvent(Parcel in) {
        this.eventTime = in.readLong();
        this.controllerId = in.readInt();
    }

    public final int getControllerId() {
        return this.controllerId;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.eventTime);
        dest.writeInt(this.controllerId);
    }
}
