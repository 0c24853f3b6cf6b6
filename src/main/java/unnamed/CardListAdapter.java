/*
 * Turns a list of application parameters, till pickups or users into RecyclerView cards. The kind
 * is chosen once, by the viewType byte fixed at construction, not per item. onCreateViewHolder
 * inflates item_card for parameters and users, or inv_item_card for till pickups. onBindViewHolder
 * casts the item at the position to the matching class, builds an HTML summary with Html.fromHtml
 * and fills the holder's views. It then attaches listeners that get this adapter, the row position
 * (or the User itself) and a byte code. The editable flag decides which action buttons are
 * labelled, wired and shown.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
/**
 * The raw RecyclerView.Adapter type lets one adapter return either CardViewHolder or
 * CardViewHolder2, so each bind branch must cast to the holder that its create branch built.
 */
public final class CardListAdapter extends RecyclerView.Adapter {
    public Object owner;
    // The list screen's row-click handler (set by ResultHandler2 with the page).
    public Object tag;
    /**
     * Selects the card kind for every row: 0 for AppParam items, 1 for TillPickup items, and any
     * other value for User items.
     */
    public final byte viewType;
    /**
     * Held by reference and never copied or modified here; every element must be of the class that
     * viewType implies, or that row's bind fails.
     */
    public final List items;
    public final boolean editable;

    /**
     * Always builds the till pickup adapter, because viewType is fixed at 1.
     */
    public CardListAdapter(List items, boolean editable) {
        this.viewType = 1;
        this.items = items;
        this.editable = editable;
    }

