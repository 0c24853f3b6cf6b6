/*
 * Runnable that updates a DialogHost's status text and loading dialog; type 0 uses the basic
 * status controls, type 1 the full ones, and any other type does nothing. The message is rendered
 * as HTML in legacy mode. showView both loads the controls and decides whether the dialog is shown
 * or dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.text.Html;
import android.util.Log;

public final class StatusUpdateTask implements Runnable {

    public final byte type;
    public final Object target;
    public final Object message;
    public final boolean showView;

    /**
     * type selects the branch in run; target must be a DialogHost and message a String for either
     * branch.
     */
    public StatusUpdateTask(byte type, Object target, Object message, boolean showView) {
        this.type = type;
        this.target = target;
        this.showView = showView;
        this.message = message;
    }

    @Override
    public final void run() {

        Object target;
        Dialog loadingDialog;

        switch ( type ) {

            case 0:

                target = this.target;

                try
                {
                    final String msgString = (String) message;
                    if (showView) ((DialogHost) target).loadStatusControls();
                    if (((DialogHost) target).statusMessage != null) ((DialogHost) target).statusMessage.setText(Html.fromHtml(msgString, Html.FROM_HTML_MODE_LEGACY));

                    // A missing dialog, or one whose context is no longer alive, is dropped by
                    // clearing the host's reference.
                    if ((loadingDialog = ((DialogHost) target).loaderDialog) != null && AppUtils.isContextAlive(loadingDialog.getContext())) {
                        loadingDialog = ((DialogHost) target).loaderDialog;

                            if (showView) {
                                if (!loadingDialog.isShowing()) ((DialogHost) target).loaderDialog.show();
                            } else {
                                // Only a showing dialog is dismissed and released; a hidden one
                                // stays referenced.
                                if (loadingDialog.isShowing()) {
                                    ((DialogHost) target).loaderDialog.dismiss();
                                    ((DialogHost) target).loaderDialog = null;
                                }
                            }

                    } else ((DialogHost) target).loaderDialog = null;

                } catch (Throwable t) {
                    // Any failure, including a bad cast of message or target, is logged and the
                    // dialog reference is cleared.
                    Log.e("DialogUtils", "Error in StatusView UI thread", t);
                    ((DialogHost) target).loaderDialog = null;
                }

                break;

            case 1:

                target = this.target;

                try
                {
                    final String msgString = (String) message;
                    // These are the same steps as type 0, but with the full status controls.
                    if (showView) ((DialogHost) target).loadFullStatusControls();
                    if (((DialogHost) target).statusMessage != null) ((DialogHost) target).statusMessage.setText(Html.fromHtml(msgString, Html.FROM_HTML_MODE_LEGACY));

                    if ((loadingDialog = ((DialogHost) target).loaderDialog) != null && AppUtils.isContextAlive(loadingDialog.getContext())) {
                        loadingDialog = ((DialogHost) target).loaderDialog;

                        if (showView) {
                            if (!loadingDialog.isShowing()) ((DialogHost) target).loaderDialog.show();
                        } else {
                            if (loadingDialog.isShowing()) {
                                ((DialogHost) target).loaderDialog.dismiss();
                                ((DialogHost) target).loaderDialog = null;
                            }
                        }

                    } else ((DialogHost) target).loaderDialog = null;

                } catch (Throwable t) {
                    // Unlike type 0, a failure here leaves loaderDialog as it was.
                    Log.e("DialogUtils", "Error in StatusFullView UI thread", t);
                }

        }

    }

}
