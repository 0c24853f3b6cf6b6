package com.bixolon.commonlib.common;

/**
 * The BxlHelper class
 */
public abstract class BXLHelper {

    /**
     * String to data, converting a hex string to 1-byte hex data
     *
     * @param hexString : a hex string (ex. "2020")
     * @return data : 1-byte-aligned data (ex. data[0] = 0x20, data[1] = 0x20)
     */
    public static native byte[] HexStr2Hex(String hexString);

    /**
     * Convert string to integer data
     *
     * @return output : a integer value
     */
    public static native int ToInt(String number);

    /**
     * Extract and copy data from the beginning of a specified size.
     *
     * @param data : byte array which copied data
     * @param size : data size
     * @return output : result byte array
     */
    public static native byte[] Copy(byte[] data, int size);

    /**
     * Extract and copy data of a specified range
     *
     * @param data   : byte array which copied data
     * @param offset : offset value to start copy data
     * @param size   : data size you want to copy from offset
     * @return output : result byte array
     */
    public static native byte[] Copy(byte[] data, int offset, int size, int offset2);
}
