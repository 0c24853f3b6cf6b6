/*
 * Binds one of two kinds of card list into RecyclerView rows, chosen by mode: mode 0 shows
 * ReportTemplate items, and every other mode value shows RecordEntry items, both on the same
 * item_card layout held by CardViewHolder. For each row, onBindViewHolder builds an HTML details
 * string, sets the title and attaches row click and long-click listeners that carry the adapter
 * and position. It then hides the holder's buttons and re-shows only those that the row's fields
 * and the global rights allow. Button listeners get the adapter, the row's item or position, and a
 * byte action code. selectMode and showActions are fixed at construction and steer both the text
 * and the buttons.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
public final class ItemCardAdapter
        extends RecyclerView.Adapter {

    // Selects which kind of list this adapter binds.
    public final byte mode;
    /**
     * Rows are read by position: ReportTemplate objects in mode 0, RecordEntry objects otherwise.
     * getItemCount treats a null list as empty.
     */
    public final List items;
    public Object selectedItem;
    // The list screen's row-click handler (set by ResultHandler2 with the page).
    public Object tag;
    /**
     * When false, no edit, delete, close, history, print or stats button is shown, but mode 0's
     * View or Select button still appears.
     */
    public final boolean showActions;
    /**
     * In mode 0 this adds the Code, Platform, Database and DTO lines and turns the main button
     * into Select. In other modes it hides the status line and makes Print use action 2.
     */
    public final boolean selectMode;

    /**
     * The list and both flags are fixed here, so later changes to the list's contents show only
     * after the usual RecyclerView notify calls.
     */
    public ItemCardAdapter(final boolean showActions, final boolean selectMode, final List items, final byte mode) {
        super();
        this.mode = mode;
        this.items = items;
        this.showActions = showActions;
        this.selectMode = selectMode;
    }

    @Override
    public final int getItemCount() {
        // Both branches return the list size, or 0 when the list is null.
        switch (this.mode) {
            default: {
                final List list = this.items;
                int size = 0;
                if (list != null) {
                    size = list.size();
                }
                return size;
            }
            case 0: {
                final List list = this.items;
                if (list != null) {
                    return list.size();
                }
                return 0;
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder baseViewHolder, final int pos) {
        switch (this.mode) {
            case 0: {
                final CardViewHolder holder = (CardViewHolder) baseViewHolder;
                // Any exception while binding, such as a null field or a wrong item type, is
                // caught and only has its stack trace filled in. The row then stays partly bound
                // with whatever was set before the failure.
                try {
                    final ReportTemplate mBook = (ReportTemplate) this.items.get(pos);
                    // The details HTML always starts with imageUrl in a paragraph; the remaining
                    // lines appear only in selectMode.
                    String imageUrl = "<p>" + mBook.imageUrl + "</p><br>";
                    if (this.selectMode) {
                        imageUrl = imageUrl + "Code: <b>" + mBook.url + "</b><br>";
                        // An empty summary drops the Platform line.
                        if (!mBook.summary.isEmpty()) {
                            imageUrl = imageUrl + "Platform: <b>" + mBook.summary + "</b><br>";
                        }
                        // Known category codes map to readable database names, and an unknown code
                        // is shown as is: for example, HR gives "Database: HR" in bold.
                        switch (mBook.category) {
                            case "ACCOUNT": {
                                imageUrl = imageUrl + "Database: <b>Account Profiles</b><br>";
                                break;
                            }
                            case "CORE": {
                                imageUrl = imageUrl + "Database: <b>Core</b><br>";
                                break;
                            }
                            case "STOCK": {
                                imageUrl = imageUrl + "Database: <b>Stock Control</b><br>";
                                break;
                            }
                            case "DOCUMENT": {
                                imageUrl = imageUrl + "Database: <b>Documents</b><br>";
                                break;
                            }
                            default: {
                                imageUrl = imageUrl + "Database: <b>" + mBook.category + "</b><br>";
                                break;
                            }
                        }
                        // website and extra1 are joined by a single space on the DTO line.
                        imageUrl = imageUrl + "DTO: <b>" + mBook.website + " " + mBook.extra1 + "</b>";
                    }
                    final TextView title = holder.titleView;
                    final Button editButton = holder.thirdButton;
                    final Button actionButton = holder.firstButton;
                    final View itemView = holder.itemView;
                    final Button deleteButton = holder.fourthButton;
                    // The title goes through AppUtils.fromHtml, while the details use
                    // Html.fromHtml with flags 0.
                    title.setText(AppUtils.fromHtml(mBook.source));
                    holder.detailsView.setText(Html.fromHtml(imageUrl, 0));
                    // Row listeners carry the adapter and the position so they can find the item;
                    // 6 and 20 choose each listener's action.
                    itemView.setOnLongClickListener(new ItemLongClickListener(this, pos, (byte) 6));
                    itemView.setOnClickListener(new ItemClickListener(this, pos, (byte) 20));
                    // One button serves both purposes, and only its text and left icon differ.
                    if (this.selectMode) {
                        actionButton.setText("Select");
                        actionButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.checkmark_32), null, null, null);
                    }
                    else {
                        actionButton.setText("View");
                        actionButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.folder_open_32), null, null, null);
                    }
                    actionButton.setVisibility(View.VISIBLE);
                    // The main button always shows and always uses action 0 with the row's
                    // template.
                    actionButton.setOnClickListener(new ProfileActionListener(this, mBook, (byte) 0));
                    // Edit and Delete are first hidden with no listener, because a recycled holder
                    // keeps the buttons of the row it last showed.
                    editButton.setVisibility(View.GONE);
                    editButton.setOnClickListener(null);
                    deleteButton.setVisibility(View.GONE);
                    deleteButton.setOnClickListener(null);
                    if (this.showActions) {
                        // extra3 of Y in any case with a nonempty author gives only Delete with
                        // action 3; Y with an empty author leaves both buttons hidden.
                        final boolean equalsIgnoreCase = mBook.extra3.equalsIgnoreCase("Y");
                        final String author = mBook.author;
                        if (equalsIgnoreCase) {
                            if (!author.isEmpty()) {
                                deleteButton.setText("Delete");
                                deleteButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.remove_32), null, null, null);
                                deleteButton.setVisibility(View.VISIBLE);
                                deleteButton.setOnClickListener(new ProfileActionListener(this, mBook, (byte) 3));
                            }
                        }
                        else {
                            // Otherwise Edit (action 1) appears only for an empty author, and
                            // Delete with action 2 always appears. For example, extra3 N with an
                            // empty author shows both Edit and Delete.
                            if (author.isEmpty()) {
                                editButton.setText("Edit");
                                editButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.edit), null, null, null);
                                editButton.setVisibility(View.VISIBLE);
                                editButton.setOnClickListener(new ProfileActionListener(this, mBook, (byte) 1));
                            }
                            deleteButton.setText("Delete");
                            deleteButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.remove_32), null, null, null);
                            deleteButton.setVisibility(View.VISIBLE);
                            deleteButton.setOnClickListener(new ProfileActionListener(this, mBook, (byte) 2));
                        }
                    }
                    return;
                }
                catch (Exception ex4) {
                    ex4.fillInStackTrace();
                }
                return;
            }
            // Every mode other than 0 binds RecordEntry rows with up to five buttons.
            default: {
                final CardViewHolder holder = (CardViewHolder) baseViewHolder;
                final View itemView = holder.itemView;
                try {
                    final RecordEntry entry = (RecordEntry) this.items.get(pos);
                    final StringBuilder builder = new StringBuilder();
                    // The coloured status line is shown only outside selectMode.
                    if (!this.selectMode) {
                        final Context context = itemView.getContext();
                        // X, O and C get fixed labels in red, green and red, and any other status
                        // is printed raw in black. This match is case-sensitive, unlike the C test
                        // used for the buttons below.
                        switch (entry.status) {
                            case "X": {
                                builder.append("<font color='");
                                builder.append(AppUtils.getColorHex(context, R.color.colorRed));
                                builder.append("'>Status: <b>LOCKED</b></font><br>");
                                break;
                            }
                            case "O": {
                                builder.append("<font color='");
                                builder.append(AppUtils.getColorHex(context, R.color.colorGreen));
                                builder.append("'>Status: <b>OPEN</b></font><br>");
                                break;
                            }
                            case "C": {
                                builder.append("<font color='");
                                builder.append(AppUtils.getColorHex(context, R.color.colorRed));
                                builder.append("'>Status: <b>CLOSED</b></font><br>");
                                break;
                            }
                            default: {
                                builder.append("<font color='");
                                builder.append(AppUtils.getColorHex(context, R.color.colorBlack));
                                builder.append("'>Status: <b>");
                                builder.append(entry.status);
                                builder.append("</b></font><br>");
                                break;
                            }
                        }
                    }
                    // A startTime of 0 or less hides this line, and below it also blocks Stats and
                    // the non-select Print.
                    if (entry.startTime > 0L) {
                        builder.append("Cash-Up NO.: <b>");
                        builder.append(entry.startTime);
                        builder.append("</b><br>");
                    }
                    builder.append("Admin Till: <b>");
                    // adminTill of Y in any case shows YES; anything else shows NO.
                    builder.append(entry.adminTill.equalsIgnoreCase("Y") ? "YES" : "NO");
                    builder.append("</b><br>");
                    // Each optional line is skipped when its string is empty.
                    if (!entry.lastTxType.isEmpty()) {
                        builder.append("Last TxTp: <b>");
                        builder.append(entry.lastTxType);
                        builder.append("</b><br>");
                    }
                    if (!entry.lastDocNo.isEmpty()) {
                        builder.append("Last DocNo.: <b>");
                        builder.append(entry.lastDocNo);
                        builder.append("</b><br>");
                    }
                    if (!entry.subModuleDesc.isEmpty()) {
                        builder.append("Device: <b>");
                        builder.append(entry.subModuleDesc);
                        builder.append("</b><br>");
                    }
                    // The store line joins code and number with a slash, so code A1 with number 3
                    // gives A1/3.
                    if (!entry.storeCode.isEmpty()) {
                        builder.append("Store: <b>");
                        builder.append(entry.storeCode);
                        builder.append("/");
                        builder.append(entry.storeNumber);
                        builder.append("</b><br>");
                    }
                    // Each time line depends only on its date being nonempty, so an empty time
                    // still leaves a trailing space.
                    if (!entry.openDate.isEmpty()) {
                        builder.append("Open Time: <b>");
                        builder.append(entry.openDate);
                        builder.append(" ");
                        builder.append(entry.openTime);
                        builder.append("</b><br>");
                    }
                    if (!entry.closeDate.isEmpty()) {
                        builder.append("Close Time: <b>");
                        builder.append(entry.closeDate);
                        builder.append(" ");
                        builder.append(entry.closeTime);
                        builder.append("</b><br>");
                    }
                    if (!entry.dtoDate.isEmpty()) {
                        builder.append("DTO Time: <b>");
                        builder.append(entry.dtoDate);
                        builder.append(" ");
                        builder.append(entry.dtoTime);
                        builder.append(" ");
                        builder.append(entry.dtoSuffix);
                        builder.append("</b><br>");
                    }
                    final TextView title = holder.titleView;
                    final Button statsButton = holder.fifthButton;
                    final Button historyButton = holder.fourthButton;
                    final Button closeButton = holder.secondButton;
                    final Button editButton = holder.firstButton;
                    final Button printButton = holder.thirdButton;
                    // The heading is the bold label, a dash, then the till name.
                    final String heading = "<b>" + entry.label + "</b> - " + entry.tillName;
                    final AppDialog lastDialog = AppUtils.currentDialog;
                    title.setText(Html.fromHtml(heading, 0));
                    holder.detailsView.setText(Html.fromHtml(builder.toString(), 0));
                    // A long click uses action 9, and a plain click goes to TillPositionListener
                    // action 0 with the row position.
                    itemView.setOnLongClickListener(new ItemLongClickListener(this, pos, (byte) 9));
                    itemView.setOnClickListener(new TillPositionListener(this, pos, (byte) 0));
                    // A user is privileged if any role in AppGlobals.adminRoles passes ByteFilter
                    // 7 or, failing that, ByteFilter 8. Privilege bypasses every rights check
                    // below, but not the status or startTime tests.
                    final String[] userRoles = AppGlobals.adminRoles;
                    boolean privileged = Arrays.stream(userRoles).anyMatch(new ByteFilter((byte) 7));
                    if (!privileged) {
                        privileged = Arrays.stream(userRoles).anyMatch(new ByteFilter((byte) 8));
                    }
                    // All five buttons are hidden and unhooked first, so a recycled holder shows
                    // none of its previous row's buttons.
                    for (final Button button : new Button[] { editButton, closeButton, printButton, historyButton, statsButton }) {
                        button.setVisibility(View.GONE);
                        button.setOnClickListener(null);
                    }
                    if (this.showActions) {
                        SparseArray reportRights;
                        // Outside selectMode, Edit needs tillRights key 15 and status C, while
                        // Close needs key 26 and any other status, so at most one of the two
                        // shows. For example, status c with key 15 set to Y and startTime 0 shows
                        // Edit but neither Print nor Stats.
                        if (!this.selectMode) {
                            final SparseArray tillRights = AppGlobals.tillRights;
                            if ((AppUtils.getString(tillRights, 15).equalsIgnoreCase("Y") || privileged) && entry.status.equalsIgnoreCase("C")) {
                                editButton.setText("Edit");
                                // Till buttons put their icon above the text, where mode 0 puts it
                                // on the left.
                                editButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.edit), null, null);
                                editButton.setVisibility(View.VISIBLE);
                                editButton.setOnClickListener(new TillPositionListener(this, pos, (byte) 1));
                            }
                            if ((AppUtils.getString(tillRights, 26).equalsIgnoreCase("Y") || privileged) && !entry.status.equalsIgnoreCase("C")) {
                                closeButton.setText("Close");
                                closeButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.remove_32), null, null);
                                closeButton.setVisibility(View.VISIBLE);
                                closeButton.setOnClickListener(new TillPositionListener(this, pos, (byte) 2));
                            }
                            // History depends only on historyRights key 26 or privilege, not on
                            // status or startTime.
                            if (AppUtils.getString(AppGlobals.historyRights, 26).equalsIgnoreCase("Y") || privileged) {
                                historyButton.setText("History");
                                historyButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.time_machine32), null, null);
                                historyButton.setVisibility(View.VISIBLE);
                                historyButton.setOnClickListener(new TillActionListener(this, entry, (byte) 0));
                            }
                            reportRights = AppGlobals.reportRights;
                            // This Print uses action 1 and needs a positive startTime.
                            if ((AppUtils.getString(reportRights, 28).equalsIgnoreCase("Y") || privileged) && entry.startTime > 0L) {
                                printButton.setText("Print");
                                printButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.print_32), null, null);
                                printButton.setVisibility(View.VISIBLE);
                                printButton.setOnClickListener(new TillActionListener(this, entry, (byte) 1));
                            }
                        }
                        else {
                            // In selectMode, Print uses action 2 and shows whenever the right or
                            // privilege allows, even with startTime 0.
                            reportRights = AppGlobals.reportRights;
                            if (AppUtils.getString(reportRights, 28).equalsIgnoreCase("Y") || privileged) {
                                printButton.setText("Print");
                                printButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.print_32), null, null);
                                printButton.setVisibility(View.VISIBLE);
                                printButton.setOnClickListener(new TillActionListener(this, entry, (byte) 2));
                            }
                        }
                        // reportRights is set in both branches above, so Stats checks key 20 in
                        // either mode, plus a positive startTime.
                        if ((AppUtils.getString(reportRights, 20).equalsIgnoreCase("Y") || privileged) && entry.startTime > 0L) {
                            statsButton.setText("Stats");
                            statsButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.stats_32), null, null);
                            statsButton.setVisibility(View.VISIBLE);
                            statsButton.setOnClickListener(new TillActionListener(this, entry, (byte) 3));
                        }
                    }
                }
                catch (Exception ex) {
                    // Failures are swallowed the same way as in mode 0.
                    ex.fillInStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Both modes inflate the same card layout without attaching it, because RecyclerView adds the
     * view itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        switch (this.mode) {
            default: {
                return new CardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, viewGroup, false));
            }
            case 0: {
                return new CardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, viewGroup, false));
            }
        }
    }
}
