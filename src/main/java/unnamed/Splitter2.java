package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Covers separate roles chosen by the mode byte. Modes 0 and 2 coalesce sheet position updates
 * into one runnable posted on the sheet's view, mode 1 only allocates a ScanItem array, and mode 3
 * splits text with a SequenceIteratorFactory. ofChar and ofString build splitters from a
 * separator, and split turns the factory's iterator into a list. Owner and listener hold different
 * types in each mode, and each method casts them to the types it expects.
 */
public final class Splitter2 {
    public byte mode;
    public Object owner;
    public final Object listener;
    public boolean scheduled;
    public int position;

    public Splitter2(BottomSheetBehavior behavior) {
        this.mode = (byte) 0;
        this.owner = behavior;
        this.listener = new DispatchRunnable2(this, (byte) 6);
    }

    public Splitter2(SequenceIteratorFactory factory) {
        this.mode = (byte) 3;
        this.owner = factory;
        this.scheduled = false;
        this.listener = Listeners.NONE;
        this.position = Integer.MAX_VALUE;
    }

    public Splitter2(int capacity) {
        this.mode = (byte) 1;
        // Mode 1 leaves owner null and uses listener to hold a ScanItem array of the given
        // capacity.
        this.listener = new ScanItem[capacity];
        this.scheduled = false;
    }

    public Splitter2(SideSheetBehavior behavior) {
        this.mode = (byte) 2;
        this.owner = behavior;
        this.listener = new DeferredUiAction(this, (byte) 0);
    }

    public static Splitter2 ofChar(char ch) {
        Matcher2 matcher = new Matcher2(ch);
        return new Splitter2(new ActionDispatcher2(matcher, (byte) 7));
    }

    public static Splitter2 ofString(String str) {
        // An empty separator fails this check; a one-character separator such as "," goes to
        // ofChar, while a longer one such as "::" gets a SubstringFactory.
        Preconditions3.checkArgument("The separator may not be the empty string.", !str.isEmpty());
        return str.length() == 1 ? ofChar(str.charAt(0)) : new Splitter2(new SubstringFactory(str, (byte) 3));
    }

    public void postPosition(int position) {
        byte mode = this.mode;
        Object listener = this.listener;
        switch (mode) {
            case 0:
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.owner;
                Reference reference = behavior.viewRef;
                // The sheet holds its view through a Reference, so with no view yet or a cleared
                // one the call returns without recording the position.
                if (reference == null || reference.get() == null) {
                    return;
                }
                this.position = position;
                // While a post is pending, later calls only overwrite position, so several calls
                // before it runs lead to one post and position keeps the last value, e.g. 100 then
                // 250 leaves 250.
                if (this.scheduled) {
                    return;
                }
                View view = (View) behavior.viewRef.get();
                view.postOnAnimation((DispatchRunnable2) listener);
                this.scheduled = true;
                return;
            default:
                // Each mode other than 0 reaches this branch and treats owner as a
                // SideSheetBehavior.
                SideSheetBehavior sheetBehavior = (SideSheetBehavior) this.owner;
                Reference nodeRef = sheetBehavior.viewRef;
                if (nodeRef == null || nodeRef.get() == null) {
                    return;
                }
                this.position = position;
                if (this.scheduled) {
                    return;
                }
                View anchorView = (View) sheetBehavior.viewRef.get();
                anchorView.postOnAnimation((DeferredUiAction) listener);
                this.scheduled = true;
                return;
        }
    }

    public List split(CharSequence input) {
        // getClass() rejects a null input with NullPointerException before the iterator is made;
        // owner must be a SequenceIteratorFactory for the cast to succeed.
        input.getClass();
        Iterator iterator = ((SequenceIteratorFactory) this.owner).createIterator(this, input);
        ArrayList parts = new ArrayList();
        while (true) {
            SplitIterator iteratorState = (SplitIterator) iterator;
            if (iteratorState.hasNext()) {
                parts.add((String) iteratorState.next());
            } else {
                // The parts are returned in an unmodifiable wrapper, so callers cannot add or
                // remove entries.
                return Collections.unmodifiableList(parts);
            }
        }
    }
}
