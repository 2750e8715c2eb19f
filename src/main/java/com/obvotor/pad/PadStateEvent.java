/*
 * Reports a controller state change through a state code, an action code and a MAC string. It
 * crosses processes as a Parcel after the BaseEvent fields, and CREATOR rebuilds it through the
 * package-private Parcel constructor.
 */
package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

public class PadStateEvent extends BaseEvent implements Parcelable {
    public static final Parcelable.Creator<PadStateEvent> CREATOR = new PadStateEvent.StateEventCreator();
    final int state;
    final int action;
    /**
     * The public constructor does not take a MAC, so this starts empty and setMac fills it after
     * construction.
     */
    protected String mac = "";

    public PadStateEvent(long timeStamp, int deviceId, int state, int act) {
        super(timeStamp, deviceId);
        this.state = state;
        this.action = act;
    }

    /**
     * super(in) consumes the BaseEvent part first. Then state, action and mac are read in the same
     * order writeToParcel writes them.
     */
    PadStateEvent(Parcel in) {
        super(in);
        this.state = in.readInt();
        this.action = in.readInt();
        this.mac = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public final int getAction() {
        return this.action;
    }

    public String getMac() {
        return this.mac;
    }

    public final int getState() {
        return this.state;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void writeToParcel(Parcel dest, int flag) {
        super.writeToParcel(dest, flag);
        dest.writeInt(this.state);
        dest.writeInt(this.action);
        dest.writeString(this.mac);
    }

    /**
     * createFromParcel and newArray delegate to the helper methods, which call the Parcel
     * constructor or allocate an empty array of the requested size.
     */
    static class StateEventCreator implements Parcelable.Creator<PadStateEvent> {
        StateEventCreator() {
        }

        public PadStateEvent newPadStateEvent(Parcel source) {
            return new PadStateEvent(source);
        }

        public PadStateEvent[] newPadStateEventArray(int size) {
            return new PadStateEvent[size];
        }

        public PadStateEvent createFromParcel(Parcel source) {
            return this.newPadStateEvent(source);
        }

        public PadStateEvent[] newArray(int size) {
            return this.newPadStateEventArray(size);
        }
    }
}
