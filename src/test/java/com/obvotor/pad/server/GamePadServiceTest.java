/*
 * Robolectric tests drive the pad service end to end. setUp resets the static singletons, binds
 * the created service and attaches the bridge's listener. Each test then plugs in a USB-shadowed
 * pad with attach, feeds it input reports, and checks what reached the engine or was written to
 * the pad. Broadcasts go through a helper that also replays the start intents the receivers
 * issued, because Robolectric only records them. Reads happen on the pad's own thread, so engine()
 * polls the stub's message list and feed() retries until a read is queued.
 */
package com.obvotor.pad.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.IPadCommand;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadSensorEvent;
import com.obvotor.pad.PadStateEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.unity.GamepadBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pad service as the game uses it: GamepadBridge binds it through PadServiceBinder, the
 * service's own receivers see USB and Home broadcasts, and a wired Xbox 360 pad is Robolectric's
 * USB shadow fed with input reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePadServiceTest.ShadowPadConnection.class)
public class GamePadServiceTest {

    /** Robolectric's USB connection; closing it ends the pad's read thread as a real close does. */
    @Implements(UsbDeviceConnection.class)
    public static class ShadowPadConnection extends ShadowUsbDeviceConnection {
        /**
         * Set by the connection that most recently claimed an interface, so attach can return the
         * one the service just opened. It is volatile because the value is shared across threads.
         */
        static volatile ShadowPadConnection latest;
        /**
         * Written by close() and read by requestWait() on the read thread, hence volatile.
         */
        private volatile boolean closed;

        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            latest = this;
            return super.claimInterface(intf, force);
        }

        @Implementation
        protected UsbRequest requestWait() {
            // Once closed, every wait returns null, which is what lets the read loop see the
            // connection as gone.
            return closed ? null : super.requestWait();
        }

        @Implementation
        protected void close() {
            closed = true;
            // A 32-byte zero read wakes a read thread still blocked in requestWait, which then
            // gets null on its next wait.
            feed(new byte[32]);
        }

        /** Hands a read to the pad's read thread, once that thread has queued its request. */
        void feed(byte[] data) {
            // Makes up to 500 tries 10 ms apart, about five seconds. If no request is queued by
            // then, the data is dropped without error.
            for (int i = 0; i < 500; i++) {
                try {
                    writeIncomingData(data);
                    return;
                } catch (IllegalStateException notYetQueued) {
                    sleep();
                }
            }
        }

