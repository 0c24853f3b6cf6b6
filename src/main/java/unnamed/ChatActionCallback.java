package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * LiveChatActivity's callbacks: kind 0 closes the screen once the "Permission Required!" notice is
 * closed; kind 1 takes the answer of a chat start (code, message, ticket): the ticket, cell and name
 * are stored, the chat service started and the chat loaded; a refusal is shown and the registration
 * dialog opens again.
 */
public final class ChatActionCallback implements DialogCallback, SingleObserver<Object> {
    public final LiveChatActivity activity;
    public final byte kind;

    public ChatActionCallback(LiveChatActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClose() {
        this.activity.finishWithStatus();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onSuccess(Object value) {
        LiveChatActivity act = this.activity;
        SparseArray result = (SparseArray) value;
        act.dialogs.showStatus("", false);
        String ticket = AppUtils.getString(result, 2);
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0") && !ticket.isEmpty()) {
            SharedPreferences.Editor editor = act.getSharedPreferences(act.getResources().getString(R.string.app_name), Context.MODE_PRIVATE).edit();
            editor.putString("GENCHAT_TICKET", ticket);
            editor.putString("GENCHAT_CELL", act.phone);
            editor.putString("GENCHAT_NAME", act.userName);
            editor.putString("GENCHAT_LAST_CELL", act.phone);
            editor.putString("GENCHAT_LAST_NAME", act.userName);
            editor.commit();
            act.chatSession = new AppPreferences(act);
            if (act.registrationDialog != null && act.registrationDialog.isShowing()) {
                act.registrationDialog.dismiss();
            }
            act.startService(new Intent(act, GenChatService.class));
            act.loadChats(false);
        } else {
            act.hasSubmittedDetails = true;
            act.dialogs.showError(AppUtils.getString(result, 1));
            act.startChat();
        }
    }

    @Override
    public final void onError(Throwable error) {
        this.activity.hasSubmittedDetails = true;
        this.activity.dialogs.showError(error.getMessage());
    }
}
