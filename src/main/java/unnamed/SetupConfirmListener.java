/*
 * Click handler that closes a dialog and passes a stored configuration, site settings and eleven
 * strings to the setup screen's sendOrder. Every value is captured when the listener is built, so
 * a click sends what was current at that moment, not what the form shows later. An exception from
 * dismissing or sending is shown as a long toast with its message instead of propagating.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import za.co.melsania.genesissystems.views.SetupActivity;

public final class SetupConfirmListener implements View.OnClickListener {
    /**
     * host.activity is cast to SetupActivity on each click, so it must hold one.
     */
    public final ComponentCache host;
    public final AppDialog dialog;
    public final LabelledItem config;
    public final SiteInfo settings;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;
    public final String eighth;
    public final String ninth;
    public final String tenth;
    public final String eleventh;

    public SetupConfirmListener(ComponentCache host, AppDialog dialog, LabelledItem config, SiteInfo settings, String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh) {
        this.host = host;
        this.dialog = dialog;
        this.config = config;
        this.settings = settings;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
    }

    @Override
    public void onClick(View view) {
        // The cast is outside the try, so a wrong activity type throws ClassCastException instead
        // of showing a toast.
        SetupActivity activity = (SetupActivity) this.host.activity;
        Dialog dialog = this.dialog;
        LabelledItem config = this.config;
        SiteInfo settings = this.settings;
        String first = this.first;
        String second = this.second;
        String third = this.third;
        String fourth = this.fourth;
        String fifth = this.fifth;
        String sixth = this.sixth;
        String seventh = this.seventh;
        String eighth = this.eighth;
        String ninth = this.ninth;
        String tenth = this.tenth;
        String eleventh = this.eleventh;
        try {
            // The dialog is dismissed before sending, so it is gone even when sendOrder fails.
            dialog.dismiss();
            int defaultIndex = SetupActivity.DEFAULT_INDEX;
            // The strings reach sendOrder in constructor order; swapping two of them changes what
            // is sent without any type error.
            activity.sendOrder(config, settings, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh);
        } catch (Exception exc) {
            String message = exc.getMessage();
            // The toast uses the activity's app context; an exception with no message shows as
            // "Error: null".
            Toast.makeText(activity.appContext, "Error: " + message, Toast.LENGTH_LONG).show();
        }
    }
}
