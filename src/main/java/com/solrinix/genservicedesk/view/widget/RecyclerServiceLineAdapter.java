/*
 * Renders the detail lines of one job ticket. Each line is labelled Stock, Labour, Comment or
 * Email Reply according to its bill code, technician code and total time, and gets a calendar
 * thumbnail with the month and year of its transaction date. The ticket passed to the constructor
 * is shared by every row and decides, from its customer name and status, whether the camera and
 * delete buttons appear. Each bind wires those buttons and the count button to the ClickListener
 * stored through setOnClickListner, passing the bound position.
 */
package com.solrinix.genservicedesk.view.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genesis_core.control.Utils;
import com.solrinix.genesis_core.model.SVMJobDetails;
import com.solrinix.genesis_core.model.SVMJobHeader;
import com.solrinix.genservicedesk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Recycler view data
 */
public class RecyclerServiceLineAdapter extends RecyclerView.Adapter<RecyclerServiceLineAdapter.CustomViewHolder>{

    private final List<SVMJobDetails> feedItemList;
    private final Context mContext;
    /**
     * Header of the job whose lines are listed; every row reads it at bind time, so all rows agree
     * on button visibility.
     */
    private final SVMJobHeader CurrentTicket;
    /**
     * Formats a transaction date as an abbreviated month name and four-digit year in the default
     * locale; it is used only while binding.
     */
    private final SimpleDateFormat date2Format = new SimpleDateFormat("MMM yyyy");

    public RecyclerServiceLineAdapter(final Context Context, final List<SVMJobDetails> feedItemList, final SVMJobHeader CurrentTicket) {
        this.feedItemList = feedItemList;
        this.mContext = Context;
        this.CurrentTicket = CurrentTicket;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // The null parent drops the layout's root parameters, hence the explicit full width and
        // wrapped height.
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.service_job_line, null);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        final CustomViewHolder holder = new CustomViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        // A failure anywhere below is printed and swallowed, leaving the recycled holder partly
        // rebound.
        try {
            final SVMJobDetails col = this.feedItemList.get(i);

            //For Display only
            StringBuilder result = new StringBuilder();

            // For display only
            if((col.BillCode == null) || col.BillCode.isEmpty()){
                // A null or empty BillCode marks a stock line; LinkCode replaces StockCode as the
                // shown code when it is non-empty and not the word null, and quantity goes through
                // Utils.formatDecimal.
                customViewHolder.lbl_title.setText(Html.fromHtml("Stock"));
                if (!col.Description1.isEmpty()) {
                    result.append(col.Description1).append("<br/>");
                }

                if (!col.LinkCode.isEmpty() && !col.LinkCode.equalsIgnoreCase("null")) {
                    result.append("Code: ").append("<b>").append(col.LinkCode).append("</b>")
                            .append("  |  ").append("Quantity: ").append("<b>").append(Utils.formatDecimal(col.quantity)).append("</b>");
                }else {
                    result.append("Code: ").append("<b>").append(col.StockCode).append("</b>")
                            .append("  |  ").append("Quantity: ").append("<b>").append(Utils.formatDecimal(col.quantity)).append("</b>");
                }

            } else {
                // With a bill code, a non-empty technician code marks labour or a comment, while
                // an empty one marks an email reply.
                if(!col.TechCode.isEmpty()) {
                    if (!col.Notes.isEmpty()) {
                        result.append(col.Notes).append("<br/>");
                    }

                    // Labour only when Utils.getTimeInMinutes gives more than zero for TimeTotal;
                    // a total it counts as 0 minutes makes the line a Comment showing just its
                    // notes.
                    if(Utils.getTimeInMinutes(col.TimeTotal) > 0) {
                        customViewHolder.lbl_title.setText(Html.fromHtml("Labour"));
                        result.append("Time Billable: ").append("<b>").append(col.TimeBillable).append("</b><br/>")
                                .append("Time Non Billable: ").append("<b>").append(col.TimeNonBillable).append("</b><br/>")
                                .append("Total Time: ").append("<b>").append(col.TimeTotal).append("</b>");
                    } else {
                        customViewHolder.lbl_title.setText(Html.fromHtml("Comment"));
                    }
                } else {
                    // An email reply shows Description1 in bold, then the notes when present.
                    customViewHolder.lbl_title.setText(Html.fromHtml("Email Reply"));
                    result.append("<b>").append(col.Description1).append("</b>").append("<br/>");
                    if (!col.Notes.isEmpty()) {
                        result.append(col.Notes);
                    }
                }
            }

            // The LOB and technician lines are added for every kind of line, each after a break.
            if (!col.LOBNAME.isEmpty() && !col.LOBNAME.equalsIgnoreCase("null")) {
                result.append("<br>LOB: ").append("<b>").append(col.LOBNAME).append("</b>");
            }

            if (!col.TechName.isEmpty() && !col.TechName.equalsIgnoreCase("null")) {
                result.append("<br>Technician: ").append("<b>").append(col.TechName).append("</b>");
            }

            // The time label always shows just #.
            customViewHolder.lbl_time.setText(Html.fromHtml("#"));
            customViewHolder.textDesc.setText(Html.fromHtml(result.toString()));
            // Shows the LINES count; a tap on this button goes to onImagesClick.
            customViewHolder.btnLines.setText(Html.fromHtml(String.valueOf(col.LINES)));

            // The inner try keeps a bad date from aborting the rest of the bind; parsing uses the
            // shared Utils.dateFormat.
            try {
                final Date tranDate = Utils.dateFormat.parse(col.TRANDATE);
                if (tranDate != null) {
                    final Calendar cal = Calendar.getInstance();
                    cal.setTime(tranDate);
                    final String date1 = date2Format.format(tranDate);

                    customViewHolder.titleDate.setText(Html.fromHtml(date1));
                    // The Calendar only extracts the day of the month, 1 to 31, which
                    // Utils.getCalImage turns into the thumbnail resource.
                    customViewHolder.thumbnail.setImageDrawable(mContext.getResources().getDrawable(Utils.getCalImage(cal.get(Calendar.DAY_OF_MONTH))));
                } else {
                    customViewHolder.titleDate.setText(Html.fromHtml("Unknown"));
                    // A null parse result and a thrown exception both fall back to Unknown with
                    // getCalImage(32).
                    customViewHolder.thumbnail.setImageDrawable(mContext.getResources().getDrawable(Utils.getCalImage(32)));
                }
            }catch(Exception e) {
                customViewHolder.titleDate.setText(Html.fromHtml("Unknown"));
                customViewHolder.thumbnail.setImageDrawable(mContext.getResources().getDrawable(Utils.getCalImage(32)));
            }

            // Uses the ticket's status with the same mapping as the job list: for example Status
            // "5" gives 0 and shows both buttons, while "4" stays -1 and hides them.
            if (!CurrentTicket.Name.isEmpty() && !CurrentTicket.Name.equalsIgnoreCase("null")) {

                int jobStatusCode = -1;
                switch (CurrentTicket.Status) {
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
                    customViewHolder.btnCamera.setVisibility(View.VISIBLE);
                    customViewHolder.btnDelete.setVisibility(View.VISIBLE);
                }else { customViewHolder.btnCamera.setVisibility(View.GONE);
                    customViewHolder.btnDelete.setVisibility(View.GONE);
                }
            }else{
                customViewHolder.btnCamera.setVisibility(View.GONE);
                customViewHolder.btnDelete.setVisibility(View.GONE);
            }

            // Positions are captured at bind time; the listener is read at click time.
            customViewHolder.btnCamera.setOnClickListener(v -> clickListener.onCameraClick(v, i));
            customViewHolder.btnLines.setOnClickListener(v -> clickListener.onImagesClick(v, i));
            customViewHolder.btnDelete.setOnClickListener(v -> clickListener.onDeleteClick(v, i));

        }catch (final Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (this.feedItemList != null) ? this.feedItemList.size() : 0;
    }

