/*
 * Fills one calendar row's view holder with the diary entry at its position when run. It builds an
 * HTML summary from the notepad text, any non-empty create, complete and due dates, and a
 * supplier, customer or account line chosen by module code. Edit and delete buttons are shown only
 * when a settings flag is on and the session code matches the entry's creator or assigned user.
 * Finally it wires the edit, delete and row clicks to action listeners with kinds 0, 1 and 2.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.CalenderActivity;

public final class TransactionDetailUpdater implements Runnable {
    public final CalendarAdapter adapter;
    public final int position;
    public final int coBranch;
    public final ItemViewHolder viewHolder;


    public TransactionDetailUpdater(CalendarAdapter adapter,
                             int position,
                             int coBranch,
                             ItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.coBranch = coBranch;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        ItemViewHolder holder = viewHolder;
        Button deleteButton = holder.deleteButton, selectButton = holder.selectButton;
        CalendarAdapter adapter = this.adapter;
        int position = this.position;
        int coBranch = this.coBranch;

        CalenderActivity activity = adapter.activity;
        // A null entry at this position leaves the row untouched, including its buttons and
        // listeners.
        DiaryEntry diaryEntry = (DiaryEntry) adapter.dates.get(position);
        DiaryEntry entry = diaryEntry;

        if (diaryEntry != null) {
            String title = entry.title;
            // The notepad text goes through AppUtils.truncate with 255, before the line break that
            // separates it from the date lines.
            StringBuilder sb2 = new StringBuilder(AppUtils.truncate(255, entry.notepad));
            sb2.append("<br/>");

            // Each date line is added only when its date string is non-empty; the create line also
            // appends the create time.
            if (!entry.createDate.isEmpty()){
                sb2.append("<br/>Create Time: <b>").append(entry.createDate)
                        .append(" ").append(entry.createTime).append("</b>");
            }


            if (!entry.completeDate.isEmpty()){
                sb2.append("<br/>Complete Date: <b>").append(entry.completeDate).append("</b>");
            }

            if (!entry.dueDate.isEmpty()){
                sb2.append("<br/>DUE Date: <b>").append(entry.dueDate).append("</b>");
            }


            // CRD looks up a creditor and DEB a debtor to show a name. When the lookup returns
            // null the raw account code is shown instead, and any other module shows the code
            // labelled Account.
            switch (entry.moduleCode){
                case "CRD":
                    CrdMaster crdMaster = adapter.listener.findCreditor(entry.company, coBranch, entry.branch, entry.accountCode);
                    if (crdMaster != null) {
                        sb2.append("<br/>Supplier: <b>").append(crdMaster.name).append("</b>");
                    } else {
                        sb2.append("<br/>Supplier: <b>").append(entry.accountCode).append("</b>");
                    }
                    break;
                case "DEB":
                    Debtor debtor = adapter.listener.findDebtor(entry.company, entry.branch, coBranch,  entry.accountCode, "");

                    if (debtor != null) {
                        sb2.append("<br/>Customer: <b>").append(debtor.name).append("</b>");
                    } else {
                        sb2.append("<br/>Customer: <b>").append(entry.accountCode).append("</b>");
                    }
                    break;
                default:
                    sb2.append("<br/>Account: <b>").append(entry.accountCode).append("</b>");
                    break;
            }

            String text = sb2.toString();

            // Setting 5 of the cart settings gates the buttons; any value other than Y, in either
            // case, keeps them hidden.
            final String showInfo = AppUtils.getString(AppGlobals.cartSettings, 5);
            // Both buttons start hidden, so a row shows them only when this entry passes the
            // checks below.
            selectButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            if (showInfo.equalsIgnoreCase("Y")) {
                // Only the creator or the assignee may edit or delete the entry
                if (AppGlobals.sessionCode != null && !AppGlobals.sessionCode.isEmpty()) {
                    // The session code is matched against creator or assignee without regard to
                    // case.
                    if (entry.createdBy.equalsIgnoreCase(AppGlobals.sessionCode) || entry.userCode.equalsIgnoreCase(AppGlobals.sessionCode)) {
                        selectButton.setText("Edit");
                        selectButton.setVisibility(View.VISIBLE);
                        selectButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity, R.drawable.edit), null, null);

                        deleteButton.setText("Delete");
                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(activity, R.drawable.remove_32), null, null);
                    }
                }
            } else {
                selectButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }

            holder.descText.setText(AppUtils.fromHtml(title));
            // Legacy HTML mode renders the br and b tags built above.
            holder.subText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));

            // Listeners are replaced on every run, so each button acts on the current entry.
            selectButton.setOnClickListener(new CalendarActionListener(adapter, entry, (byte) 0));
            deleteButton.setOnClickListener(new CalendarActionListener(adapter, entry, (byte) 1));
            holder.itemView.setOnClickListener(new CalendarActionListener(adapter, entry, (byte) 2));
        }
    }
}
