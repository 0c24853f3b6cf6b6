/*
 * Caches the child views of one job card row so the adapter can fill and animate them without
 * searching the layout on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.animation.ObjectAnimator;
import com.solrinix.genservicedesk.R;

/** A row of R.layout.service_card (ServiceCardAdapter's job list). pulseAnimator is the status label's running fade, cancelled when the row is recycled. */
public final class JobViewHolder extends RecyclerView.ViewHolder
{
    public TextView statusView;
    public TextView jobIdView;
    public TextView customerView;
    public TextView detailsView;
    public ImageView iconView;
    public View actionLayout;
    /**
     * logButton is the only field typed as Button; the others are plain Views, so only View
     * methods can be used on them without a cast.
     */
    public Button logButton;
    public View tripButton;
    public View assignButton;
    public View removeButton;
    public View completeButton;
    public View transitionButton;
    public View contactsButton;
    public View linesButton;
    public View teamButton;
    public ObjectAnimator pulseAnimator;

    /**
     * All lookups happen once, when RecyclerView creates the holder, and reused rows keep these
     * references. findViewById returns null for an id the inflated layout lacks, so a field can be
     * null if the layout changes.
     */
    public JobViewHolder(View view)
    {
        super(view);
        statusView = view.findViewById(R.id.lblJobStatus);
        jobIdView = view.findViewById(R.id.lblJob);
        customerView = view.findViewById(R.id.lblAcc);
        detailsView = view.findViewById(R.id.description);
        iconView = view.findViewById(R.id.imgIcon);
        actionLayout = view.findViewById(R.id.vwAction);
        logButton = view.findViewById(R.id.btnLog);
        tripButton = view.findViewById(R.id.btnTrip);
        assignButton = view.findViewById(R.id.btnAssign);
        removeButton = view.findViewById(R.id.btnRemove);
        completeButton = view.findViewById(R.id.btnComplete);
        transitionButton = view.findViewById(R.id.btnTransition);
        contactsButton = view.findViewById(R.id.btnContacts);
        linesButton = view.findViewById(R.id.btnLines);
        teamButton = view.findViewById(R.id.btnTeam);
    }
}
