/*
 * Carries commands from a client to the pad service as synchronous binder calls. Proxy builds each
 * request with start(), which writes the interface token, then adds the arguments and sends them
 * through call or callBoolean. Stub.onTransact checks the token, reads the arguments in the same
 * order, calls the abstract method and writes the no-exception header followed by the result.
 * Parcel ownership is split: call always recycles the request, and it recycles the reply itself
 * only on failure, leaving the caller to recycle it on success.
 */
package com.obvotor.pad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Commands a client sends to GamePadService; written by hand in the form the aidl tool gives
 * (interface IPadCommand, arrays and IPadCallback passed "in").
 */
public interface IPadCommand extends IInterface {
    int execCommand(int command, String mac, byte[] data) throws RemoteException;

    PadInfo[] getPadList() throws RemoteException;

    boolean isKeysDown(int controllerID, int[] keyCodes) throws RemoteException;

    boolean ota(String mac, byte[] data) throws RemoteException;

    void registerCallback(IPadCallback cb, String packageName) throws RemoteException;

    boolean setLight(int controllerID, byte r, byte g, byte b) throws RemoteException;

    boolean setMode(String mac, byte mode) throws RemoteException;

    boolean setMotor(int controllerID, int left, int right) throws RemoteException;

    boolean setName(String mac, byte[] name) throws RemoteException;

    boolean setVibrate(int controllerID, float left, float right) throws RemoteException;

    void unRegisterCallback(IPadCallback cb, String packageName) throws RemoteException;

