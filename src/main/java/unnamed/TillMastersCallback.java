/*
 * Connects a TillMastersFragment to two framework callbacks. A pull-to-refresh gesture reloads the
 * fragment's current page. A finished child activity's result becomes a message, an error, or the
 * closing of the host activity. Both paths act on state held by the fragment (swipeRefresh,
 * pageIndex, hostActivity), so that state must exist before either callback fires.
 */
package unnamed;

import android.content.Intent;
import android.os.BaseBundle;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import android.app.Activity;

// Handles refresh and activity results for TillMastersFragment.
public final class TillMastersCallback
        implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener,
        androidx.activity.result.ActivityResultCallback {
    public final TillMastersFragment fragment;

    public TillMastersCallback(TillMastersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        TillMastersFragment frag = this.fragment;
        // Clears the refresh indicator first, then reloads the same page index rather than
        // returning to the first page.
        frag.swipeRefresh.setRefreshing(false);
        frag.loadPage(frag.pageIndex);
    }

    @Override
    public void onActivityResult(Object output) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) output;
        // Any result code other than RESULT_OK, or a null data intent, ends the callback with no
        // effect.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                BaseBundle extras = intent.getExtras();
                String status;
                String message;
                if (extras != null) {
                    if (extras.containsKey("Text")) {
                        extras.getString("Text");
                    }
                    status = extras.containsKey("Status") ? extras.getString("Status") : "";
                    if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                    } else {
                        message = "";
                    }
                    // MSG, when present, overrides Message; e.g. extras with Message "a" and MSG
                    // "b" yield "b".
                    if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                    }
                } else {
                    status = "";
                    message = "";
                }
                String statusCode = MiscUtils.trimNonNull(status);
                int code;
                // Status maps to 0, 1, 2 or -1; any unlisted value, including an empty one from
                // missing extras, gives -1, and the switch below then does nothing.
                switch (statusCode) {
                    case "0":
                        code = 0;
                        break;
                    case "1":
                        code = 1;
                        break;
                    case "XX":
                        code = 2;
                        break;
                    default:
                        code = -1;
                        break;
                }
                TillMastersFragment frag = this.fragment;
                switch (code) {
                    case 0:
                        // getString returns null when the key holds null or a non-String value,
                        // and requireNonNull then throws a NullPointerException rather than
                        // skipping.
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                            frag.hostActivity.dialogs.showMessage(message);
                        }
                        break;
                    case 1:
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                            frag.hostActivity.dialogs.showError(message);
                            return;
                        }
                        break;
                    case 2:
                        // For XX the status is passed up: the host activity finishes with
                        // RESULT_OK and an intent carrying Status XX and an empty Message, which
                        // its own caller receives.
                        Intent intent1 = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                        frag.hostActivity.setResult(Activity.RESULT_OK, intent1);
                        frag.hostActivity.finish();
                        return;
                }

            }
        }
    }
}
