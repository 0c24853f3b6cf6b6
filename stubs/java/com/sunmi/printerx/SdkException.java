package com.sunmi.printerx;

/**
 * STAND-IN for the SUNMI printer SDK's exception (the vendor's SDK is not served by any registry
 * this build reaches). Thrown by the stand-in {@link PrinterSdk} when no SUNMI printer service
 * answers.
 */
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }
}
