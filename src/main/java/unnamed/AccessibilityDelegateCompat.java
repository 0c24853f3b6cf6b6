/*
 * Wraps a platform View.AccessibilityDelegate and forwards most accessibility callbacks to it
 * unchanged, adapting the node provider and node info to this code's wrapper types.
 * performAccessibilityAction has up to three steps. It first looks for a matching custom action in
 * the list stored on the host view's tag, then asks the delegate. For the clickable-span action it
 * finally clicks a span registered under the host's span tag, but only if that span is still part
 * of the host's current text. The bridge is built from this instance in the constructor, so it
 * exists as soon as the object does.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.solrinix.genservicedesk.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    /**
     * Receives every forwarded callback; with the no-argument constructor it is the shared
     * DEFAULT_DELEGATE.
     */
    public final View.AccessibilityDelegate delegate;
    /**
     * Created in the constructor with a reference back to this object.
     */
    public final AccessibilityDelegateBridge bridge;
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    /**
     * Returns null when the delegate offers no provider; otherwise wraps it in a MultiTypeHandler
     * built with kind 2.
     */
    public MultiTypeHandler getAccessibilityNodeProvider(View host) {
        AccessibilityNodeProvider provider = delegate.getAccessibilityNodeProvider(host);
        if (provider != null) return new MultiTypeHandler(provider, (byte) 2);
        return null;
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        delegate.onInitializeAccessibilityEvent(host, event);
    }

    /**
     * Passes the platform nodeInfo held inside the wrapper, so the delegate edits that same node.
     */
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        delegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean onRequestSendAccessibilityEvent(
            ViewGroup host, View child, AccessibilityEvent event) {
        return delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    /**
     * Returns true once one of three steps handles the action: a tagged custom action, the
     * delegate, or a clickable span. Each later step runs only while handled is still false.
     */
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean handled = false;
        // The tag holds the custom actions registered on the host; with no tag, the empty list
        // makes the loop below do nothing.
        List<AccessibilityActionCompat> actionList =
                (List<AccessibilityActionCompat>)
                        host.getTag(R.id.tag_accessibility_actions);
        if (actionList == null) {
            actionList = Collections.emptyList();
        }
        for (int i = 0; i < actionList.size(); i++) {
            AccessibilityActionCompat action_el = actionList.get(i);
            // Only the first action with a matching id is considered. The break after it ends the
            // search even when that action has no command, leaving handled false so the delegate
            // gets a turn.
            if (action_el.getId() == action) {
                Class argumentClass = action_el.mViewCommandArgumentClass;
                ViewCommand command = action_el.mCommand;
                if ((command != null)) {
                    if (argumentClass != null) {
                        try {
                            // Building the argument always fails here; the failure is only logged.
                            if (argumentClass.getDeclaredConstructor().newInstance() == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {
                            Log.e("A11yActionCompat", "Failed to execute command "
                                            + "with argument class ViewCommandArgument: "
                                            + argumentClass.getName(),
                                    e);
                        }
                    }
                    // The command's own result decides whether the delegate is skipped.
                    handled = command.perform(host);
                }
                break;
            }
        }
        if (!handled) {
            handled = delegate.performAccessibilityAction(host, action, args);
        }

        // The span step needs both the clickable-span action id and an argument bundle, since the
        // span id is read from it; a missing id gives -1, which matches no stored span.
        if (!handled && action == R.id.accessibility_action_clickable_span && args != null) {
            int id = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray<WeakReference<ClickableSpan>> spans =
                    (SparseArray<WeakReference<ClickableSpan>>)
                            host.getTag(R.id.tag_accessibility_clickable_spans);

            if ((spans != null)) {
                // Spans are held weakly, so a span collected since it was registered yields null
                // and the action stays unhandled.
                WeakReference<ClickableSpan> ref = spans.get(id);

                if ((ref != null)) {
                    ClickableSpan span = ref.get();
                    if (span != null) {
                        // A fresh node info supplies the host's current text. The span is clicked
                        // only if that exact object is still one of the text's ClickableSpans. If
                        // the text has been replaced and no longer carries it, nothing is clicked
                        // and false is returned.
                        AccessibilityNodeInfo info = host.createAccessibilityNodeInfo();
                        CharSequence text = info.getText();
                        ClickableSpan[] currentSpans = null;

                        // Text that is not Spanned leaves currentSpans null, so the loop below
                        // never runs.
                        if (text instanceof Spanned) {
                            currentSpans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        for (int i = 0; (currentSpans != null) && i < currentSpans.length; i += 1) {
                            if (span.equals(currentSpans[i])) {
                                span.onClick(host);
                                handled = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return handled;
    }

    public void sendAccessibilityEvent(View host, int type) {
        delegate.sendAccessibilityEvent(host, type);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        delegate.sendAccessibilityEventUnchecked(host, event);
    }

    /**
     * Falls back to the shared DEFAULT_DELEGATE, which gives the platform's default accessibility
     * behaviour.
     */
    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate accessibilityDelegate) {
        delegate = accessibilityDelegate;
        bridge = new AccessibilityDelegateBridge(this);
    }

    /**
     * One instance shared by every compat object built without an explicit delegate.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE =
          new View.AccessibilityDelegate();
}
