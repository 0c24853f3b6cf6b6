package unnamed;

import android.widget.CompoundButton;

import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;

/**
 * A screen's switch, picked by the screen and a kind: NewTicketActivity kind 1,
 * the trip-job switch (the ticket becomes a trip job or not); NewJobLineActivity kind 0, the
 * round-trip switch of a travel line (the line is shown again with the new flag). Any other
 * screen throws IllegalStateException.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final byte kind;

    public CheckedChangeListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (this.target instanceof NewTicketActivity) {
            NewTicketActivity screen = (NewTicketActivity) this.target;
            screen.isTripJob = checked;
            if (screen.ticket != null) {
                screen.ticket.travelBillable = checked ? "Y" : "N";
            }
            return;
        }
        if (this.target instanceof NewJobLineActivity) {
            NewJobLineActivity screen = (NewJobLineActivity) this.target;
            screen.roundTrip = checked;
            screen.reloadRequired = true;
            screen.updateLineDisplay();
            return;
        }
        throw new IllegalStateException("No switch action for kind " + this.kind);
    }
}
