/*
 * Declares session operations: reading the queue and rating type, getting a controller handle,
 * registering callbacks, sending commands and events, and setting extras.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

public interface SessionBridge {
    List getQueue();

    ControllerHandle getController(TypedDispatcher dispatcher);

    void registerCallback(SessionCallback callback);

    void sendCommand(String command, String extras, Bundle args);

    int getRatingType();

    void sendEvent(String event);

    void setExtra(String key, Object value);
}