    /**
     * Caches the row's child views once per inflated layout.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected View myView;
        protected TextView titleDate, textDesc, lbl_title,lbl_time;
        protected ImageView thumbnail;
        protected Button btnCamera, btnLines, btnDelete;


        public CustomViewHolder(final View view) {
            super(view);

            this.myView = view.findViewById(R.id.myView);
            this.titleDate = view.findViewById(R.id.titleDate);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.textDesc = view.findViewById(R.id.description);
            this.lbl_title = view.findViewById(R.id.title);
            this.btnCamera = view.findViewById(R.id.btnCamera);
            this.btnLines = view.findViewById(R.id.btnLines);
            this.btnDelete = view.findViewById(R.id.btnDelete);
            this.lbl_time = view.findViewById(R.id.time);
        }
    }

    /**
     * Shared by all rows and null until setOnClickListner is called.
     */
    private ClickListener clickListener;

    /*********
     * Set OnItemClickListener
     ******/
    public boolean setOnClickListner(final ClickListener listener) {
        // Replaces the listener for rows already bound as well; the method always returns false.
        this.clickListener = listener;
        return false;
    }

    /********
     * This will help to find which item is clicked,
     * call onItemClick method with position where clicked has occured.
     *
     ******/
    public interface ClickListener {
        void onCameraClick(View v, int position);
        void onImagesClick(View v, int position);
        void onDeleteClick(View v, int position);
        void onItemClick(View v, int position);
    }
}
