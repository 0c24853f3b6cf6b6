/*
 * Adapts four kinds of event to a fragment log: kind 0 is configuration changes, 1 is memory-trim
 * levels, 2 is state events and any other value is mode events. Each case casts the event to its
 * expected type and forwards a notification with false, only while the log is active.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigListener implements EventConsumer {
    public final byte kind;
    public final FragmentLog target;

    public ConfigListener(FragmentLog fragmentLog, byte kind) {
        this.kind = kind;
        this.target = fragmentLog;
    }

    @Override
    public final void accept(Object event) {
        byte kind = this.kind;
        FragmentLog fragmentLog = this.target;
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException when the event type does not match the kind
                // chosen at construction.
                Configuration configuration = (Configuration) event;
                if (fragmentLog.isActive()) {
                    fragmentLog.onConfigurationChanged(false);
                }
                return;
            }
            case 1: {
                Integer level = (Integer) event;
                // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                if (fragmentLog.isActive() && level.intValue() == 80) {
                    fragmentLog.onMemoryTrimmed(false);
                }
                return;
            }
            case 2: {
                StateEvent stateEvent = (StateEvent) event;
                if (fragmentLog.isActive()) {
                    boolean enabled = stateEvent.enabled;
                    fragmentLog.onStateChanged(false);
                }
                return;
            }
            // Every kind other than 0, 1 and 2 lands here, so an unexpected kind is treated as a
            // mode event.
            default: {
                ModeEvent modeEvent = (ModeEvent) event;
                if (fragmentLog.isActive()) {
                    boolean enabled = modeEvent.enabled;
                    fragmentLog.onModeChanged(false);
                }
                return;
            }
        }
    }
}
