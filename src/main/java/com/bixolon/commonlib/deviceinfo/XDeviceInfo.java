/*
 * Native bindings that load device information for a printer identifier from a device-list path
 * and report an inch value.
 */
package com.bixolon.commonlib.deviceinfo;

/**
 * The XDeviceInfo class
 */
public class XDeviceInfo {

    /**
     * Get device information.
     *
     * @param path_devicelist : Path of the device list
     * @param printerID       : Printer identifier
     * @return boolean
     */
    public native boolean GetDeviceInfo(String path_devicelist, int printerID);

    public native int GetInch();
}
