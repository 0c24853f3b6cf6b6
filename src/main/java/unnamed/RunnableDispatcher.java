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

/**
 * One Runnable type for several deferred actions. kind selects the branch, target is cast to the
 * type that branch expects, and flag is the value passed in.
 */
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
            case 0:
                ChatSession chatSession = (ChatSession) obj;
                ((ViewCallback) chatSession.view).setVisible(z2);
                return;
            case 1:
                PlayerBinding playerBinding = ((PlayerHolder) obj).binding;
                String tag = AudioUtils.tag;
                FeatureFlags2 featureFlags2 = playerBinding.flags;
                // The event is sent only when the flag actually flips, so repeated posts with the
                // same value send nothing.
                if (featureFlags2.enabled != z2) {
                    featureFlags2.enabled = z2;
                    featureFlags2.eventSender.send(23, new PlayerEvent((byte) 1, z2));
                    return;
                }
                return;
            case 2:
                ((AgentDbHandler) obj).view.setEnabled(z2);
                return;
            case 3:
                PlayerMediaClock playerMediaClock = (PlayerMediaClock) ((AppEventReceiver) obj).target;
                playerMediaClock.collecting = z2;
                // Only while released is set: all pending messages on the handler are cleared
                // first. The task is reposted 300000 ms (5 minutes) later only when collecting is
                // true.
                if (playerMediaClock.released) {
                    Handler handler = (Handler) playerMediaClock.params;
                    handler.removeCallbacksAndMessages(null);
                    if (playerMediaClock.collecting) {
                        handler.postDelayed((CaptureOptions) playerMediaClock.activeClock, 300000L);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                LiveChatActivity liveChatActivity = (LiveChatActivity) obj;
                int mode = LiveChatActivity.DEFAULT_MODE;
                liveChatActivity.messageInput.requestFocus();
                // Puts the caret after the existing text.
                if (liveChatActivity.messageInput.getText() != null) {
                    TextInputEditText textInputEditText = liveChatActivity.messageInput;
                    textInputEditText.setSelection(textInputEditText.getText().length());
                }
                if (z2) {
                    Window window = liveChatActivity.getWindow();
                    ActionDispatcher actionDispatcher = new ActionDispatcher(liveChatActivity.messageInput);
                    int sdkInt = Build.VERSION.SDK_INT;
                    (sdkInt >= 35 ? new Api35InsetsController(window, actionDispatcher) : sdkInt >= 30 ? new WindowInsetsHelper2(window, actionDispatcher) : new WindowSystemUiController(window, actionDispatcher)).show();
                    return;
                }
                return;
            case 5:
                NetworkCheckService networkCheckService = (NetworkCheckService) obj;
                Intent intent = networkCheckService.statusIntent;
                int i = NetworkCheckService.DEFAULT_FLAGS;
                boolean z3 = false;
                try {
                    // The server is probed only when the device reports a connection; otherwise
                    // server_reachable stays false.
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
                // Reached for kind 6, which the second constructor sets, and any other value. The
                // controller is started only for a true flag when it has no job yet.
                ConnectionController controller = (ConnectionController) ((AgentHolder) ((SessionWrapper) ((DispatchAdapter) obj).target).agent).connection;
                Preconditions3.checkNotNull(controller.source);
                if (z2 && controller.job == null) {
                    controller.start();
                }
                return;
        }
    }

    public RunnableDispatcher(DispatchAdapter dispatchAdapter, IOException iOException, boolean z) {
        this.kind = (byte) 6;
        this.target = dispatchAdapter;
        this.flag = z;
    }
}
