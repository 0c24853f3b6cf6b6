/*
 * Shared click handler whose `type` byte picks one of several actions on the images activity. Type
 * 0 opens browser options. Types 1 to 4 all load records for the clicked view's tag. Type 5
 * returns an OK result and closes the activity. Any other type builds an HTML page of app, device
 * and network details and shows it in an About dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class InfoClickListener implements View.OnClickListener {

    public final JobLineImagesActivity activity;

    public final byte type;

    public InfoClickListener(JobLineImagesActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int status;
        int i;
        // Masking with 0xff reads the byte as unsigned, so a negative byte such as -1 becomes 255
        // and goes to the default branch instead of matching a case.
        switch (type & 0xff) {
            case 0: {
                status =JobLineImagesActivity.DEFAULT_FLAGS;
                activity.showBrowserOptions();
                return;
            }
            case 1: {
                status =JobLineImagesActivity.DEFAULT_FLAGS;
                // The clicked view's tag must hold an Integer; a missing tag fails on unboxing and
                // any other type fails on the cast.
                activity.loadRecords((Integer) view.getTag(), false);
                return;
            }
            case 2: {
                status =JobLineImagesActivity.DEFAULT_FLAGS;
                activity.loadRecords((Integer) view.getTag(), false);
                return;
            }
            case 3: {
                status =JobLineImagesActivity.DEFAULT_FLAGS;
                activity.loadRecords((Integer) view.getTag(), false);
                return;
            }
            case 4: {
                status =JobLineImagesActivity.DEFAULT_FLAGS;
                activity.loadRecords((Integer) view.getTag(), false);
                return;
            }
            case 5: {
                status =JobLineImagesActivity.DEFAULT_FLAGS;
                Intent intent1 = new Intent();
                // Concatenating with an empty string turns the status into the text "0".
                intent1.putExtra("Status", 0 + "");
                activity.setResult(Activity.RESULT_OK, intent1);
                // The result is set on `activity`, but finish is called on the inner
                // `activity.activity`.
                activity.activity.finish();
                return;
            }
            default: {
                status =JobLineImagesActivity.DEFAULT_FLAGS;
                try {
                    StringBuilder sBuilder = new StringBuilder();
                    sBuilder.append("<h3>App Info</h3>");
                    sBuilder.append("App Name: <strong>" + activity.activity.getResources().getString(R.string.app_name) + "</strong><br/>");
                    sBuilder.append("App Version: <strong>" + AppGlobals.appVersion + "</strong><br/>");
                    sBuilder.append("<hr/>");

                    sBuilder.append("<h3>Device Info</h3>");
                    sBuilder.append("DEVICE ID: <strong>" + AppGlobals.deviceId + "</strong><br/>");
                    sBuilder.append("DEVICE NAME: <strong>" + AppGlobals.deviceLabel + "</strong><br/>");
                    sBuilder.append("MANUFACTURER: <strong>" + Build.MANUFACTURER + "</strong><br/>");
                    sBuilder.append("MODEL: <strong>" + Build.MODEL + "</strong><br/>");
                    sBuilder.append("SDK VERSION: <strong>" + Build.VERSION.SDK_INT + "</strong><br/>");
                    sBuilder.append("SDK VERSION RELEASE: <strong>" + Build.VERSION.RELEASE + "</strong><br/>");
                    sBuilder.append("<hr/>");

                    sBuilder.append("<h3>Network Info</h3>");
                    // This inner try keeps a network failure from hiding the dialog: the page
                    // still shows, with an ERR line after any addresses already added.
                    try {
                        Enumeration<NetworkInterface> networkInterfacellEnum = NetworkInterface.getNetworkInterfaces();
                        i = 0;
                        while (networkInterfacellEnum.hasMoreElements()) {
                            NetworkInterface nInterface;
                            nInterface = networkInterfacellEnum.nextElement();
                            Enumeration<InetAddress> ipAddressEnum = nInterface.getInetAddresses();
                            while (ipAddressEnum.hasMoreElements()) {
                                InetAddress inetAddress;
                                inetAddress = ipAddressEnum.nextElement();
                                // Only site-local addresses, such as 192.168.x.x or 10.x.x.x, are
                                // listed; loopback and public addresses are skipped.
                                if (inetAddress.isSiteLocalAddress()) {
                                    // The counter grows only for listed addresses, so numbering
                                    // starts at 1 with no gaps across interfaces. For example,
                                    // addresses on two interfaces show as #1 and #2.
                                    i++;
                                    sBuilder.append("IP ADDRESS #" + i + ": <strong>" + inetAddress.getHostAddress() + "</strong><br/>");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                        sBuilder.append("IP ADDRESS: <strong>" + "ERR" + "</strong><br/>");
                    }
                    // The same HTML string is passed as both text arguments.
                    activity.dialogs.showDialogInternal("About", sBuilder.toString(), sBuilder.toString(), 0, 0, false, false, new ServiceKind((byte) 14));
                } catch (Exception e2) {
                    // Any failure while building or showing the dialog is only logged, so the user
                    // sees nothing.
                    ErrorLogger.logError(new StringBuilder(e2.getClass().getSimpleName()), ": ", e2, "DESK", e2);
                    return;
                }
                return;
            }
        }
    }
}
