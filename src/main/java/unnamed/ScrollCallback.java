package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * Scroll listener. kind 0 drives a ym1, and any other kind updates a LiveChatActivity.
 */
public final class ScrollCallback extends np4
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
    public final void b(int dy, RecyclerView recyclerView)
    {
        switch (this.kind)
        {
            case 0:
                ym1 fastScroller = (ym1) this.target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minHeight = fastScroller.a;
                // t is true only when s's vertical range exceeds r and r is at least a. That means
                // the range is larger than r, so the divisions below do not hit zero when r is
                // non-negative.
                boolean result = fastScroller.s.computeVerticalScrollRange() - fastScroller.r > 0;
                boolean larger = fastScroller.r >= minHeight;
                fastScroller.t = result && larger;
                result = fastScroller.s.computeHorizontalScrollRange() - fastScroller.q > 0;
                larger = fastScroller.q >= minHeight;
                fastScroller.u = result && larger;
                if (fastScroller.t || fastScroller.u)
                {
                    if (fastScroller.t)
                    {
                        // Example: r=1000, offset=1000, range=4000 gives l = 1000*(1000+500)/4000
                        // = 375.
                        fastScroller.l = (int) (((float) fastScroller.r * ((float) verticalOffset + ((float) fastScroller.r / 2.0F))) / (float) fastScroller.s.computeVerticalScrollRange());
                        // Same numbers: k = min(1000, 1000*1000/4000) = 250. The r*r product is
                        // int arithmetic and overflows once r exceeds 46340.
                        fastScroller.k = Math.min(fastScroller.r, (fastScroller.r * fastScroller.r) / fastScroller.s.computeVerticalScrollRange());
                    }
                    if (fastScroller.u)
                    {
                        fastScroller.o = (int) (((float) fastScroller.q * ((float) horizontalOffset + ((float) fastScroller.q / 2.0F))) / (float) fastScroller.s.computeHorizontalScrollRange());
                        fastScroller.n = Math.min(fastScroller.q, (fastScroller.q * fastScroller.q) / fastScroller.s.computeHorizontalScrollRange());
                    }
                    int i = fastScroller.v;
                    // g(1) is called only while v is 0 or 1. When neither axis qualifies and v is
                    // not 0, g(0) is called instead.
                    if (i == 0 || i == 1)
                    {
                        fastScroller.g(1);
                    }
                } else if (fastScroller.v != 0)
                {
                    fastScroller.g(0);
                }
                break;
            default:
                LiveChatActivity liveChatActivity = (LiveChatActivity) this.target;
                int MODE_NONE = LiveChatActivity.MODE_NONE;
                // The new-messages button is hidden (8 is View.GONE) once the list is back at the
                // bottom. It is never shown here.
                if (liveChatActivity.isAtBottom())
                    liveChatActivity.newMessagesButton.setVisibility(8);
                break;
        }
    }
}
