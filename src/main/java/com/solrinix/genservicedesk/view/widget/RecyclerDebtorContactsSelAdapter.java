/*
 * Lists DEBContact entries as select_card rows in a RecyclerView. Each row has a bold title from
 * the contact's toString() and an HTML body built from whichever of designation, cellphone, email
 * and telephone are non-empty. Row taps send the bound position to the ClickListener registered
 * with setOnClickListner, which is read when the tap occurs.
 */
package com.solrinix.genservicedesk.view.widget;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genesis_core.model.DEBContact;
import com.solrinix.genservicedesk.R;

import java.util.List;

public class RecyclerDebtorContactsSelAdapter extends RecyclerView.Adapter<RecyclerDebtorContactsSelAdapter.CustomViewHolder> {
    private final List<DEBContact> feedItemList;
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


    public RecyclerDebtorContactsSelAdapter(List<DEBContact> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // No parent is given to inflate, so the width and height are set explicitly on the next
        // line.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.select_card, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerDebtorContactsSelAdapter.CustomViewHolder customViewHolder = new RecyclerDebtorContactsSelAdapter.CustomViewHolder(view);

        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerDebtorContactsSelAdapter.CustomViewHolder customViewHolder, int i) {
        try {
            final DEBContact item = feedItemList.get(i);

            String tagline = "";

            // Fields are added in a fixed order (designation, cell, email, tel), each as a bold
            // line ending in <br> and only when non-empty. A null field throws and is caught
            // below.
            if (!item.DESIGNATION.isEmpty()) {
                tagline = tagline + "Designation: <b>" + item.DESIGNATION + "</b><br>";
            }

            if (!item.CELLPHONE.isEmpty()) {
                tagline = tagline + "Cell: <b>" + item.CELLPHONE + "</b><br>";
            }

            if (!item.EMAIL.isEmpty()) {
                tagline = tagline + "Email: <b>" + item.EMAIL + "</b><br>";
            }


            if (!item.TELPHONE.isEmpty()) {
                tagline = tagline + "Tel: <b>" + item.TELPHONE + "</b><br>";
            }


            // One extra <br> is always added, so a contact with all four fields empty gets a body
            // of just a line break.
            tagline = tagline + "<br>";


            customViewHolder.edtBody.setText(Html.fromHtml(tagline));

            // Title text comes from the DEBContact's toString(), whose content is set by that
            // class.
            customViewHolder.edtTitle.setText(Html.fromHtml("<b>"+item +"<b>"));


            //Setup the click listener
            customViewHolder.itemView.setOnClickListener(view -> clickListener.onItemClick(view,i));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list was supplied.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    //Assign the listener implementing events interface that will receive the events
    public void setOnClickListner(ClickListener clickListener) {
        // Stored for later; each row's click lambda reads it when the tap happens.
        this.clickListener = clickListener;
    }
}
