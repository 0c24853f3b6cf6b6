package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

/**
 * A timesheet card (timesheet_card) of MessageAdapter: status, job type, customer, hours and
 * details on the left panel, the start/stop and other actions in the footer. The animators of an
 * in-progress card are kept so the next bind and onViewRecycled can cancel them.
 */
public final class TimesheetHolder extends RecyclerView.ViewHolder {
    public final View leftPanel;
    public final View footerPanel;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final TextView customerText;
    public final TextView lobText;
    public final TextView detailsText;
    public final Button actionButton;
    public final Button secondaryButton;
    public Animator statusAnimator;
    public Animator pulseAnimator;

    public TimesheetHolder(View itemView) {
        super(itemView);
        leftPanel = itemView.findViewById(R.id.myView);
        footerPanel = itemView.findViewById(R.id.footerPanel);
        statusIcon = itemView.findViewById(R.id.imgStatus);
        statusText = itemView.findViewById(R.id.lblJobStatus);
        customerText = itemView.findViewById(R.id.lblAcc);
        lobText = itemView.findViewById(R.id.lblHours);
        detailsText = itemView.findViewById(R.id.description);
        actionButton = itemView.findViewById(R.id.btnStart_Stop);
        secondaryButton = itemView.findViewById(R.id.btnTransition);
    }
}
