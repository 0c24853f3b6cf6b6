/*
 * Receives the File produced for a report and, depending on two flags, shares it, opens its
 * folder, or exports it through the viewer's save launcher, showing failures in the host
 * activity's dialogs. The subscription is added to the viewer's disposables. Two static helpers
 * turn an accessor name into a property name by skipping a prefix and lower-casing leading
 * capitals, and findNameForMutator chooses between them using the same flag that picks sharing.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class ReportFileCallback implements SingleObserver {
    public final Object source;
    /**
     * In onSuccess this flag selects the share path; in findNameForMutator it selects the std
     * naming rule.
     */
    public final boolean useStdBeanNaming;
    /**
     * Selects exportReport over exportReportWithMessage; only the latter returns text that gets
     * shown.
     */
    public final boolean allowIsGetters;

    /**
     * Skips the first i characters and lower-cases every capital up to the first character that
     * lower-casing leaves unchanged. It returns null when nothing follows the prefix. For example,
     * with i=3 "getURLValue" gives "urlvalue", because U, R, L and V are all lowered before "alue"
     * is copied as is.
     */
    public static String legacyManglePropertyName(int i, String str) {
        int length = str.length();
        if (length == i) {
            return null;
        }
        char charAt = str.charAt(i);
        char lowerCase = Character.toLowerCase(charAt);
        // A first character that lower-casing leaves unchanged, such as a lower-case letter, digit
        // or underscore, means the rest is returned as it is.
        if (charAt == lowerCase) {
            return str.substring(i);
        }
        StringBuilder sb = new StringBuilder(length - i);
        sb.append(lowerCase);
        i++;
        while (i < length) {
            char charAt2 = str.charAt(i);
            lowerCase = Character.toLowerCase(charAt2);
            if (charAt2 == lowerCase) {
                sb.append(str, i, length);
                break;
            }
            sb.append(lowerCase);
            i++;
        }
        return sb.toString();
    }

    /**
     * Lowers only the first character after the prefix, unless the next one is also upper case, in
     * which case the name is kept as it is. With i=3, "getName" gives "name", "getURLValue" gives
     * "URLValue", and "getX" gives "x".
     */
    public static String stdManglePropertyName(int i, String str) {
        int length = str.length();
        if (length == i) {
            return null;
        }
        char charAt = str.charAt(i);
        char lowerCase = Character.toLowerCase(charAt);
        if (charAt == lowerCase) {
            return str.substring(i);
        }
        i++;
        if (i < length) {
            if (Character.isUpperCase(str.charAt(i))) {
                return str.substring(i - 1);
            }
        }
        StringBuilder sb = new StringBuilder(length - i + 1);
        sb.append(lowerCase);
        sb.append(str, i, length);
        return sb.toString();
    }

    public void onCancel() {

    }

    /**
     * Returns null unless source is a String that prefixes accessorName; the property name starts
     * right after that prefix.
     */
    public String findNameForMutator(String accessorName) {
        String str = this.source instanceof String ? (String) this.source : null;
        if (str == null || !accessorName.startsWith(str)) {
            return null;
        }
        if (this.useStdBeanNaming) {
            return stdManglePropertyName(str.length(), accessorName);
        }
        return legacyManglePropertyName(str.length(), accessorName);
    }

    /**
     * Progress is hidden before any branch runs. In this role the two flags act as mode switches:
     * the first shares the file (or opens its folder when the file can't be handed on), and the
     * second chooses which export call is made.
     */
    @Override
    public void onSuccess(Object o) {
        File file = (File) o;
        ReportViewerActivity reportViewerActivity = (ReportViewerActivity) source;
        MyAppActivity myAppActivity = reportViewerActivity.hostActivity;
        ActivityResultLauncher<Intent> activityResultLauncher = reportViewerActivity.saveLauncher;
        myAppActivity.dialogs.showProgress("", false);

        try {
            // A null file gets the same creation-failure text that onError uses.
            if(file == null){
                reportViewerActivity.hostActivity.dialogs.showError("Couldn't create the file. Please try again.");
                return;
            }
            if(useStdBeanNaming){
                // When the file can't be handed to other apps, its parent folder is opened
                // instead; a file with no parent makes requireNonNull throw, and the catch below
                // shows that.
                if(!AppUtils.isFileAccessible(reportViewerActivity.hostActivity, file)){
                    CoreActivity activity = reportViewerActivity.hostActivity;
                    File parent =file.getParentFile();
                    Objects.requireNonNull(parent);
                    AppUtils.openDirectory(activity, parent.getAbsolutePath());
                    return;
                }
                // Share: the file is offered to the apps that share files.
                String errorMessage = AppUtils.exportFile(reportViewerActivity.hostActivity, file);
                // An empty string from exportFile means success; only non-empty text is shown, and
                // the same rule holds for exportReportWithMessage.
                if (!errorMessage.isEmpty()) {
                    reportViewerActivity.hostActivity.dialogs.showError(errorMessage);
                }
                return;
            }

            if(allowIsGetters){
                AppUtils.exportReport(reportViewerActivity.hostActivity, file, activityResultLauncher);
            }else{
                String errorMessage = AppUtils.exportReportWithMessage(reportViewerActivity.hostActivity, file, activityResultLauncher);
                if(!errorMessage.isEmpty()){
                    reportViewerActivity.hostActivity.dialogs.showError(errorMessage);
                }
            }
        }catch (Exception e){
            // Any exception from these calls is shown to the user using its message text.
            reportViewerActivity.hostActivity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * Adding the Disposable to the viewer's disposables ties this subscription to that
     * collection's disposal.
     */
    @Override
    public void onSubscribe(Disposable status) {
        ((ReportViewerActivity)source).disposables.add(status);
    }

    /**
     * Every upstream failure shows the same file-creation text, whatever the throwable.
     */
    @Override
    public void onError(Throwable error) {
        ((ReportViewerActivity)source).hostActivity.dialogs.showError("Couldn't create the file. Please try again.");
    }

    /**
     * source is always the viewer activity here, and onSuccess, onSubscribe and onError cast it
     * back.
     */
    public ReportFileCallback(ReportViewerActivity activity, boolean useStdBeanNaming, boolean allowIsGetters) {
        this.useStdBeanNaming = useStdBeanNaming;
        this.allowIsGetters = allowIsGetters;
        this.source = activity;
    }

}
