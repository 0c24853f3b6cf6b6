/*
 * Turns a tap on a task contact button into an outside app launch. The kind picks a dial, WhatsApp
 * or email intent built from the job's phone numbers or email. The task screen starts it and shows
 * an error dialog when no app takes it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrinix.genservicedesk.view.TaskSheetActivity;

/**
 * The task contacts dialog's buttons: 0 calls the customer, 1 opens WhatsApp with the customer,
 * 2 calls the technician, 3 opens WhatsApp with the technician, 4 writes the technician an email.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final TaskSheetActivity activity;
    public final Job3 job;
    public final byte kind;

    public ContactClickListener(TaskSheetActivity activity, Job3 job, byte kind) {
        this.activity = activity;
        this.job = job;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (kind) {
            case 0:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + job.contactPhone));
                break;
            case 1:
                // wa.me takes digits only, so every non-digit is stripped; for example "+1 (555)
                // 010" becomes "1555010".
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + job.contactPhone.replaceAll("[^0-9]", "")));
                // Pinning the package keeps the link out of the browser. When WhatsApp is missing,
                // startActivity throws, and the catch below reports it.
                intent.setPackage("com.whatsapp");
                break;
            case 2:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + job.techPhone));
                break;
            case 3:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + job.techPhone.replaceAll("[^0-9]", "")));
                intent.setPackage("com.whatsapp");
                break;
            // Every kind other than 0 to 3 lands here, so it writes the technician an email whose
            // subject carries the job number.
            default:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + job.techEmail));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Task " + job.jobNumber);
                break;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.dialogs.showError("No app can handle this: " + e.getMessage());
        }
    }
}
