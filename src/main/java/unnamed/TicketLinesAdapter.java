/*
 * Binds each job line of a ticket into a service_job_line row. It builds an HTML description whose
 * fields depend on the line type, and shows the job date as month-year text with a day-of-month
 * calendar icon. It sets the camera, delete/stop, transition and lines buttons from the job
 * header's status, its active line and technician codes. Each bind also starts background work
 * whose results reach the row on the main thread. Those subscriptions and the row's animators live
 * in the holder and are cleared both at the start of bindLine and in onViewRecycled, so a reused
 * row drops the previous line's work.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class TicketLinesAdapter extends RecyclerView.Adapter {

    public final HubDatabase database;
    public final Context context;
    /**
     * Being non-null is one of the two ways a user gets action listeners in bindLine.
     */
    public final JobTeam clickHandler;
    /**
     * Formats a parsed job date as an abbreviated month and a four-digit year for the row's date
     * view.
     */
    public final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM yyyy");

    /**
     * A list of JobLine items. When it is null, the adapter reports no rows.
     */
    public final List lines;
    /**
     * Supplies techCode, status and activeLineNo, which decide the actions each row offers.
     */
    public final Job jobHeader;
    /**
     * Compared case-insensitively with the header's and each line's technician code to decide
     * which buttons this user gets.
     */
    public final String ticketId;
    /**
     * When null, the per-line check run through ActionTask is skipped.
     */
    public final LineActions lineActions;
    public DispatchAdapter adapter;

    public TicketLinesAdapter(TicketLinesActivity context,
                               LineActions lineActions,
                               HubDatabase database,
                               List lines,
                               Job jobHeader,
                               String ticketId,
                               JobTeam clickHandler) {
        this.lines = lines;
        this.context = context;
        this.jobHeader = jobHeader;
        this.lineActions = lineActions;
        this.database = database;
        this.ticketId = ticketId;
        this.clickHandler = clickHandler;
        // Stable ids come from getItemId, so each line number in lines must be unique. Equal
        // numbers would make RecyclerView treat different rows as the same item.
        setHasStableIds(true);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        bindLine((AnimatedViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type. attachToRoot is false because RecyclerView adds the row
        // itself, while parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_job_line, parent, false);

        return new AnimatedViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        if (lines != null) {
            return lines.size();
        }
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        // Only called for positions below getItemCount, so a null list never reaches this line.
        return ((JobLine) lines.get(position)).lineNumber;
    }


    /**
     * Fills the row at position. Any exception thrown while binding is caught and logged, and the
     * row keeps whatever was already set.
     */
    public final void bindLine(AnimatedViewHolder holder, int position) {
        View cameraButton = holder.btnCamera;
        Job header = this.jobHeader;
        View transitionButton = holder.btnTransition;
        Context context = this.context;
        // Holds this row's Rx subscriptions; clearing it disposes work started for the line the
        // holder showed before.
        CompositeDisposable pressState = holder.state;
        String ticketId = this.ticketId;
        TextView dateView = holder.titleDate;
        Button linesButton = holder.btnLines;
        Button deleteButton = holder.btnDelete;
        ImageView thumbnailView = holder.thumbnail;

        try {
            final JobLine line = (JobLine) lines.get(position);
            TextView titleView = holder.title;
            // Earlier subscriptions are disposed first, so a late result for the previous line
            // cannot overwrite this line's content.
            pressState.clear();

            // Animators from a previously running line are stopped before this line decides
            // whether it needs them again.
            if (holder.showAnimator != null) {
                holder.showAnimator.cancel();
                holder.showAnimator = null;
            }

            if (holder.hideAnimator != null) {
                holder.hideAnimator.cancel();
                holder.hideAnimator = null;
            }

            StringBuilder description = new StringBuilder();
            // Free-text notes come first, separated from the typed fields by a blank line.
            if (!line.notes.isEmpty()) {
                ((StringBuilder) description).append(line.notes).append("<br/><br/>");
            }

            String category = line.lineType;
            // Switching on a null lineType throws NullPointerException, which the outer catch
            // logs.
            switch (category) {

                case "SUP_TRAVEL":
                case "TRAVEL":
                    titleView.setText("Traveling");
                    // Only supplier travel shows the supplier account and name; plain travel skips
                    // them.
                    if (line.lineType.equalsIgnoreCase("SUP_TRAVEL")) {
                        if (!line.supplierAccount.isEmpty()) {
                            description.append("Supplier Account: <b>").append(line.supplierAccount).append("</b><br>");
                        }
                        if (!line.supplierName.isEmpty()) {
                            description.append("Supplier Name: <b>").append(line.supplierName).append("</b><br>");
                        }
                    }
                    // The driver's name takes precedence over the id. If both are empty, no driver
                    // entry is shown.
                    if (!line.technicianName.isEmpty()) {
                        description.append("Driver: <b>").append(line.technicianName).append("</b><br>");
                    } else if (!line.technicianId.isEmpty()) {
                        description.append("Driver: <b>").append(line.technicianId).append("</b><br/>");
                    }
                    if (!line.billCode.isEmpty()) {
                        description.append("Bill Code: <b>").append(line.billCode).append("</b><br/>");
                    }
                    // Only vehicleCode is checked; vehicleName is printed before it, with the code
                    // in brackets.
                    if (!line.vehicleCode.isEmpty()) {
                        description.append("Vehicle: <b>").append(line.vehicleName).append("[").append(line.vehicleCode).append("]</b><br/>");
                    }

                    // A flag counts as YES only when it equals "Y" in either case; any other
                    // value, including an empty one, prints NO.
                    description.append("Start Mileage: <b>").append(AppUtils.formatNumber(line.mileage)).append("</b><br/>")
                            .append("Start Time: <b>").append(line.startTime).append("</b><br/>")
                            .append("SLA Task: <b>").append(line.slaFlag.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");
                    // Zero or a negative trip balance is left out.
                    if (line.tripHours > 0) {
                        description.append("<br/>SLA Balance Trip Before: <b>#").append(line.tripHours).append("</b><br/>");
                    }
                    // Shown when either coordinate is present, so one side may print empty.
                    if (!(line.startLatitude.isEmpty()) || !(line.startLongitude.isEmpty())) {
                        description.append("Start GEO: <b>[lat:").append(line.startLatitude).append(",lng:").append(line.startLongitude).append(",]</b><br/>");
                    }
                    StringBuilder destination = new StringBuilder();

                    // Non-empty address parts are joined with a comma and a space, never starting
                    // with a separator. For example, address1 "A", an empty address2 and address3
                    // "C" give "A, C".
                    if (!line.address1.isEmpty()) {
                        destination.append(line.address1);
                    }
                    if (!line.address2.isEmpty()) {
                        if (destination.length() > 0) { destination.append(", "); }
                        destination.append(line.address2);
                    }
                    if (!line.address3.isEmpty()) {
                        if (destination.length() > 0) { destination.append(", "); }
                        destination.append(line.address3);
                    }
                    if (!line.address4.isEmpty()) {
                        if (destination.length() > 0) { destination.append(", "); }
                        destination.append(line.address4);
                    }
                    if (!line.address5.isEmpty()) {
                        if (destination.length() > 0) { destination.append(", "); }
                        destination.append(line.address5);
                    }

                    if (destination.length() > 0) {
                        description.append("Destination : <b>").append(destination).append("</b><br/>");
                    }
                    if (!(line.endLat.isEmpty()) || !(line.endLng.isEmpty())) {
                        description.append("Destination GEO: <b>[lat:").append(line.endLat).append(",lng:").append(line.endLng).append(",]</b><br/>");
                    }
                    if (!line.endTime.isEmpty()) {
                        description.append("End Time: <b>").append(line.endTime).append("</b><br/>");
                    }
                    if (!line.travelCode.isEmpty()) {
                        description.append("Travel Code: <b>").append(line.travelCode).append("</b><br/>");
                    }
                    // The last travel field has no trailing break; the later LOB and Time entries
                    // add their own leading break.
                    description.append("Round Trip: <b>").append(line.roundTrip.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>")
                            .append("Planned Trip: <b>").append(line.planned.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>")
                            .append("Total Traveling KM: <b>").append(AppUtils.formatNumber(line.odometerKm)).append("</b>");

                    break;

                case "COMMENT":
                    titleView.setText("Comment");
                    // A comment line names its technician by name, falling back to the id, and
                    // shows nothing else of its own.
                    if (line.technicianName.isEmpty()) {
                        if (!line.technicianId.isEmpty()) {
                            description.append("Technician: <b>").append(line.technicianId).append("</b><br/>");
                        }
                    } else {
                        description.append("Technician: <b>").append(line.technicianName).append("</b><br>");
                    }
                    break;

                case "WORK":
                    titleView.setText("Labour");
                    if (!line.technicianName.isEmpty()) {
                        description.append("Technician: <b>").append(line.technicianName).append("</b><br>");
                    } else if (!line.technicianId.isEmpty()) {
                        description.append("Technician: <b>").append(line.technicianId).append("</b><br/>");
                    }
                    if (!line.billCode.isEmpty()) {
                        description.append("Bill Code: <b>").append(line.billCode).append("</b><br/>");
                    }
                    // Zero or a negative balance is left out.
                    if (line.balanceHours > 0) {
                        description.append("SLA Balance Hours Before: <b>").append(line.balanceHours).append("</b><br/>");
                    }
                    // Totals are shown when the line never started or has already ended. A line
                    // with a start time but no end is in progress, so it takes the else branch and
                    // lists only its start time and planned flag.
                    if (line.startTime.isEmpty() || !line.endTime.isEmpty()) {

                        description.append("Time Billable: <b>").append(line.billableTime).append("</b><br/>")
                                .append("Time Non Billable: <b>").append(line.nonBillableTime).append("</b><br/>")
                                .append("Planned Task: <b>").append(line.planned.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>")
                                .append("SLA Task: <b>").append(line.slaFlag.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>")
                                .append("Total Time: <b>").append(line.totalTime).append("</b><br/>")
                                .append("Hours: <b>").append(line.quantity).append("</b>");
                    } else {
                        description.append("Start Time: <b>").append(line.startTime).append("</b><br/>")
                                .append("Planned Task: <b>").append(line.planned.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");
                    }

                    break;

                case "STOCK":
                    titleView.setText("Stock");
                    // Stock lines list the optional description, the technician, the planned flag,
                    // the code and the formatted quantity, then inclAmount formatted by
                    // formatAmount.
                    if (!line.stockDescription.isEmpty()) {
                        description.append(line.stockDescription).append("<br/>");
                    }

                    if (!line.technicianName.isEmpty()) {
                        description.append("Technician: <b>").append(line.technicianName).append("</b><br>");
                    } else if (!line.technicianId.isEmpty()) {
                        description.append("Technician: <b>").append(line.technicianId).append("</b><br/>");
                    }
                    description.append("Planned Task: <b>").append(line.planned.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");
                    if (!line.stockCode.isEmpty()) {
                        description.append("Code: <b>").append(line.stockCode).append("</b>  |  Quantity: <b>").append(AppUtils.formatNumber(line.quantity)).append("</b>");
                    } else {
                        description.append("Code: <b>").append(line.stockCode).append("</b>  |  Quantity: <b>").append(AppUtils.formatNumber(line.quantity)).append("</b>");
                    }

                    description.append("<br/>Price: <b>").append(AppUtils.formatAmount(line.inclAmount)).append("</b>");

                    break;
                default:
                    // Any other type gets a generic title and only the planned flag.
                    titleView.setText("Line");
                    description.append("Planned Task: <b>").append(line.planned.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");

                    break;
            }

            // LOB and Time are added for every line type, each with its own leading break.
            if (!line.lineOfBusiness.isEmpty()) {
                description.append("<br>LOB: <b>").append(line.lineOfBusiness).append("</b>");
            }

            if (!line.time.isEmpty()) {
                description.append("<br>Time: <b>").append(line.time).append("</b>");
            }

            // Kept final because TaskRunner3 receives the same text when the background result
            // arrives.
            final String content = description.toString();
            holder.time.setText("#" + line.lineNumber);
            // fromHtml turns the bold and break tags into styled text.
            holder.description.setText(AppUtils.fromHtml(content));
            // Reset on every bind so a reused row does not keep the previous line's value.
            linesButton.setText("0");

            try {
                // Three paths give the "Unknown" label and the icon for getCalendarIcon(32): parse
                // throws, parse returns null, or formatting or icon loading throws.
                Date date = AppGlobals.dateFormat.parse(line.jobDate);
                if (date != null) {

                    try {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        String monthYear = monthFormat.format(date);

                        dateView.setText(monthYear);

                        // Calendar's day of month starts at 1 and chooses which calendar icon is
                        // loaded.
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        int calendarIcon = NotificationHelper.getCalendarIcon(day);
                        Drawable drawable = AppUtils.loadDrawable(context, calendarIcon);

                        thumbnailView.setImageDrawable(drawable);
                    } catch (Exception e) {
                        dateView.setText("Unknown");
                        int calendarIcon = NotificationHelper.getCalendarIcon(32);
                        Drawable drawable = AppUtils.loadDrawable(context, calendarIcon);

                        thumbnailView.setImageDrawable(drawable);
                    }
                } else {
                    dateView.setText("Unknown");
                    int calendarIcon = NotificationHelper.getCalendarIcon(32);
                    Drawable drawable = AppUtils.loadDrawable(context, calendarIcon);

                    thumbnailView.setImageDrawable(drawable);
                }
            } catch (Exception e) {
                dateView.setText("Unknown");
                int calendarIcon = NotificationHelper.getCalendarIcon(32);
                Drawable drawable = AppUtils.loadDrawable(context, calendarIcon);

                thumbnailView.setImageDrawable(drawable);
            }

            // A technician who is neither on the job's team (no click handler) nor its assigned
            // technician sees the row read-only: no listeners are attached.
            if (clickHandler != null || header.techCode.equalsIgnoreCase(ticketId)) {
                // A missing tech code, including the literal text "null", hides all three action
                // buttons. The camera and lines listeners are still attached below.
                if (!header.techCode.isEmpty() && !header.techCode.equalsIgnoreCase("null")) {
                    // Only statuses "1", "2", "3" and "5" allow actions; any other status hides
                    // the camera, delete and transition buttons.
                    switch (header.status) {
                        case "1":
                        case "2":
                        case "3":
                        case "5":
                            cameraButton.setVisibility(View.VISIBLE);
                            // The header's active line can be transitioned but never deleted.
                            // Other lines get both actions only when the user's code matches the
                            // header's or the line's technician code, ignoring case.
                            if (header.activeLineNo == line.lineNumber) {
                                deleteButton.setVisibility(View.GONE);
                                transitionButton.setVisibility(View.VISIBLE);
                            } else if (header.techCode.equalsIgnoreCase(ticketId) || line.technicianId.equalsIgnoreCase(ticketId)) {
                                deleteButton.setVisibility(View.VISIBLE);
                                transitionButton.setVisibility(View.VISIBLE);
                            } else {
                                deleteButton.setVisibility(View.GONE);
                                transitionButton.setVisibility(View.GONE);
                            }
                            // A started but unended line is running: the date fades, the thumbnail
                            // pulses and the delete button reads Stop. Both animators are stored
                            // in the holder so the next bind or a recycle can cancel them.
                            if (!line.startTime.isEmpty() && line.endTime.isEmpty()) {
                                holder.hideAnimator = UiStyleUtils.createFadeAnimator(dateView, 1000, true);
                                holder.showAnimator = UiStyleUtils.startPulseAnimation(thumbnailView);
                                deleteButton.setText("Stop");
                                Drawable drawable = AppUtils.loadDrawable(context, R.drawable.icons8_stop_32px);
                                deleteButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                // Byte 0 goes with the Stop label and byte 1 with Delete; the
                                // transition button always gets byte 2.
                                deleteButton.setOnClickListener(new JobLineClickListener2(this, line, (byte) 0));
                                transitionButton.setOnClickListener(new JobLineClickListener2(this, line, (byte) 2));
                            } else {
                                deleteButton.setText("Delete");
                                Drawable drawable = AppUtils.loadDrawable(context, R.drawable.remove_32);
                                deleteButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                deleteButton.setOnClickListener(new JobLineClickListener2(this, line, (byte) 1));
                                transitionButton.setOnClickListener(new JobLineClickListener2(this, line, (byte) 2));
                            }
                            break;

                        default:
                            cameraButton.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                            transitionButton.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    cameraButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    transitionButton.setVisibility(View.GONE);
                }
                // Set for every user who reaches this block, even when the camera button was just
                // hidden.
                cameraButton.setOnClickListener(new JobLineClickListener2(this, line, (byte) 3));
                linesButton.setOnClickListener(new JobLineClickListener2(this, line, (byte) 4));
            } else {
                cameraButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                transitionButton.setVisibility(View.GONE);
            }

            // DOCNO and PARAM_2 carry the document number and the line number as strings for
            // BackgroundTask.
            HashMap data = new HashMap(2);
            data.put("DOCNO", "" + line.docNo);
            data.put("PARAM_2", "" + line.lineNumber);
            Single lineActivity = Single.fromCallable(new BackgroundTask(this, line, data, (byte) 9));
            // Runs on the io scheduler and delivers on the main thread to TaskRunner3 with the
            // built content and this holder; errors go to MultiHandler. The subscription is added
            // to the holder's state, so a rebind or a recycle disposes it.
            pressState.add(lineActivity
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskRunner3(this, content, holder, (byte) 10),
                            new MultiHandler((byte) 10)));

            // The ActionTask result is handed to CallbackDispatcher3 for this holder on the main
            // thread, with the same disposal rules.
            if (lineActions != null) {
                Single attachmentsCheck =
                        Single.fromCallable(new ActionTask(this, line, (byte) 16));

                pressState.add(attachmentsCheck
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CallbackDispatcher3(holder, (byte) 24),
                                new ThrowHelper((byte) 9)));
            }
        } catch (Exception e) {
            // The message may be null; the throwable is still passed to the log.
            Log.e("GENESIS-SYSTEMS", e.getMessage(), e);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Does the same cleanup as the start of bindLine, so a row leaving the screen stops
        // receiving async results and stops its animations.
        AnimatedViewHolder holder = (AnimatedViewHolder) viewHolder;
        holder.state.clear();

        Animator animator = holder.showAnimator;
        if (animator != null) {
            animator.cancel();
            holder.showAnimator = null;
        }

        Animator fadeOutAnimator = holder.hideAnimator;
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            holder.hideAnimator = null;
        }
    }
}
