/*
 * Passes each finished edit of the message field to LiveChatActivity, which sets the send button;
 * the two earlier text callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * Enables LiveChatActivity's send button only while the message field holds text.
 */
public final class ChatTextWatcher implements TextWatcher {
    public final LiveChatActivity activity;
    public final byte kind;

    public ChatTextWatcher(LiveChatActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * Runs once the change is in the Editable, so the activity sees the new text, including an
     * empty field after deleting.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.updateSendButton();
    }
}
