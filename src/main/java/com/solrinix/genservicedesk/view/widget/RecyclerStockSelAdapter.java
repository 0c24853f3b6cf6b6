/*
 * Lists stock items for selection. Each row has a title made of the code and description, and a
 * body with pack size, price and floored on-hand quantity, all parsed as HTML. A tap on the row
 * goes to ClickListener and a tap on its select button goes to ViewListener, each with the bound
 * position. Both listeners are read at click time and are set independently through their own
 * setters.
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

import com.solrinix.genesis_core.control.Utils;
import com.solrinix.genesis_core.model.StkMaster;
import com.solrinix.genservicedesk.R;

import java.util.List;

/**
 * Recycler view data
 */
public class RecyclerStockSelAdapter extends RecyclerView.Adapter <RecyclerStockSelAdapter.CustomViewHolder> {

    private final List<StkMaster> feedItemList;
    /**
     * The letter E in any case selects the price excluding VAT; any other value selects the
     * inclusive price.
     */
    private final String VAT_Indicator;

    public RecyclerStockSelAdapter(final List<StkMaster> feedItemList, final String VAT_Indicator) {
        this.feedItemList = feedItemList;
        this.VAT_Indicator = VAT_Indicator;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_item_button, null);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        final CustomViewHolder holder = new CustomViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        try {
            final StkMaster col = this.feedItemList.get(i);
            // A non-empty LinkCode replaces StockCode in the title.
            String stockCode = col.StockCode;
            if (!col.LinkCode.isEmpty()) {
                stockCode = col.LinkCode;
            }
            final StringBuilder result = new StringBuilder();
            result.append("Size. ").append("<b>").append(col.PackSize).append("</b><br>");
            if (VAT_Indicator.equalsIgnoreCase("E")) {
                // Formats the price with the item's SellDecimal through Utils.formatDecimal.
                result.append("Price. ").append("<b>").append(Utils.formatDecimal(col.Excl, col.SellDecimal)).append("</b>");
            } else {
                result.append("Price. ").append("<b>").append(Utils.formatDecimal(col.Incl, col.SellDecimal)).append("</b>");
            }

            // OnHand is floored first, so 12.7 on hand passes 12.0 to Utils.formatWeight; the
            // result sits between ** [ and ] ** in small bold text.
            result.append("<br>")
                    .append("<strong>")
                    .append("<font  size=2>").append("** [")
                    .append(Utils.formatWeight(Math.floor(col.OnHand))).append("] **</font> ")
                    .append("</strong>");
            customViewHolder.edtBody.setText(Html.fromHtml(result.toString()));
            customViewHolder.edtTitle.setText(Html.fromHtml(stockCode + " - <b>" + col.Description1 + "<b>"));
            // An exception raised while dispatching the click is printed and not propagated.
            customViewHolder.itemView.setOnClickListener(v -> {
                try {
                    clickListener.onItemClick(v, i);
                }catch(Exception e) {e.printStackTrace();}
            });

            // The select button reports to the separate ViewListener rather than ClickListener.
            customViewHolder.btnSelect.setOnClickListener(v -> {
                try {
                    viewListener.onItemView(v, i);
                }catch(Exception e) {e.printStackTrace();}
            });
        }catch (final Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (this.feedItemList != null) ? this.feedItemList.size() : 0;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView edtTitle, edtBody;
        protected Button btnSelect;

        public CustomViewHolder(final View view) {
            super(view);
            this.edtTitle = view.findViewById(R.id.txtTitle);
            this.edtBody = view.findViewById(R.id.txtBody);
            this.btnSelect = view.findViewById(R.id.btnSelect);
        }
    }

    private ClickListener clickListener;
    /**
     * Independent of clickListener; each is null until its own setter is called.
     */
    private ViewListener viewListener;

    /*********
     * Set OnItemClickListener
     ******/
    public void setOnClickListner(final ClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnViewListner(final ViewListener listener) {
        this.viewListener = listener;
    }

    /********
     * This will help to find which item is clicked,
     * call onItemClick method with position where clicked has occured.
     *
     ******/
    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    /********
     * This will help to find which item's select button is clicked,
     * call onItemView method with position where clicked has occured.
     *
     ******/
    public interface ViewListener {
        void onItemView(View v, int position);
    }
}
