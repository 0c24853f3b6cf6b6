/*
 * A Runnable whose kind byte picks what run does with target and flag. Kind 4 focuses a
 * LiveChatActivity's message input, moves the caret to the end, and opens the soft keyboard when
 * flag is true. Kind 5 broadcasts a NetworkCheckService status intent carrying connectivity and
 * server reachability. Kinds other than 4 and 5 do nothing in run.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.views.LiveChatActivity;

public final class RunnableDispatcher implements Runnable {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    public RunnableDispatcher(byte kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z2 = this.flag;
        Object obj = this.target;
        switch (this.kind) {
            case 4:
                LiveChatActivity liveChatActivity = (LiveChatActivity) obj;
                int mode = LiveChatActivity.DEFAULT_MODE;
                liveChatActivity.messageInput.requestFocus();
                // setSelection at the text length puts the caret after the last character, for
                // example at 2 for "hi". The null check keeps setSelection from running when the
                // input has no text.
                if (liveChatActivity.messageInput.getText() != null) {
                    TextInputEditText textInputEditText = liveChatActivity.messageInput;
                    textInputEditText.setSelection(textInputEditText.getText().length());
                }
                if (z2) {
                    Window window = liveChatActivity.getWindow();
                    // The insets controller is obtained for the message input so the keyboard
                    // opens with that view as its focus.
                    androidx.core.view.WindowInsetsControllerCompat insetsController = androidx.core.view.WindowCompat.getInsetsController(window, liveChatActivity.messageInput);
                    int sdkInt = Build.VERSION.SDK_INT;
                    insetsController.show(androidx.core.view.WindowInsetsCompat.Type.ime());
                    return;
                }
                return;
            case 5:
                NetworkCheckService networkCheckService = (NetworkCheckService) obj;
                // statusIntent is the service's own Intent, so each run overwrites its extras in
                // place before broadcasting.
                Intent intent = networkCheckService.statusIntent;
                int i = NetworkCheckService.DEFAULT_FLAGS;
                boolean z3 = false;
                try {
                    // The server is checked only when the flag reports connectivity. A missing
                    // CloudApi or no connectivity leaves server_reachable false.
                    if (z2) {
                        CloudApi cloudApi = AppGlobals.settings;
                        z3 = cloudApi != null && cloudApi.checkConnection();
                    }
                    intent.putExtra("connected", z2);
                    intent.putExtra("server_reachable", z3);
                    networkCheckService.sendBroadcast(intent);
                } catch (Exception e) {
                    Log.e("NetworkCheckService", "Server reachability check failed", e);
                    intent.putExtra("connected", z2);
                    intent.putExtra("server_reachable", false);
                    networkCheckService.sendBroadcast(intent);
                }
                return;
            default:
        }
    }

    public RunnableDispatcher(DispatchAdapter dispatchAdapter, IOException iOException, boolean z) {
        this.kind = (byte) 6;
        this.target = dispatchAdapter;
        this.flag = z;
    }
}
