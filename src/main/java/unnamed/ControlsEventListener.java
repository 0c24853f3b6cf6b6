package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * When LiveChatActivity's message list gets shorter (the keyboard opens) while the latest messages
 * are in view, they are kept in view.
 */
public final class ControlsEventListener implements View.OnLayoutChangeListener {
    public final LiveChatActivity activity;
    public final byte kind;

    public ControlsEventListener(LiveChatActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom && this.activity.isAtBottom()) {
            this.activity.scrollToLatest(false);
        }
    }
}
