package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * When LiveChatActivity's message field gains focus the list scrolls to the latest message.
 */
public final class ChatFocusListener implements View.OnFocusChangeListener {
    public final LiveChatActivity activity;
    public final byte kind;

    public ChatFocusListener(LiveChatActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.scrollToLatest(false);
        }
    }
}
