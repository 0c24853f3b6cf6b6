/*
 * Supplies grid cells that each show a ComboItem's HTML title above a thumbnail picked from the
 * item's extension in subtext1. getView inflates or reuses an image_card view and returns it at
 * once. It posts the text and image binding to the main looper, so the cell is filled on a later
 * pass of the main thread. PNG items are loaded by Glide from a server URL built from
 * GLOBAL_SESSION values, the adapter's app id and the item's recid. PDF and all other items get
 * bundled drawables.
 */
package com.solrinix.genservicedesk.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.solrinix.genesis_core.control.GLOBAL_SESSION;
import com.solrinix.genesis_core.model.ComboItem;
import com.solrinix.genservicedesk.R;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {

    private List<ComboItem> feedItemList;
    private Context mContext;
    /**
     * App id, uppercased into the image URL path; set only by the constructor.
     */
    private  String APPID="";


    public GridImageAdapter(Context context, List<ComboItem> feedItemList, String appid) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        this.APPID=appid;

    }

    @Override
    public int getCount() {
        return feedItemList.size();
    }

    @Override
    public ComboItem getItem(int position) {
        return feedItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            final View vi;
            // A null convertView means nothing can be recycled, so a new cell is inflated;
            // otherwise the old cell is rebound.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = layoutInflater.inflate(R.layout.image_card, null);
            } else {
                vi = convertView;
            }
            convertView = vi;

            TextView txt=vi.findViewById(R.id.title);
            ImageView img=vi.findViewById(R.id.thumbnail);

            final ComboItem comboItem = getItem(position);

            // The runnable captures the views and the item found now and runs after getView has
            // returned. Exceptions thrown inside it are not caught by the outer try.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                txt.setText(Html.fromHtml(comboItem.title));
                try {
                    // Cancels any Glide load still aimed at this ImageView from an earlier item,
                    // so a late result cannot overwrite the image set below for the current one.
                    Glide.with(mContext).clear(img);
                    // The match ignores case and an optional leading dot: "PDF", ".pdf" and "pdf"
                    // all take this branch. A null subtext1 throws here and is caught below.
                    if (comboItem.subtext1.equalsIgnoreCase(".pdf") || comboItem.subtext1.equalsIgnoreCase("pdf"))
                    {
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pdf_96px));
                    }else if (comboItem.subtext1.equalsIgnoreCase(".png") || comboItem.subtext1.equalsIgnoreCase("png")) {
                        String themeURl="";
                        // Path is ServerURL + IMAGE/{APPID
                        // upper}/{customer}/{company}/{branch}/SVM/{recid}, with h=300 as the
                        // first query parameter; for example, appid "svm" gives .../IMAGE/SVM/....
                        themeURl = GLOBAL_SESSION.connection.ServerURL + "IMAGE/" + APPID.toUpperCase() + "/" + GLOBAL_SESSION.CUSTOMER_ID + "/" + GLOBAL_SESSION.ACCOUNT_COMPANY + "/" + GLOBAL_SESSION.ACCOUNT_BRANCH + "/SVM/" + comboItem.recid + "?h=300";
                        // Appends the current profile's primary database host, port, name, user
                        // and password as more query parameters, joined with '&' after the
                        // "?h=300".
                        themeURl=themeURl+"&db_host="+GLOBAL_SESSION.CurrentProfile.Primary_DB_HOST+"&db_port="+GLOBAL_SESSION.CurrentProfile.Primary_DB_PORT+"&db_name="+GLOBAL_SESSION.CurrentProfile.Primary_DB_NAME+"&db_user="+GLOBAL_SESSION.CurrentProfile.Primary_DB_USER+"&db_pwd="+GLOBAL_SESSION.CurrentProfile.Primary_DB_PWD;
                        Glide.with(mContext)
                                .load(themeURl)
                                .placeholder(R.drawable.loader1)
                                .into(img);
                    }
                    else
                    {
                        // Any other extension, including an empty string, falls back to a generic
                        // file icon.
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons8_binary_file_96px));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            });



        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Holds the inflated or reused cell. If obtaining it threw, this is still the caller's
        // value, which may be null.
        return convertView;
    }
}
