/*
 * Scroll listener that, after each scroll, hides the activity's new-messages button once the list
 * is at the bottom.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesissystems.views.LiveChatActivity;
import android.view.View;

/**
 * Scroll listener. kind 0 drives a FastScroller, and any other kind updates a LiveChatActivity.
 */
public final class ScrollCallback extends RecyclerView.OnScrollListener
{
    public final byte kind;
    public final Object target;

    public ScrollCallback(Object target, byte kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // The switch has only a default branch, so every kind takes it, and target must be a
        // LiveChatActivity or the cast throws.
        switch (this.kind)
        {
            default:
                LiveChatActivity liveChatActivity = (LiveChatActivity) this.target;
                int MODE_NONE = LiveChatActivity.MODE_NONE;
                // Nothing here makes the button visible again.
                if (liveChatActivity.isAtBottom())
                    liveChatActivity.newMessagesButton.setVisibility(View.GONE);
                break;
        }
    }
}
