/*
 * Feeds a RecyclerView from the dates list, inflating one diary row per entry. Binding does not
 * fill the row directly. It derives a month number from today's date and posts a
 * TransactionDetailUpdater to a main-looper handler, so the row is filled on a later main-thread
 * pass.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Date;

import za.co.melsania.genesissystems.views.CalenderActivity;

public final class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Handler mainHandler;
    public final CalenderActivity activity;
    public ActivityHolder2 selection;

    public final ArrayList dates;

    public final AccountDao listener;

    public CalendarAdapter(CalenderActivity activity, AccountDao listener, ArrayList dates) {
        // Bound to the main looper, so posted updaters run on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.dates = dates;
        this.activity = activity;
        this.listener = listener;
    }

    /** One diary row (title, details, select and delete buttons). */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_diary_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        // Counts the shared list directly, so changes made to dates appear only after this adapter
        // is notified.
        return this.dates.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        try {
            Date currentDate = new Date();
            String yearMonth = AppGlobals.yearMonthFormat.format(currentDate);
            // Today's date formatted with yearMonthFormat is parsed to an int and handed to the
            // updater together with the position.
            int parsedMonth = AppUtils.toInt(yearMonth);

            this.mainHandler.post(new TransactionDetailUpdater(this, position, parsedMonth, viewHolder));
        } catch (Exception ex) {
            // A failure while formatting, parsing or posting shows a long toast prefixed with
            // Error: and posts no update for this row.
            ex.fillInStackTrace();
            String msg = "Error:" + ex.getMessage();
            Toast.makeText(this.activity, msg, Toast.LENGTH_LONG).show();
        }
    }
}
