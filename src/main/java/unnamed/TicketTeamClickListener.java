/*
 * Click handler for the ticket team screen, whose action byte is fixed at construction. Actions 0
 * to 3 load the page number stored in the view's tag. Action 4 returns a result and closes the
 * screen. Action 5 builds an HTML About report and shows it in a dialog. Any other action opens
 * SelectTechnicianActivity through the activity's result launcher.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import android.app.Activity;

public final class TicketTeamClickListener
implements View.OnClickListener {
    public final byte action;
    public final TicketTeamActivity activity;

    public TicketTeamClickListener(TicketTeamActivity ticketTeamActivity, byte n) {
        this.action = n;
        this.activity = ticketTeamActivity;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        int count = 0;
        TicketTeamActivity activity = this.activity;
        switch (action) {
            case 0: {
                int flag = TicketTeamActivity.DEFAULT_FLAG;
                // The view's tag must hold an Integer, or the cast throws ClassCastException. The
                // false flag is passed to loadPage as it stands.
                activity.loadPage((Integer) view.getTag(), false);
                return;
            }
            case 1: {
                int flag = TicketTeamActivity.DEFAULT_FLAG;
                activity.loadPage((Integer) view.getTag(), false);
                return;
            }
            case 2: {
                int flag = TicketTeamActivity.DEFAULT_FLAG;
                activity.loadPage((Integer) view.getTag(), false);
                return;
            }
            case 3: {
                int flag = TicketTeamActivity.DEFAULT_FLAG;
                activity.loadPage((Integer) view.getTag(), false);
                return;
            }
            case 4: {
                int flag = TicketTeamActivity.DEFAULT_FLAG;
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                // The result code and the Status "0" extra are set before finish, so they travel
                // back with the closing screen. finish is called on the wrapped activity field.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.activity.finish();
                return;
            }
            case 5: {
                int flag = TicketTeamActivity.DEFAULT_FLAG;
                try {
                    // The report has HTML sections for app, device and network details. Each value
                    // is wrapped in strong tags and followed by a line break.
                    StringBuilder builder = new StringBuilder();
                    builder.append("<h3>App Info</h3>");
                    builder.append("App Name: <strong>");
                    builder.append(activity.activity.getResources().getString(R.string.app_name));
                    builder.append("</strong><br/>");
                    builder.append("App Version: <strong>");
                    builder.append(AppGlobals.appVersion);
                    builder.append("</strong><br/>");
                    builder.append("");
                    builder.append("<h3>Device Info</h3>");
                    builder.append("DEVICE ID: <strong>");
                    builder.append(AppGlobals.deviceId);
                    builder.append("</strong><br/>");
                    builder.append("DEVICE NAME: <strong>");
                    builder.append(AppGlobals.deviceLabel);
                    builder.append("</strong><br/>");
                    builder.append("MANUFACTURER: <strong>");
                    builder.append(Build.MANUFACTURER);
                    builder.append("</strong><br/>");
                    builder.append("MODEL: <strong>");
                    builder.append(Build.MODEL);
                    builder.append("</strong><br/>");
                    builder.append("SDK VERSION: <strong>");
                    builder.append(Build.VERSION.SDK_INT);
                    builder.append("</strong><br/>");
                    builder.append("SDK VERSION RELEASE: <strong>");
                    builder.append(Build.VERSION.RELEASE);
                    builder.append("</strong><br/>");
                    builder.append("");
                    builder.append("<h3>Network Info</h3>");
                    try {
                        // getNetworkInterfaces returns null when no interfaces exist. The loop
                        // then throws, and the catch below adds an ERR line.
                        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                        while (networkInterfaces.hasMoreElements()) {
                            Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                            while (inetAddresses.hasMoreElements()) {
                                InetAddress address = inetAddresses.nextElement();
                                // Only private-network addresses are listed.
                                if (address.isSiteLocalAddress()) {
                                    // count only advances for listed addresses, so the numbering
                                    // runs 1, 2, 3 with no gaps for skipped ones. If no address
                                    // matches, the section holds only its heading.
                                    count++;
                                    builder.append("IP ADDRESS #");
                                    builder.append(count);
                                    builder.append(": <strong>");
                                    builder.append(address.getHostAddress());
                                    builder.append("</strong><br/>");
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        // A failure partway keeps the addresses already appended and adds one ERR
                        // line after them.
                        Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                        builder.append("IP ADDRESS: <strong>");
                        builder.append("ERR");
                        builder.append("</strong><br/>");
                    }
                    DialogHost dialogHelper = activity.dialogs;
                    String text = builder.toString();
                    // The finished report string is passed twice to showDialogInternal under the
                    // title About.
                    dialogHelper.showDialogInternal("About", text, text, 0, 0, false, false, new ServiceKind((byte) 15));
                }
                catch (Exception e) {
                    // A failure while building or showing the report is only logged under the DESK
                    // tag, and no dialog appears.
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }
                return;
            }
            default: {
                int flag = TicketTeamActivity.DEFAULT_FLAG;
                // The picker is started through resultLauncher, so its answer comes back to that
                // launcher's callback, not to this listener.
                Intent intent = new Intent(activity.activity, SelectTechnicianActivity.class);
                activity.resultLauncher.launch(intent);
                return;
            }
        }
    }
}
