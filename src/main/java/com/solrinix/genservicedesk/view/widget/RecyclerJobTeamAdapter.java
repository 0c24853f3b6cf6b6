/*
 * Shows job team members (SVMTechMaster) as jobteammember rows in a RecyclerView. Each row has a
 * code-and-name title, an email and cell body, and a delete button. Binding wires only the delete
 * button, which sends the bound position to the listener's onDeleteClick. onItemClick is declared
 * on the listener but is not called by this adapter.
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

import com.solrinix.genesis_core.model.SVMTechMaster;
import com.solrinix.genservicedesk.R;

import java.util.List;

public class RecyclerJobTeamAdapter extends RecyclerView.Adapter<RecyclerJobTeamAdapter.CustomViewHolder> {
    private final List<SVMTechMaster> feedItemList;
    private ClickListener clickListener;

    /**
     * Package-private holder. Besides the text views it keeps the viewMain view and the delete
     * button from the row layout.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView edtTitle;
        protected TextView edtBody;
        protected View myView;
        protected Button btnDelete;


        public CustomViewHolder(View view) {
            super(view);
            this.myView = (View) view.findViewById(R.id.viewMain);
            this.edtBody = (TextView) view.findViewById(R.id.txtBody);
            this.edtTitle = (TextView) view.findViewById(R.id.txtTitle);
            this.btnDelete = (Button) view.findViewById(R.id.btnDelete);

        }
    }


    public RecyclerJobTeamAdapter(List<SVMTechMaster> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Without a parent at inflate time, full width and wrapped height are set explicitly on
        // the next line.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.jobteammember, null);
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

            // Email and cell each add a bold line with <br> only when non-empty; both empty leaves
            // a blank body. A null field throws and is caught below.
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
            customViewHolder.btnDelete.setOnClickListener(view -> clickListener.onDeleteClick(view,i));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public interface ClickListener {
        void onItemClick(View v, int position);

        /**
         * Receives the bound position when a row's delete button is tapped.
         */
        void onDeleteClick(View v, int position);
    }

    /**
     * Stores the listener read by delete-button taps and returns false in every case.
     */
    public boolean setOnClickListner(ClickListener clickListener) {
        this.clickListener = clickListener;

        return false;
    }
}
