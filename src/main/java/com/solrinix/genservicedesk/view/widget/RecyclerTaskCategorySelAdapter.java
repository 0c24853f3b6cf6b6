/*
 * Shows business line categories as selectable cards, with each category's code as the title and
 * its description as the body, and reports a tap on a card to the ClickListener with the position
 * it was bound at.
 */
package com.solrinix.genservicedesk.view.widget;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BusinessLineCategory;
import com.solrinix.genservicedesk.R;

import java.util.List;

public class RecyclerTaskCategorySelAdapter extends RecyclerView.Adapter <RecyclerTaskCategorySelAdapter.CustomViewHolder> {

    /**
     * Kept by reference; changes to the caller's list appear only after the adapter is notified.
     */
    private final List<BusinessLineCategory> feedItemList;

    public RecyclerTaskCategorySelAdapter(final List<BusinessLineCategory> feedItemList) {
        this.feedItemList = feedItemList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // The null parent drops the layout root's parameters, so full width and wrapped height are
        // set explicitly.
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_card, null);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        final CustomViewHolder holder = new CustomViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        // A binding failure is printed and swallowed, leaving the holder with its earlier content.
        try {
            final BusinessLineCategory col = this.feedItemList.get(i);
            // Both texts go through Html.fromHtml, so markup inside them is rendered rather than
            // shown as written.
            customViewHolder.edtBody.setText(Html.fromHtml(col.description));
            customViewHolder.edtTitle.setText(Html.fromHtml(col.code));
            // Captures the bind-time position and reads clickListener only when the card is
            // tapped.
            customViewHolder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, i));
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (this.feedItemList != null) ? this.feedItemList.size() : 0;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView edtTitle, edtBody;

        public CustomViewHolder(final View view) {
            super(view);
            this.edtTitle = view.findViewById(R.id.txtTitle);
            this.edtBody = view.findViewById(R.id.txtBody);
        }
    }

    private ClickListener clickListener;

    /*********
     * Set OnItemClickListener
     ******/
    public void setOnClickListner(final ClickListener listener) {
        // Replaces any earlier listener, and rows already bound use it too because their lambdas
        // read this field at click time.
        this.clickListener = listener;
    }

    /********
     * This will help to find which item is clicked,
     * call onItemClick method with position where clicked has occured.
     *
     ******/
    public interface ClickListener {
        void onItemClick(View v, int position);
    }
}