    public static abstract class Stub extends Binder implements IPadCommand {
        private static final String DESCRIPTOR = "com.obvotor.pad.IPadCommand";
        /**
         * The eleven codes must stay contiguous: the range check in onTransact accepts every code
         * from execCommand to unRegisterCallback, and the second switch's default stands for
         * setVibrate.
         */
        static final int TRANSACTION_execCommand = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPadList = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isKeysDown = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_ota = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setLight = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setMode = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setMotor = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setName = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setVibrate = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_unRegisterCallback = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPadCommand asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPadCommand) {
                return (IPadCommand) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Anything outside the range, apart from the descriptor query above, is left to
            // Binder's own handling.
            if (code < TRANSACTION_execCommand || code > TRANSACTION_unRegisterCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // This first switch handles the four methods whose reply is not a single boolean; the
            // rest break out to the second switch.
            switch (code) {
                case TRANSACTION_execCommand: {
                    // Java evaluates arguments left to right, so the reads follow Proxy's write
                    // order of command, mac and bytes.
                    int result = execCommand(data.readInt(), data.readString(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPadList: {
                    PadInfo[] result = getPadList();
                    reply.writeNoException();
                    // Passes the return-value flag to each PadInfo's writeToParcel; the Proxy
                    // reads the array back with PadInfo.CREATOR.
                    reply.writeTypedArray(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_registerCallback:
                    // A null binder gives a null callback, and a binder from another process is
                    // wrapped in an IPadCallback Proxy.
                    registerCallback(IPadCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unRegisterCallback:
                    unRegisterCallback(IPadCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                // Falls out to the second switch, which covers the seven boolean-returning
                // methods.
                default:
                    break;
            }
            boolean result;
            switch (code) {
                case TRANSACTION_isKeysDown:
                    result = isKeysDown(data.readInt(), data.createIntArray());
                    break;
                case TRANSACTION_ota:
                    result = ota(data.readString(), data.createByteArray());
                    break;
                case TRANSACTION_setLight:
                    // The three bytes are read as r, g and b, the order in which Proxy.setLight
                    // writes them.
                    result = setLight(data.readInt(), data.readByte(), data.readByte(), data.readByte());
                    break;
                case TRANSACTION_setMode:
                    result = setMode(data.readString(), data.readByte());
                    break;
                case TRANSACTION_setMotor:
                    result = setMotor(data.readInt(), data.readInt(), data.readInt());
                    break;
                case TRANSACTION_setName:
                    result = setName(data.readString(), data.createByteArray());
                    break;
                default:
                    // Only TRANSACTION_setVibrate reaches this default, given the range check.
                    result = setVibrate(data.readInt(), data.readFloat(), data.readFloat());
                    break;
            }
            reply.writeNoException();
            // The boolean travels as an int; callBoolean reads any non-zero value as true.
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        private static class Proxy implements IPadCommand {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the call and returns the reply with the exception checked; the caller recycles it. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // A flags value of 0 makes this a blocking call that waits until the service
                    // has filled the reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception written by the service side instead of the
                    // no-exception header.
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    // The request is recycled on every path, so a caller must not touch data after
                    // passing it in.
                    data.recycle();
                }
                return reply;
            }

            /**
             * Every request begins with the token that Stub.onTransact's enforceInterface checks.
             */
            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Reads the single int that Stub writes after the header and recycles the reply
             * whether or not the read succeeds.
             */
            private boolean callBoolean(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int execCommand(int command, String mac, byte[] bytes) throws RemoteException {
                Parcel data = start();
                data.writeInt(command);
                data.writeString(mac);
                data.writeByteArray(bytes);
                Parcel reply = call(TRANSACTION_execCommand, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public PadInfo[] getPadList() throws RemoteException {
                // This request carries only the interface token.
                Parcel reply = call(TRANSACTION_getPadList, start());
                try {
                    // Returns null if the service wrote a null array.
                    return reply.createTypedArray(PadInfo.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isKeysDown(int controllerID, int[] keyCodes) throws RemoteException {
                Parcel data = start();
                data.writeInt(controllerID);
                data.writeIntArray(keyCodes);
                return callBoolean(TRANSACTION_isKeysDown, data);
            }

            @Override
            public boolean ota(String mac, byte[] bytes) throws RemoteException {
                Parcel data = start();
                data.writeString(mac);
                data.writeByteArray(bytes);
                return callBoolean(TRANSACTION_ota, data);
            }

            @Override
            public void registerCallback(IPadCallback cb, String packageName) throws RemoteException {
                Parcel data = start();
                // A null callback goes out as a null binder, which the Stub turns back into null.
                data.writeStrongBinder(cb == null ? null : cb.asBinder());
                data.writeString(packageName);
                // The reply holds only the exception header, so it is recycled at once.
                call(TRANSACTION_registerCallback, data).recycle();
            }

            @Override
            public boolean setLight(int controllerID, byte r, byte g, byte b) throws RemoteException {
                Parcel data = start();
                data.writeInt(controllerID);
                data.writeByte(r);
                data.writeByte(g);
                data.writeByte(b);
                return callBoolean(TRANSACTION_setLight, data);
            }

            @Override
            public boolean setMode(String mac, byte mode) throws RemoteException {
                Parcel data = start();
                data.writeString(mac);
                data.writeByte(mode);
                return callBoolean(TRANSACTION_setMode, data);
            }

            @Override
            public boolean setMotor(int controllerID, int left, int right) throws RemoteException {
                Parcel data = start();
                data.writeInt(controllerID);
                data.writeInt(left);
                data.writeInt(right);
                return callBoolean(TRANSACTION_setMotor, data);
            }

            @Override
            public boolean setName(String mac, byte[] name) throws RemoteException {
                Parcel data = start();
                data.writeString(mac);
                data.writeByteArray(name);
                return callBoolean(TRANSACTION_setName, data);
            }

            @Override
            public boolean setVibrate(int controllerID, float left, float right) throws RemoteException {
                Parcel data = start();
                data.writeInt(controllerID);
                data.writeFloat(left);
                data.writeFloat(right);
                return callBoolean(TRANSACTION_setVibrate, data);
            }

            @Override
            public void unRegisterCallback(IPadCallback cb, String packageName) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(cb == null ? null : cb.asBinder());
                data.writeString(packageName);
                call(TRANSACTION_unRegisterCallback, data).recycle();
            }
        }
    }
}
