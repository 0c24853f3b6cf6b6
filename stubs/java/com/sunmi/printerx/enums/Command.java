package com.sunmi.printerx.enums;

/**
 * STAND-IN for the SUNMI printer SDK's LCD commands (see com.sunmi.printerx.PrinterSdk): only the
 * one the app sends. No SUNMI printer exists on this machine, so no LCD ever receives it.
 */
public enum Command {
    CLEAR
}
