/*
 * Shows a list of records as cards in a RecyclerView. The byte kind, fixed at construction,
 * decides how each item is read: kind 0 treats items as MeterRecord and any other kind treats them
 * as StockRecord. Both kinds use the same item_card layout and CardViewHolder. onCreateViewHolder
 * builds the holder, and onBindViewHolder fills its title and HTML details and attaches listeners
 * tagged with the position and kind. getItemCount reports how many rows the list has.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class CardListAdapter2 extends RecyclerView.Adapter
{
    /**
     * Selects the record type for every callback: 0 means MeterRecord rows and any other value
     * means StockRecord rows. It is final, so one adapter never mixes the two.
     */
    public final byte kind;
    /**
     * Held by reference rather than copied, so the caller's later changes show up on the next
     * count and bind. A null list counts as empty.
     */
    public final List items;

    public CardListAdapter2(List arrayList, byte kind)
    {
    	this.kind = kind;
        this.items = arrayList;
    }

    /**
     * The method computes the size of the passed in list.
     */
    @Override
    public final int getItemCount()
    {
    	// Both branches compute the same thing, so the count does not depend on kind. It is the
    	// list size, or 0 when items is null; a three-record list gives 3.
    	byte kind = this.kind;
    	
    	switch(kind) {
        case 0:
        {
            List list = this.items;
            int i = 0;
            if (list != null)
            {
                i = list.size();
            }
    
            return i;
        }
        default:
        {
            List list = this.items;
            int i = 0;
            if (list != null)
            {
                i = list.size();
            }
    
            return i;
        }
    }
    
    }
    
    

    /**
     * The method gets a BaseViewHolder object, a position and generates a card item based on the BaseViewHolder object by passing in various values for the
     * view components in the BaseViewHolder.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
    	byte kind = this.kind;
    	List items = this.items;
    	
    	switch(kind) {
        case 0:
        {
            MeterRecord  meter;
            String text;
            // The cast holds because onCreateViewHolder only ever creates CardViewHolder
            // instances.
            CardViewHolder  holder2 = (CardViewHolder) holder;
            try
            {
                // RecyclerView passes a position below getItemCount. An element of another type
                // throws ClassCastException, which the catch below absorbs.
                meter = (MeterRecord)items.get(position);
                StringBuilder stringBuilder = new StringBuilder();
                // A labelled line is added only when its field is non-empty, so a record with a
                // blank customer name just omits that line. A null field throws
                // NullPointerException, which ends the bind at the catch.
                if (!meter.accountNumber.isEmpty())
                {
                    stringBuilder.append("Account Number: <b>").append(meter.accountNumber).append("");
                }

                if (!meter.customerName.isEmpty())
                {
                    stringBuilder.append("Customer Name: <b>").append(meter.customerName).append("");
                }

                if (!meter.customerAddress.isEmpty())
                {
                    stringBuilder.append("Customer Address: <b>").append(meter.customerAddress).append("");
                }

                if (!meter.addressDetails.isEmpty())
                {
                    stringBuilder.append("").append(meter.addressDetails).append("");
                }

                if (!meter.branch.isEmpty())
                {
                    stringBuilder.append("Branch : <b>").append(meter.branch).append("");
                }

                if (!meter.branchDetails.isEmpty())
                {
                    stringBuilder.append("").append(meter.branchDetails).append("");
                }

                // The paid line is appended whatever the other fields hold, so the details text is
                // never empty.
                stringBuilder.append("Paid : <b>").append((meter.paymentStatus.equalsIgnoreCase("") ? "YES" : "")).append("");
                TextView textView = holder2.titleView;
                View     view  = holder2.itemView;
                Button   button = holder2.editButton;
                text = "" + meter.heading + "" + meter.subheading;
                StringBuilder stringBuilder2 = stringBuilder;
                TextView textView2 = holder2.detailsView;

                String string = text;
                // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the bold tags in these strings are
                // rendered as formatting and not shown as text.
                textView.setText(Html.fromHtml(string, 0));
                string = stringBuilder2.toString();
                textView2.setText(Html.fromHtml(string, 0));
                
                // The long-click listener receives this adapter, the row position and kind byte 0.
                // The stock branch passes 1 instead, so the listener can tell which list the row
                // came from.
                ConstantLongClickListener longclick = new ConstantLongClickListener(this, position, (byte)0);
                view.setOnLongClickListener(longclick);
                // Row clicks get code 2 and Edit clicks get code 3. The stock branch uses 4 and 5,
                // so each of the four actions has its own code.
                ActionClickListener3 top = new ActionClickListener3((byte)2);
                view.setOnClickListener(top);
                button.setText("Edit");
                Drawable drawable = AppUtils.loadDrawable(view.getContext(), R.drawable.edit);
                button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // The Edit button is given text, icon and listener but is set to GONE. It takes no
                // space, and its listener cannot be reached until something makes the button
                // visible.
                button.setVisibility(View.GONE);
                
                ActionClickListener3 bottom = new ActionClickListener3((byte)3);
                button.setOnClickListener(bottom);
            }
            catch (Exception ex)
            {
                // Any exception during binding is caught here and only has its stack trace filled
                // in. The row keeps whatever was set before the failure, and other rows still
                // bind.
                ex.fillInStackTrace();
            }
            
            break;
        }

        default:
        {

            CardViewHolder  holder2 = (CardViewHolder) holder;
            try
            {
                // Follows the same steps as the meter branch using StockRecord fields: optional
                // labelled lines, a paid line that is always present, then a title built from
                // heading plus subheading.
                StockRecord item = (StockRecord)items.get(position);
                StringBuilder stringBuilder = new StringBuilder();
                if (!item.manufacturer.isEmpty())
                {
                    stringBuilder.append("Manufacturer: <b>").append(item.manufacturer).append("");
                }

                if (!item.category.isEmpty())
                {
                    stringBuilder.append("Category : <b>").append(item.category).append("");
                }

                if (!item.itemDetails.isEmpty())
                {
                    stringBuilder.append("").append(item.itemDetails).append("");
                }

                if (!item.branch.isEmpty())
                {
                    stringBuilder.append("Branch : <b>").append(item.branch).append("");
                }

                if (!item.branchDetails.isEmpty())
                {
                    stringBuilder.append("").append(item.branchDetails).append("");
                }

                stringBuilder.append("Paid : <b>").append(item.paymentStatus.equalsIgnoreCase("") ? "YES" : "").append("");
                TextView textView = holder2.titleView;
                View     view  = holder2.itemView;
                Button button = holder2.editButton;

                textView.setText(Html.fromHtml("" + item.heading + "" + item.subheading, 0));
                
                TextView textView2 = holder2.detailsView;
                
                String paid = stringBuilder.toString();
                textView2.setText(Html.fromHtml(paid, 0));

                // Kind byte 1 and click codes 4 and 5 keep stock rows distinct from meter rows in
                // the shared listener classes.
                view.setOnLongClickListener(new ConstantLongClickListener(this, position, (byte)1));
                view.setOnClickListener(new ActionClickListener3((byte)4));
                button.setText("Edit");
                Drawable drawable2 = AppUtils.loadDrawable(view.getContext(), R.drawable.edit);
                button.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                button.setVisibility(View.GONE);
                button.setOnClickListener(new ActionClickListener3((byte)5));
            }
            catch (Exception ex)
            {
                ex.fillInStackTrace();
            }
            
            break;
        }
    	}
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType)
    {
    	byte kind = this.kind;
    	
    	switch(kind) {
        case 0:  {

            // Both kinds inflate the same layout with a null root. The params -1 and -2 are
            // MATCH_PARENT width and WRAP_CONTENT height, so each card fills the row width and
            // grows with its text.
            View view = PrinterUtils.inflateLayout(viewGroup, R.layout.item_card, (ViewGroup)null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            CardViewHolder holder = new CardViewHolder(view);
            return holder;
        }

        default:{

            View view = PrinterUtils.inflateLayout(viewGroup, R.layout.item_card, (ViewGroup)null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            CardViewHolder holder = new CardViewHolder(view);
            return holder;
        }
    }

    }
}
