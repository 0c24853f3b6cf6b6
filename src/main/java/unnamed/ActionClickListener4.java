/*
 * Handles a click by running one of several job actions, chosen by the byte fixed at construction,
 * against the shared activity and job. Action 0 closes the query dialog. If the job has no
 * signature, it opens a signature dialog when a customer account is set; otherwise it marks the
 * job status "7" and completes it. Actions 1 to 3 dial, message or email the job contact, and
 * action 4, action 5 and the default do the same for the technician. Any exception while starting
 * the target activity is caught and dropped, so a failed action does nothing visible.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

public final class ActionClickListener4 implements View.OnClickListener {
    public final byte actionType;
    public final MainActivity activity;
    public final Job job;

    public ActionClickListener4(MainActivity mainActivity, Job job2, byte b) {
        this.actionType = b;
        this.activity = mainActivity;
        this.job = job2;
    }

    @Override
    public final void onClick(View view) {
        String str;
        String str2 = null;
        byte b = this.actionType;
        Job job2 = this.job;
        MainActivity mainActivity = this.activity;
        // Each case returns at once, so no case falls through to the next.
        switch (b) {
            case 0:
                int i = MainActivity.DEFAULT_MODE;
                mainActivity.queryDialog.dismiss();
                // equalsIgnoreCase("") is true only for an empty string, so any non-empty
                // signature skips the dialog and goes straight to completion.
                if (job2.signature.equalsIgnoreCase("") || job2.signature.equalsIgnoreCase("")) {
                    // No signature yet: ask for one, provided a customer is assigned
                    if (!job2.account.isEmpty()) {
                        AppDialog appDialog = new AppDialog(mainActivity.activeActivity, 17);
                        appDialog.setContentView(R.layout.dialog_signature);
                        ImageButton imageButton = (ImageButton) appDialog.findViewById(R.id.btnClose);
                        TextView textView = (TextView) appDialog.findViewById(R.id.title);
                        Button button = (Button) appDialog.findViewById(R.id.btnYes);
                        TextInputEditText textInputEditText = (TextInputEditText) appDialog.findViewById(R.id.txtName);
                        SignaturePad signaturePad = (SignaturePad) appDialog.findViewById(R.id.signature_view);
                        // The name field starts with the contact name, and the title reads like
                        // "Signature Job #42" for jobNo 42.
                        textInputEditText.setText(job2.contactName);
                        StringBuilder sb = new StringBuilder("Signature Job #");
                        sb.append(job2.jobNo);
                        textView.setText(sb.toString());
                        imageButton.setOnClickListener(new DismissDialogListener(appDialog, (byte) 13));
                        // Confirming hands the name field, the pad, the job and the open dialog to
                        // ActionClickListener action 5, which acts on what the user entered.
                        button.setOnClickListener(new ActionClickListener(mainActivity, textInputEditText, signaturePad, job2, appDialog, (byte) 5));
                        appDialog.show();
                        return;
                    }
                    // With no account on the job, nothing is saved and the job stays open.
                    mainActivity.dialogs.showError("Job Does Not Have Customer Assigned To It!");
                    return;
                }
                // The status is set before completeJob runs, so completeJob receives the job
                // already marked "7", with null and an empty string as its other arguments.
                job2.status = "7";
                mainActivity.dialogs.showStatus("Saving....", true);
                mainActivity.completeJob(job2, null, "");
                return;
            case 1:
                int i2 = MainActivity.DEFAULT_MODE;
                try {
                    StringBuilder sb2 = new StringBuilder("tel:");
                    sb2.append(job2.contactPhone);
                    // A DIAL intent only opens the dialer with the number filled in, for example
                    // "tel:0821234567"; it does not place the call.
                    mainActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(sb2.toString())));
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 2:
                int i3 = MainActivity.DEFAULT_MODE;
                try {
                    StringBuilder sb3 = new StringBuilder("https://api.whatsapp.com/send?phone=");
                    // A number starting with "0" gets "+27" put in front with the zero kept, so
                    // "0821234567" becomes "+270821234567"; any other number is used unchanged.
                    if (job2.contactPhone.startsWith("0")) {
                        StringBuilder sb4 = new StringBuilder("+27");
                        sb4.append(job2.contactPhone);
                        str2 = sb4.toString();
                    } else {
                        str2 = job2.contactPhone;
                    }
                    sb3.append(str2);
                    sb3.append("&text=");
                    sb3.append("Hi");
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb3.toString())));
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 3:
                int i4 = MainActivity.DEFAULT_MODE;
                try {
                    Intent intent3 = new Intent("android.intent.action.SENDTO");
                    // SENDTO with a bare "mailto:" limits the choice to mail apps, and the
                    // recipient travels in the EMAIL extra as a one-element array.
                    intent3.setData(Uri.parse("mailto:"));
                    intent3.putExtra("android.intent.extra.EMAIL", new String[]{job2.contactEmail});
                    mainActivity.startActivity(intent3);
                    return;
                } catch (Exception unused3) {
                    return;
                }
            case 4:
                int i5 = MainActivity.DEFAULT_MODE;
                try {
                    // Same dialer behaviour as action 1, using the technician's number.
                    mainActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:".concat(job2.techPhone))));
                    return;
                } catch (Exception unused4) {
                    return;
                }
            case 5:
                int i6 = MainActivity.DEFAULT_MODE;
                try {
                    StringBuilder sb6 = new StringBuilder("https://api.whatsapp.com/send?phone=");
                    // Same "+27" prefix rule as action 2, applied to the technician's number.
                    if (job2.techPhone.startsWith("0")) {
                        str = "+27".concat(job2.techPhone);
                    } else {
                        str = job2.techPhone;
                    }
                    sb6.append(str);
                    sb6.append("&text=");
                    sb6.append("Hi");
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb6.toString())));
                    return;
                } catch (Exception unused5) {
                    return;
                }
            // Every byte not matched above, including 6, emails the technician.
            default:
                int i7 = MainActivity.DEFAULT_MODE;
                try {
                    Intent intent4 = new Intent("android.intent.action.SENDTO");
                    intent4.setData(Uri.parse("mailto:"));
                    intent4.putExtra("android.intent.extra.EMAIL", new String[]{job2.techEmail});
                    mainActivity.startActivity(intent4);
                    return;
                } catch (Exception unused6) {
                    return;
                }
        }
    }
}
