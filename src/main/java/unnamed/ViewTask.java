/*
 * Runnable whose kind decides how the generic target, payload and index fields are read. Kind 0
 * applies a typeface and style index to a TextView. Kind 1 asks a BottomSheetBehavior to settle a
 * view. Any other kind adds index to a cache's counter, moves a node to the back of the cache's
 * access order, then runs the cache's cleanup.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.atomic.AtomicLong;

public final class ViewTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object payload;
    public final int index;

    /**
     * Fixes kind 0: target is the TextView, payload the typeface, index the style.
     */
    public ViewTask(TextView textView, Typeface typeface, int styleIndex) {
        this.kind = (byte) 0;
        this.target = textView;
        this.payload = typeface;
        this.index = styleIndex;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        int index = this.index;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                TextView textView = (TextView) target;
                Typeface typeface = (Typeface) payload;
                TypefaceCache fontCache = FontVariationHelper.cache;
                String fontVariationSettings = textView.getFontVariationSettings();
                // Non-empty font variation settings are cleared before setTypeface and written
                // back after it; empty ones are left alone both times.
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontVariationHelper.setFontVariationSettings(textView, (String) null);
                }
                textView.setTypeface(typeface, index);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontVariationHelper.setFontVariationSettings(textView, fontVariationSettings);
                    return;
                }
                return;
            // Here payload is the behavior, target the view, and index the second argument to
            // startSettling.
            case 1:
                ((BottomSheetBehavior) payload).startSettling((View) target, index, false);
                return;
            default:
                AccessOrderCache accessCache = (AccessOrderCache) payload;
                AtomicLong atomicLong = accessCache.counter;
                // The counter moves forward by index through a plain read followed by lazySet.
                atomicLong.lazySet(atomicLong.get() + index);
                CacheNode node = (CacheNode) target;
                NodeDeque deque = accessCache.accessOrder;
                // Moves the node to the back of the access order.
                if (deque.contains(node)) {
                    CacheNode last = deque.last;
                    // A node that is already last stays put; otherwise it is unlinked, with first
                    // or last repointed when it sat at either end.
                    if (node != last) {
                        CacheNode previous = node.previous;
                        CacheNode next = node.next;
                        if (previous == null) {
                            deque.first = next;
                        } else {
                            previous.next = next;
                            node.previous = null;
                        }
                        if (next == null) {
                            deque.last = previous;
                            last = previous;
                        } else {
                            next.previous = previous;
                            node.next = null;
                        }
                        // Appends the node after the current last, or makes it the only node when
                        // the deque became empty.
                        deque.last = node;
                        if (last == null) {
                            deque.first = node;
                        } else {
                            last.next = node;
                            node.previous = last;
                        }
                    }
                }
                // Cleanup runs whether or not the node was found in the deque.
                accessCache.cleanUp();
                return;
        }
    }

    /**
     * General form used for every kind; meanings of payload, target and index depend on kind.
     */
    public ViewTask(Object payload, Object target, int index, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.index = index;
    }
}