        /** Everything written to the pad so far. */
        byte[] written() throws Exception {
            // Reading drains the stream, which is why tests call written() once after attach to
            // throw away the LED packet.
            InputStream in = getOutgoingDataStream();
            // available() counts what is already written, so readFully does not block waiting for
            // more.
            byte[] out = new byte[in.available()];
            new DataInputStream(in).readFully(out);
            return out;
        }
    }

    private Application app;
    private ServiceController<GamePadService> service;
    private UsbManager usbManager;
    private GamepadBridge bridge;

    @Before
    public void setUp() {
        // Clears the static singletons so each test gets new instances instead of ones tied to an
        // earlier test's service.
        ReflectionHelpers.setStaticField(PadServiceBinder.class, "instance", null);
        ReflectionHelpers.setStaticField(GamepadBridge.class, "mGamepadBridge", null);
        ReflectionHelpers.setStaticField(DeviceManager.class, "instance", null);
        // The stub's message list is static and would otherwise carry messages across tests,
        // breaking the index-based engine() checks.
        UnityPlayer.messages.clear();
        app = RuntimeEnvironment.getApplication();
        usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        service = Robolectric.buildService(GamePadService.class).create();
        // Makes bindService for GamePadService return this service's binder, so the bridge talks
        // to the same instance the tests drive.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GamePadService.class), service.get().onBind(new Intent()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "Pad" is the game object name that prefixes the engine messages checked below, e.g.
        // "Pad|onStateEvent|...".
        bridge = GamepadBridge.getInstance(activity, "Pad");
        bridge.setListener();
        // Runs posted work such as the service connection callback, so the bridge holds the binder
        // before a test begins.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the polling helpers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Runs the broadcast's receivers, then gives the service the intents they started it with. */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        Intent started;
        // Each recorded start intent is checked to target GamePadService and is then passed to
        // onStartCommand by hand.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(GamePadService.class.getName(), started.getComponent().getClassName());
            service.get().onStartCommand(started, 0, 0);
        }
        // Idles again for work posted by onStartCommand.
        ShadowLooper.idleMainLooper();
    }

    static UsbDevice xbox360(String name) {
        // Four vendor-specific interfaces (class 0xFF), but only interface 0 gets endpoints. 0x81,
        // with bit 7 set, is the IN endpoint for reports, and 0x01 is the OUT endpoint for writes.
        // Both are interrupt type 3 with 32-byte packets.
        UsbInterface[] interfaces = new UsbInterface[4];
        for (int i = 0; i < 4; i++) {
            interfaces[i] = new UsbInterface(i, 0, null, 0xFF, 0x5D, 1);
            interfaces[i].setEndpoints(i == 0
                    ? new Parcelable[]{new UsbEndpoint(0x81, 3, 32, 4), new UsbEndpoint(0x01, 3, 32, 8)}
                    : new Parcelable[0]);
        }
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0x80, 250);
        configuration.setInterfaces(interfaces);
        // The name, a device path, tells the pads apart. The second and third numbers are vendor
        // and product id, and "1118.654" in the mac checks is 0x045E and 0x028E in decimal.
        return new UsbDevice.Builder(name, 0x045E, 0x028E, 0xFF, 0xFF, 0xFF, "Microsoft", "Controller", "1.14",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    private ShadowPadConnection attach(UsbDevice pad) {
        // Granting permission first lets the attach broadcast open the pad directly.
        // padConnectsOnlyAfterPermissionGranted covers the other route.
        usbManager.grantPermission(pad);
        broadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, pad));
        // The connection that claimed an interface during that broadcast.
        return ShadowPadConnection.latest;
    }

    /** Waits until the engine has had n messages in all and returns those after the first `from`. */
    private List<String> engine(int from, int n) {
        // Polls up to 1000 times, 10 ms apart, idling the main looper each time. On timeout it
        // returns what it has, and the caller's assertion then fails. For example, engine(1, 3)
        // waits for three messages and returns the second and third.
        for (int i = 0; i < 1000 && UnityPlayer.messages.size() < n; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        ShadowLooper.idleMainLooper();
        // Copied under the list's lock, so the returned list does not change under the caller.
        synchronized (UnityPlayer.messages) {
            return new ArrayList<String>(UnityPlayer.messages.subList(from, UnityPlayer.messages.size()));
        }
    }

    private static byte[] report(int buttons, int rt, int lx, int ly, int rx, int ry) {
        // Delegates with 0 as the second argument, which this file never varies.
        return Xbox360ProtocolTest.report(buttons, 0, rt, lx, ly, rx, ry);
    }

    @Test
    public void attachedPadReachesEngineAfterSetListener() throws Exception {
        // setListener in setUp must have bound the service exactly once.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        ShadowPadConnection pad = attach(xbox360("/dev/bus/usb/001/002"));
        assertEquals(Arrays.asList("Pad|onStateEvent|{\"action\":1,\"controllerId\":1}"), engine(0, 1));
        // player 1's LED
        assertArrayEquals(new byte[]{1, 3, 2}, pad.written());

        // Stick values come out divided by 32768, so 16384 gives 0.5 and -32768 gives -1. Button
        // bit 0x1000 arrives as keycode 96, Android's KEYCODE_BUTTON_A.
        pad.feed(report(0x1000, 0, 16384, -32768, 0, 0));
        assertEquals(Arrays.asList(
                "Pad|onKeyDown|{\"KeyCode\":96,\"action\":0,\"controllerId\":1}",
                "Pad|onLeftStick|{\"xAxis\":0.5,\"yAxis\":-1,\"controllerId\":1}"), engine(1, 3));
        // Only the button and the right stick change, and only those two messages are expected.
        // 8192 / 32768 gives 0.25.
        pad.feed(report(0, 0, 16384, -32768, 8192, 0));
        assertEquals(Arrays.asList(
                "Pad|onKeyUp|{\"KeyCode\":96,\"action\":1,\"controllerId\":1}",
                "Pad|onRightStick|{\"xAxis\":0.25,\"yAxis\":0,\"controllerId\":1}"), engine(3, 5));
    }

    @Test
    public void padConnectsOnlyAfterPermissionGranted() {
        UsbDevice pad = xbox360("/dev/bus/usb/001/003");
        broadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, pad));
        // The service's own permission-answer action. A false answer must leave the pad
        // unconnected.
        Intent answer = new Intent("com.obvotor.pad.server.action.USB_DEVICE_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, pad).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
        broadcast(answer);
        assertEquals(0, bridge.getPadList().length);

        usbManager.grantPermission(pad);
        // Modifies the same intent to mark it granted and sends it again.
        broadcast(answer.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        assertEquals(Arrays.asList("Pad|onStateEvent|{\"action\":1,\"controllerId\":1}"), engine(0, 1));
    }

    @Test
    public void padListAndKeysDownFollowThePad() {
        ShadowPadConnection pad = attach(xbox360("/dev/bus/usb/001/004"));
        PadInfo[] pads = bridge.getPadList();
        assertEquals(1, pads.length);
        assertEquals(1, pads[0].getControllerID());
        // Decimal vendor and product id of the device built by xbox360.
        assertEquals("1118.654", pads[0].getMac());

        // each report also moves the stick, whose event comes after the key states are stored
        pad.feed(report(0x1000, 255, 100, 0, 0, 0));
        engine(0, 5);
        assertTrue(bridge.isKeysDown(1, new int[]{96, 105}));
        // There is no controller 2, so its check is false.
        assertFalse(bridge.isKeysDown(2, new int[]{96}));
        // a held trigger that only changes pressure stays down
        pad.feed(report(0x1000, 200, 200, 0, 0, 0));
        engine(0, 7);
        assertTrue(bridge.isKeysDown(1, new int[]{96, 105}));
        // With the button bits back at zero, the check for keys 96 and 105 turns false.
        pad.feed(report(0, 200, 300, 0, 0, 0));
        engine(0, 9);
        assertFalse(bridge.isKeysDown(1, new int[]{96, 105}));
    }

    @Test
    public void setVibrateWritesRumblePacket() throws Exception {
        ShadowPadConnection pad = attach(xbox360("/dev/bus/usb/001/005"));
        // Drains the LED packet so only the rumble packet is compared.
        pad.written();
        bridge.setVibrate(1, 1f, 0.5f);
        // Strengths 1 and 0.5 land in the fourth and fifth bytes as 255 and 128.
        assertArrayEquals(new byte[]{0, 8, 0, (byte) 255, (byte) 128, 0, 0, 0}, pad.written());
        bridge.setVibrate(2, 1f, 1f);
        // Controller 2 does not exist, so nothing is written.
        assertEquals(0, pad.written().length);
    }

    @Test
    public void homeKeyStopsRumble() throws Exception {
        ShadowPadConnection pad = attach(xbox360("/dev/bus/usb/001/006"));
        pad.written();
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The same 8-byte rumble packet, with both strengths at zero.
        assertArrayEquals(new byte[]{0, 8, 0, 0, 0, 0, 0, 0}, pad.written());
    }

    @Test
    public void detachReportsStateAndFreesControllerId() {
        UsbDevice first = xbox360("/dev/bus/usb/001/007");
        attach(first);
        attach(xbox360("/dev/bus/usb/001/008"));
        broadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, first));
        // The third message after the two attach states reports that controller 1 left.
        assertEquals("Pad|onStateEvent|{\"action\":0,\"controllerId\":1}", engine(0, 3).get(2));
        // The remaining pad keeps id 2, so ids are not renumbered when a pad leaves.
        assertEquals(2, bridge.getPadList()[0].getControllerID());

        attach(xbox360("/dev/bus/usb/001/009"));
        // The freed id 1 is taken by the next pad.
        assertEquals("Pad|onStateEvent|{\"action\":1,\"controllerId\":1}", engine(3, 4).get(0));
    }

    /** Another process's view of a binder: no local interface, every call parcelled. */
    static class Remote extends Binder {
        private final IBinder target;

        Remote(IBinder target) {
            this.target = target;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // Returning null makes Stub.asInterface build a proxy, so every call is marshalled
            // through Parcels as it would be across processes.
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Hands the parcelled call on to the real binder.
            return target.transact(code, data, reply, flags);
        }
    }

    @Test
    public void binderCallsAndEventsSurviveParcelling() throws Exception {
        ShadowPadConnection pad = attach(xbox360("/dev/bus/usb/001/010"));
        pad.written();
        // Wrapped in Remote so commands to the service are parcelled.
        IPadCommand command = IPadCommand.Stub.asInterface(new Remote(service.get().onBind(new Intent())));
        final List<String> got = new CopyOnWriteArrayList<String>();
        IPadCallback client = new IPadCallback.Stub() {
            public void onKeyEvent(PadKeyEvent e) {
                got.add(e.getControllerId() + ":" + e.getKeyCode() + "/" + e.getAction() + "/" + e.getPressure());
            }

            public void onMotionEvent(PadMotionEvent e) {
                got.add(e.getControllerId() + ":" + e.getKeyCode() + "@" + e.getX() + "," + e.getY());
            }

            public void onSensorEvent(PadSensorEvent e) {
            }

            public void onStateEvent(PadStateEvent e) {
                got.add(e.getControllerId() + ":state " + e.getAction() + " " + e.getMac());
            }
        };
        // The callback is wrapped as well, so events sent back to the client are also parcelled.
        command.registerCallback(IPadCallback.Stub.asInterface(new Remote(client.asBinder())), "other.app");

        pad.feed(report(0x1000, 255, 16384, 0, 0, 0));
        // Waits up to about ten seconds for the four expected events.
        for (int i = 0; i < 1000 && got.size() < 4; i++) {
            sleep();
        }
        // Keys 96 and 105 go down at pressure 1.0, then a second 105 event with action -1, then
        // the left stick at 0.5, 0.
        assertEquals("[1:96/0/1.0, 1:105/0/1.0, 1:105/-1/1.0, 1:200@0.5,0.0]", got.toString());
        PadInfo[] pads = command.getPadList();
        assertEquals("1118.654", pads[0].getMac());
        // Key state still answers correctly after the PadInfo crosses a parcel.
        assertTrue(pads[0].isKeysDown(new int[]{96, 105}));
        assertTrue(command.isKeysDown(1, new int[]{96}));
        assertTrue(command.setVibrate(1, 0f, 1f));
        assertEquals(1, command.execCommand(0, "1118.654", null));
        // Two 8-byte packets: the vibrate, with its second strength at 255, then one with both
        // strengths at zero written after execCommand.
        assertArrayEquals(new byte[]{0, 8, 0, 0, (byte) 255, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0}, pad.written());
        command.unRegisterCallback(IPadCallback.Stub.asInterface(new Remote(client.asBinder())), "other.app");
    }
}
