/*
 * Shows one select_card for each SVMTechBillCodes entry in a RecyclerView. The title is the bill
 * code and its description; the body is an HTML list of the optional codes followed by the
 * formatted rate. Binding attaches a row click that passes the bound position to the ClickListener
 * set through setOnClickListner. That listener is read at click time, so it can be set after the
 * adapter is attached.
 */
package com.solrinix.genservicedesk.view.widget;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genesis_core.control.Utils;
import com.solrinix.genesis_core.model.SVMTechBillCodes;
import com.solrinix.genservicedesk.R;

import java.util.List;

public class RecyclerBillCodeSelAdapter extends RecyclerView.Adapter<RecyclerBillCodeSelAdapter.CustomViewHolder> {
    private final List<SVMTechBillCodes> feedItemList;
    private ClickListener clickListener;

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView edtTitle;
        protected TextView edtBody;


        public CustomViewHolder(View view) {
            super(view);
            this.edtTitle = (TextView) view.findViewById(R.id.txtTitle);
            this.edtBody = (TextView) view.findViewById(R.id.txtBody);

        }
    }


    public RecyclerBillCodeSelAdapter(List<SVMTechBillCodes> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the XML root's layout params are not applied. The next line
        // sets full width and wrapped height instead.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.select_card, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        CustomViewHolder customViewHolder = new CustomViewHolder(view);

        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        try {
            final SVMTechBillCodes bill = feedItemList.get(i);

            // Each optional field adds one bold line ending in <br> only when it is non-empty. A
            // null field throws, is caught below and leaves the holder's earlier text in place.
            String tagline = "";

            if (!bill.StockCode.isEmpty()) {
                tagline = tagline + "Stock Code: <b>" + bill.StockCode + "</b><br>";
            }


            if (!bill.LinkCode.isEmpty()) {
                tagline = tagline + "Link Code: <b>" + bill.LinkCode + "</b><br>";
            }

            if (!bill.TravelCode.isEmpty()) {
                tagline = tagline + "Cell: <b>" + bill.TravelCode + "</b><br>";
            }

            if (!bill.Description02.isEmpty()) {
                tagline = tagline + "Desc #2: <b>" + bill.Description02 + "</b><br>";
            }


            // Rate is always added, last and without <br>. For example, StockCode "A1" with the
            // other fields empty gives "Stock Code: <b>A1</b><br>Rate: <b>…</b>".
            tagline = tagline + "Rate: <b>" + Utils.formatDecimal(bill.Rate) + "</b>";


            customViewHolder.edtBody.setText(Html.fromHtml(tagline));

            // Title is the bill code, a dash, then the code description in bold.
            customViewHolder.edtTitle.setText(Html.fromHtml(bill.BillCode + " - <b>"+ bill.CodeDescription+"<b>"));


            //Setup the click listener
            customViewHolder.itemView.setOnClickListener(view -> clickListener.onItemClick(view,i));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    //Assign the listener implementing events interface that will receive the events
    public void setOnClickListner(ClickListener clickListener) {
        // Only stores the reference; row clicks look it up when they fire.
        this.clickListener = clickListener;
    }
}
