/*
 * Renders each service job header as a card in a RecyclerView. The card's labels are
 * HTML-formatted text built from the job's fields, and its action buttons are shown or hidden
 * according to whether the job has a customer name and a recognised status. onCreateViewHolder
 * inflates a card and caches its views in CustomViewHolder. onBindViewHolder fills those views for
 * one position and wires every button to the single ClickListener stored through
 * setOnClickListner, passing the bound position. The listener field is read at the moment of a
 * click, so it only has to be set before the user taps, not before binding.
 */
package com.solrinix.genservicedesk.view.widget;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genesis_core.model.SVMJobHeader;
import com.solrinix.genservicedesk.R;

import java.util.List;

public class RecyclerServiceAdapter extends RecyclerView.Adapter<RecyclerServiceAdapter.CustomViewHolder>{

    /**
     * Kept by reference: getItemCount and onBindViewHolder read this list directly, so changes to
     * the caller's list appear only after the adapter is notified.
     */
    private final List<SVMJobHeader> feedItemList;

    public RecyclerServiceAdapter(final List<SVMJobHeader> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // Inflating with a null parent drops the layout root's own parameters, so width
        // MATCH_PARENT and height WRAP_CONTENT are set explicitly to make each card span the list.
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.service_card, null);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        final CustomViewHolder holder = new CustomViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        // Any exception during binding is printed and swallowed, leaving this holder with whatever
        // the steps before the failing one had set, which may include values from a previously
        // bound row.
        try {
            // Holders are recycled, so each check below sets visibility or text in both branches;
            // a branch that left a view untouched would keep the state of the job shown there
            // before.
            final SVMJobHeader col = this.feedItemList.get(i);

            // set job type text
            if (col.JobTypeName != null && !col.JobTypeName.equalsIgnoreCase("null") && !col.JobTypeName.isEmpty()) {
                // Reached only when JobTypeName is non-null, non-empty and not the word null in
                // any letter case; the other fields below are treated the same way, with the text
                // null counting as missing.
                customViewHolder.lblJobType.setVisibility(View.VISIBLE);
                customViewHolder.lblJobType.setText(Html.fromHtml(col.JobTypeName));
            }else {
                customViewHolder.lblJobType.setVisibility(View.GONE);
            }

            // set job status text
            if (!col.TechName.isEmpty() && !col.TechName.equalsIgnoreCase("null")) {
                // With a usable TechName the technician follows the status in bold brackets, so
                // StatusName S and TechName T render as S[T] with [T] bold.
                customViewHolder.lblJobStatus.setText(Html.fromHtml(col.StatusName + "<b>[" + col.TechName + "]</b>"));
            }else {
                customViewHolder.lblJobStatus.setText(Html.fromHtml(col.StatusName));
            }

            // set job description text
            final StringBuilder result = new StringBuilder();
            // The description always comes first with a break, and each optional line below starts
            // with its own break, so present fields stack one per line under a blank line.
            result.append(col.Description).append("<br/>");
            if (!col.LOBNAME.isEmpty() && !col.LOBNAME.equalsIgnoreCase("null")) {
                result.append("<br/>LOB: ").append("<b>").append(col.LOBNAME).append("</b>");
            }
            if (!col.SCHEDULEDATE.isEmpty() && !col.SCHEDULEDATE.equalsIgnoreCase("null")) {
                // SCHEDULETIME follows the date after a space unless it is the word null, in which
                // case only the date and a trailing space sit inside the bold.
                result.append("<br/>Schedule: ")
                        .append("<b>").append(col.SCHEDULEDATE)
                        .append(" ").append(col.SCHEDULETIME.equalsIgnoreCase("null") ? "" : col.SCHEDULETIME)
                        .append("</b>");
            }
            if (!col.DateLogged.isEmpty() && !col.DateLogged.equalsIgnoreCase("null")) {
                // Same rule as the schedule line: the logged time is dropped when it is the word
                // null, keeping the date.
                result.append("<br/>Logged: ").append("<b>")
                    .append(col.DateLogged).append(" ").append(col.TimeLogged.equalsIgnoreCase("null") ? "" : col.TimeLogged)
                        .append("</b>");
            }

            // Priority codes map 0 to Low, 1 to Normal, 5 to High and 9 to Critical; any other
            // value adds no priority line at all.
            switch (col.Priority) {
                case 0 :
                    result.append("<br/>Priority: ").append("<b>").append("Low").append("</b>");
                    break;
                case 1:
                    result.append("<br/>Priority: ").append("<b>").append("Normal").append("</b>");
                    break;
                case 5:
                    result.append("<br/>Priority: ").append("<b>").append("High").append("</b>");
                    break;
                case 9:
                    result.append("<br/>Priority: ").append("<b>").append("Critical").append("</b>");
                    break;
            }

            customViewHolder.textDesc.setText(Html.fromHtml(result.toString()));

            // set Client name
            if (!col.Name.isEmpty() && !col.Name.equalsIgnoreCase("null")) {
                customViewHolder.lblAcc.setText(Html.fromHtml(col.Name));
            }else{
                 // A missing customer name shows this placeholder instead, and the same test below
                 // hides the customer-dependent buttons.
                 customViewHolder.lblAcc.setText(Html.fromHtml("***No Customer***"));
            }

            // Set job No
            customViewHolder.lblJob.setText(Html.fromHtml(" #" + col.JobNo));

            // Set lines
            customViewHolder.btnLines.setText(Html.fromHtml(String.valueOf(col.LINES)));

            // The Complete, Log, Team and Contacts buttons depend on a customer name; Transition
            // and Lines keep whatever visibility the layout or an earlier bind gave them, since
            // this method never changes it.
            if (!col.Name.isEmpty() && !col.Name.equalsIgnoreCase("null")) {
                customViewHolder.btnTeam.setVisibility(View.VISIBLE);
                customViewHolder.btnContacts.setVisibility(View.VISIBLE);
                // Status strings map 1 to 3, 2 to 2, 3 to 1 and 5 to 0, and any other value, for
                // example "4", leaves -1; the test below asks only whether one of the four
                // matched.
                int jobStatusCode = -1;
                switch (col.Status) {
                    case "1":
                        jobStatusCode = 3;
                        break;
                    case "2":
                        jobStatusCode = 2;
                        break;
                    case "3":
                        jobStatusCode = 1;
                        break;
                    case "5":
                        jobStatusCode = 0;
                        break;
                }

                if (jobStatusCode == 3 || jobStatusCode == 2 || jobStatusCode == 1 || jobStatusCode == 0) {
                    customViewHolder.btnLog.setVisibility(View.VISIBLE);
                    // Log appears for any recognised status, while Complete also needs a non-empty
                    // technician code.
                    if (!col.TechCode.isEmpty()) {
                        customViewHolder.btnComplete.setVisibility(View.VISIBLE);
                    } else {
                        customViewHolder.btnComplete.setVisibility(View.GONE);
                    }
                } else {
                    customViewHolder.btnComplete.setVisibility(View.GONE);
                    customViewHolder.btnLog.setVisibility(View.GONE);
                }
            }else{
                customViewHolder.btnComplete.setVisibility(View.GONE);
                customViewHolder.btnLog.setVisibility(View.GONE);
                customViewHolder.btnTeam.setVisibility(View.GONE);
                customViewHolder.btnContacts.setVisibility(View.GONE);
            }

            // Each lambda captures i, the position at bind time, and reads clickListener only when
            // tapped.
            customViewHolder.btnComplete.setOnClickListener(v -> clickListener.onCompleteClick(v, i));
            customViewHolder.btnLog.setOnClickListener(v -> clickListener.onLogClick(v, i));
            customViewHolder.btnTransition.setOnClickListener(v -> clickListener.onTransitionClick(v, i));
            customViewHolder.btnContacts.setOnClickListener(v -> clickListener.onContactsClick(v, i));
            customViewHolder.btnLines.setOnClickListener(v -> clickListener.onLinesClick(v, i));
            // Returning false leaves the long press unconsumed, so Android may also deliver the
            // ordinary click to onItemClick when the touch ends.
            customViewHolder.itemView.setOnLongClickListener(v -> {
                clickListener.onItemLongClick(v, i);
                return false;
            });
            customViewHolder.itemView.setOnClickListener(v -> {
                clickListener.onItemClick(v, i);
            });

            customViewHolder.btnTeam.setOnClickListener(v -> clickListener.onTeamClick(v, i));
        }catch (final Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data is available.
        return (this.feedItemList != null) ? this.feedItemList.size() : 0;
    }

