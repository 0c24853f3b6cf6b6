package unnamed;

import android.view.MotionEvent;
import android.view.View;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * A touch on LiveChatActivity's message field keeps the latest message in view; the touch itself
 * goes on to the field.
 */
public final class ChatTouchListener implements View.OnTouchListener {
    public final LiveChatActivity activity;
    public final byte kind;

    public ChatTouchListener(LiveChatActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.scrollToLatest(false);
        }
        return false;
    }
}
