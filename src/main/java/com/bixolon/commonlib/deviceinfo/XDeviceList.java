package com.bixolon.commonlib.deviceinfo;

/**
 * The XDeviceList class
 */
public class XDeviceList {

    /**
     * Get label printer list that has same communication type.
     *
     * @param commType : Interface type
     * @return The printer list array
     */
    public native String[] GetLabelPrinterList(String commType);

    /**
     * Get label mobile printer list that has same communication type.
     *
     * @param commType : Interface type
     * @return The printer list array
     */
    public native String[] GetLabelMobilePrinterList(String commType);
}
