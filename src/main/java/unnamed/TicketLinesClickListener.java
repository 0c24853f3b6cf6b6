/*
 * Each tap is routed by the kind fixed at construction, so one class serves every button on the
 * page. The add dialog's own buttons get TicketLineClickListener instances that carry the same
 * dialog. The About text is built as HTML and handed to the activity's dialogs.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import android.app.Activity;

/**
 * TicketLinesActivity's buttons: 0 the add button (the line types that can be added to the job,
 * as MainActivity offers them), 1 the power button (back to the caller with Status "0"), 2 to 5
 * the page buttons (the page is in the button's tag), 6 the logo (app, device and network info).
 */
public final class TicketLinesClickListener implements View.OnClickListener {
    public final TicketLinesActivity activity;
    public final byte kind;

    public TicketLinesClickListener(TicketLinesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind outside 0 to 5 falls to the default and shows the About dialog, not only the
        // logo's kind 6.
        switch (kind) {
            case 0:
                showAddOptions();
                return;
            case 1: {
                // The result is set before finishing so the caller receives Status "0" with
                // RESULT_OK; the finish goes through the activity's currentActivity.
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.currentActivity.finish();
                return;
            }
            case 2:
            case 3:
            case 4:
            case 5:
                // The page comes from the tapped view's tag, which must be an Integer: a missing
                // tag throws while unboxing null, and any other type fails the cast.
                activity.loadRecords((Integer) view.getTag(), true);
                return;
            default:
                showAbout();
        }
    }

    /**
     * A travel job ("Y" or "U") offers the travel options; a "Y" job without its travel task yet
     * offers only those. Any other job offers no travel option and no toll fee.
     */
    private void showAddOptions() {
        Job job = activity.job;
        AppDialog dialog = new AppDialog(activity.currentActivity, 17);
        dialog.setContentView(R.layout.dialog_line_add_option);
        TextView title = dialog.findViewById(R.id.title);
        ImageButton close = dialog.findViewById(R.id.btnClose);
        Button addLine = dialog.findViewById(R.id.btnAddLine);
        Button addLineTrack = dialog.findViewById(R.id.btnAddLineTrack);
        Button addStock = dialog.findViewById(R.id.btnAddStock);
        Button addComment = dialog.findViewById(R.id.btnAddComment);
        Button addTravel = dialog.findViewById(R.id.btnAddTravel);
        Button addSingleTrip = dialog.findViewById(R.id.btnAddSingleTrip);
        Button addStockToll = dialog.findViewById(R.id.btnAddStockToll);
        Button addSupplierTravel = dialog.findViewById(R.id.btnAddSupplierTravel);
        Button addSupplierSingleTrip = dialog.findViewById(R.id.btnAddSupplierSingleTrip);

        // The title is the job number after a '#', parsed as HTML, e.g. job 1042 reads "#1042".
        title.setText(Html.fromHtml("#" + job.jobNo, Html.FROM_HTML_MODE_LEGACY));
        close.setOnClickListener(new DialogDismissListener2(dialog, (byte) 28));
        if (job.travelBillable.equalsIgnoreCase("Y") || job.travelBillable.equalsIgnoreCase("U")) {
            // The database lookup runs before the "Y" test, so a "U" job also queries it. A "Y"
            // job without its travel task keeps only the travel, supplier travel and supplier
            // single-trip buttons.
            if (!activity.database.hasTravelTask(job.jobNo, job.company, job.branch)
                    && job.travelBillable.equalsIgnoreCase("Y")) {
                addLineTrack.setVisibility(View.GONE);
                addLine.setVisibility(View.GONE);
                addStock.setVisibility(View.GONE);
                addComment.setVisibility(View.GONE);
                addSingleTrip.setVisibility(View.GONE);
                addStockToll.setVisibility(View.GONE);
            }
        } else {
            // A job that is neither "Y" nor "U" loses all five travel and toll buttons and keeps
            // line, line-track, stock and comment.
            addTravel.setVisibility(View.GONE);
            addSingleTrip.setVisibility(View.GONE);
            addSupplierTravel.setVisibility(View.GONE);
            addSupplierSingleTrip.setVisibility(View.GONE);
            addStockToll.setVisibility(View.GONE);
        }
        // Listeners are attached even to hidden buttons; each gets the open dialog and its own
        // kind, 0 to 7 and 11 for travel.
        addSingleTrip.setOnClickListener(new TicketLineClickListener(activity, dialog, (byte) 0));
        addSupplierTravel.setOnClickListener(new TicketLineClickListener(activity, dialog, (byte) 1));
        addSupplierSingleTrip.setOnClickListener(new TicketLineClickListener(activity, dialog, (byte) 2));
        addLine.setOnClickListener(new TicketLineClickListener(activity, dialog, (byte) 3));
        addComment.setOnClickListener(new TicketLineClickListener(activity, dialog, (byte) 4));
        addStock.setOnClickListener(new TicketLineClickListener(activity, dialog, (byte) 5));
        addLineTrack.setOnClickListener(new TicketLineClickListener(activity, dialog, (byte) 6));
        addStockToll.setOnClickListener(new TicketLineClickListener(activity, dialog, (byte) 7));
        addTravel.setOnClickListener(new TicketLineClickListener(activity, dialog, (byte) 11));
        dialog.show();
    }

    /**
     * Builds an HTML page in three sections: app, device and network. The network section numbers
     * each site-local address of every interface from 1, so two such addresses give "IP ADDRESS
     * #1" and "IP ADDRESS #2".
     */
    private void showAbout() {
        StringBuilder text = new StringBuilder();
        text.append("<h3>App Info</h3>");
        text.append("App Name: <strong>").append(activity.getString(R.string.app_name)).append("</strong><br/>");
        text.append("App Version: <strong>").append(AppGlobals.appVersion).append("</strong><br/>");
        text.append("<h3>Device Info</h3>");
        text.append("DEVICE ID: <strong>").append(AppGlobals.deviceId).append("</strong><br/>");
        text.append("DEVICE NAME: <strong>").append(AppGlobals.deviceLabel).append("</strong><br/>");
        text.append("MANUFACTURER: <strong>").append(Build.MANUFACTURER).append("</strong><br/>");
        text.append("MODEL: <strong>").append(Build.MODEL).append("</strong><br/>");
        text.append("SDK VERSION: <strong>").append(Build.VERSION.SDK_INT).append("</strong><br/>");
        text.append("<h3>Network Info</h3>");
        // Any exception while listing interfaces is logged under tag DESK and adds a single ERR
        // line. Address lines appended before the failure stay in the text.
        try {
            int count = 0;
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Only site-local addresses are shown; loopback and public addresses are
                    // skipped and do not advance the count.
                    if (address.isSiteLocalAddress()) {
                        count++;
                        text.append("IP ADDRESS #").append(count).append(": <strong>")
                                .append(address.getHostAddress()).append("</strong><br/>");
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
            text.append("IP ADDRESS: <strong>ERR</strong><br/>");
        }
        // The same HTML text is passed as both the second and third argument; the other values are
        // forwarded as given.
        activity.dialogs.showDialogInternal("About", text.toString(), text.toString(), 0, 0, false, false, new ServiceKind((byte) 15));
    }
}
