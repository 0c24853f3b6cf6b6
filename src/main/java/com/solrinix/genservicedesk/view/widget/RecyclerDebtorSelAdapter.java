/*
 * Lists DEBMaster debtors as select_card rows in a RecyclerView. The title is the account and
 * name. The body is the non-empty contact lines, then a line break, then the non-empty business
 * address lines. A row tap passes the bound position to the ClickListener from setOnClickListner,
 * which is looked up at tap time.
 */
package com.solrinix.genservicedesk.view.widget;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genesis_core.model.DEBMaster;
import com.solrinix.genservicedesk.R;

import java.util.List;

public class RecyclerDebtorSelAdapter extends RecyclerView.Adapter<RecyclerDebtorSelAdapter.CustomViewHolder> {
    private final List<DEBMaster> feedItemList;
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


    public RecyclerDebtorSelAdapter(List<DEBMaster> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout params are applied by hand below.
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
            final DEBMaster deb = feedItemList.get(i);

            String address = "";

            if (!deb.BusAddress1.isEmpty()) {
                address = address + deb.BusAddress1 + "<br>";
            }


            if (!deb.BusAddress2.isEmpty()) {
                address = address + deb.BusAddress2 + "<br>";
            }

            if (!deb.BusAddress3.isEmpty()) {
                address = address + deb.BusAddress3 + "<br>";
            }


            if (!deb.BusAddress4.isEmpty()) {
                address = address + deb.BusAddress4 + "<br>";
            }

            if (!deb.BusPostCode.isEmpty()) {
                address = address + deb.BusPostCode;
            }



            String tagline = "";

            // Contact lines follow the order person, email, cell, tel, tel2, each added only when
            // non-empty.
            if (!deb.Contact.isEmpty()) {
                tagline = tagline + "Person: <b>" + deb.Contact + "</b><br>";
            }

            if (!deb.Email.isEmpty()) {
                tagline = tagline + "Email: <b>" + deb.Email + "</b><br>";
            }


            if (!deb.CellPhone.isEmpty()) {
                tagline = tagline + "Cell: <b>" + deb.CellPhone + "</b><br>";
            }


            if (!deb.Telephone.isEmpty()) {
                tagline = tagline + "Tel: <b>" + deb.Telephone + "</b><br>";
            }


            if (!deb.Telephone2.isEmpty()) {
                // Tel2 alone ends without <br>; the separator before the address is added next.
                tagline = tagline + "Tel2: <b>" + deb.Telephone2 + "</b>";
            }

            // The address always follows one <br>. With only Telephone2 "555" and BusPostCode
            // "2000" set, the body is "Tel2: <b>555</b><br>2000". With Telephone set and
            // Telephone2 empty, the Tel line's own <br> plus this one leave a blank line.
            tagline = tagline + "<br>" + address;


            customViewHolder.edtBody.setText(Html.fromHtml(tagline));

            // Title is the account, a dash, then the name in bold.
            customViewHolder.edtTitle.setText(Html.fromHtml(deb.Account + " - <b>"+deb.Name+"<b>"));


            //Setup the click listener
            customViewHolder.itemView.setOnClickListener(view -> clickListener.onItemClick(view,i));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    //Assign the listener implementing events interface that will receive the events
    public void setOnClickListner(ClickListener clickListener) {
        // Only stores the listener; clicks read it when they fire.
        this.clickListener = clickListener;
    }
}
