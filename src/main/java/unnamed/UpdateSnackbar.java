/*
 * Builds and reschedules a snackbar announcing that an update was downloaded. makeUpdateSnackbar
 * walks up from a view to find a parent, picks a layout depending on whether the theme defines
 * both snackbar styles, and sets the message and an indefinite duration. updateTimeout adjusts
 * that duration for accessibility. It then, under the manager's lock, either reschedules the
 * current record or queues this snackbar as the next record.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.solrinix.genservicedesk.R;

public final class UpdateSnackbar extends TransientBar {

    /**
     * Order matters: index 0 is read as the button style and index 1 as the text view style in
     * makeUpdateSnackbar.
     */
    public static final int[] SNACKBAR_STYLE_ATTRS = new int[]{R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final AccessibilityManager accessibilityManager;
    /**
     * Only updateTimeout reads this flag; when set, it asks for a timeout that accounts for touch
     * exploration.
     */
    public boolean touchExplorationActive;

    public UpdateSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout tp) {
        super(context, parent, content, tp);

        // Taken from the parent's context, so the service belongs to the window the snackbar is
        // shown in.
        this.accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

    }


    /**
     * Walks up from the given view and stops at the first CoordinatorLayout or at the content
     * frame. Any other FrameLayout is remembered as a fallback and replaced by later ones, so the
     * outermost one found wins.
     */
    public static UpdateSnackbar makeUpdateSnackbar(View view) {

        ViewGroup parent = null;

        View view1 = view;

            do {
                if (view1 instanceof CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    parent = (ViewGroup) view1;
                    break;
                } else if (view1 instanceof FrameLayout) {
                    if (view1.getId() == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        parent = (ViewGroup) view1;
                        break;
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        parent = (ViewGroup) view1;
                    }
                }

                // Views whose parent is not a View, such as the root of the hierarchy, end the
                // walk with view1 null.
                if (view1 != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    ViewParent vp = view1.getParent();
                    view1 = vp instanceof View ? (View) vp : null;
                }
            } while (view1 != null);

        // A null parent means neither a CoordinatorLayout nor any FrameLayout was found on the
        // path.
        if (parent != null) {
            final Context context = parent.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);

            // Now load the view
            boolean hasbuttonAndactionTextStyle = false;
            // Check whether the theme defines both snackbar styles
            TypedArray a = context.obtainStyledAttributes(SNACKBAR_STYLE_ATTRS);
            int buttonTextColorAttr = a.getResourceId(0, -1);
            int actionTextColorAlphaAttr = a.getResourceId(1, -1);
            // Both attributes must resolve; a value of -1 from either means the theme lacks that
            // style.
            hasbuttonAndactionTextStyle = (buttonTextColorAttr != -1) && (actionTextColorAlphaAttr != -1);
            a.recycle();

            // The mtrl layout is used only when both styles exist; otherwise the design layout is
            // inflated.
            int layoutId =
                    hasbuttonAndactionTextStyle
                            ? R.layout.mtrl_layout_snackbar_include
                            : R.layout.design_layout_snackbar_include;
            final SnackbarContentLayout content =
                    (SnackbarContentLayout) inflater.inflate(layoutId, parent, false);
            // The same inflated content is passed as both layout arguments.
            final UpdateSnackbar snackbar = new UpdateSnackbar(context, parent, content,  content);
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView()
                            .setText("An update has just been downloaded.\nRestart to update");
             // A duration of -2 keeps the bar showing until it is dismissed.
             snackbar.duration=-2;
            return snackbar;
        }

        // If throwIllegalArgument returns instead of throwing, the caller gets null.
        ThrowHelper2.throwIllegalArgument("No suitable parent found from the given view. Please provide a valid view.");
        return  null;

    }

    /**
     * Computes an effective duration and applies it through the CallInfo singleton while holding
     * its lock, so it cannot interleave with other changes to current and next records.
     */
    public final void updateTimeout() {
        CallInfo manager = CallInfo.getInstance();
        AccessibilityManager accessibility = this.accessibilityManager;
        int duration = this.duration;
        // -2 is the indefinite duration and is kept as is
        if (duration != -2) {
            boolean active = this.touchExplorationActive;
            // From API 29 the platform recommends the timeout. The flags are 3 for icons and text,
            // and 7, which adds controls, when touch exploration is active.
            if (Build.VERSION.SDK_INT >= 29) {
                duration = accessibility.getRecommendedTimeoutMillis(duration, (active ? 4 : 0) | 3);
            } else if (active && accessibility.isTouchExplorationEnabled()) {
                // Before API 29 there is no recommended timeout, so active touch exploration makes
                // the bar indefinite instead.
                duration = -2;
            }
        } else {
            duration = -2;
        }
        TransientBarCallback callback = this.managerCallback;
        synchronized (manager.lock) {
            // If this snackbar is on screen, its record gets the new duration, and its pending
            // handler messages are cleared before a new timeout is scheduled.
            if (manager.isCurrent(callback)) {
                WeakHolder current = (WeakHolder) manager.currentRecord;
                current.slot = duration;
                ((Handler) manager.handler).removeCallbacksAndMessages(current);
                manager.scheduleTimeout((WeakHolder) manager.currentRecord);
            } else {
                // Otherwise the next record is updated if it already refers to this callback, or
                // replaced with a new record.
                WeakHolder next = (WeakHolder) manager.nextRecord;
                if (next != null
                        && next.ref.get() == callback) {
                    ((WeakHolder) manager.nextRecord).slot = duration;
                } else {
                    manager.nextRecord =
                            new WeakHolder(duration, callback);
                }
                WeakHolder current = (WeakHolder) manager.currentRecord;
                // When no record is current, or cancelRecord on it with 4 returns false, the
                // current slot is cleared and the next record is shown at once.
                if (current == null
                        || !manager.cancelRecord(current, 4)) {
                    manager.currentRecord = null;
                    manager.showNextRecord();
                }
            }
        }
    }


}
