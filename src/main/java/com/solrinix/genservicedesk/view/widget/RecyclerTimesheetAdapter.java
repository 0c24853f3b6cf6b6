/*
 * Displays a list of timesheet jobs in a RecyclerView. onCreateViewHolder inflates a card and
 * CustomViewHolder looks up its views once. onBindViewHolder fills the card from the Job3 at that
 * position and picks which buttons show, based on whether a customer name, start date and
 * completion date are present. Each button click is passed, with its bound position, to the
 * ClickListener stored by setOnClickListner, so that listener must be set before any button is
 * clicked.
 */
package com.solrinix.genservicedesk.view.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genesis_core.model.Job3;
import com.solrinix.genservicedesk.R;

import java.util.List;

/**
 * Binds Job3 rows to timesheet_card views. Text fields treat both an empty string and the
 * literal text "null" (any case) as missing.
 */
public class RecyclerTimesheetAdapter extends RecyclerView.Adapter<RecyclerTimesheetAdapter.CustomViewHolder> {

    /**
     * Callbacks for the four card buttons. Each receives the clicked view and the position the row
     * had when it was bound.
     */
    public interface ClickListener {
        void onStartStopClick(View v, int pos);
        void onTransitionClick(View v, int pos);
        void onContactsClick(View v, int pos);
        void onTimerClick(View v, int pos);
    }

    /**
     * Called directly from every button handler with no null check.
     */
    private ClickListener clickListener;
    /**
     * Kept as passed in and indexed by bind position. onBindViewHolder writes empty strings back
     * into its items' null text fields.
     */
    private final List<Job3> feedItemList;
    /**
     * Used only to load the button backgrounds and start/stop icons.
     */
    private final Context mContext;

