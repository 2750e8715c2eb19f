package com.obvotor.pad.server;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Bluetooth link changes, registered by GamePadService. A link that comes up or goes down is
 * handed to the service as PadService.Connect / PadService.Disconnect with the device's address
 * in "param_mac". No Bluetooth pad driver is part of this code base, so DeviceManager cannot
 * open such a pad; the other actions are only logged.
 */
public class BlueToothReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        Log.d("BlueToothReceiver", "onReceive: action = " + action);
        // Actions without a device extra are dropped.
        if (device == null) {
            return;
        }
        String serviceAction;
        // Only an ACL link coming up or going down reaches the service.
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            serviceAction = "com.obvotor.pad.server.PadService.Connect";
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            serviceAction = "com.obvotor.pad.server.PadService.Disconnect";
        } else {
            // Any other action ends here, having been logged above.
            return;
        }
        Intent service = new Intent(context, GamePadService.class);
        service.setAction(serviceAction);
        // The address goes under "param_mac", the key the service looks for.
        service.putExtra("param_mac", device.getAddress());
        context.startService(service);
    }
}
