/*
 * Sends a click from one of LiveChatActivity's buttons to the screen, by a kind fixed at
 * construction; kinds 1 to 3 and the file pick act at once, while kind 0 first asks in a dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * LiveChatActivity's buttons: 0 end chat (a question whose Yes ends the chat's ticket,
 * ButtonClickListener 10), 1 back, 2 new-messages notice, 3 send, 4 attach a file.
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
            case 0: {
                AppDialog dialog = new AppDialog(act.hostActivity, 17);
                dialog.setContentView(R.layout.dialog_query);
                // Close and No share the same dismiss listener, so both leave the chat running;
                // only Yes reaches the end-chat handler.
                dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogDismissListener2(dialog, (byte) 14));
                dialog.findViewById(R.id.btnNo).setOnClickListener(new DialogDismissListener2(dialog, (byte) 14));
                dialog.findViewById(R.id.btnYes).setOnClickListener(new ButtonClickListener(act, dialog, (byte) 10));
                ((TextView) dialog.findViewById(R.id.title)).setText("End chat");
                ((TextView) dialog.findViewById(R.id.message)).setText("Do you want to end this chat?");
                dialog.show();
                return;
            }
            case 1:
                act.finishWithStatus();
                return;
            case 2:
                act.hideNewMessagesAndScroll();
                return;
            case 3:
                act.sendMessage();
                return;
            // Any kind above 3 lands here, not just 4, so a new kind needs its own case before
            // this default.
            default:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("*/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                act.resultLauncher.launch(pick);
        }
    }
}
