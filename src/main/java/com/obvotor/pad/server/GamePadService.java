/*
 * Runs as a bound and started Android service that connects controllers and exposes them to client
 * apps. Bound clients call the IPadCommand binder, and each of its methods forwards to the
 * DeviceManager singleton. Intents started by the USB and home-key receivers are routed by action
 * in onStartCommand. onCreate registers Bluetooth, home-key and USB receivers and then broadcasts
 * a stop request tagged with this package name; onDestroy unregisters them and disconnects all
 * devices.
 */
package com.obvotor.pad.server;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.IPadCommand;
import com.obvotor.pad.PadInfo;

public class GamePadService extends Service {
    
    /**
     * Created with the service, registered in onCreate and unregistered in onDestroy.
     */
    private BlueToothReceiver bluetoothReceiver = new BlueToothReceiver();
    private HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver();
    private UsbReceiver usbReceiver = new UsbReceiver();
    
    /**
     * Each binder method looks up DeviceManager.getInstance with this service as context on every
     * call, and binder calls run on a binder thread rather than the main thread.
     */
    private final IPadCommand.Stub binder = new IPadCommand.Stub() {
        @Override
        public int execCommand(int command, String mac, byte[] data) throws RemoteException {
            // Commands -79 and -80 first persist the hid_enable preference as true or false, then
            // are forwarded like any other command.
            if (command == -79) {
                com.obvotor.pad.util.PadPreferences.getInstance(GamePadService.this).putBoolean("hid_enable", true);
            } else if (command == -80) {
                com.obvotor.pad.util.PadPreferences.getInstance(GamePadService.this).putBoolean("hid_enable", false);
            }
            return DeviceManager.getInstance(GamePadService.this).execCommand(command, mac, data);
        }

        @Override
        public PadInfo[] getPadList() throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).getPadList();
        }

        @Override
        public boolean isKeysDown(int controllerID, int[] keyCodes) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).isKeysDown(controllerID, keyCodes);
        }

        @Override
        public boolean ota(String mac, byte[] data) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).ota(mac, data);
        }

        @Override
        public void registerCallback(IPadCallback callback, String packageName) throws RemoteException {
            DeviceManager.getInstance(GamePadService.this).registerCallback(callback, packageName);
        }

        @Override
        public boolean setLight(int controllerID, byte r, byte g, byte b) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).setLight(controllerID, r, g, b);
        }

        @Override
        public boolean setMode(String mac, byte mode) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).setMode(mac, mode);
        }

        @Override
        public boolean setMotor(int controllerID, int left, int right) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).setMotor(controllerID, left, right);
        }

        @Override
        public boolean setName(String mac, byte[] name) throws RemoteException {
            return DeviceManager.getInstance(GamePadService.this).setName(mac, name);
        }

        @Override
        public boolean setVibrate(int controllerID, float left, float right) throws RemoteException {
            // The float vibration strengths go to a setMotor overload taking floats, not the int
            // one used by setMotor above.
            return DeviceManager.getInstance(GamePadService.this).setMotor(controllerID, left, right);
        }

        @Override
        public void unRegisterCallback(IPadCallback callback, String packageName) throws RemoteException {
            DeviceManager.getInstance(GamePadService.this).unRegisterCallback(callback, packageName);
        }
    };
    
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("PadService", "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        Log.d("PadService", "onCreate");
        // Bluetooth discovery, ACL connect and disconnect, and UUID broadcasts go to
        // BlueToothReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_UUID);
        registerReceiver(bluetoothReceiver, intentFilter);
        intentFilter = new IntentFilter();
        // HomeKeyReceiver gets system-dialog closes and the custom stop action broadcast below.
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction("com.obvotor.pad.server.PadService.Stop");
        registerReceiver(homeKeyReceiver, intentFilter);
        intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // The permission action is the broadcast UsbReceiver's permission request answers with, so
        // it has to be registered alongside attach and detach.
        intentFilter.addAction("com.obvotor.pad.server.action.USB_DEVICE_PERMISSION");
        registerReceiver(usbReceiver, intentFilter);
        Intent intent = new Intent();
        intent.setAction("com.obvotor.pad.server.PadService.Stop");
        intent.putExtra("PACKAGE_NAME", getApplicationContext().getPackageName());
        // Each HomeKeyReceiver registered for this action stops its own app's GamePadService when
        // the package name differs, so a newly created service stops copies in other packages
        // while its own receiver ignores it.
        sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, which is why the
        // intent and its action are checked first.
        if (intent != null) {
            String intentAction = intent.getAction();
            if (!TextUtils.isEmpty(intentAction)) {
                // param_mac is read for every action but used only by the four Bluetooth connect
                // and disconnect actions.
                String mac = intent.getStringExtra("param_mac");
                if (intentAction.equals("com.obvotor.pad.server.PadService.Connect")) {
                    // Plain Connect passes true as the second argument, while the Normal and BLE
                    // variants call their own DeviceManager methods.
                    DeviceManager.getInstance(this).connect(mac, Boolean.valueOf(true));
                } else if (intentAction.equals("com.obvotor.pad.server.PadService.Disconnect")) {
                    DeviceManager.getInstance(this).disConnect(mac);
                } else if (intentAction.equals("com.obvotor.pad.server.PadService.Connect.Normal")) {
                    DeviceManager.getInstance(this).connectNormal(mac);
                } else if (intentAction.equals("com.obvotor.pad.server.PadService.Connect.BLE")) {
                    DeviceManager.getInstance(this).connectBle(mac);
                } else if (intentAction.equals("com.obvotor.pad.server.PadService.SppOff")) {
                    // SppOff and Home both send command 0 with no mac and no data.
                    DeviceManager.getInstance(this).execCommand(0, null, null);
                } else if (intentAction.equals("com.obvotor.pad.server.action.USB_DEVICE_CONNECTED")) {
                    // USB actions carry the UsbDevice under the device extra, which
                    // UsbReceiver.startPadService puts there.
                    UsbDevice usbDevice = intent.getParcelableExtra("device");
                    DeviceManager.getInstance(this).connect(usbDevice);
                } else if (intentAction.equals("com.obvotor.pad.server.action.USB_DEVICE_DISCONNECTED")) {
                    UsbDevice usbDevice = intent.getParcelableExtra("device");
                    DeviceManager.getInstance(this).disconnect(usbDevice);
                } else if (intentAction.equals("com.obvotor.pad.server.PadService.Home")) {
                    DeviceManager.getInstance(this).execCommand(0, null, null);
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i("PadService", "onDestroy");
        // Receivers are unregistered before devices are disconnected, so none of them delivers
        // anything while teardown runs.
        unregisterReceiver(bluetoothReceiver);
        unregisterReceiver(homeKeyReceiver);
        unregisterReceiver(usbReceiver);
        DeviceManager.getInstance(this).disConnect();
        super.onDestroy();
    }
}
