/*
 * Callback that receives an event type, a next-step string and a Bundle payload.
 */
package unnamed;

import android.os.Bundle;

public interface BundleEventListener {
    void onBundleEvent(String eventType, String nextStep, Bundle payload);
}
