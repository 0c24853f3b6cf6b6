/*
 * Binds RecyclerView rows for debtor or job lists, with the viewType byte fixed by the constructor
 * deciding how items, host and extraData are cast in every callback. Debtor rows are built as HTML
 * text, and a DeferredAction carrying the current month is posted to a main-looper Handler. Job
 * rows read a per-job JobState from a SparseArray keyed by job number, then set the status badge,
 * a details block and which buttons show and which listener each gets. addOrUpdateJob edits the
 * job list in place and sends the matching insert or change notification.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.Date;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
// One adapter for three lists: player settings (0), debtors (1) and service jobs (2).
public final class ServiceCardAdapter extends RecyclerView.Adapter {
    /**
     * Set once per constructor and switched on in every override; the RecyclerView view-type
     * argument passed to onCreateViewHolder is never read.
     */
    public final byte viewType;
    /**
     * A String[] for type 0, a List of Debtor for type 1 and a List of Job for type 2.
     */
    public final Object items;

    /**
     * A main-looper Handler for debtor rows; a SparseArray of JobState keyed by job number for job
     * rows, read by bindJob.
     */
    public Object host;
    public Object subtitles;
    /**
     * The AccountQueries for debtor rows; for job rows, the user code that bindJob compares with
     * each job's techCode.
     */
    public Object extraData;
    // The list screen's row-click handler (set by ResultHandler2 with the page).
    public Object tag;

    /**
     * Debtor-list setup; the Handler uses the main looper, so actions posted while binding run
     * later on the UI thread.
     */
    public ServiceCardAdapter(AccountQueries debtorsList, List<Debtor> localDebtorList) {
        viewType = 1;
        host = new Handler(Looper.getMainLooper());
        items = localDebtorList;
        extraData = debtorsList;
    }

    public ServiceCardAdapter(String user, List<Job> Jobs) {
        viewType = 2;
        extraData = "";
        host = new SparseArray<>();
        items = Jobs;
        extraData = user;
        // Stable ids are backed by getItemId returning the job number, so every job in the list
        // needs a distinct jobNo.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        // List types count 0 when the list is null; the array of type 0 is read without a null
        // check.
        switch (viewType) {
            case 0:
                return ((String[]) items).length;
            case 1:
                return ((List<Debtor>) items) != null ? ((List<Debtor>) items).size() : 0;
            default:
                return ((List<Job>) items) != null ? ((List<Job>) items).size() : 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Type 0 uses the position and type 2 the job number; type 1 falls back to RecyclerView's
        // default of NO_ID.
        switch (viewType) {
            case 0:
                return position;
            case 2: {
                Job ServiceCard = ((List<Job>) items).get(position);
                return ServiceCard.jobNo;
            }
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType1) {
        // Branches on the adapter's own viewType field: types 0 and 2 both take the default and
        // get a service card with a JobViewHolder.
        switch (viewType) {
            case 1: {
                View view2 = PrinterUtils.inflateLayout(parent, R.layout.select_card_grid, null);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each debtor card
                // fills the row.
                view2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                return new CardViewHolder3(view2);
            }
            default: {
                // attachToRoot is false because RecyclerView attaches the view itself; the parent
                // is passed only so its layout params apply.
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_card, parent, false);
                return new JobViewHolder(view1);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 1: {
                CardViewHolder3 cardViewHolder3 = (CardViewHolder3) holder;
                Context context = cardViewHolder3.itemView.getContext();
                try {
                    Debtor ServiceCard = ((List<Debtor>) items).get(position);
                    // Open-to-buy is the limit minus the balance, e.g. 5000 - 1200 = 3800; a
                    // balance above the limit gives a negative amount.
                    double val = ServiceCard.creditLimit - ServiceCard.balance;
                    String creditAmt = "";
                    // The credit block is built only when the account differs, ignoring case, from
                    // posSettings entry 76; otherwise creditAmt stays empty and limitView is
                    // cleared.
                    if (!ServiceCard.account.equalsIgnoreCase(AppUtils.getString(AppGlobals.posSettings, 76))) {
                        creditAmt = "CREDIT  LIMIT: <b>" + AppUtils.formatAmount(ServiceCard.creditLimit) + "</b><br>BALANCE OWING: <b>" + AppUtils.formatAmount(ServiceCard.balance) + "</b><br>OPEN TO BUY: <b>" + AppUtils.formatAmount(val) + "</b><br>";
                    }
                    try {
                        if (!ServiceCard.account.equalsIgnoreCase(AppUtils.getString(AppGlobals.posSettings, 76))) {
                            // The current year-month is formatted and parsed to an int for the
                            // posted action, which runs after this bind returns; a failure here
                            // only skips the post, and the card is still filled.
                            int month = AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date()));
                            ((Handler) host).post(new DeferredAction(this, ServiceCard, month, cardViewHolder3, (byte) 0));
                        }
                    } catch (Exception e) {
                        // The exception is only given a stack trace and then dropped.
                        e.fillInStackTrace();
                    }

                    // Each non-empty address line gets a trailing <br> and the post code, if
                    // present, comes last without one; empty fields add nothing.
                    StringBuilder addresses = new StringBuilder();
                    if (!ServiceCard.addressLine1.isEmpty()) {
                        addresses.append(ServiceCard.addressLine1).append("<br>");
                    }
                    if (!ServiceCard.addressLine2.isEmpty()) {
                        addresses.append(ServiceCard.addressLine2).append("<br>");
                    }
                    if (!ServiceCard.addressLine3.isEmpty()) {
                        addresses.append(ServiceCard.addressLine3).append("<br>");
                    }
                    if (!ServiceCard.addressLine4.isEmpty()) {
                        addresses.append(ServiceCard.addressLine4).append("<br>");
                    }
                    if (!ServiceCard.postCode.isEmpty()) {
                        addresses.append(ServiceCard.postCode);
                    }
                    String address = addresses.toString();
                    StringBuilder person = new StringBuilder();
                    if (!ServiceCard.status.isEmpty()) {
                        // X, O and H map to coloured labels; any other non-empty status is shown
                        // as-is in black.
                        switch (ServiceCard.status) {
                            case "X":
                                person.append("<font color='").append(AppUtils.getColorHex(context, R.color.colorRed)).append("'>Status: <b>REMOVED</b></font><br>");
                                break;
                            case "O":
                                person.append("<font color='").append(AppUtils.getColorHex(context, R.color.colorGreen)).append("'>Status: <b>OPEN</b></font><br>");
                                break;
                            case "H":
                                person.append("<font color='").append(AppUtils.getColorHex(context, R.color.colorRed)).append("'>Status: <b>ON-HOLD</b></font><br>");
                                break;
                            default:
                                person.append("<font color='").append(AppUtils.getColorHex(context, R.color.colorBlack)).append("'>Status: <b>").append(ServiceCard.status).append("</b></font><br>");
                        }
                    }

                    if (!ServiceCard.contactName.isEmpty()) {
                        person.append("Person: <b>").append(ServiceCard.contactName).append("</b><br>");
                    }
                    if (!ServiceCard.email.isEmpty()) {
                        person.append("Email: <b>").append(ServiceCard.email).append("</b><br>");
                    }
                    if (!ServiceCard.cellphone.isEmpty()) {
                        person.append("Cell: <b>").append(ServiceCard.cellphone).append("</b><br>");
                    }
                    if (!ServiceCard.telephone.isEmpty()) {
                        person.append("Tel: <b>").append(ServiceCard.telephone).append("</b><br>");
                    }
                    if (!ServiceCard.tel2.isEmpty()) {
                        person.append("Tel2: <b>").append(ServiceCard.tel2).append("</b><br>");
                    }
                    if (!ServiceCard.salesRep.isEmpty()) {
                        person.append("Sales rep.: <b>").append(ServiceCard.salesRep).append("</b><br>");
                    }
                    if (!ServiceCard.area.isEmpty()) {
                        person.append("Area: <b>").append(ServiceCard.area).append("</b><br>");
                    }

                    String personStr = person.toString();
                    // The leading <br/> appears only when there is an address; a flag counts as
                    // YES only for Y in either case.
                    String promotions = (address.isEmpty() ? "" : "<br/>") + "Allow Promotion: <b>" + (ServiceCard.allowPromoFlag.equalsIgnoreCase("Y") ? "YES" : "NO") + "</b><br>Allow Debtor Deals: <b>" + (ServiceCard.allowDealsFlag.equalsIgnoreCase("Y") ? "YES" : "NO") + "</b>";
                    // Order on the card: contact and status lines, a break, the address, then the
                    // promotion flags.
                    String address2 = personStr + "<br>" + address + promotions;
                    cardViewHolder3.infoView.setText(Html.fromHtml(address2, Html.FROM_HTML_MODE_LEGACY));
                    cardViewHolder3.nameView.setText(Html.fromHtml(ServiceCard.account + " - <b>" + ServiceCard.name + "<b>", Html.FROM_HTML_MODE_LEGACY));
                    cardViewHolder3.limitView.setText(Html.fromHtml(creditAmt, Html.FROM_HTML_MODE_LEGACY));
                    // The listener keeps the position from this bind, and 13 selects what it does
                    // when the card is tapped.
                    cardViewHolder3.itemView.setOnClickListener(new ClickDispatcher2(this, position, (byte) 13));
                } catch (Exception e) {
                    // Any failure part-way, such as a null field hit by isEmpty, leaves the views
                    // as the earlier assignments left them.
                    e.fillInStackTrace();
                }
                return;
            }
            default:
                bindJob((JobViewHolder) holder, position);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only job holders carry a pulse animator; it is cancelled here so a reused view does not
        // keep animating for another job.
        switch (viewType) {
            case 2: {
                JobViewHolder jobViewHolder = (JobViewHolder) holder;
                if (jobViewHolder.pulseAnimator != null) {
                    jobViewHolder.pulseAnimator.cancel();
                    jobViewHolder.pulseAnimator = null;
                }
                break;
            }
        }
    }

    public void bindJob(JobViewHolder holder, int position) {
        String user = (String) extraData;
        TextView customerView = holder.customerView;
        View removeButton = holder.removeButton;
        try {
            Job ServiceCard = ((List<Job>) items).get(position);
            View parent = holder.itemView;
            View actionLayout = holder.actionLayout;
            View tripButton = holder.tripButton;
            ImageView iconView = holder.iconView;
            View assignButton = holder.assignButton;
            Button logButton = holder.logButton;
            TextView statusView = holder.statusView;
            Context context = parent.getContext();
            // Opacity is reset at every bind because this badge may have been animated during an
            // earlier bind of the same holder.
            statusView.setAlpha(1f);
            if (holder.pulseAnimator != null) {
                holder.pulseAnimator.cancel();
                holder.pulseAnimator = null;
            }

            // The key is jobNo cast to int; a job with no entry gets a fresh JobState, so its
            // counts and flags are that class's defaults.
            JobState dto = (JobState) ((SparseArray<?>) host).get((int) ServiceCard.jobNo);
            if (dto == null) {
                dto = new JobState();
            }
            JobLine jobLine = dto.jobLine;
            boolean inProgress = dto.inProgress;
            int teamMembers = dto.teamMembers;
            int worklines = dto.workTasks;
            int tripLines = dto.tripTasks;
            int stockLines = dto.stockTasks;
            SyncRequest latestSync = dto.trigger;
            int busyCount = dto.busyTriggers;
            boolean isManager = dto.canManage;
            // ON-ROUTE needs the current line's taskId to equal the job's trip id and no work
            // tasks; the action row is then hidden and the badge pulses.
            if (jobLine != null && (jobLine.taskId == ServiceCard.tripId && worklines == 0)) {
                statusView.setText(AppUtils.fromHtml("ON-ROUTE"));
                statusView.setBackground(AppUtils.loadDrawable(context, R.drawable.box_info_round10));
                statusView.setTextColor(context.getColor(R.color.colorWhite));
                actionLayout.setVisibility(View.GONE);
                holder.pulseAnimator = UiStyleUtils.createFadeAnimator(statusView, 1000, true);
            } else {
                actionLayout.setVisibility(View.VISIBLE);
                if (dto.inProgress) {
                    statusView.setText(AppUtils.fromHtml("IN-PROGRESS"));
                    statusView.setBackground(AppUtils.loadDrawable(context, R.drawable.box_info_round10));
                    statusView.setTextColor(context.getColor(R.color.colorWhite));
                    holder.pulseAnimator = UiStyleUtils.createFadeAnimator(statusView, 1000, true);
                } else {
                    statusView.setText(AppUtils.fromHtml(ServiceCard.statusName));
                    // Status 1 uses a warning box with black text, 2 info, 8 danger, 5, 7 and 9
                    // success, and any other value the accent box.
                    switch (ServiceCard.status) {
                        case "1":
                            statusView.setBackground(AppUtils.loadDrawable(context, R.drawable.box_warning_round10));
                            statusView.setTextColor(context.getColor(R.color.colorBlack));
                            break;
                        case "2":
                            statusView.setBackground(AppUtils.loadDrawable(context, R.drawable.box_info_round10));
                            statusView.setTextColor(context.getColor(R.color.colorWhite));
                            break;
                        case "8":
                            statusView.setBackground(AppUtils.loadDrawable(context, R.drawable.box_danger_round10));
                            statusView.setTextColor(context.getColor(R.color.colorWhite));
                            break;
                        case "5":
                        case "7":
                        case "9":
                            statusView.setBackground(AppUtils.loadDrawable(context, R.drawable.box_success_round10));
                            statusView.setTextColor(context.getColor(R.color.colorWhite));
                            break;
                        default:
                            statusView.setBackground(AppUtils.loadDrawable(context, R.drawable.box_accent_round10));
                            statusView.setTextColor(context.getColor(R.color.colorWhite));
                            break;
                    }
                }
            }

            StringBuilder details = new StringBuilder();
            if (!ServiceCard.subject.isEmpty()) {
                details.append(ServiceCard.subject).append("<br/>");
            }
            // A busy-trigger count above zero hides the latest sync status entirely; only with a
            // count of zero is the status read.
            if (busyCount > 0) {
                details.append("<br/>Trigger Status: <b><font color='").append(AppUtils.getColorHex(context, R.color.colorRed)).append("'>[").append(busyCount).append("] Busy Triggers</font></b>");
            } else if (latestSync != null && latestSync.status != null) {
                if (latestSync.status.equalsIgnoreCase("9")) {
                    details.append("<br/>Trigger Status: <b><font color='").append(AppUtils.getColorHex(context, R.color.colorGreenDark)).append("'>Success</font></b>");
                } else if (latestSync.status.equalsIgnoreCase("0")) {
                    details.append("<br/>Trigger Status: <b><font color='").append(AppUtils.getColorHex(context, R.color.colorAccentDark)).append("'>Pending Trigger</font></b>");
                } else if (latestSync.status.equalsIgnoreCase("2")) {
                    details.append("<br/>Trigger Status: <b><font color='").append(AppUtils.getColorHex(context, R.color.colorRed)).append("'>Failed Syntax Trigger</font></b>");
                } else if (latestSync.status.equalsIgnoreCase("5")) {
                    details.append("<br/>Trigger Status: <b><font color='").append(AppUtils.getColorHex(context, R.color.colorRed)).append("'>Failed Trigger</font></b>");
                } else {
                    details.append("<br/>Trigger Status: <b><font color='").append(AppUtils.getColorHex(context, R.color.colorRed)).append("'>").append(latestSync.status).append("</font></b>");
                }

                // The result message is added only for non-success statuses that carry a message.
                if (!latestSync.resultMessage.isEmpty() && !latestSync.status.equalsIgnoreCase("9")) {
                    details.append("<br/>Trigger Res.: <b><font color='").append(AppUtils.getColorHex(context, R.color.colorAccentDark)).append("'>").append(latestSync.resultMessage).append("</font>").append("</b>");
                }
            }

            // The technician's name is preferred, and the code is shown only when the name is
            // empty.
            if (!ServiceCard.techName.isEmpty()) {
                details.append("<br/>Technician: <b>").append(ServiceCard.techName).append("</b>");
            } else if (!ServiceCard.techCode.isEmpty()) {
                details.append("<br/>Technician: <b>").append(ServiceCard.techCode).append("</b>");
            }

            if (ServiceCard.tripId > 0) {
                details.append("<br/>Trip Task ID: <b>#").append(ServiceCard.tripId).append("</b>");
            }
            if (worklines > 0) {
                details.append("<br/>Work Tasks: <b>").append(worklines).append("</b>");
            }
            if (tripLines > 0) {
                details.append("<br/>Trip Tasks: <b>").append(tripLines).append("</b>");
            }
            if (stockLines > 0) {
                details.append("<br/>Stock Tasks: <b>").append(stockLines).append("</b>");
            }
            if (teamMembers > 0) {
                details.append("<br/>Team Members: <b>").append(teamMembers).append("</b>");
            }

            if (!ServiceCard.docNo.isEmpty()) {
                details.append("<br/>Sales Order: #<b>").append(ServiceCard.docNo).append("</b>");
            }

            if (!ServiceCard.lobName.isEmpty()) {
                details.append("<br/>LOB: <b>").append(ServiceCard.lobName).append("</b>");
            } else if (!ServiceCard.lobCode.isEmpty()) {
                details.append("<br/>LOB: <b>").append(ServiceCard.lobCode).append("</b>");
            }

            if (!ServiceCard.jobType.isEmpty()) {
                details.append("<br/>Job Type: <b>").append(ServiceCard.jobType).append("</b>");
            }

            // With the schedule flag set, the date is blue only when compareDateTime(job date and
            // time, now) returns 0 or 1; any other result, or an empty date, shows red; a time
            // stored as the text null is left out.
            if (ServiceCard.scheduleFlag.equalsIgnoreCase("Y")) {
                if (!ServiceCard.scheduleDate.isEmpty()) {
                    String jobDate = ServiceCard.scheduleDate + " " + ServiceCard.scheduleTime;
                    String dateNow = AppGlobals.dateTimeFormat.format(new Date());
                    int latestJob = AppUtils.compareDateTime(jobDate, dateNow);
                    if (latestJob == 0 || latestJob == 1) {
                        details.append("<br/>").append("<font color='").append(AppUtils.getColorHex(context, R.color.colorBlue)).append("'>Schedule: <b>").append(ServiceCard.scheduleDate).append(" ").append(ServiceCard.scheduleTime.equalsIgnoreCase("null") ? "" : ServiceCard.scheduleTime).append("</b></font>");
                    } else {
                        details.append("<br/>").append("<font color='").append(AppUtils.getColorHex(context, R.color.colorRed)).append("'>Schedule: <b>").append(ServiceCard.scheduleDate).append(" ").append(ServiceCard.scheduleTime.equalsIgnoreCase("null") ? "" : ServiceCard.scheduleTime).append("</b></font>");
                    }
                } else {
                    details.append("<br/>").append("<font color='").append(AppUtils.getColorHex(context, R.color.colorRed)).append("'>Schedule: <b>").append(ServiceCard.scheduleDate).append(" ").append(ServiceCard.scheduleTime.equalsIgnoreCase("null") ? "" : ServiceCard.scheduleTime).append("</b></font>");
                }
            }

            if (!ServiceCard.loggedBy.isEmpty()) {
                details.append("<br/>Logged By: <b>").append(ServiceCard.loggedBy).append("</b>");
            }
            if (!ServiceCard.loggedDate.isEmpty()) {
                details.append("<br/>Logged: <b>").append(ServiceCard.loggedDate).append(" ").append(ServiceCard.loggedTime.equalsIgnoreCase("null") ? "" : ServiceCard.loggedTime).append("</b>");
            }
            // Only priorities 0, 1, 5 and 9 add a line; any other value adds none.
            switch (ServiceCard.priority) {
                case 0:
                    details.append("<br/>Priority: <font color='").append(AppUtils.getColorHex(context, R.color.colorYellow)).append("'><b>Low</b></font>");
                    break;
                case 1:
                    details.append("<br/>Priority: <font color='").append(AppUtils.getColorHex(context, R.color.colorBlue)).append("'><b>Normal</b></font>");
                    break;
                case 5:
                    details.append("<br/>Priority: <font color='").append(AppUtils.getColorHex(context, R.color.colorOrange)).append("'><b>High</b></font>");
                    break;
                case 9:
                    details.append("<br/>Priority: <font color='").append(AppUtils.getColorHex(context, R.color.colorRed)).append("'><b>Critical</b></font>");
                    break;
            }
            holder.detailsView.setText(AppUtils.fromHtml(details.toString()));

            // An empty name or the literal text null shows the placeholder.
            if (!ServiceCard.customerName.isEmpty() && !ServiceCard.customerName.equalsIgnoreCase("null")) {
                customerView.setText(AppUtils.fromHtml(ServiceCard.customerName));
            } else {
                customerView.setText(AppUtils.fromHtml("***No Customer***"));
            }

            holder.jobIdView.setText(" #" + ServiceCard.jobNo);
            // Y or U picks the site-work icon, with U also getting the danger background; any
            // other value shows the remote-work icon.
            if (ServiceCard.travelBillable.equalsIgnoreCase("Y") || ServiceCard.travelBillable.equalsIgnoreCase("U")) {
                iconView.setImageDrawable(AppUtils.loadDrawable(context, R.drawable.site_work_64));
                iconView.setBackgroundResource(R.color.zxing_transparent);
                if (ServiceCard.travelBillable.equalsIgnoreCase("U")) {
                    iconView.setBackground(AppUtils.loadDrawable(context, R.drawable.box_danger_round10));
                }
            } else {
                iconView.setImageDrawable(AppUtils.loadDrawable(context, R.drawable.remote_work_64));
                iconView.setBackgroundResource(R.color.zxing_transparent);
            }

            // Only managers get an assign listener; visibility for everyone is decided further
            // down.
            if (isManager) {
                assignButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 0));
            }

            tripButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 8));
            actionLayout.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 9));
            removeButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 10));
            // The card's own buttons (as the older RecyclerServiceAdapter forwarded them): Complete,
            // Transition (the transition options), Contacts, Lines (the ticket lines) and Team.
            holder.completeButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 11));
            // The transition, contacts and lines buttons reuse kinds 0, 9 and 10, the same actions
            // as the assign button, the action row and the remove button.
            holder.transitionButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 0));
            holder.contactsButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 9));
            holder.linesButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 10));
            holder.teamButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 12));

            // Remove always stays hidden; trip is shown again only in the travel branch below.
            removeButton.setVisibility(View.GONE);
            tripButton.setVisibility(View.GONE);
            // The default row tap, which some manager branches below replace.
            parent.setOnClickListener(new ClickHandler2(ServiceCard, (byte) 27));
            parent.setOnLongClickListener(new ActionLongClickListener2(this, ServiceCard, (byte) 1));

            // A job with no customer shows no action buttons; trip and remove are already hidden.
            if (ServiceCard.customerName.isEmpty()) {
                assignButton.setVisibility(View.GONE);
                logButton.setVisibility(View.GONE);
                removeButton.setVisibility(View.GONE);
                holder.completeButton.setVisibility(View.GONE);
                holder.teamButton.setVisibility(View.GONE);
                holder.contactsButton.setVisibility(View.GONE);
            } else {
                holder.teamButton.setVisibility(View.VISIBLE);
                holder.contactsButton.setVisibility(View.VISIBLE);
                // Complete is offered for the open statuses below, on a job with a technician.
                holder.completeButton.setVisibility(View.GONE);
                switch (ServiceCard.status) {
                    case "1":
                    case "2":
                    case "3":
                    case "5":
                        // Assign needs a technician for managers as well, while Log is shown to
                        // every manager here.
                        holder.completeButton.setVisibility(ServiceCard.techCode.isEmpty() ? View.GONE : View.VISIBLE);
                        if (isManager) {
                            logButton.setVisibility(View.VISIBLE);
                            if (!ServiceCard.techCode.isEmpty()) {
                                assignButton.setVisibility(View.VISIBLE);
                            } else {
                                assignButton.setVisibility(View.GONE);
                            }
                            logButton.setText(AppUtils.fromHtml("Log"));
                            logButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(context, R.drawable.icons8_add_32px), null, null);
                        } else {
                            logButton.setVisibility(View.GONE);
                            assignButton.setVisibility(View.GONE);
                        }

                        // A travel-billable job with no trip id yet; dto.travelTask then picks
                        // between the pending-trip state and the travel-line checks.
                        if (ServiceCard.travelBillable.equalsIgnoreCase("Y") && ServiceCard.tripId == 0) {
                            // The badge set earlier is overwritten with PENDING TRIP, and any
                            // earlier animator is cancelled first so only one pulse runs on the
                            // badge.
                            if (!dto.travelTask) {
                                tripButton.setVisibility(View.GONE);
                                assignButton.setVisibility(View.GONE);
                                statusView.setText(AppUtils.fromHtml("PENDING TRIP"));
                                statusView.setBackground(AppUtils.loadDrawable(context, R.drawable.box_danger_round10));
                                statusView.setTextColor(context.getColor(R.color.colorWhite));
                                if (holder.pulseAnimator != null) {
                                    holder.pulseAnimator.cancel();
                                }
                                holder.pulseAnimator = UiStyleUtils.createFadeAnimator(statusView, 1000, true);
                                if (isManager) {
                                    // Start is offered only when the job's technician code matches
                                    // this user, ignoring case; other managers lose the log
                                    // button.
                                    if (ServiceCard.techCode.equalsIgnoreCase(user)) {
                                        logButton.setText(AppUtils.fromHtml("Start"));
                                        logButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(context, R.drawable.icons8_play_32px), null, null);
                                        logButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 1));
                                        parent.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 2));
                                    } else {
                                        logButton.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // && binds tighter than ||, and tripId is 0 in this branch, so the
                                // test is: no line, or a line type other than TRAVEL or
                                // SUP_TRAVEL, or taskId nonzero with tripSequence above 1. A
                                // TRAVEL line with taskId 42 and tripSequence 1 fails all three
                                // and reaches Arrived; with tripSequence 2 the trip button shows.
                                if (jobLine == null || !jobLine.lineType.equalsIgnoreCase("TRAVEL") && !jobLine.lineType.equalsIgnoreCase("SUP_TRAVEL") || jobLine.taskId != ServiceCard.tripId && (ServiceCard.tripId != 0 || ServiceCard.tripSequence > 1)) {
                                    tripButton.setVisibility(View.VISIBLE);

                                    if (isManager) {
                                        logButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 4));
                                        parent.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 5));
                                    }
                                } else {
                                    tripButton.setVisibility(View.GONE);
                                    assignButton.setVisibility(View.GONE);
                                    if (isManager) {
                                        if (ServiceCard.techCode.equalsIgnoreCase(user)) {
                                            logButton.setText(AppUtils.fromHtml("Arrived"));
                                            logButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(context, R.drawable.icons8_stop_32px), null, null);
                                            // The current travel line is passed so the Arrived
                                            // actions act on that line.
                                            logButton.setOnClickListener(new TravelActionListener(this, jobLine, ServiceCard, (byte) 0));
                                            parent.setOnClickListener(new TravelActionListener(this, jobLine, ServiceCard, (byte) 1));
                                        } else {
                                            logButton.setVisibility(View.GONE);
                                            parent.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 3));
                                        }
                                    }
                                }
                            }
                        } else if (isManager) {
                            logButton.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 6));
                            parent.setOnClickListener(new JobActionListener(this, ServiceCard, (byte) 7));
                        }

                        // A job in progress never offers assign, whatever the branches above set.
                        if (inProgress) {
                            assignButton.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        // Closed or other statuses keep contacts, team and complete as set above
                        // but drop assign and log.
                        assignButton.setVisibility(View.GONE);
                        logButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the row keeps whatever was bound before the exception.
            Log.e("ACME-APPS", e.getMessage(), e);
        }
    }

    /**
     * Matches the job with indexOf, so by Job's equals: a match is replaced and redrawn in place,
     * otherwise the job is appended, e.g. a list of 3 gets it at position 3. A null job is
     * ignored, and the JobState array is not touched.
     */
    public void addOrUpdateJob(Job job) {
        List<Job> jobList = (List<Job>) items;
        if (job == null) {
            return;
        }
        int pos = jobList.indexOf(job);
        if (pos >= 0) {
            jobList.set(pos, job);
            notifyItemChanged(pos);
            return;
        }
        jobList.add(job);
        pos = jobList.size() - 1;
        notifyItemInserted(pos);
    }
}
