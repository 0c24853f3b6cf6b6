/*
 * Presents SVMTechMaster technicians as selectable select_card rows in a RecyclerView. The title
 * is the tech code and name; the body lists email and cellphone when present. A row tap passes the
 * bound position to the ClickListener set through setOnClickListner, which is read only when the
 * tap happens.
 */
package com.solrinix.genservicedesk.view.widget;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genesis_core.model.SVMTechMaster;
import com.solrinix.genservicedesk.R;

import java.util.List;

public class RecyclerSVMTechMasterSelAdapter extends RecyclerView.Adapter<RecyclerSVMTechMasterSelAdapter.CustomViewHolder> {
    private final List<SVMTechMaster> feedItemList;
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


    public RecyclerSVMTechMasterSelAdapter(List<SVMTechMaster> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row's layout params are set on the next line.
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
            final SVMTechMaster c = feedItemList.get(i);

            String tagline = "";

            // Email then cell, each a bold line ending in <br>, added only when non-empty. A
            // technician with neither gets an empty body, and a null field throws and is caught
            // below.
            if (!c.EMailAddy.isEmpty()) {
                tagline = tagline + "Email: <b>" + c.EMailAddy + "</b><br>";
            }


            if (!c.CellPhone.isEmpty()) {
                tagline = tagline + "Cell: <b>" + c.CellPhone + "</b><br>";
            }


            customViewHolder.edtBody.setText(Html.fromHtml(tagline));
            // Title is the tech code, a dash, then the tech name in bold.
            customViewHolder.edtTitle.setText(Html.fromHtml(c.TechCode + " - <b>" + c.TechName + "<b>"));


            //Setup the click listener
            customViewHolder.itemView.setOnClickListener(view -> clickListener.onItemClick(view,i));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    //Assign the listener implementing events interface that will receive the events
    public void setOnClickListner(ClickListener clickListener) {
        // Only stores the listener; the row click lambda reads it when tapped.
        this.clickListener = clickListener;
    }
}
