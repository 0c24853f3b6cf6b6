/*
 * Pairs an Intent with its own TaskCompletionSourceWrapper, created fresh for each holder.
 */
package unnamed;

import android.content.Intent;

public final class IntentHolder2 {
    public final Intent intent;
    public final TaskCompletionSourceWrapper state = new TaskCompletionSourceWrapper();

    public IntentHolder2(Intent intent) {
        this.intent = intent;
    }
}
