/*
 * Every editor action from the message field sends the message, whatever its actionId or key
 * event. It returns true so the action counts as consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * The send key of LiveChatActivity's message field sends the typed message.
 */
public final class MessageEditorActionListener implements TextView.OnEditorActionListener {
    public final LiveChatActivity activity;

    public MessageEditorActionListener(LiveChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        this.activity.sendMessage();
        return true;
    }
}
