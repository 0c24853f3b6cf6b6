/*
 * Builds a Status-backed exception for install error codes. Its message holds the code and, when
 * both lookup maps know that code, a description and a documentation reference.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

public final class InstallException extends StatusException {
    public InstallException(int i) {
        super(new Status(i, formatMessage(i), null, null));
        // A zero code is handed to throwIllegalArgument only after the Status has already been
        // built.
        if (i == 0) {
            ThrowHelper2.throwIllegalArgument("errorCode should not be 0.");
        }
    }

    public InstallException(Status status) {
        super(status);
    }

    private static String formatMessage(int i) {
        Locale locale = Locale.getDefault();
        Integer valueOf = Integer.valueOf(i);
        HashMap hashMap = InstallErrorMaps.descriptions;
        String str = "";
        Integer valueOf2 = Integer.valueOf(i);
        // The suffix is filled only when the code is in both maps; for a code missing from either,
        // no description follows the number.
        if (hashMap.containsKey(valueOf2)) {
            HashMap hashMap2 = InstallErrorMaps.codeNames;
            if (hashMap2.containsKey(valueOf2)) {
                str = ((String) hashMap.get(valueOf2)) + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#" + ((String) hashMap2.get(valueOf2)) + ")";
            }
        }
        String format = String.format(locale, "Install Error(%d): %s", valueOf, str);
        return format;
    }
}
