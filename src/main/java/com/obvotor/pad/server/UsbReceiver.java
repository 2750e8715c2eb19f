/*
 * Filters USB broadcasts down to controllers accepted by Device_Usb or Device_UsbXbox360 and
 * forwards them to GamePadService as connected or disconnected intents. An attach with permission
 * already granted goes straight to the service; otherwise permission is requested, and the
 * permission-result broadcast, handled in onReceive, starts the connect once granted. Detach is
 * forwarded without any permission check.
 */
package com.obvotor.pad.server;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

public class UsbReceiver extends BroadcastReceiver {
    
    @TargetApi(12)
    private void handleAttached(Context context, UsbDevice usbDevice) {
        Log.d("UsbReceiver", "onDeviceAttached");
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager.hasPermission(usbDevice)) {
            startPadService(context, usbDevice, "com.obvotor.pad.server.action.USB_DEVICE_CONNECTED");
        } else {
            // The PendingIntent carries the custom permission action, and the USB system adds the
            // device and permission extras when it answers, so onReceive reads the device the same
            // way as for attach.
            usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 0, new Intent("com.obvotor.pad.server.action.USB_DEVICE_PERMISSION"), 0));
        }
    }

    @TargetApi(12)
    private void startPadService(Context context, UsbDevice usbDevice, String action) {
        Log.d("UsbReceiver", "startPadService: action = " + action);
        Intent intent = new Intent(context, GamePadService.class);
        // GamePadService reads the device back under this same device extra.
        intent.putExtra("device", usbDevice);
        intent.setAction(action);
        context.startService(intent);
    }

    private void handleDetached(Context context, UsbDevice usbDevice) {
        Log.d("UsbReceiver", "onDeviceDetached");
        startPadService(context, usbDevice, "com.obvotor.pad.server.action.USB_DEVICE_DISCONNECTED");
    }

    private void handlePermissionGranted(Context context, UsbDevice usbDevice) {
        Log.d("UsbReceiver", "onPermissionGranted");
        startPadService(context, usbDevice, "com.obvotor.pad.server.action.USB_DEVICE_CONNECTED");
    }

    @Override
    @TargetApi(12)
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        UsbDevice usbDevice = intent.getParcelableExtra("device");
        Log.d("UsbReceiver", "onReceive: action = " + action + ", device = " + usbDevice);
        // Every action, including detach and permission results, is dropped unless the device
        // passes one of the two validity checks.
        if (Device_Usb.isValidDevice(usbDevice) || Device_UsbXbox360.isValidDevice(usbDevice)) {
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                handleAttached(context, usbDevice);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                handleDetached(context, usbDevice);
            } else if ("com.obvotor.pad.server.action.USB_DEVICE_PERMISSION".equals(action)) {
                UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                // Both the granted flag in the broadcast and a fresh hasPermission check must pass
                // before the connect intent is sent.
                if (intent.getBooleanExtra("permission", false) && usbManager != null && usbManager.hasPermission(usbDevice)) {
                    handlePermissionGranted(context, usbDevice);
                } else {
                    Log.e("UsbReceiver", "Device permission denied!");
                }
            }
        }
    }
}
