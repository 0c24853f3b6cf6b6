package unnamed;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

/**
 * source is either a mutator prefix String (first constructor) or a ReportViewerActivity (second).
 * The naming methods and the callback methods each cast it to the type they expect.
 */
public class ReportFileCallback implements ErrorListener {
    public final Object source;
    public final boolean useStdBeanNaming;
    public final boolean allowIsGetters;

    /**
     * The flags come from the given options. A null source makes findNameForMutator always return
     * null.
     */
    public ReportFileCallback(TypeIds popts, String source) {
        useStdBeanNaming = popts.k(FeatureFlag4.USE_STD_BEAN_NAMING);
        allowIsGetters = popts.k(FeatureFlag4.ALLOW_IS_GETTERS_FOR_NON_BOOLEAN);
        this.source = source;
    }
    /**
     * Strips the first i characters and lowercases the leading run of capitals. With i=3,
     * "getURLValue" becomes "urlvalue". Returns null when nothing follows the prefix, and returns
     * the rest unchanged if it already starts lowercase.
     */
    public static String legacyManglePropertyName(int i, String str) {
        int length = str.length();
        if (length == i) {
            return null;
        }
        char charAt = str.charAt(i);
        char lowerCase = Character.toLowerCase(charAt);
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
     * Lowercases only the first character after the prefix, unless the second is also uppercase.
     * With i=3, "getName" becomes "name", "getURLValue" stays "URLValue", and "getX" becomes "x".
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

    @Override
    public void onCancel() {

    }

    /**
     * Unless allowIsGetters is set, only boolean, Boolean and AtomicBoolean types qualify, or
     * containers of them (checked via the content type). "isValid" becomes "valid".
     */
    public String findNameForIsGetter(MemberField memberField, String getterName) {
        if (!allowIsGetters) {
            ItemRequest type = memberField.getType();
            if (type.isContainerType()) {
                type = type.getContentType();
            }
            if (!type.hasRawType(Boolean.TYPE)
                    && !type.hasRawType(Boolean.class)
                    && !type.hasRawType(AtomicBoolean.class)) {
                return null;
            }
        }
        if (getterName.startsWith("is")) {
            if (useStdBeanNaming) {
                return stdManglePropertyName(2, getterName);
            }
            return legacyManglePropertyName(2, getterName);
        }
        return null;
    }

    /**
     * The accessor must start with the prefix held in source. With prefix "with", "withName"
     * becomes "name".
     */
    public String findNameForMutator(String accessorName) {
        String str = (String) this.source;
        if (str == null || !accessorName.startsWith(str)) {
            return null;
        }
        if (this.useStdBeanNaming) {
            return stdManglePropertyName(str.length(), accessorName);
        }
        return legacyManglePropertyName(str.length(), accessorName);
    }

    /**
     * Proxy callback arrays from cglib and Groovy's getMetaClass are not treated as properties, so
     * they return null.
     */
    public String findNameForRegularGetter(MemberField memberField, String getterName) {
        Method method = memberField.method;
        if (getterName.startsWith("get")) {
            if ("getCallbacks".equals(getterName)) {
                Class<?> returnType = method.getReturnType();
                if (returnType.isArray()) {
                    String str = returnType.getComponentType().getName();
                    if (str.contains(".cglib")
                            && (str.startsWith("net.sf.cglib")
                            || str.startsWith("org.hibernate.repackage.cglib")
                            || str.startsWith("org.springframework.cglib"))) {
                        return null;
                    }
                }
            } else if ("getMetaClass".equals(getterName)
                    && method.getReturnType().getName().startsWith("groovy.lang")) {
                return null;
            }
            if (useStdBeanNaming) {
                return stdManglePropertyName(3, getterName);
            }
            return legacyManglePropertyName(3, getterName);
        }
        return null;
    }
    /**
     * Progress is hidden before any branch runs. In this role the two flags act as mode switches:
     * the first opens the file's folder when the file is not accessible, and the second chooses
     * which export call is made.
     */
    @Override
    public void onResult(Object o) {
        File file = (File) o;
        ReportViewerActivity reportViewerActivity = (ReportViewerActivity) source;
        MyAppActivity myAppActivity = reportViewerActivity.hostActivity;
        ActivityResultLauncher<Intent> activityResultLauncher = reportViewerActivity.saveLauncher;
        myAppActivity.dialogs.showProgress("", false);

        try {
            if(file == null){
                reportViewerActivity.hostActivity.dialogs.showError("Couldn't create the file. Please try again.");
                return;
            }
            if(useStdBeanNaming){
                if(!AppUtils.isFileAccessible(reportViewerActivity.hostActivity, file)){
                    CoreActivity activity = reportViewerActivity.hostActivity;
                    File parent =file.getParentFile();
                    // A file without a parent throws here. The catch below then shows the error.
                    Objects.requireNonNull(parent);
                    AppUtils.openDirectory(activity, parent.getAbsolutePath());
                    return;
                }
                return;
            }

            if(allowIsGetters){
                AppUtils.exportReport(reportViewerActivity.hostActivity, file, activityResultLauncher);
            }else{
                String errorMessage = AppUtils.exportReportWithMessage(reportViewerActivity.hostActivity, file, activityResultLauncher);
                // An empty message means the export succeeded.
                if(!errorMessage.isEmpty()){
                    reportViewerActivity.hostActivity.dialogs.showError(errorMessage);
                }
            }
        }catch (Exception e){
            reportViewerActivity.hostActivity.dialogs.showError(e.getMessage());
        }
    }

    @Override
    public void onStatus(Releasable2 status) {
        ((ReportViewerActivity)source).disposables.add(status);
    }

    @Override
    public void onError(Throwable error) {
        ((ReportViewerActivity)source).hostActivity.dialogs.showError("Couldn't create the file. Please try again.");
    }

    /**
     * Used for report callbacks. Here the flags select modes in onResult and have no effect on
     * naming.
     */
    public ReportFileCallback(ReportViewerActivity activity, boolean useStdBeanNaming, boolean allowIsGetters) {
        this.useStdBeanNaming = useStdBeanNaming;
        this.allowIsGetters = allowIsGetters;
        this.source = activity;
    }

}
