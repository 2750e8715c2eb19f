/*
 * Carries pad events across a binder as four one-way transactions. Stub is the receiving side, and
 * asInterface gives a caller the local Stub in the same process or a Proxy otherwise. Proxy.send
 * writes the interface token, a presence flag (1 or 0) and then the event's own fields.
 * Stub.onTransact checks the token, reads the flag and rebuilds the event with the matching
 * CREATOR, passing null when the flag is 0. Both sides depend on the same codes and the same write
 * order.
 */
package com.obvotor.pad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Events from GamePadService to a client; written by hand in the form the aidl tool gives
 * (oneway interface IPadCallback), so a slow client never holds up the pad's read thread.
 */
public interface IPadCallback extends IInterface {
    void onKeyEvent(PadKeyEvent event) throws RemoteException;

    void onMotionEvent(PadMotionEvent event) throws RemoteException;

    void onSensorEvent(PadSensorEvent event) throws RemoteException;

    void onStateEvent(PadStateEvent event) throws RemoteException;

    public static abstract class Stub extends Binder implements IPadCallback {
        private static final String DESCRIPTOR = "com.obvotor.pad.IPadCallback";
        /**
         * The four codes must stay contiguous and in this order: onTransact's range check treats
         * every code between the first and the last as its own, and its switch default stands for
         * the last.
         */
        static final int TRANSACTION_onKeyEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onMotionEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSensorEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onStateEvent = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the same process this returns the Stub attached in the constructor, so calls
            // skip parceling entirely.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPadCallback) {
                return (IPadCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the binder's descriptor query with this interface's name.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the four pass to Binder's own handling.
            if (code < TRANSACTION_onKeyEvent || code > TRANSACTION_onStateEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the sender wrote a different interface token.
            data.enforceInterface(DESCRIPTOR);
            // The flag that Proxy.send writes before the event; 0 means the event was null.
            boolean present = data.readInt() != 0;
            switch (code) {
                case TRANSACTION_onKeyEvent:
                    onKeyEvent(present ? PadKeyEvent.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onMotionEvent:
                    onMotionEvent(present ? PadMotionEvent.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onSensorEvent:
                    onSensorEvent(present ? PadSensorEvent.CREATOR.createFromParcel(data) : null);
                    break;
                // Only TRANSACTION_onStateEvent can reach this default, given the range check
                // above.
                default:
                    onStateEvent(present ? PadStateEvent.CREATOR.createFromParcel(data) : null);
                    break;
            }
            return true;
        }

        private static class Proxy implements IPadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Recycles the parcel in finally, so it is returned to the pool even when transact
             * throws.
             */
            private void send(int code, Parcelable event) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With FLAG_ONEWAY and no reply parcel, transact returns without waiting for
                    // the receiver to handle the event.
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onKeyEvent(PadKeyEvent event) throws RemoteException {
                send(TRANSACTION_onKeyEvent, event);
            }

            @Override
            public void onMotionEvent(PadMotionEvent event) throws RemoteException {
                send(TRANSACTION_onMotionEvent, event);
            }

            @Override
            public void onSensorEvent(PadSensorEvent event) throws RemoteException {
                send(TRANSACTION_onSensorEvent, event);
            }

            @Override
            public void onStateEvent(PadStateEvent event) throws RemoteException {
                send(TRANSACTION_onStateEvent, event);
            }
        }
    }
}