    /**
     * Looks up each child view once per inflated card so binding does not search the view tree
     * again.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected View myView;
        protected TextView lblJobStatus, lblJobType, textDesc, lblJob, lblAcc;
        protected Button btnComplete, btnLog, btnTransition, btnContacts, btnLines, btnTeam;


        public CustomViewHolder(final View view) {
            super(view);

            this.myView = (View) view.findViewById(R.id.myView);
            this.lblJobStatus = (TextView) view.findViewById(R.id.lblJobStatus);
            this.lblJobType = (TextView) view.findViewById(R.id.lblJobType);
            this.textDesc = (TextView) view.findViewById(R.id.description);
            this.lblJob = (TextView) view.findViewById(R.id.lblJob);
            this.lblAcc = (TextView) view.findViewById(R.id.lblAcc);
            this.btnComplete = (Button) view.findViewById(R.id.btnComplete);
            this.btnLog = (Button) view.findViewById(R.id.btnLog);
            this.btnTransition = (Button) view.findViewById(R.id.btnTransition);
            this.btnContacts = (Button) view.findViewById(R.id.btnContacts);
            this.btnLines = (Button) view.findViewById(R.id.btnLines);
            this.btnTeam = (Button) view.findViewById(R.id.btnTeam);
        }
    }

    /**
     * One listener shared by all rows; it stays null until setOnClickListner is called.
     */
    private ClickListener clickListener;

    /*********
     * Set OnItemClickListener
     ******/
    public boolean setOnClickListner(final ClickListener listener) {
        // Replaces any earlier listener, and rows already bound use the new one because their
        // lambdas read this field at click time; the method always returns false.
        this.clickListener = listener;
        return false;
    }

    /********
     * This will help to find which item is clicked,
     * call onItemClick method with position where clicked has occured.
     *
     ******/
    public interface ClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);

        void onLogClick(View v, int position);

        void onCompleteClick(View v, int position);

        void onTransitionClick(View v, int position);

        void onContactsClick(View v, int position);

        void onLinesClick(View v, int position);

        void onTeamClick(View v, int position);
    }
}
