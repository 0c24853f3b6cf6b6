/*
 * Forwards text and span change callbacks to one delegate. Span events for ManagedSpan objects are
 * dropped while pendingCount is above zero. On platforms below API 28, onSpanChanged adjusts start
 * indices before forwarding.
 */
package unnamed;

import android.os.Build;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextWatcher;

import java.util.concurrent.atomic.AtomicInteger;

public final class SpanWatcherWrapper implements TextWatcher, SpanWatcher {

    /**
     * Must implement both TextWatcher and SpanWatcher, because each callback casts it to the
     * matching interface.
     */
    public final Object delegate;
    /**
     * Acts as a suppression counter. Only the checks in the span callbacks read it, and they
     * compare it against zero.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public SpanWatcherWrapper(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        ((TextWatcher) this.delegate).beforeTextChanged(s, start, count, after);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ((TextWatcher) this.delegate).onTextChanged(s, start, before, count);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ((TextWatcher) this.delegate).afterTextChanged(s);
    }

    @Override
    public final void onSpanAdded(Spannable text, Object what, int start, int end) {
        // While suppression is active, ManagedSpan additions are hidden from the delegate; spans
        // of other types are still forwarded.
        if (this.pendingCount.get() > 0 && (what instanceof ManagedSpan)) {
            return;
        }
        ((SpanWatcher) this.delegate).onSpanAdded(text, what, start, end);
    }

    @Override
    public final void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (this.pendingCount.get() > 0 && (what instanceof ManagedSpan)) {
            return;
        }
        ((SpanWatcher) this.delegate).onSpanRemoved(text, what, start, end);
    }

    @Override
    public final void onSpanChanged(
            Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        // ManagedSpan changes are dropped in the same way as additions and removals.
        if (this.pendingCount.get() > 0 && (what instanceof ManagedSpan)) {
            return;
        }
        // Below API 28, coerce indices so that a start index never exceeds its end index.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // For example ostart 5 with oend 3 becomes ostart 0, so the delegate sees the range 0
            // to 3.
            if (ostart > oend) {
                ostart = 0;
            }
            if (nstart > nend) {
                nstart = 0;
            }
        }
        ((SpanWatcher) this.delegate).onSpanChanged(text, what, ostart, oend, nstart, nend);
    }



}
