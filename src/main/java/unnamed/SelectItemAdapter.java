/*
 * RecyclerView adapter that lists stock items for selection and renders each row as HTML: a title
 * with the link code, a details block, and a cost/price block whose content depends on three
 * display flags and the price type. Each bind asks the api whether a matching item is already
 * checked and stores the answer on the item, which drives the checkbox icon. Click, long-click and
 * info-button listeners are created fresh on every bind, and a further task per row is posted to
 * the main looper through the handler.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.List;

public final class SelectItemAdapter
        extends RecyclerView.Adapter {
    public final ApiService api;
    public final StockDatabase callbacks;
    public final List items;
    public final String priceType;
    public boolean showCostInfo;
    public boolean showDetailed = false;
    public boolean showOnHand = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TaggedHolder tag;
    public final HubDatabase helper;

    public SelectItemAdapter(ApiService api, HubDatabase helper, StockDatabase callbacks, List items, String priceType, boolean showDetailed, boolean showCostInfo, boolean showOnHand) {
        // The flags are reset to false and then overwritten by the arguments, so their final
        // values are exactly the flags passed in.
        this.showCostInfo = false;
        this.showOnHand = false;
        this.showDetailed = false;
        this.items = items;
        this.priceType = priceType;
        this.api = api;
        this.showCostInfo = showCostInfo;
        this.showDetailed = showDetailed;
        this.callbacks = callbacks;
        this.helper = helper;
        this.showOnHand = showOnHand;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int index) {
        // Any failure while building the row is logged by the outer catch, and the row may stay
        // partly bound instead of crashing the list.
        SelectItemViewHolder itemViewHolder = (SelectItemViewHolder) baseViewHolder;
        TextView item = itemViewHolder.title;
        View v = itemViewHolder.root;
        Button info = itemViewHolder.infoButton;


        try {
            StockMaster selectedItem = (StockMaster) this.items.get(index);
            try {
                // The CostRequest is filled from the item's code, description, id and link code
                // only as a lookup key for hasCheckedItem. If the lookup throws, selected keeps
                // whatever value it had before.
                CostRequest temp = new CostRequest();
                temp.kind = selectedItem.code;
                temp.name = selectedItem.description;
                temp.docNo = String.valueOf(selectedItem.itemId);
                temp.active = selectedItem.linkCode;
                selectedItem.selected = this.api.hasCheckedItem(temp);
            } catch (Exception ex) {
                Log.e("DESK", ex.getClass().getSimpleName() + ": " + ex.getMessage(), ex);
            }
            String description = selectedItem.description;
            // An empty description falls back to the item code. A null description would throw and
            // end in the outer catch.
            if (selectedItem.description.isEmpty()) {
                description = selectedItem.code;
            }
            StringBuilder details = new StringBuilder();
            // The barcode line is skipped only when the barcode is empty. A null barcode is not
            // checked for here.
            if (!selectedItem.barcode.isEmpty()) {
                details.append("Barcode. <b>").append(selectedItem.barcode).append("</b><br>");
            }
            details.append("Type. <b>").append(selectedItem.stockType).append("</b><br>");
            details.append("Size. <b>").append(selectedItem.size).append("</b><br>");
            details.append("Units. <b>").append(selectedItem.units).append("</b>");
            StringBuilder info2 = new StringBuilder();
            if (this.showOnHand) {
                // The on-hand quantity is divided by units before formatting to qtyDecimal places;
                // for example, onHand 24 with units 6 shows 4.
                info2.append("On Hand <b>").append(AppUtils.formatNumber(selectedItem.onHand / selectedItem.units,
                        selectedItem.qtyDecimal)
                ).append("</b>");
            }

            // The three modes are exclusive and checked in this order: showDetailed, then
            // showCostInfo, then price only. In each mode, priceType "E" (any case) picks the Excl
            // amounts and any other value picks the Incl ones. A break is added only when the
            // on-hand line is already present, so the block never starts with a break.
            if (this.showDetailed) {
                if (!info2.toString().isEmpty()) {
                    info2.append("<br/>");
                }
                if (this.priceType.equalsIgnoreCase("E")) {
                    info2.append("Last Cost. <b>").append(AppUtils.formatAmount(selectedItem.lastCostExcl)).append("</b><br/>Ave Cost. <b>").append(AppUtils.formatAmount(selectedItem.avgCostExcl)).append("</b><br/>Price. <b>").append(AppUtils.formatAmount(selectedItem.sellingPrice)).append("</b>");
                } else {
                    info2.append("Last Cost. <b>").append(AppUtils.formatAmount(selectedItem.lastCostIncl)).append("</b><br/>Ave Cost. <b>").append(AppUtils.formatAmount(selectedItem.avgCostIncl)).append("</b><br/>Price. <b>").append(AppUtils.formatAmount(selectedItem.sellingPriceIncl)).append("</b>");
                }
            } else if (this.showCostInfo) {
                if (!info2.toString().isEmpty()) {
                    info2.append("<br/>");
                }
                if (this.priceType.equalsIgnoreCase("E")) {
                    info2.append("Last Cost. <b>").append(AppUtils.formatAmount(selectedItem.lastCostExcl)).append("</b><br/>Ave Cost. <b>").append(AppUtils.formatAmount(selectedItem.avgCostExcl)).append("</b>");
                } else {
                    info2.append("Last Cost. <b>").append(AppUtils.formatAmount(selectedItem.lastCostIncl)).append("</b><br/>Ave Cost. <b>").append(AppUtils.formatAmount(selectedItem.avgCostIncl)).append("</b>");
                }
            } else {
                if (!info2.toString().isEmpty()) {
                    info2.append("<br/>");
                }
                if (this.priceType.equalsIgnoreCase("E")) {
                    info2.append("Price. <b>").append(AppUtils.formatAmount(selectedItem.sellingPrice)).append("</b>");
                } else {
                    info2.append("Price. <b>").append(AppUtils.formatAmount(selectedItem.sellingPriceIncl)).append("</b>");
                }
            }
            try {
                // The posted TaskRunnable2 runs on the main thread after this method returns, so
                // it sees the holder after all the setText calls below.
                this.mainHandler.post(new TaskRunnable2(this,
                        itemViewHolder
                        , selectedItem
                        , (byte) 21));
            } catch (Exception ex) {
                Log.e("DESK", ex.getClass().getSimpleName() + ": " + ex.getMessage(), ex);
            }
            AppDialog appDialog = AppUtils.currentDialog;
            itemViewHolder.costText.setText(Html.fromHtml(info2.toString(), Html.FROM_HTML_MODE_LEGACY));
            itemViewHolder.detailsText.setText(Html.fromHtml(details.toString(), Html.FROM_HTML_MODE_LEGACY));
            item.setText(Html.fromHtml(description + " - <b>" + selectedItem.linkCode + "<b>", Html.FROM_HTML_MODE_LEGACY));
            info.setText("Info");
            // The info button is hidden on every bind, so its click listener below only has an
            // effect if something else makes the button visible.
            info.setVisibility(View.GONE);
            // The row click and the info button share ItemClickListener, told apart by the byte
            // flag 0 or 1, and both capture the index at bind time.
            v.setOnClickListener(new ItemClickListener(this, index, (byte) 0));
            v.setOnLongClickListener(new ActionLongClickListener2(this, selectedItem, (byte) 2));
            info.setOnClickListener(new ItemClickListener(this, index, (byte) 1));
            // The icon follows the selected value set above. It is cleared explicitly in the other
            // case because a recycled view would otherwise keep the previous row's drawable.
            if (selectedItem.selected) {
                item.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(v.getContext(), R.drawable.checkbox_40), null, null, null);
            } else {
                item.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } catch (Exception ex) {
            ErrorLogger.logError(new StringBuilder(ex.getClass().getSimpleName()), ": ", ex, "DESK", ex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View layout = PrinterUtils.inflateLayout(viewGroup, R.layout.select_item_button, null);
        // Rows fill the parent's width and wrap their height (-1 is MATCH_PARENT, -2 is
        // WRAP_CONTENT).
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new SelectItemViewHolder(layout);
    }

}
