package unnamed;

import android.content.Intent;
import android.view.View;

import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * LiveChatActivity's buttons: 0 end chat (the stored chat is cleared, the chat service stopped and
 * the screen closed), 1 back, 2 new-messages notice, 3 send, 4 attach a file.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final LiveChatActivity activity;
    public final byte kind;

    public ChatClickListener(LiveChatActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LiveChatActivity act = this.activity;
        switch (this.kind) {
            case 0:
                GenChatService.clearChatPrefs(act);
                act.stopService(new Intent(act, GenChatService.class));
                act.finishWithStatus();
                return;
            case 1:
                act.finishWithStatus();
                return;
            case 2:
                act.hideNewMessagesAndScroll();
                return;
            case 3:
                act.sendMessage();
                return;
            default:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("*/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                act.resultLauncher.launch(pick);
        }
    }
}
