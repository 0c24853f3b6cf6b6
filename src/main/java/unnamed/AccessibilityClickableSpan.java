/*
 * Routes a click on the span back to accessibility. onClick sends the stored action to the
 * provider's node, with the span's virtual id in the argument bundle under the
 * ACCESSIBILITY_CLICKABLE_SPAN_ID key.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int virtualId;
    public final NodeInfoWrapper provider;

    public final int action;

    public AccessibilityClickableSpan(int virtualId, NodeInfoWrapper provider, int action) {
        this.virtualId = virtualId;
        this.provider = provider;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.virtualId);
        this.provider.nodeInfo.performAction(this.action, bundle);
    }
}