    /**
     * Takes the same values as the other constructor in a different order, plus an explicit
     * viewType.
     */
    public CardListAdapter(boolean editable, List items, byte viewType) {
        this.viewType = viewType;
        this.items = items;
        this.editable = editable;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field, not on the viewType argument, which is ignored, so all rows in
        // one adapter share one layout.
        switch (this.viewType) {
            case 0:
                View view = PrinterUtils.inflateLayout(parent, R.layout.item_card, null);
                // The -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT constants, so each
                // card spans the list's width and is as tall as its content.
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                return new CardViewHolder(view);
            case 1:
                view = PrinterUtils.inflateLayout(parent, R.layout.inv_item_card, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                CardViewHolder2 cardViewHolder = new CardViewHolder2(view);
                // Field names do not follow the layout ids. subtitleView holds txtTitle, titleView
                // holds txtBody and detailsView holds txtBottomLine. The till pickup bind below
                // depends on this mapping.
                cardViewHolder.subtitleView = (TextView) view.findViewById(R.id.txtTitle);
                cardViewHolder.titleView = (TextView) view.findViewById(R.id.txtBody);
                cardViewHolder.detailsView = (TextView) view.findViewById(R.id.txtBottomLine);
                cardViewHolder.primaryButton = (Button)view.findViewById(R.id.btnPrint);
                cardViewHolder.secondaryButton = (Button)view.findViewById(R.id.btnEdit);
                cardViewHolder.tertiaryButton = (Button)view.findViewById(R.id.btnDelete);
                // vwAction is stored as containerView, but the till pickup bind never reads it, so
                // those cards get no row click or long-click listener.
                cardViewHolder.containerView = view.findViewById(R.id.vwAction);
                cardViewHolder.primaryButton = (Button)view.findViewById(R.id.btnPrint);
                cardViewHolder.secondaryButton = (Button)view.findViewById(R.id.btnEdit);
                cardViewHolder.tertiaryButton = (Button)view.findViewById(R.id.btnDelete);
                return cardViewHolder;
            default:
                // Users also use item_card, but unlike case 0 their holder is returned without
                // extra lookups.
                View view1 = PrinterUtils.inflateLayout(parent, R.layout.item_card, null);
                view1.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                CardViewHolder viewHolder = new CardViewHolder(view1);
                return viewHolder;
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.viewType) {
            case 0:
                final CardViewHolder cardViewHolder = (CardViewHolder)holder;
                try {
                    // The isEmpty calls below need moduleCode, value and description to be
                    // non-null; a null throws and is caught at the end of the branch.
                    AppParam param = (AppParam)items.get(position);
                    StringBuilder details = new StringBuilder();
                    if (!param.moduleCode.isEmpty())
                        details.append("Module: <b>").append(param.moduleCode).append("</b><br>");

                    // The value line appears only when value is non-empty. The list lookup is
                    // tried only when options, runSql and valueSource are all non-null, runSql is
                    // "N" in any case, and options is non-empty; every other path prints the raw
                    // value.
                    if (!param.value.isEmpty())
                        if (param.options != null && param.runSql != null && param.valueSource != null)
                            // list-type value: show the matching list entry where one is found
                            if (param.runSql.equalsIgnoreCase("N") && !param.options.isEmpty()) {
                                String valueStr0 = param.options;
                                String[] lvwItems0 = AppUtils.splitValues(valueStr0).toArray(new String[0]);
                                int lvwItemPos0;
                                if (lvwItems0.length > 0) {
                                    lvwItemPos0 = AppUtils.indexOfValue(param.value, lvwItems0);
                                    // A found position above zero is accepted directly. Position
                                    // zero counts only when the first entry itself equals the
                                    // value, ignoring case. For example, with the entries [Yes,
                                    // No] and the value "no", any position above zero shows that
                                    // entry, while a position of zero with a non-matching first
                                    // entry falls back to printing "no".
                                    if (lvwItemPos0 > 0 || lvwItems0[0].equalsIgnoreCase(param.value)) {
                                        valueStr0 = lvwItems0[(lvwItemPos0)];
                                        // An empty matching entry falls back to the raw value, so
                                        // the Value line is never blank.
                                        if (!valueStr0.isEmpty()) {
                                            details.append("Value: <b>").append(valueStr0).append("</b><br>");
                                        } else {
                                            details.append("Value: <b>").append(param.value).append("</b><br>");
                                        }
                                    } else {
                                        details.append("Value: <b>").append(param.value).append("</b><br>");
                                    }
                                } else {
                                    details.append("Value: <b>").append(param.value).append("</b><br>");
                                }
                            } else {
                                details.append("Value: <b>").append(param.value).append("</b><br>");
                            }
                        else {
                            details.append("Value: <b>").append(param.value).append("</b><br>");
                        }
                    TextView titleTextView = cardViewHolder.titleView;
                    View containerView = cardViewHolder.containerView;
                    Button cardActionButton = cardViewHolder.editButton;
                    // The title reads, for example, "#12  Print receipts" with the number in bold,
                    // followed by two spaces and the description.
                    titleTextView.setText(Html.fromHtml("<b>#" + param.paramNo + "</b>  " + param.description, Html.FROM_HTML_MODE_LEGACY));
                    cardViewHolder.detailsView.setText(Html.fromHtml(details.toString(), Html.FROM_HTML_MODE_LEGACY));
                    // Row long-click uses code 5 and row click uses code 24; the edit button below
                    // uses ClickDispatcher2 with code 18.
                    containerView.setOnLongClickListener(new OnItemLongClickListener(this, position, (byte)5));
                    containerView.setOnClickListener(new ClickHandler2(this, position, (byte)24));
                    // When not editable, the edit button keeps the text and visibility it had
                    // before, which may come from the layout or an earlier bind of a recycled
                    // holder.
                    if (this.editable) {
                        cardActionButton.setText("Edit");
                        cardActionButton.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(containerView.getContext(), R.drawable.edit), null, null, null);
                        cardActionButton.setVisibility(View.VISIBLE);
                        cardActionButton.setOnClickListener(new ClickDispatcher2(this, position, (byte)18));
                    }
                } catch (Exception e) {
                    // Any exception during binding, such as a ClassCastException when the list
                    // holds another type, is caught. The card then keeps whatever was set before
                    // the failure.
                    e.fillInStackTrace();
                }
                break;
            case 1:
                final CardViewHolder2 cardViewHolder2 = (CardViewHolder2)holder;
                try {
                    TillPickup item = (TillPickup)items.get(position);
                    StringBuilder details = new StringBuilder();
                    // Each amount line is added only when above zero, so zero and negative amounts
                    // are hidden. All ten amounts still count toward the full total below.
                    if (item.cash > 0)
                        details.append("Cash: <b>").append(AppUtils.formatAmount(item.cash)).append("</b><br>");

                    if (item.cheques > 0)
                        details.append("Cheques: <b>").append(AppUtils.formatAmount(item.cheques)).append("</b><br>");

                    if (item.cards > 0)
                        details.append("Cards: <b>").append(AppUtils.formatAmount(item.cards)).append("</b><br>");

                    if (item.vouchers > 0)
                        details .append("Vouchers: <b>").append(AppUtils.formatAmount(item.vouchers)).append("</b><br>");

                    if (item.transfers > 0)
                        details.append("Transfers: <b>").append(AppUtils.formatAmount(item.transfers)).append("</b><br>");

                    if (item.wallets > 0)
                        details.append("Wallets: <b>").append(AppUtils.formatAmount(item.wallets)).append("</b><br>");

                    if (item.tender1 > 0)
                        details.append("Tender #1: <b>").append(AppUtils.formatAmount(item.tender1)).append("</b><br>");

                    if (item.tender2 > 0)
                        details.append("Tender #2: <b>").append(AppUtils.formatAmount(item.tender2)).append("</b><br>");

                    if (item.tender3 > 0)
                        details.append("Tender #3: <b>").append(AppUtils.formatAmount(item.tender3)).append("</b><br>");

                    if (item.tender4 > 0)
                        details.append("Tender #4: <b>").append(AppUtils.formatAmount(item.tender4)).append("</b><br>");

                    // Cash-up number is printed as a plain integer, not through formatAmount.
                    if (item.cashUpNo > 0)
                        details.append("Cash-Up No.: <b>").append(item.cashUpNo).append("</b><br>");

                    // Sums all ten tender amounts, negatives included. For example, cash 100,
                    // cards 50.5 and cheques -20 give a full total of 130.5, while the breakdown
                    // shows only the Cash and Cards lines.
                    double full = item.cash + item.cheques + item.cards +
                            item.vouchers + item.transfers + item.wallets +
                            item.tender1 + item.tender2 + item.tender3 +
                            item.tender4;

                    TextView detailView = cardViewHolder2.detailsView;
                    View primaryBtn = cardViewHolder2.primaryButton;
                    View secondaryBtn = cardViewHolder2.secondaryButton;
                    View thirdBtn = cardViewHolder2.tertiaryButton;
                    // Given the holder's field mapping, the total goes to the bottom line, the
                    // per-tender breakdown to the body and the date and time to the title.
                    detailView.setText(Html.fromHtml("Full Amount: <b>" + AppUtils.formatAmount(full) + "</b> ", Html.FROM_HTML_MODE_LEGACY));
                    cardViewHolder2.titleView.setText(Html.fromHtml(details.toString(), Html.FROM_HTML_MODE_LEGACY));
                    cardViewHolder2.subtitleView.setText(Html.fromHtml("<b>" + item.date + " " + item.time + "<b>", Html.FROM_HTML_MODE_LEGACY));
                    // The middle button (btnEdit) is hidden for every till pickup, whatever the
                    // value of editable.
                    secondaryBtn.setVisibility(View.GONE);
                    if (this.editable) {
                        primaryBtn.setVisibility(View.VISIBLE);
                        thirdBtn.setVisibility(View.VISIBLE);
                    } else {
                        primaryBtn.setVisibility(View.GONE);
                        thirdBtn.setVisibility(View.GONE);
                    }
                    // Listeners are attached to all three buttons even when hidden; codes 0, 1 and
                    // 2 tell PaymentClickListener which button was pressed.
                    primaryBtn.setOnClickListener(new PaymentClickListener(this, position, (byte)0));
                    secondaryBtn.setOnClickListener(new PaymentClickListener(this, position, (byte)1));
                    thirdBtn.setOnClickListener(new PaymentClickListener(this, position, (byte)2));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
            default:
                final CardViewHolder cardViewHolder1 = (CardViewHolder)holder;
                try {
                    // As with parameters, every string field read below with isEmpty or switch
                    // must be non-null, or the bind stops at that point and the exception is
                    // caught.
                    User user = (User)items.get(position);
                    StringBuilder details = new StringBuilder();
                    if (!user.userGroup.isEmpty())
                        details.append("Group: <b>").append(user.userGroup).append("</b><br>");

                    View containerView = cardViewHolder1.containerView;
                    Button tertiaryBtn = cardViewHolder1.tertiaryButton;
                    Button secondaryBtn = cardViewHolder1.secondaryButton;
                    Button primaryBtn = cardViewHolder1.primaryButton;
                    Button tertiaryBtn1 = cardViewHolder1.editButton;
                    Context themeContext = containerView.getContext();
                    String validate = user.status;
                    // Known codes get fixed labels: A is green ACTIVE, and H, R and X are red
                    // ON-HOLD, REMOVED and LOCKED. Any other code, including an empty one, prints
                    // in black as it stands.
                    switch (validate) {
                        case "A":
                            details.append("<font color='").append(AppUtils.getColorHex(themeContext, R.color.colorGreen)).append("'>").
                                    append("Status: <b>ACTIVE</b></font><br>");
                            break;
                        case "H":
                            details.append("<font color='").append(AppUtils.getColorHex(themeContext, R.color.colorRed)).append("'>").
                                    append("Status: <b>ON-HOLD</b></font><br>");
                            break;
                        case "R":
                            details.append("<font color='").append(AppUtils.getColorHex(themeContext, R.color.colorRed)).append("'>").
                                    append("Status: <b>REMOVED</b></font><br>");
                            break;
                        case "X":
                            details.append("<font color='").append(AppUtils.getColorHex(themeContext, R.color.colorRed)).append("'>").
                                    append("Status: <b>LOCKED</b></font><br>");
                            break;
                        default:
                            details.append("<font color='").append(AppUtils.getColorHex(themeContext, R.color.colorBlack)).append("'>").
                                    append("Status: <b>" + user.status + "</b></font><br>");
                            break;
                    }
                    if (!user.email.isEmpty())
                        details.append("Email: <b>").append(user.email).append("</b><br>");

                    if (!user.phone.isEmpty())
                        details.append("Phone: <b>").append(user.phone).append("</b><br>");

                    if (!user.tillNo.isEmpty())
                        details.append("Till Number: <b>").append(user.tillNo).append("</b><br>");

                    if (!user.warehouse.isEmpty())
                        details.append("Warehouse: <b>").append(user.warehouse).append("</b><br>");

                    // The store line is always added, even when code and name are empty, giving
                    // for example "Store: 01/Main".
                    details.append("Store: <b>").append(user.storeCode).append("/").append(user.storeName).append("</b><br>");
                    if (!user.defaultSalesRep.isEmpty())
                        details.append("Salesrep: <b>").append(user.defaultSalesRep).append("</b><br>");

                    if (!user.passwordChangeDate.isEmpty())
                        details.append("Password Change Date: <b>").append(user.passwordChangeDate).append("</b><br>");

                    // Only the date is checked. Time, program and machine id are appended as they
                    // are, so the line could read "Last Logon: 2 10:30 - app(ab12)" or contain
                    // empty parts.
                    if (!user.lastLogDate.isEmpty())
                        details.append("Last Logon: <b>").append(user.lastLogDate).append(" ").append(user.lastLogTime).
                                append(" - ").append(user.lastLogExe).append("(").append(user.lastLogMacId).append(")</b><br>");

                    cardViewHolder1.titleView.setText(Html.fromHtml("<b>" + user.userCode + "</b> - " + user.userName, Html.FROM_HTML_MODE_LEGACY));
                    cardViewHolder1.detailsView.setText(Html.fromHtml(details.toString(), Html.FROM_HTML_MODE_LEGACY));
                    // Row long-click uses code 10. Row click and the Edit button use
                    // UserClickListener codes 0 and 1, with Reset Password as code 2.
                    containerView.setOnLongClickListener(new OnItemLongClickListener(this, position, (byte)10));
                    containerView.setOnClickListener(new UserClickListener(this, position, (byte)0));
                    if (this.editable) {
                        tertiaryBtn1.setText("Edit");
                        tertiaryBtn1.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(containerView.getContext(), R.drawable.edit), null, null, null);
                        tertiaryBtn1.setVisibility(View.VISIBLE);
                        tertiaryBtn1.setOnClickListener(new UserClickListener(this, position, (byte)1));
                        // The Reset Password button is set up only when entry 6 of the payment
                        // settings is "Y", or when the signed-in code matches one of three fixed
                        // codes, ignoring case.
                        if (AppUtils.getString(AppGlobals.paymentSettings, 6).equalsIgnoreCase("Y") || AppGlobals.signInCode.equalsIgnoreCase("MORGAN")
                                || AppGlobals.signInCode.equalsIgnoreCase("ROOT") || AppGlobals.signInCode.equalsIgnoreCase("SYSADMIN")) {
                            primaryBtn.setText("Reset Password");
                            primaryBtn.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(containerView.getContext(), R.drawable.edit), null, null, null);
                            // The button is labelled and given a listener but set to GONE, so it
                            // stays hidden unless something else makes it visible.
                            primaryBtn.setVisibility(View.GONE);
                            primaryBtn.setOnClickListener(new UserClickListener(this, position, (byte)2));
                        }
                        secondaryBtn.setText("Access");
                        secondaryBtn.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(containerView.getContext(), R.drawable.edit), null, null, null);
                        secondaryBtn.setVisibility(View.GONE);
                        // The Access and Params listeners get the User object itself rather than
                        // the position, with codes 0 and 1.
                        secondaryBtn.setOnClickListener(new UserSubClickListener(this, user, (byte)0));
                        tertiaryBtn.setText("Params");
                        tertiaryBtn.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(containerView.getContext(), R.drawable.edit), null, null, null);
                        // Params, like Access, is wired but left GONE.
                        tertiaryBtn.setVisibility(View.GONE);
                        tertiaryBtn.setOnClickListener(new UserSubClickListener(this, user, (byte)1));
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // All three branches return the same value: the list size, or 0 when the list is null, so
        // a null list shows an empty RecyclerView instead of throwing.
        switch (viewType) {
            case 0:
                return items != null ? items.size() : 0;
            case 1:
                return items != null ? items.size() : 0;
            default:
                return items != null ? items.size() : 0;
        }
    }

}
