package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The Blue Label logs and meters pages' list (ActivityHolder 2 and 3): one row per stored voucher,
 * a sold stock voucher (BlueLabelStockItem) as its product and reference over its PIN, serial,
 * amount and date, a meter voucher (BlueLabelMeter) as its transaction over whether it is reversed.
 */
public final class BlueLabelLogAdapter extends RecyclerView.Adapter<BlueLabelLogAdapter.RowHolder> {
    public final List items;

    public BlueLabelLogAdapter(List items) {
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof BlueLabelMeter) {
            BlueLabelMeter meter = (BlueLabelMeter) item;
            holder.titleView.setText("Transaction " + meter.transactionId);
            holder.detailView.setText("Reversed: " + ("Y".equalsIgnoreCase(meter.reversed) ? "Yes" : "No"));
        } else {
            BlueLabelStockItem voucher = (BlueLabelStockItem) item;
            holder.titleView.setText(voucher.productName + " (" + voucher.reference + ")");
            holder.detailView.setText("PIN: " + voucher.pin + "  Serial: " + voucher.serial + "  Amount: "
                    + AppUtils.formatAmount(voucher.amount) + "  " + voucher.date);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView detailView;

        public RowHolder(View row) {
            super(row);
            titleView = row.findViewById(android.R.id.text1);
            detailView = row.findViewById(android.R.id.text2);
        }
    }
}
