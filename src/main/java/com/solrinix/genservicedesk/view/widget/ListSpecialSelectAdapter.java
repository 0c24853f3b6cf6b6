/*
 * Backs a list of buttons, one for each CodeMaster, each labelled with the code's Description
 * parsed as HTML. Taps go with their row position to the BtnClickListener from
 * setOnBtnClickListener. That listener is fetched when the tap happens, so registering it late
 * still works.
 */
package com.solrinix.genservicedesk.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.solrinix.genesis_core.model.CodeMaster;
import com.solrinix.genservicedesk.R;

import java.util.List;

public class ListSpecialSelectAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Read directly on each count and item lookup; it is the list object the caller passed in.
     */
    private final List<CodeMaster> MyList;
    private BtnClickListener onBtnClickListener;

    public interface BtnClickListener {
        void OnBtnClickListener(View myView, int position);
    }

    public void setOnBtnClickListener(BtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }


    public ListSpecialSelectAdapter(@NonNull Context context, @NonNull List<CodeMaster> MyList) {
        this.context=context;
        this.MyList=(MyList);
    }

    @Override
    public int getCount() {
        return MyList.size();
    }

    @Override
    public Object getItem(int position) {
        return MyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id changes if the item moves.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        try{
            View gridViewAndroid;
            // Inflation happens only when no recycled row is offered.
            if (convertview == null) {
                final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService((Activity.LAYOUT_INFLATER_SERVICE));
                gridViewAndroid = layoutInflater.inflate(R.layout.selectable_item, null);
            } else {
                gridViewAndroid = (View) convertview;
            }
            convertview = gridViewAndroid;

            Button btn = gridViewAndroid.findViewById(R.id.btn);

            btn.setText(Html.fromHtml(((CodeMaster)getItem(position)).Description));

            // Rebinding replaces the old click listener, so a recycled button reports its current
            // position.
            btn.setOnClickListener(view -> onBtnClickListener.OnBtnClickListener(view,position));
            return gridViewAndroid;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Fallback after a caught exception: the inflated or reused view if that step finished,
        // otherwise the given convertview, possibly null.
        return convertview;
    }
}
