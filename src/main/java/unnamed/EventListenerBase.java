/*
 * Empty abstract base that lets subclasses be typed as java.util.EventListener.
 */
package unnamed;

import java.util.EventListener;

public abstract class EventListenerBase implements EventListener {

}
