package unnamed;

import com.solrinix.genservicedesk.view.TicketLinesActivity;

/**
 * Holds a screen for ResultHandler: kind 5 keeps its subscription in the screen's disposables, and
 * the restart callbacks (onResult/onFailure) start the splash screen from its current activity.
 */
public final class ScreenController {
    public final TicketLinesActivity screen;

    public ScreenController(TicketLinesActivity screen) {
        this.screen = screen;
    }
}
