package com.obvotor.pad.server;

import android.hardware.usb.UsbDevice;

/**
 * Generic USB pads. No driver for them is part of this code base, so no device is known here
 * and every USB pad goes to the Xbox 360 driver's own check (Device_UsbXbox360.isValidDevice).
 */
public class Device_Usb {
    /**
     * Always false, so this class never claims a USB device.
     */
    public static boolean isValidDevice(UsbDevice usbDevice) {
        return false;
    }
}