    public RecyclerTimesheetAdapter(Context context, List<Job3> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with no parent leaves the root without layout params, so the next step sets
        // full width and content height itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.timesheet_card, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        try {
            // Reads the row by adapter position. An out-of-range index or a null item throws here
            // and is caught below, leaving the recycled views as they were.
            Job3 feedItem = feedItemList.get(i);

            // A null text field is read as empty, so it is shown as missing like "" and "null".
            if (feedItem.TechName == null) feedItem.TechName = "";
            if (feedItem.LOBNAME == null) feedItem.LOBNAME = "";
            if (feedItem.DateLogged == null) feedItem.DateLogged = "";
            if (feedItem.TimeLogged == null) feedItem.TimeLogged = "";
            if (feedItem.DateStarted == null) feedItem.DateStarted = "";
            if (feedItem.TimeStarted == null) feedItem.TimeStarted = "";
            if (feedItem.DateComplete == null) feedItem.DateComplete = "";
            if (feedItem.TimeComplete == null) feedItem.TimeComplete = "";
            if (feedItem.TotalHours == null) feedItem.TotalHours = "";
            if (feedItem.Name == null) feedItem.Name = "";

            // JobTypeName is checked for null here; the text fields above were made non-null,
            // so a null no longer stops the bind. Should anything else throw, the
            // catch below ends binding for this row at that step.
            if (feedItem.JobTypeName != null && !feedItem.JobTypeName.equalsIgnoreCase("null") && !feedItem.JobTypeName.isEmpty())
                customViewHolder.lblJobType.setText(Html.fromHtml(feedItem.JobTypeName));
            else
                customViewHolder.lblJobType.setText(Html.fromHtml("UNKNOWN"));

            // The technician name is shown bold in brackets, so a name X shows as "[X]". Otherwise
            // the label is cleared, so a recycled card never keeps another row's name.
            if (!feedItem.TechName.isEmpty() && !feedItem.TechName.equalsIgnoreCase("null")) {
                customViewHolder.lblJobStatus.setText(Html.fromHtml("<b>[" + feedItem.TechName + "]</b>"));
            }
            else
                customViewHolder.lblJobStatus.setText(Html.fromHtml(""));

            // Builds one HTML block for the description: LOB, job number, logged time, work period
            // and notes, with each line after the first starting with a break.
            StringBuilder sb = new StringBuilder();

            if (!feedItem.LOBNAME.isEmpty() && !feedItem.LOBNAME.equalsIgnoreCase("null"))
                sb.append("LOB: <b>").append(feedItem.LOBNAME).append("</b>");
            else
                sb.append("LOB: <b>UNKNOWN</b>");

            // The job number line is left out when JobNo is zero or negative.
            if (feedItem.JobNo > 0)
                sb.append("<br/>Job Number: <b>#").append(feedItem.JobNo).append("</b>");

            // The logged line appears only when there is a logged date. A logged time of "null"
            // becomes empty, and only the date is shown.
            if (!feedItem.DateLogged.isEmpty() && !feedItem.DateLogged.equalsIgnoreCase("null"))
                sb.append("<br/>Logged: <b>").append(feedItem.DateLogged).append(" ").append(feedItem.TimeLogged.equalsIgnoreCase("null") ? "" : feedItem.TimeLogged).append("</b>");

            // The period line needs a start date. Its end is the completion date in red, or NOW
            // when the job has not been completed.
            if (!feedItem.DateStarted.isEmpty() && !feedItem.DateStarted.equalsIgnoreCase("null")) {
                if (!feedItem.DateComplete.isEmpty() && !feedItem.DateComplete.equalsIgnoreCase("null")) {
                    sb.append("<br/>Time: <b><font color='#156906'>").append(feedItem.DateStarted).append(" ").append(feedItem.TimeStarted.equalsIgnoreCase("null") ? "" : feedItem.TimeStarted).append("</font></b>").append(" - ").append("<b><font color='#ff0000'>").append(feedItem.DateComplete).append(" ").append(feedItem.TimeComplete.equalsIgnoreCase("null") ? "" : feedItem.TimeComplete).append("</font></b>");
                } else {
                    // Still running: show start time up to now
                    sb.append("<br/>Time: <b><font color='#156906'>").append(feedItem.DateStarted).append(" ").append(feedItem.TimeStarted.equalsIgnoreCase("null") ? "" : feedItem.TimeStarted).append("</font></b>").append(" - ").append("<b><font color='#ff0000'>").append("NOW</font></b>");
                }
            }
            // Notes are added after a blank line, with no check for missing values.
            sb.append("<br/><br/>").append(feedItem.Notes).append("<br/>");

            customViewHolder.textDesc.setText(Html.fromHtml(sb.toString()));

            // The label shows Hours followed by TotalHours in brackets, so Hours 2 and TotalHours
            // 10 give "2 [10]". Without TotalHours the label is cleared, and Hours is not shown
            // either.
            if (!feedItem.TotalHours.isEmpty() && !feedItem.TotalHours.equalsIgnoreCase("null")) {
                customViewHolder.lblHours.setText(Html.fromHtml(feedItem.Hours + " " + (feedItem.TotalHours.equalsIgnoreCase("null") ? "" : "[" + feedItem.TotalHours + "]")));
            } else
                customViewHolder.lblHours.setText(Html.fromHtml(""));

            if (!feedItem.Name.isEmpty() && !feedItem.Name.equalsIgnoreCase("null")) {
                customViewHolder.lblAcc.setText(Html.fromHtml(feedItem.Name));
            } else {
                customViewHolder.lblAcc.setText(Html.fromHtml("***No Customer***"));
            }

            // Hidden first so that each branch below starts from a hidden start/stop button. Only
            // the branches that need it show it again.
            customViewHolder.btnStart_Stop.setVisibility(View.GONE);

            // Buttons depend on the customer and the timing. With no start date the card gets a
            // play icon. With a start date but no completion it gets a stop icon. When completed,
            // the timer button turns white and there is no start/stop. With no customer, both
            // contacts and start/stop are hidden and the timer background is left unchanged.
            if (!feedItem.Name.isEmpty() && !feedItem.Name.equalsIgnoreCase("null")) {
                customViewHolder.btnContacts.setVisibility(View.VISIBLE);
                if (!feedItem.DateStarted.isEmpty() && !feedItem.DateStarted.equalsIgnoreCase("null")) {
                    if (!feedItem.DateComplete.isEmpty() && !feedItem.DateComplete.equalsIgnoreCase("null")) {
                        customViewHolder.btnTimer.setBackground(mContext.getResources().getDrawable(R.drawable.button_white));
                        customViewHolder.btnStart_Stop.setVisibility(View.GONE);
                    } else {
                        customViewHolder.btnTimer.setBackground(mContext.getResources().getDrawable(R.drawable.button_normal));
                        customViewHolder.btnStart_Stop.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icons8_stop_32px), null, null, null);
                        customViewHolder.btnStart_Stop.setVisibility(View.VISIBLE);
                    }
                } else {
                    customViewHolder.btnTimer.setBackground(mContext.getResources().getDrawable(R.drawable.button_normal));
                    customViewHolder.btnStart_Stop.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icons8_play_32px), null, null, null);
                    customViewHolder.btnStart_Stop.setVisibility(View.VISIBLE);
                }
            }
            else {
                customViewHolder.btnStart_Stop.setVisibility(View.GONE);
                customViewHolder.btnContacts.setVisibility(View.GONE);
            }

            // The lambdas capture i from this bind. A click reports that position even if the list
            // has changed since, until the row is bound again.
            customViewHolder.btnStart_Stop.setOnClickListener(view -> {
                clickListener.onStartStopClick(view, i);
            });

            customViewHolder.btnTransition.setOnClickListener(view -> {
                clickListener.onTransitionClick(view, i);
            });

            customViewHolder.btnContacts.setOnClickListener(view -> {
                clickListener.onContactsClick(view, i);
            });

            customViewHolder.btnTimer.setOnClickListener(view -> {
                clickListener.onTimerClick(view, i);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Stores the single listener that all four button handlers call. A later call replaces it. The
     * returned value is always false.
     */
    public boolean setOnClickListner(ClickListener mClickListener) {
        this.clickListener = mClickListener;
        return false;
    }

    /**
     * Looks up each card view once per inflation, so binds reuse the same references.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected View myView;
        protected TextView textDesc;
        protected TextView lblAcc;
        protected Button btnStart_Stop;
        protected TextView lblHours;
        protected Button btnTransition;
        protected Button btnContacts;
        protected Button btnTimer;
        protected TextView lblJobStatus;
        protected TextView lblJobType;

        public CustomViewHolder(View view) {
            super(view);
            // Kept as a plain View. This adapter does not read it after the lookup.
            this.myView = view.findViewById(R.id.myView);
            this.lblJobStatus = (TextView) view.findViewById(R.id.lblJobStatus);
            this.lblJobType = (TextView) view.findViewById(R.id.lblJobType);
            this.textDesc = (TextView) view.findViewById(R.id.description);
            this.lblAcc = (TextView) view.findViewById(R.id.lblAcc);
            this.btnStart_Stop = view.findViewById(R.id.btnStart_Stop);
            this.lblHours = (TextView) view.findViewById(R.id.lblHours);
            this.btnTransition = (Button) view.findViewById(R.id.btnTransition);
            this.btnContacts = (Button) view.findViewById(R.id.btnContacts);
            this.btnTimer = (Button) view.findViewById(R.id.btnTimer);
        }
    }
}
