package com.sunmi.scanner;

import android.content.Context;
import android.content.Intent;

/**
 * STAND-IN for a device's built-in scanner (the vendor's scanner service, which this machine
 * lacks; not part of the app). A run hands it to the host as the binder of the scanner service's
 * intent (Robolectric: ShadowApplication.setComponentNameAndServiceForBindServiceForIntent), with
 * the code held in front of it. scan() reads that code and sends it as the vendor's service does:
 * the broadcast com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED with the text as "data". stop() has
 * nothing to end, as a scan here is over at once.
 */
public final class ScannerDevice extends IScanInterface.Stub {
    private final Context context;
    private final String code;

    public ScannerDevice(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void scan() {
        context.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", code));
    }

    @Override
    public void stop() {
    }
}
