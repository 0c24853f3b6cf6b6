/*
 * Turns one list of records into cards for a RecyclerView. A single cardType, fixed at
 * construction, decides for every row which layout onCreateViewHolder inflates, which holder class
 * wraps it and which bind routine onBindViewHolder runs. Each bind routine casts the row's record
 * to the class it expects and builds an HTML string of labelled fields, skipping empty ones. It
 * renders that string into the holder's text views, then attaches click listeners that carry this
 * adapter, the row position and a small byte code. The holder created for a cardType must be the
 * class its binder casts to, and every record in items must be of that binder's record class.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.recyclerview.widget.RecyclerView;
/**
 * Keeps no per-row state of its own; a bind reads only cardType, items and the holder, so a reused
 * holder shows only what its last bind wrote into it.
 */
public final class CardAdapter extends RecyclerView.Adapter
{
	/**
	 * Values 0 to 28 each have their own layout and binder; any other value falls to the default
	 * branches, which bind ShiftRecord rows on profile_card.
	 */
	public final byte cardType;
	/**
	 * The caller's own list: types 19, 24 and 28 need a non-null ArrayList here, while the other
	 * types treat null as an empty list.
	 */
	public final List items;

	public Object tag;

    /**
     * Stores the list reference as given, so records the caller adds or removes appear once the
     * caller notifies the adapter. Nothing here checks that the records match the type.
     */
    public CardAdapter(List items, byte type)
    {
        super();
        cardType = type;
        this.items = items;
    }

	/**
	 * Binds type 21 rows. The email and cell lines appear only when textZ or textY is non-empty,
	 * and both must be non-null, as must textL and textM for the title. A failure is written to
	 * the Android log under a fixed tag.
	 */
	private final void bindContact(RecyclerView.ViewHolder holder, int position)
	{
	    // The cast sits before the try, so a holder of another class throws out to RecyclerView
	    // instead of being caught below; every binder in this class is built this way.
	    TechnicianViewHolder hldr = (TechnicianViewHolder) holder;
		try
		{
			TextRecord2 rec = (TextRecord2) items.get(position);
			String cont = "";
			// With textZ set and textY empty the detail is one bold Email line ending in a break;
			// with both empty the view is cleared to empty text.
			if (!rec.textZ.isEmpty())
				cont += "Email: <b>" + rec.textZ + "</b><br>";
			if (!rec.textY.isEmpty())
				cont += "Cell: <b>" + rec.textY + "</b><br>";

			// Flag 0 selects the legacy mode of Html.fromHtml, which every direct HTML render in
			// this class uses.
			hldr.detailView.setText(Html.fromHtml(cont, 0));
			hldr.titleView.setText(Html.fromHtml(rec.textL + " - <b>" + rec.textM + "<b>", 0));

			// The position is captured at bind time, so the listener refers to the index the row
			// had when it was last bound; ClickDispatcher2 is shared with other binders, which
			// pass codes 5 to 19.
			hldr.itemView.setOnClickListener(new ClickDispatcher2(this, position, (byte) 22));
		}
		catch (Exception ex) { Log.e("GENESIS-SYSTEMS", ex.getMessage(), ex); }
	}
	/**
	 * Binds type 23 audit entries. module, programCode, linkCode, remarks and synced must be
	 * non-null; the other text fields are null-checked. A null entry keeps the old text but still
	 * gets fresh listeners.
	 */
	private final void bindDtoUser(RecyclerView.ViewHolder holder, int position)
	{
	    ProfileCardViewHolder hldr = (ProfileCardViewHolder) holder;
	    // The item view is both the Context source for the cloud icons and the row's click target.
	    View finalConvertView = hldr.itemView;
	    TextView textView = hldr.footerView;
		try
		{
			AuditEntry rec = (AuditEntry) items.get(position);

			String desc = "";
			if (rec != null)
			{
				if (rec.dtoUser != null && !rec.dtoUser.isEmpty())
					desc += "DTO User: <b>" + rec.dtoUser + "</b><br>";
				if (!rec.module.isEmpty())
					desc += "Module: <b>" + rec.module + "</b><br>";
				if (!rec.programCode.isEmpty())
					desc += "Form Code: <b>" + rec.programCode + "</b><br>";
				if (rec.account != null && !rec.account.isEmpty())
					desc += "Account: <b>" + rec.account + "</b><br>";
				if (rec.stockCode != null && !rec.stockCode.isEmpty())
					desc += "Stock Code: <b>" + rec.stockCode + "</b><br>";
				if (!rec.linkCode.isEmpty())
					desc += "Link Code: <b>" + rec.linkCode + "</b><br>";
				if (!rec.remarks.isEmpty())
					desc += "Field Desc: <b>" + rec.remarks + "</b><br>";
				if (rec.oldValue != null && !rec.oldValue.isEmpty())
					desc += "Old Text: <b>" + rec.oldValue + "</b><br/>";
				if (rec.newValue != null && !rec.newValue.isEmpty())
					desc += "New Text: <b>" + rec.newValue + "</b><br/>";
				// Amounts show only when above zero, so zero and negative values are left out;
				// with amountBefore 0.0 and amountAfter 12.5 only the New Value line appears,
				// printed as 12.5 by plain double concatenation.
				if (rec.amountBefore > 0.0)
					desc += "Old Value: <b>" + rec.amountBefore + "</b><br/>";
				if (rec.amountAfter > 0.0)
					desc += "New Value: <b>" + rec.amountAfter + "</b><br/>";

				// The title goes through AppUtils.fromHtml, while the body and footer use
				// Html.fromHtml with flag 0.
				hldr.titleView.setText(AppUtils.fromHtml(rec.description));

				// The plain cloud icon is the default and is replaced only when synced equals Y in
				// any case, so any other value, empty included, keeps the plain icon.
				Drawable drawable = AppUtils.loadDrawable(finalConvertView.getContext(), R.drawable.cloud_32);
				if (rec.synced.equalsIgnoreCase("Y"))
					drawable = AppUtils.loadDrawable(finalConvertView.getContext(), R.drawable.cloud_ok_32);

				// The icon takes the left slot of the title at its own intrinsic size; the other
				// three slots are cleared.
				hldr.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

				hldr.bodyView.setText(Html.fromHtml(desc, 0));
				// Date, time and user are joined by single spaces; a null part prints as the word
				// null.
				textView.setText(Html.fromHtml(rec.dtodate + " " + rec.dtotime + " " + rec.userName, 0));
			}

			// An audit entry has no edit or delete of its own, so its Edit and Delete buttons are not shown.
			hldr.actionView.setVisibility(View.GONE);

			// The card and both buttons get DelegatingClickListener instances with codes 0, 1 and
			// 2.
			View.OnClickListener handler = new DelegatingClickListener(this, position, (byte) 0);
			finalConvertView.setOnClickListener(handler);

			hldr.primaryButton.setOnClickListener(new DelegatingClickListener(this, position, (byte) 1));
			hldr.secondaryButton.setOnClickListener(new DelegatingClickListener(this, position, (byte) 2));

		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 24 FormItem rows and starts one background preview load on each bind. items must
	 * be an ArrayList for the cast below.
	 */
	private final void bindItemSize(RecyclerView.ViewHolder holder, int position)
	{
		ThemeViewHolder hldr = (ThemeViewHolder) holder;
		try
		{
			FormItem rec = (FormItem) ((ArrayList) items).get(position);
			String info = "";

			if (rec != null)
			{
				// description and density are only null-checked, so an empty string still adds its
				// label with nothing bold after it.
				if (rec.description != null)
					info += "Description: <b>" + rec.description + "</b><br/>";
				if (rec.density != null)
					info += "Density: <b>" + rec.density + "</b><br/>";
				// The size line is always added: cmx 10 and cmy 15 read as Preferred Size(CM):
				// 10x15.
				info += "Preferred Size(CM): <b>" + rec.cmx + "x" + rec.cmy + "</b><br/>";

				// For a null entry the number view keeps its old text, but the description view is
				// still cleared below.
				hldr.numberView.setText(Html.fromHtml("#" + rec.number, 0));
			}

			hldr.descriptionView.setText(Html.fromHtml(info, 0));
			// Delete is made visible on every bind because a read-only row hides it further down,
			// and the holder may next be reused for an editable row.
			hldr.deleteButton.setVisibility(View.VISIBLE);
			// The page has no dialog for editing a stored template, so Edit is not shown.
			hldr.editButton.setVisibility(View.GONE);

			// Card, edit and delete get ThemeClickListener codes 0, 1 and 2.
			View.OnClickListener listener = new ThemeClickListener(this, position, (byte) 0);
			hldr.itemView.setOnClickListener(listener);

			listener = new ThemeClickListener(this, position, (byte) 1);
			hldr.editButton.setOnClickListener(listener);

			listener = new ThemeClickListener(this, position, (byte) 2);
			hldr.deleteButton.setOnClickListener(listener);

			// rec is read here outside the null check, so a null entry ends the bind at this line,
			// after the listeners are set and before the preview load starts.
			if (rec.readOnly)
			{
				hldr.editButton.setVisibility(View.GONE);
				hldr.deleteButton.setVisibility(View.GONE);
			}

			// Loads the theme preview in the background and hands the result to the holder
			ThemeLoader loader = new ThemeLoader(rec, (byte) 0);
			// The loader runs on the IO scheduler, and its result is delivered on the main thread
			// to a MultiCallbackHandler built around this holder, so any view update from it
			// happens on the UI thread.
			Single.fromCallable(loader).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new MultiCallbackHandler(hldr, (byte) 18));
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 25 DisplayRecord rows on profile_card_dub. hardwareId, alias and label are read
	 * without null checks, while orientation may be null.
	 */
	private final void bindHardwareId(RecyclerView.ViewHolder holder, int position)
	{
	    DeviceProfileViewHolder hldr = (DeviceProfileViewHolder) holder;
		try
		{
			DisplayRecord rec = (DisplayRecord) items.get(position);

			String deviceInfo = "Hardware ID: <b>" + rec.hardwareId + "</b>";
			if (rec.orientation != null && !rec.orientation.isEmpty())
				deviceInfo += "<br/>Orientation: <b>" + rec.orientation + "</b>";

			// An empty alias falls back to the hardware ID, so alias "" with hardwareId H1 titles
			// the card H1, and the details line still shows H1 as well.
			String alias = rec.alias.isEmpty() ? rec.hardwareId : rec.alias;
			hldr.titleView.setText(Html.fromHtml("<strong>" + alias + "</strong>", 0));

			hldr.subtitleView.setText(AppUtils.fromHtml(rec.label));
			hldr.detailsView.setText(Html.fromHtml(deviceInfo, 0));

			// The action area is hidden on every bind; edit and delete are still given
			// DeviceClickListener codes 0 and 1 below.
			hldr.actionView.setVisibility(View.GONE);

			View.OnClickListener listener = new ClickHandler2(this, position, (byte) 28);
			hldr.itemView.setOnClickListener(listener);

			hldr.editButton.setOnClickListener(new DeviceClickListener(this, position, (byte) 0));
			hldr.deleteButton.setOnClickListener(new DeviceClickListener(this, position, (byte) 1));
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 26 SysTxTp rows on item_card. modCode, txTpType and applyTax must be non-null,
	 * and empty ones are skipped.
	 */
	private final void bindModuleType(RecyclerView.ViewHolder holder, int position)
	{
		SysTxTp rec;
		TextView textView1;
		CardViewHolder hldr = (CardViewHolder) holder;
		try
		{
			rec = (SysTxTp) items.get(position);

			String line = "";
			if (!rec.modCode.isEmpty())
				line += "Module: <b>" + rec.modCode + "</b><br>";
			if (!rec.txTpType.isEmpty())
				line += "Type: <b>" + rec.txTpType + "</b><br>";
			if (!rec.applyTax.isEmpty())
				line += "Apply Tax : <b>" + rec.applyTax + "</b><br>";

			textView1 = hldr.titleView;
			View itemView1 = hldr.itemView;

			String code = rec.txTp;
			String description = rec.txTpDesc;
			// Code A1 with description Sales gives A1 - Sales with only the code bold.
			textView1.setText(Html.fromHtml("<b>" + code + "</b> - " + description, 0));
			hldr.bodyView.setText(Html.fromHtml(line, 0));

			// Long click uses OnItemLongClickListener code 8 and plain click uses ClickHandler2
			// code 29; both classes are shared with other binders, which pass their own codes.
			View.OnLongClickListener longListener = new OnItemLongClickListener(this, position, (byte) 8);
			itemView1.setOnLongClickListener(longListener);

			itemView1.setOnClickListener(new ClickHandler2(this, position, (byte) 29));
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 27 TenderRecord rows on profile_card. ledgerAccount may be null, but typeCode
	 * must be non-null whenever the entry is.
	 */
	private final void bindLedgerEntry(RecyclerView.ViewHolder holder, int position)
	{
	    ProfileCardViewHolder hldr = (ProfileCardViewHolder) holder;
		try
		{
			TenderRecord rec = (TenderRecord) items.get(position);
			String cont = "";

			if (rec != null)
			{
				cont += "<b>" + rec.name + "</b>";
				if (rec.ledgerAccount != null)
					cont += "<br/>Ledger Acc.: <b>" + rec.ledgerAccount + "</b>";
				// equals is case-sensitive, so only the exact code CR adds the card-form line, and
				// cr adds nothing.
				if (rec.typeCode.equals("CR"))
					cont += "<br/>Form : <b>Card Form</b>";

				// displaySeq 3 and name Cash give the title #3 - Cash with the name bold; the body
				// repeats the name in bold as its first line.
				String tender = "#" + rec.displaySeq + " - <strong>" + rec.name + "</strong>";
				hldr.titleView.setText(Html.fromHtml(tender, 0));
			}

			// For a null entry the body is cleared but the title keeps its previous text.
			hldr.bodyView.setText(Html.fromHtml(cont, 0));
			// The footer is cleared on every bind so no text from an earlier row stays in it.
			hldr.footerView.setText(Html.fromHtml("", 0));

			// The card uses TenderClickListener code 1 and the buttons ItemClickListener codes 0
			// and 1; the default binder passes TenderClickListener code 2 for shift rows.
			View.OnClickListener listener = new TenderClickListener(this, position, (byte) 1);
			hldr.itemView.setOnClickListener(listener);

			listener = new ItemClickListener(this, position, (byte) 0);
			hldr.primaryButton.setOnClickListener(listener);

			listener = new ItemClickListener(this, position, (byte) 1);
			hldr.secondaryButton.setOnClickListener(listener);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 28, and items must be an ArrayList; see getItemCount. task, action and
	 * syncMethod must be non-null.
	 */
	private final void bindTask(RecyclerView.ViewHolder holder, int position)
	{
	    ProfileCardViewHolder hldr = (ProfileCardViewHolder) holder;
		String request;
		try
		{
			SyncRequest req = (SyncRequest) ((ArrayList) items).get(position);
			String cont = "";
			if (req != null)
			{
				if (!req.task.isEmpty())
					cont += "Task: <b>" + req.task + "</b><br/>";
				if (!req.action.isEmpty())
					cont += "Task's Action: <b>" + req.action + "</b><br/>";
				// From here each optional field is null-checked and skipped when empty, in a fixed
				// order: account, type, document, code, link code, then params 1 to 5.
				if (req.accountRef != null && !req.accountRef.isEmpty())
					cont += "ACCOUNT : <b>" + req.accountRef + "</b><br/>";
				if (req.txType != null && !req.txType.isEmpty())
					cont += "TxTp: <b>" + req.txType + "</b><br/>";
				if (req.docNo != null && !req.docNo.isEmpty())
					cont += "Doc.No.: <b>" + req.docNo + "</b><br/>";
				if (req.code != null && !req.code.isEmpty())
					cont += "Code: <b>" + req.code + "</b><br/>";
				if (req.linkCode != null && !req.linkCode.isEmpty())
					cont += "Link Code: <b>" + req.linkCode + "</b><br/>";
				if (req.param1 != null && !req.param1.isEmpty())
					cont += "Param #1: <b>" + req.param1 + "</b><br/>";
				if (req.param2 != null && !req.param2.isEmpty())
					cont += "Param #2: <b>" + req.param2 + "</b><br/>";
				if (req.param3 != null && !req.param3.isEmpty())
					cont += "Param #3: <b>" + req.param3 + "</b><br/>";
				if (req.param4 != null && !req.param4.isEmpty())
					cont += "Param #4: <b>" + req.param4 + "</b><br/>";
				if (req.param5 != null && !req.param5.isEmpty())
					cont += "Param #5: <b>" + req.param5 + "</b><br/>";

				// The request line is always written; reqTime, reqDate and reqBy are joined even
				// when empty, so an empty request still shows the label and By:.
				cont += "Req.Time: <b>" + req.reqTime + " " + req.reqDate + " By:" + req.reqBy + "</b><br/>";
				if (req.respTime != null && !req.respTime.isEmpty())
					cont += "Resp.Time: <b>" + req.respTime + " " + req.respDate + " By:" + req.userName + "</b><br/>";
				// The message needs respTime to be non-null but not non-empty, unlike the
				// Resp.Time line above, so an empty respTime with a message shows the message
				// alone.
				if (req.respTime != null && req.resultMessage != null && !req.resultMessage.isEmpty())
					cont += "Resp.MSG: <b>" + req.resultMessage + "</b><br/>";
				if (!req.syncMethod.isEmpty())
					cont += "Sync. Method: <b>" + req.syncMethod + "</b><br/>";

				if (req.status != null && !req.status.isEmpty())
					cont += "Status: <b>" + req.status + "</b><br/>";

				// The title is # followed by the id, so id 42 gives #42.
				request = "#" + req.id;
				hldr.titleView.setText(Html.fromHtml(request, 0));

			}

			hldr.bodyView.setText(Html.fromHtml(cont, 0));
			hldr.footerView.setText(Html.fromHtml("", 0));

			// Card, primary and secondary get TaskClickListener codes 0, 1 and 2.
			View.OnClickListener listener = new TaskClickListener(this, position, (byte) 0);
			hldr.itemView.setOnClickListener(listener);

			listener = new TaskClickListener(this, position, (byte) 1);
			hldr.primaryButton.setOnClickListener(listener);

			listener = new TaskClickListener(this, position, (byte) 2);
			hldr.secondaryButton.setOnClickListener(listener);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 6 CodeMaster rows on item_card. description, userFld1, userFld2, glAccNo and
	 * glSubAccNo must be non-null, and codeType is always shown even when empty.
	 */
	private final void bindTypeField(RecyclerView.ViewHolder holder, int position)
	{
		CodeMaster rec;
		CardViewHolder hldr = (CardViewHolder) holder;
		try
		{
			rec = (CodeMaster) items.get(position);
			String cardLine = "Type: <b>" + rec.codeType + "</b>";
			if (!rec.description.isEmpty())
				cardLine += "<br>Description: <b>" + rec.description + "</b>";
			if (!rec.userFld1.isEmpty())
				cardLine += "<br>User Field #1: <b>" + rec.userFld1 + "</b>";
			if (!rec.userFld2.isEmpty())
				cardLine += "<br>User Field #2: <b>" + rec.userFld2 + "</b>";
			if (!rec.glAccNo.isEmpty())
				cardLine += "<br>GL Acc.: <b>" + rec.glAccNo + "</b>";
			if (!rec.glSubAccNo.isEmpty())
				cardLine += "<br>GL Sub Acc.: <b>" + rec.glSubAccNo + "</b>";

			TextView textView2 = hldr.titleView;
			View itemView2 = hldr.itemView;
			Button editButton = hldr.editButton;

			// Only the code goes in the title; the body starts with the type.
			String str = rec.code;
			textView2.setText(Html.fromHtml("<b>" + str + "</b>", 0));
			hldr.bodyView.setText(Html.fromHtml(cardLine, 0));

			View.OnLongClickListener longListener = new OnItemLongClickListener(this, position, (byte) 3);
			itemView2.setOnLongClickListener(longListener);

			itemView2.setOnClickListener(new ClickHandler2(this, position, (byte) 23));

			// Text, icon and visibility of the edit button are set on each bind instead of being
			// taken from the layout, and the button opens through ClickDispatcher2 code 9.
			editButton.setText("Edit");
			editButton.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(itemView2.getContext(), R.drawable.edit), null, null, null);
			editButton.setVisibility(View.VISIBLE);

			editButton.setOnClickListener(new ClickDispatcher2(this, position, (byte) 9));
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 7 CrdMaster rows on select_card_grid: contacts and flags in the body, account and
	 * name in the title, and a three-line balance summary in the footer.
	 */
	private final void bindCreditLimit(RecyclerView.ViewHolder holder, int position)
	{
	    CardViewHolder3 hldr = (CardViewHolder3) holder;
	    View itemView3 =  hldr.itemView;
		try
		{
			CrdMaster rec = (CrdMaster) items.get(position);

			// Multiplying balance by -1 and subtracting adds it back, so open-to-buy is
			// creditLimit plus balance: limit 5000 with balance -1200 gives 3800, and with balance
			// 300 gives 5300.
			double openToBuy = rec.creditLimit - (rec.balance * -1.0);
			// A negative open-to-buy is shown as zero: limit 1000 with balance -1500 gives -500,
			// so formatAmount gets 0.0. OWING prints balance with its own sign.
			String aging = "CREDIT LIMIT: <b>" + AppUtils.formatAmount(rec.creditLimit) + "</b><br>OWING: <b>" + AppUtils.formatAmount(rec.balance) + "</b><br>OPEN TO BUY: <b>" + AppUtils.formatAmount(openToBuy > 0.0 ? openToBuy : 0.0) + "</b><br>";

			String line = "";
			if (!rec.supplierAccount.isEmpty())
				line += "Supplier Account: <b>" + rec.supplierAccount + "</b><br/>";
			// crossOrder Y in any case reads YES and anything else NO; the store flag on the next
			// line reads YES for any non-empty value.
			line += "Cross Order: <b>" + (rec.crossOrder.equalsIgnoreCase("Y") ? "YES" : "NO") + "</b><br/>";
			line += "Genesis Store: <b>" + (!rec.genesisStore.isEmpty() ? "YES" : "NO") + "</b><br/>";

			if (!rec.grvVat.isEmpty())
			{
				String grvVat = rec.grvVat.equals("I") ? "<b>INCLUSIVE</b>"
						: (rec.grvVat.equals("E") ? "<b>EXCLUSIVE</b>"
						: "<b>NO VAT</b>");
				line += "GRV VAT: " + grvVat + "<br/>";
			}
			if (!rec.vat.isEmpty())
			{
				String vat = rec.vat;
				if (vat.equals("I"))
					line += "VAT: <b>INCLUSIVE</b><br/>";
				else
					line += vat.equals("E") ? "VAT: <b>EXCLUSIVE</b><br/>" : "VAT: <b>NO VAT</b><br/>";
			}

			if (!rec.status.isEmpty())
			{
				Context context = itemView3.getContext();

				String status = rec.status;
				// The colour from AppUtils.getColor is placed in a font tag: X and H are red, O is
				// green, and any other code is printed as it stands in black.
				switch (status)
				{
					case "X":
						line += "<br><font color='" + AppUtils.getColor(context, R.color.colorRed) + "'>Status: <b>REMOVED</b></font>";
						break;
					case "H":
						line += "<br><font color='" + AppUtils.getColor(context, R.color.colorRed) + "'>Status: <b>ON-HOLD</b></font>";
						break;

					case "O":
						line += "<br><font color='" + AppUtils.getColor(context, R.color.colorGreen) + "'>Status: <b>OPEN</b></font>";
						break;

					default:
						line += "<br><font color='" + AppUtils.getColor(context, R.color.colorBlack) + "'>Status: <b>" + rec.status + "</b></font>";
						break;
				}
			}

			String cont = "";
			if (!rec.contact.isEmpty())
				cont += "Person: <b>" + rec.contact + "</b><br>";
			if (!rec.email.isEmpty())
				cont += "Email: <b>" + rec.email + "</b><br>";
			if (!rec.cell.isEmpty())
				cont += "Cell: <b>" + rec.cell + "</b><br>";
			if (!rec.telephone.isEmpty())
				cont += "Tel: <b>" + rec.telephone + "</b><br>";

			// Contacts come first, then a blank line, then flags and status; with no contact
			// fields the body starts with that break.
			cont = cont + "<br>" + line;
			hldr.bodyView.setText(Html.fromHtml(cont, 0));

			String info = rec.account + " - <b>" + rec.name + "<b>";
			hldr.titleView.setText(Html.fromHtml(info, 0));
			hldr.footerView.setText(Html.fromHtml(aging, 0));

			// The card opens through ClickDispatcher2 code 10.
			View.OnClickListener listen3 = new ClickDispatcher2(this, position, (byte) 10);
			itemView3.setOnClickListener(listen3);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 8 DebContact rows. The body always starts with the priority sequence, then an
	 * optional coloured status and the contact lines, and always ends with an extra break.
	 */
	private final void bindSequenceContact(RecyclerView.ViewHolder holder, int position)
	{
	    CardViewHolder3 hldr = (CardViewHolder3) holder;
	    View itemView3 =  hldr.itemView;
	    TextView textView;
		try
		{
			DebContact rec = (DebContact) items.get(position);

			String line = "Seq: <b>" + rec.prtySeq + "</b><br>";
			if (!rec.status.isEmpty())
			{
				Context context = itemView3.getContext();
				String status = rec.status;
				// A means ACTIVE and O means OPEN, both green; X and H are red; other codes print
				// as they stand in black.
				switch (status)
				{
					case "A":
						line += "<font color='" + AppUtils.getColor(context, R.color.colorGreen) + "'>Status: <b>ACTIVE</b></font><br>";
						break;
					case "X":
						line += "<font color='" + AppUtils.getColor(context, R.color.colorRed) + "'>Status: <b>REMOVED</b></font><br>";
						break;
					case "O":
						line += "<font color='" + AppUtils.getColor(context, R.color.colorGreen) + "'>Status: <b>OPEN</b></font><br>";
						break;
					case "H":
						line += "<font color='" + AppUtils.getColor(context, R.color.colorRed) + "'>Status: <b>ON-HOLD</b></font><br>";
						break;

					default:
						line += "<font color='" + AppUtils.getColor(context, R.color.colorBlack) + "'>Status: <b>" + rec.status + "</b></font><br>";
						break;
				}
			}

			if (!rec.designation.isEmpty())
				line += "Designation: <b>" + rec.designation + "</b><br>";
			if (!rec.email.isEmpty())
				line += "Email: <b>" + rec.email + "</b><br>";
			if (!rec.cellPhone.isEmpty())
				line += "Cell: <b>" + rec.cellPhone + "</b><br>";
			if (!rec.fax.isEmpty())
				line += "Fax: <b>" + rec.fax + "</b><br>";
			line = line + "<br>";
			textView = hldr.bodyView;

			textView.setText(Html.fromHtml(line, 0));
			hldr.titleView.setText(Html.fromHtml("<b>" + rec.name + "<b>", 0));
			// The footer is cleared on each bind, and the card opens through ClickDispatcher2 code
			// 11.
			hldr.footerView.setText(Html.fromHtml("", 0));

			View.OnClickListener listen3 = new ClickDispatcher2(this, position, (byte) 11);
			itemView3.setOnClickListener(listen3);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	private final void bindAddress(RecyclerView.ViewHolder holder, int position)
	{
	    CardViewHolder3 hldr = (CardViewHolder3) holder;
		try
		{
			// Every text field read below must be non-null; travelDistance is always shown through
			// formatNumber.
			Customer rec = (Customer) items.get(position);

			String desc = "";
			if (!rec.telephone.isEmpty())
				desc += "Telephone: <b>" + rec.telephone + "</b><br>";
			if (!rec.cellphone.isEmpty())
				desc += "Cell: <b>" + rec.cellphone + "</b><br>";

			String address = "";
			if (!rec.firstName.isEmpty())
				address += "FirstName: <b>" + rec.firstName + "</b><br>";
			if (!rec.surname.isEmpty())
				address += "Surname: <b>" + rec.surname + "</b><br>";
			if (!rec.address1.isEmpty())
				address += "Address1: <b>" + rec.address1 + "</b><br>";
			if (!rec.address2.isEmpty())
				address += "Address2: <b>" + rec.address2 + "</b><br>";
			if (!rec.address3.isEmpty())
				address += "Address3: <b>" + rec.address3 + "</b><br>";
			if (!rec.address4.isEmpty())
				address += "Address4: <b>" + rec.address4 + "</b><br>";
			if (!rec.postCode.isEmpty())
				address += "Post Code: <b>" + rec.postCode + "</b><br>";
			if (!rec.latitude.isEmpty())
				address += "Latitude: <b>" + rec.latitude + "</b><br>";
			if (!rec.longitude.isEmpty())
				address += "Longitude: <b>" + rec.longitude + "</b><br>";

			address += "Distance: <b>" + AppUtils.formatNumber(rec.travelDistance) + "</b>";
			// Phone and address blocks are split by a blank line only when a phone exists: a
			// telephone alone gives its line, a blank line, then the address block; with no phones
			// the address block stands alone.
			desc = (desc.isEmpty() ? "" : desc + "<br>") + address;

			hldr.bodyView.setText(Html.fromHtml(desc, 0));
			// The title is the description in bold; the card opens through ClickDispatcher2 code
			// 12.
			hldr.titleView.setText(Html.fromHtml("<b>" + rec.description + "<b>", 0));
			hldr.footerView.setText(Html.fromHtml("", 0));

			View.OnClickListener listen3 = new ClickDispatcher2(this, position, (byte) 12);
			hldr.itemView.setOnClickListener(listen3);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	private final void bindVehicle(RecyclerView.ViewHolder holder, int position)
	{
	    CardViewHolder3 hldr = (CardViewHolder3) holder;
	    View itemView3 =  hldr.itemView;
		try
		{
			// Binds type 10 Vehicle rows. status, registration, licenseNo, engineNo, make, model
			// and trackingId must be non-null.
			Vehicle rec = (Vehicle) items.get(position);

			String line = "";
			String status = rec.status;

			if (!rec.status.isEmpty())
			{
				Context context = itemView3.getContext();

				// The status is the first body line, so these cases assign instead of append;
				// there is no O case, so an O status prints as it stands in black.
				switch (status)
				{
					case "A":
						line = "<font color='" + AppUtils.getColor(context, R.color.colorGreen) + "'>Status: <b>ACTIVE</b></font><br>";
						break;
					case "X":
						line = "<font color='" + AppUtils.getColor(context, R.color.colorRed) + "'>Status: <b>REMOVED</b></font><br>";
						break;
					case "H":
						line = "<font color='" + AppUtils.getColor(context, R.color.colorRed) + "'>Status: <b>ON-HOLD</b></font><br>";
						break;

					default:
						line = "<font color='" + AppUtils.getColor(context, R.color.colorBlack) + "'>Status: <b>" + rec.status + "</b></font><br>";
						break;
				}
			}

			if (!rec.registration.isEmpty())
				line += "Register No.: <b>" + rec.registration + "</b><br>";
			if (!rec.licenseNo.isEmpty())
				line += "License No.: <b>" + rec.licenseNo + "</b><br>";
			if (!rec.engineNo.isEmpty())
				line += "Engine No.: <b>" + rec.engineNo + "</b><br>";
			if (!rec.make.isEmpty())
				line += "Make: <b>" + rec.make + "</b><br>";
			if (!rec.model.isEmpty())
				line += "Model: <b>" + rec.model + "</b><br>";
			if (!rec.trackingId.isEmpty())
				line += "Tracking ID: <b>" + rec.trackingId + "</b><br>";
			line = line + "<br>";

			hldr.bodyView.setText(Html.fromHtml(line, 0));
			hldr.titleView.setText(Html.fromHtml("<b>" + rec.description + "<b>", 0));
			// Mileage goes in the footer after KM as the field's raw value.
			hldr.footerView.setText(Html.fromHtml("KM: <b>" + rec.mileage + "</b>", 0));

			View.OnClickListener listen3 = new ClickDispatcher2(this, position, (byte) 14);
			itemView3.setOnClickListener(listen3);
		}
		catch (Exception ex)
		{
			// Failures here go to ErrorLogger.logError with the exception's simple class name;
			// bindStatus handles them the same way.
			ErrorLogger.logError(new StringBuilder(ex.getClass().getSimpleName()), ": ", ex, "DESK", ex);
		}
	}
	/**
	 * Binds type 11 RecordData2 rows on inv_item_card: a coloured header with document number and
	 * account, a date line, and a body of account, type, totals, positive tenders and, for two
	 * document types, a status.
	 */
	private final void bindInvoice(RecyclerView.ViewHolder holder, int position)
	{
	    DetailViewHolder hldr = (DetailViewHolder) holder;
	    View itemView3 =  hldr.itemView;
	    TextView textView;
	    TextView textView1;
	    TextView textView2;
		try
		{
			RecordData2 rec = (RecordData2) items.get(position);

			String description = "";
			// Title colour is green when drCr is D in any case and red otherwise. Codes DEBPMX and
			// DEBPMT force green whatever the flag says.
			if (rec.drCr.equalsIgnoreCase("D"))
				description = AppUtils.getColorHex(itemView3.getContext(), R.color.colorGreen);
			else
				description = AppUtils.getColorHex(itemView3.getContext(), R.color.colorRed);
			if (rec.txType.equalsIgnoreCase("DEBPMX") || rec.txType.equalsIgnoreCase("DEBPMT"))
				description = AppUtils.getColorHex(itemView3.getContext(), R.color.colorGreen);

			// Name and account always lead the body; lineCount is shown only when above zero.
			String statusField = "<b>" + rec.name + "</b><br>Account: <b>" + rec.account + "</b><br>";
			if (!rec.txType.isEmpty())
				statusField += "Type: <b>" + rec.txType + "</b><br>";
			if (rec.lineCount > 0)
				statusField += "Line(s): <b>" + rec.lineCount + "</b><br>";
			if (!rec.baseRef.isEmpty())
				statusField += "Base Ref.: <b>" + rec.baseRef + "</b><br>";
			if (!rec.baseType.isEmpty())
				statusField += "Base Type: <b>" + rec.baseType + "</b><br>";

			// Total Incl. is always shown, while each tender line appears only for a positive
			// amount.
			statusField += "<br>Total Incl.: <b>" + AppUtils.formatAmount(rec.totalAmount) + "</b>";
			if (rec.cash > 0.0)
				statusField += "<br>Tendered Cash: <b>" + AppUtils.formatAmount(rec.cash) + "</b>";
			if (rec.creditcards > 0.0)
				statusField += "<br>Tendered Cards: <b>" + AppUtils.formatAmount(rec.creditcards) + "</b>";
			if (rec.vouchers > 0.0)
				statusField += "<br>Tendered Vouchers: <b>" + AppUtils.formatAmount(rec.vouchers) + "</b>";
			if (rec.cheques > 0.0)
				statusField += "<br>Tendered Cheques: <b>" + AppUtils.formatAmount(rec.cheques) + "</b>";
			if (rec.transfers > 0.0)
				statusField += "<br>Tendered Transfers: <b>" + AppUtils.formatAmount(rec.transfers) + "</b>";

			// The four numbered tenders are summed into one line: 10, 0, 5 and 0 give Tendered
			// Other 15 through formatAmount, and a sum of zero or less hides the line.
			double other = rec.tenderamount1 + rec.tenderamount2 + rec.tenderamount3 + rec.tenderamount4;
			if (other > 0.0)
				statusField += "<br>Tendered Other: <b>" + AppUtils.formatAmount(other) + "</b>";

			// Only DEBSOR and DEBQOT, in any case, get a status line; codes 0, 1, 2, 3, 5 and 9
			// map to words and any other code prints as it stands.
			if (rec.txType.equalsIgnoreCase("DEBSOR") || rec.txType.equalsIgnoreCase("DEBQOT"))
			{
				if (rec.txType.equalsIgnoreCase("DEBSOR") || rec.txType.equalsIgnoreCase("DEBQOT"))
				{
					String statusCode = rec.statusCode;
					switch (statusCode)
					{
						case "0":
							statusField += "<br>Status: <b>OPEN</b><br>";
							break;
						case "1":
							statusField += "<br>Status: <b>READY TO PICK</b><br>";
							break;
						case "2":
							statusField += "<br>Status: <b>PICKING</b><br>";
							break;
						case "3":
							statusField += "<br>Status: <b>INVOICING</b><br>";
							break;
						case "5":
							statusField += "<br>Status: <b>PARTIAL INV.</b><br>";
							break;
						case "9":
							statusField += "<br>Status: <b>CLOSED</b><br>";
							break;
						default:
							statusField += "<br>Status: <b>" + rec.statusCode + "</b>";
							break;
					}
				}
				else
				{
					String statusCode = rec.statusCode;
					switch (statusCode)
					{
						case "0":
							statusField += "<br>Status: <b>OPEN</b>";
							break;
						case "1":
							statusField += "<br>Status: <b>PICKING</b>";
							break;
						case "2":
							statusField += "<br>Status: <b>INVOICING</b>";
							break;
						case "5":
							statusField += "<br>Status: <b>PARTIAL INVOICE</b>";
							break;
						case "9":
							statusField += "<br>Status: <b>CLOSED</b>";
							break;
						case "A":
							statusField += "<br>Status: <b>ACTIVE</b>";
							break;
						case "I":
							statusField += "<br>Status: <b>IMPORTED</b>";
							break;
						default:
							statusField += "<br>Status: <b>" + rec.statusCode + "</b>";
							break;
					}
				}
			}

			textView = hldr.detailText;
			textView1 = hldr.titleText;
			textView2 = hldr.subtitleText;
			// itemLayout holds vwAction, which is hidden on every bind while its buttons still
			// receive listeners below.
			View rootView = hldr.itemLayout;
			Button deleteButton = hldr.tertiaryButton;

			String detail = "<b>" + rec.docDate + "</b> " + rec.trantime;
			// An empty altAccount falls back to account, and the colour chosen above wraps the
			// whole header line.
			String header = "<font color='" + description + "'>" + rec.docNo + " - <b>" + (rec.altAccount.isEmpty() ? rec.account : rec.altAccount) + "<b></font>";

			textView.setText(Html.fromHtml(detail, 0));
			textView2.setText(Html.fromHtml(statusField, 0));
			textView1.setText(Html.fromHtml(header, 0));

			rootView.setVisibility(View.GONE);

			// Card, print and delete use ClickHandler codes 0, 1 and 2, while the edit button uses
			// ClickDispatcher2 code 15.
			View.OnClickListener listener = new ClickHandler(this, position, (byte) 0);
			itemView3.setOnClickListener(listener);

			listener = new ClickHandler(this, position, (byte) 1);
			hldr.primaryButton.setOnClickListener(listener);

			hldr.secondaryButton.setOnClickListener(new ClickDispatcher2(this, position, (byte) 15));
			listener = new ClickHandler(this, position, (byte) 2);
			deleteButton.setOnClickListener(listener);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 12 Message2 rows. Title and footer are rendered from HTML as given, and a
	 * non-empty body is wrapped in a paragraph.
	 */
	private final void bindParagraph(RecyclerView.ViewHolder holder, int position)
	{
	    ProfileCardViewHolder hldr = (ProfileCardViewHolder) holder;
		try
		{
			Message2 rec = (Message2) items.get(position);
			String line = "";

			// A null entry leaves all three text views as they were; only the listeners are
			// replaced.
			if (rec != null)
			{
				if (!rec.body.isEmpty())
					line += "<p>" + rec.body + "</p>";
				hldr.titleView.setText(Html.fromHtml(rec.title, 0));
				hldr.bodyView.setText(Html.fromHtml(line, 0));
				hldr.footerView.setText(Html.fromHtml(rec.footer, 0));
			}

			// Card, primary and secondary get ClickHandler4 codes 0, 1 and 2.
			View.OnClickListener handler = new ClickHandler4(this, position, (byte) 0);
			hldr.itemView.setOnClickListener(handler);

			handler = new ClickHandler4(this, position, (byte) 1);
			hldr.primaryButton.setOnClickListener(handler);

			handler = new ClickHandler4(this, position, (byte) 2);
			hldr.secondaryButton.setOnClickListener(handler);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 13 MailTrigger rows: an optional red error line, the subject, the body in a
	 * paragraph, the id as title and a coloured state word in the footer.
	 */
	private final void bindRequestStatus(RecyclerView.ViewHolder holder, int position)
	{
	    ProfileCardViewHolder hldr = (ProfileCardViewHolder) holder;
	    View itemView3 =  hldr.itemView;
	    TextView textView;
		try
		{
			MailTrigger rec = (MailTrigger) items.get(position);
			String content = "";

			if (rec != null)
			{
				// The error text shows only while status is not 9, so a done row hides its error
				// even when errorText is still set.
				if (!(rec.status.equalsIgnoreCase("9")) && !rec.errorText.isEmpty())
					content += "<font color='" + AppUtils.getColor(itemView3.getContext(), R.color.colorRed) + "'>" + rec.errorText + "</font><br/>";
				if (!rec.subject.isEmpty())
					content += "<b>" + rec.subject + "</b><br/>";
				content += "<p>" + rec.body + "</p>";

				textView = hldr.titleView;
				TextView textView2 = hldr.footerView;

				textView.setText(Html.fromHtml("ID: <b>" + rec.id + "</b>", 0));
				hldr.bodyView.setText(Html.fromHtml(content, 0));

				// Status 9 is DONE in green, 2 and 5 are red errors, and empty or 0 is yellow
				// PENDING; any other status leaves the footer with whatever text it last held.
				if (rec.status.equalsIgnoreCase("9"))
					textView2.setText(Html.fromHtml("<font color='" + AppUtils.getColor(itemView3.getContext(), R.color.colorGreen) + "'>DONE</font>", 0));
				else if (rec.status.equalsIgnoreCase("2"))
					textView2.setText(Html.fromHtml("<font color='" + AppUtils.getColor(itemView3.getContext(), R.color.colorRed) + "'>SYNTAX ERROR</font>", 0));
				else if (rec.status.equalsIgnoreCase("5"))
					textView2.setText(Html.fromHtml("<font color='" + AppUtils.getColor(itemView3.getContext(), R.color.colorRed) + "'>MAILBOX ERROR</font>", 0));
				else if (rec.status.isEmpty() || rec.status.equalsIgnoreCase("0"))
					textView2.setText(Html.fromHtml("<font color='" + AppUtils.getColor(itemView3.getContext(), R.color.colorYellow) + "'>PENDING</font>", 0));
			}

			Button secondaryButton = hldr.secondaryButton;

			String hint = "Reset";
			secondaryButton.setHint(hint);
			// Its text too; the primary button has no action of its own on these rows and is not shown.
			secondaryButton.setText(hint);
			hldr.primaryButton.setVisibility(View.GONE);
			// The reset icon takes the top slot, above the label.
			secondaryButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(itemView3.getContext(), R.drawable.reset), null, null);

			// The card opens through ClickDispatcher2 code 17; ResetClickListener code 0 goes on
			// the hidden primary button and code 1 on Reset.
			View.OnClickListener listen3 = new ClickDispatcher2(this, position, (byte) 17);
			itemView3.setOnClickListener(listen3);

			listen3 = new ResetClickListener(this, position, (byte) 0);
			hldr.primaryButton.setOnClickListener(listen3);

			listen3 = new ResetClickListener(this, position, (byte) 1);
			secondaryButton.setOnClickListener(listen3);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 14 ResultKey news rows on news_card: title, detail, category, author line,
	 * relative age, optional image and category, and a background thread when the item has a
	 * source.
	 */
	private final void bindNews(RecyclerView.ViewHolder holder, int position)
	{
	    NewsViewHolder hldr = (NewsViewHolder) holder;
		TextView textView3 = hldr.titleView;
		ImageView imageView2 = null;
		TextView textView4 = null;
		TextView textView5 = null;
		try
		{
			ResultKey news = (ResultKey) items.get(position);

			imageView2 = hldr.imageView;
			textView4 = hldr.categoryView;
			textView5 = hldr.descriptionView;

			String heading = news.title;
			textView3.setText(Html.fromHtml(heading, 0));
			// The detail goes through AppUtils.fromHtml, while the other fields use Html.fromHtml
			// with flag 0.
			textView5.setText(AppUtils.fromHtml(news.detail));
			textView4.setText(Html.fromHtml(news.message, 0));

			TextView textView6 = hldr.authorView;
			textView6.setText(Html.fromHtml("By <strong>" + news.target + "</strong>", 0));

			TextView textView7 = hldr.dateView;
			long currentTimeMillis = System.currentTimeMillis();
			// reference is parsed with the pattern yyyy/MM/dd HH:mm:ss and shown relative to now
			// at one-second resolution, so an item two hours old reads as 2 hours ago after a
			// symbol entity.
			heading = "&#x23F2; " + DateUtils.getRelativeTimeSpanString(AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", news.reference).getTime(), currentTimeMillis, 1000L).toString();
			textView7.setText(Html.fromHtml(heading, 0));

			// Long click uses OnItemLongClickListener code 4; title, detail and action button get
			// ViewClickListener codes 0, 1 and 2.
			View.OnLongClickListener listen3 = new OnItemLongClickListener(this, position, (byte) 4);
			hldr.itemView.setOnLongClickListener(listen3);

			View.OnClickListener clickListener = new ViewClickListener(this, position, (byte) 0);
			textView3.setOnClickListener(clickListener);

			clickListener = new ViewClickListener(this, position, (byte) 1);
			textView5.setOnClickListener(clickListener);

			clickListener = new ViewClickListener(this, position, (byte) 2);
			hldr.actionButton.setOnClickListener(clickListener);

			// Image and category visibility are set both ways on every bind, so a reused holder
			// never keeps the state of an earlier row.
			if (news.owner.isEmpty())
				imageView2.setVisibility(View.GONE);
			else
				imageView2.setVisibility(View.VISIBLE);

			if (news.message.isEmpty())
				textView4.setVisibility(View.GONE);
			else
				textView4.setVisibility(View.VISIBLE);

			// This listener is given the record itself instead of the position, with code 23.
			View.OnClickListener listener = new ClickHandler3(this, news, (byte) 23);
			imageView2.setOnClickListener(listener);

			try
			{
				// A new thread is started on each bind of a row with a non-empty source, running
				// ActionRunnable with this holder, the record and code 5; nothing here waits for
				// it or stops it.
				if (!news.source.isEmpty())
				{
					Thread thread = new Thread(new ActionRunnable(hldr, news, (byte) 5));
					thread.start();
				}
			}
			catch (Exception ex) { ex.fillInStackTrace(); }
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 15 Notification2 rows like bindParagraph, but hides the action area and uses
	 * PostBodyClickListener codes 0, 1 and 2.
	 */
	private final void bindPostBody(RecyclerView.ViewHolder holder, int position)
	{
		ProfileCardViewHolder hldr = (ProfileCardViewHolder) holder;
		try
		{
			Notification2 rec = (Notification2) items.get(position);
			String number = "";

			if (rec != null)
			{
				if (!rec.body.isEmpty())
					number += "<p>" + rec.body + "</p>";

				hldr.titleView.setText(Html.fromHtml(rec.title, 0));
				hldr.bodyView.setText(Html.fromHtml(number, 0));
				hldr.footerView.setText(Html.fromHtml(rec.footer, 0));
			}

			// A log entry has no action of its own, so its Edit and Delete buttons are not shown.
			hldr.actionView.setVisibility(View.GONE);

			View.OnClickListener listener = new PostBodyClickListener(this, position, (byte) 0);
			hldr.itemView.setOnClickListener(listener);

			listener = new PostBodyClickListener(this, position, (byte) 1);
			hldr.primaryButton.setOnClickListener(listener);

			listener = new PostBodyClickListener(this, position, (byte) 2);
			hldr.secondaryButton.setOnClickListener(listener);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 16 POSPayout rows through the holder wired by hand in onCreateViewHolder, so the
	 * date and time heading lands in the bottom line and the payee with user at the top.
	 */
	private final void bindPayout(RecyclerView.ViewHolder holder, int position)
	{
	    PayoutViewHolder hldr = (PayoutViewHolder) holder;
		try
		{
			POSPayout rec = (POSPayout) items.get(position);

			String line = "Payout Code: <b>" + rec.payoutCode + "</b><br>";
			if (!rec.details.isEmpty())
				line += "Details: <b>" + rec.details + "</b><br>";
			if (!rec.reference.isEmpty())
				line += "Reference: <b>" + rec.reference + "</b><br>";
			// cashUpNo shows only when positive; Amount is always last, after a blank line,
			// through formatAmount.
			if (rec.cashUpNo > 0L)
				line += "Cash-Up No.: <b>" + rec.cashUpNo + "</b><br>";

			line = line + "<br>Amount: <b>" + AppUtils.formatAmount(rec.amount) + "</b>";

			TextView textView = hldr.titleView;
			TextView textView2 = hldr.subtitleView;
			TextView textView3 = hldr.bodyView;

			String heading = "<b>" + rec.payDate + " " + rec.payTime + "</b> ";
			textView.setText(Html.fromHtml(heading, 0));

			textView3.setText(Html.fromHtml(line, 0));

			heading = rec.payee + " - <b>" + rec.dtoUser + "<b>";
			textView2.setText(Html.fromHtml(heading, 0));

			// The action area is hidden on every bind; the card gets PayoutClickListener code 0,
			// and print, edit and delete get codes 1, 2 and 3.
			View actionButton = hldr.actionView;
			actionButton.setVisibility(View.GONE);

			View.OnClickListener listener = new PayoutClickListener(this, position, (byte) 0);
			hldr.itemView.setOnClickListener(listener);

			listener = new PayoutClickListener(this, position, (byte) 1);
			hldr.printButton.setOnClickListener(listener);

			listener = new PayoutClickListener(this, position, (byte) 2);
			hldr.editButton.setOnClickListener(listener);

			listener = new PayoutClickListener(this, position, (byte) 3);
			hldr.deleteButton.setOnClickListener(listener);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 17 PrinterConfig rows on profile_card_device: a device kind with its icon, the
	 * connection kind, a name, and connection details chosen by that kind, with address as the
	 * title.
	 */
	private final void bindDevice(RecyclerView.ViewHolder holder, int position)
	{
		DeviceCardViewHolder hldr = (DeviceCardViewHolder) holder;
		ImageView imageView = hldr.iconView;
		View itemView3 =  hldr.itemView;
		try
		{
			PrinterConfig rec = (PrinterConfig) items.get(position);
			StringBuilder detail = new StringBuilder();

			if (rec != null)
			{
				String key;
				if (rec.label != null && !rec.label.isEmpty())
				{
					// label is upper-cased first, so printer and Printer both match; an unknown
					// kind prints as given and leaves the icon from the previous bind.
					String type = rec.label.toUpperCase();
					switch (type)
					{
						case "PRINTER":
							detail.append("Type: <b>Printer</b><br/>");
							imageView.setImageDrawable(AppUtils.loadDrawable(itemView3.getContext(), R.drawable.printer_accent));
							break;
						case "SCALE":
							detail.append("Type: <b>Scale Device</b><br/>");
							imageView.setImageDrawable(AppUtils.loadDrawable(itemView3.getContext(), R.drawable.weigh_inventory_64));
							break;
						case "LCD":
							detail.append("Type: <b>LCD Pole Device</b><br/>");
							imageView.setImageDrawable(AppUtils.loadDrawable(itemView3.getContext(), R.drawable.display_64));
							break;
						default:
							detail.append("Type: <b>").append(rec.label).append("</b><br/>");
							break;
					}
				}

				if (rec.user != null && !rec.user.isEmpty())
				{
					String driverName = rec.user;
					// user holds the connection code, matched in any case; five codes get fixed
					// names and any other prints as given.
					switch (driverName.toUpperCase())
					{
						case "NET":
							detail.append("COM: <b>Network</b><br/>");
							break;
						case "BT":
							detail.append("COM: <b>Bluetooth</b><br/>");
							break;
						case "USB":
							detail.append("COM: <b>USB</b><br/>");
							break;
						case "SERIAL":
							detail.append("COM: <b>Serial</b><br/>");
							break;
						case "SUNMI":
							detail.append("COM: <b>Sunmi Internal Device</b><br/>");
							break;
						default:
							detail.append("COM: <b>").append(rec.user).append("</b><br/>");
							break;
					}
				}

				String dat;
				String driverName = rec.name;
				if (driverName != null && !driverName.isEmpty())
				{
					dat = rec.name;
					detail.append("Name: <b>").append(dat).append("</b><br/>");
				}

				driverName = rec.user;
				String desc;
				// For NET the Host line comes from rec.password and the Port line from rec.domain,
				// each only when non-empty.
				if (driverName != null && driverName.equalsIgnoreCase("NET"))
				{
					desc = rec.password;
					if (desc != null && !desc.isEmpty())
					{
						key = rec.password;
						detail.append("Host: <b>").append(key).append("</b><br/>");
					}

					desc = rec.domain;
					if (desc != null && !desc.isEmpty())
					{
						key = rec.domain;
						detail.append("Port: <b>").append(key).append("</b><br/>");
					}
				}

				dat = rec.user;
				// For BT the Mac ID line comes from rec.host, only when non-empty.
				if (dat != null && dat.equalsIgnoreCase("BT"))
				{
					desc = rec.host;
					if (desc != null && !desc.isEmpty())
					{
						key = rec.host;
						detail.append("Mac ID: <b>").append(key).append("</b><br/>");
					}
				}

				desc = rec.user;
				// For USB, copies and paperSize are shown as Product ID and Vendor ID, each only
				// when above zero.
				if (desc != null && desc.equalsIgnoreCase("USB"))
				{
					if (rec.copies > 0)
						detail.append("Product ID: <b>").append(rec.copies).append("</b><br/>");
					if (rec.paperSize > 0)
						detail.append("Vendor ID: <b>").append(rec.paperSize).append("</b><br/>");
				}

				// The title is the address in bold; a null address prints as null.
				key = rec.address;
				hldr.titleView.setText(Html.fromHtml("<strong>" + key + "</strong>", 0));
			}

			// For a null entry the body and footer are cleared, while the title and icon keep
			// their old state.
			hldr.bodyView.setText(Html.fromHtml(detail.toString(), 0));
			hldr.footerView.setText(Html.fromHtml("", 0));

			// The card gets ClickHandler2 code 25, and the three buttons get
			// DeviceCardClickListener codes 0, 1 and 2.
			View.OnClickListener listen3 = new ClickHandler2(this, position, (byte) 25);
			itemView3.setOnClickListener(listen3);

			listen3 = new DeviceCardClickListener(this, position, (byte) 0);
			hldr.primaryButton.setOnClickListener(listen3);

			listen3 = new DeviceCardClickListener(this, position, (byte) 1);
			hldr.secondaryButton.setOnClickListener(listen3);

			listen3 = new DeviceCardClickListener(this, position, (byte) 2);
			hldr.tertiaryButton.setOnClickListener(listen3);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 18 print jobs. printerType, error and status must be non-null.
	 */
	private final void bindPrinter(RecyclerView.ViewHolder holder, int position)
	{
        ProfileCardViewHolder hldr = (ProfileCardViewHolder) holder;
		View convertView = hldr.itemView;
        TextView textView = null;
        TextView textView1 = null;
		try
		{
			PrintJob rec = (PrintJob) items.get(position);
			String comment = "";

			if (rec != null)
			{
			    String info;
				if (!rec.printerType.isEmpty())
					comment += "Printer Code: <b>" + rec.printerType + "</b><br/>";

				info = rec.printerType;
				if (!info.isEmpty())
					comment += "Printer Com.: <b>" + info + "</b><br/>";

                String productName;
                String vendorName;
				// printerType is already known to be non-null here. The codes are exact and
				// case-sensitive, and other values add no device line.
				switch (rec.printerType)
				{
					case "BT":
						String deviceName = rec.address;
						comment += "Device : <b>" + deviceName + "</b><br/>";
						break;

					case "NET":
						productName = rec.host;
						vendorName = rec.port;
						comment += "Device : <b>" + productName + ":" + vendorName + "</b><br/>";
						break;

					case "USB":
						productName = rec.productId;
						vendorName = rec.vendorId;
						comment += "Device : <b>" + productName + "/" + vendorName + "</b><br/>";
						break;

					default:
						break;
				}

				// Time and data are always added, and data goes in its own paragraph.
				comment += "Time: <b>" + rec.time + "</b><br/>";
				comment += "<p>" + rec.data + "</p>";

				textView = hldr.titleView;
				textView1 = hldr.footerView;

				info = rec.name;
				textView.setText(AppUtils.fromHtml(info));

				String error = "";
				if (!rec.errorMessage.isEmpty())
					error = "<font color='" + AppUtils.getColor(convertView.getContext(), R.color.colorRed) + "'>" + rec.errorMessage + "</font><br/><br/>";

				// The red error is placed in front, followed by a blank line, so it is the first
				// thing in the body.
				comment = error + comment;
				hldr.bodyView.setText(Html.fromHtml(comment, 0));

				// ERROR in any case gives a red footer and an empty status gives yellow PENDING;
				// any other status leaves the footer text from before.
				if (rec.status.equalsIgnoreCase("ERROR"))
					textView1.setText(Html.fromHtml("<font color='" + AppUtils.getColor(convertView.getContext(), R.color.colorRed) + "'>ERROR</font>", 0));
				else if (rec.status.isEmpty())
					textView1.setText(Html.fromHtml("<font color='" + AppUtils.getColor(convertView.getContext(), R.color.colorYellow) + "'>PENDING</font>", 0));
			}

			Button secondaryButton = hldr.secondaryButton;
			String text = "Print";

			secondaryButton.setHint(text);
			secondaryButton.setText(text);
			// The primary button has no action of its own on these rows and is not shown.
			hldr.primaryButton.setVisibility(View.GONE);
			// The print icon takes the top slot, above the label.
			secondaryButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(convertView.getContext(), R.drawable.print_32), null, null);

			// The card opens through ClickDispatcher2 code 19; PrintClickListener code 0 goes on
			// the hidden primary button and code 1 on Print.
			View.OnClickListener listener = new ClickDispatcher2(this, position, (byte) 19);
			convertView.setOnClickListener(listener);

			listener = new PrintClickListener(this, position, (byte) 0);
			hldr.primaryButton.setOnClickListener(listener);

			listener = new PrintClickListener(this, position, (byte) 1);
			secondaryButton.setOnClickListener(listener);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 19 SiteInfo rows on profile_card. items must be an ArrayList, and when the entry
	 * exists mobile must be non-null.
	 */
	private final void bindCustomerProfile(RecyclerView.ViewHolder holder, int position)
	{
	    ProfileCardViewHolder hldr = (ProfileCardViewHolder) holder;
		String str4;
		try
		{
			SiteInfo rec = (SiteInfo) ((ArrayList) items).get(position);
			String detail = "";
			if (rec != null)
			{
				if (rec.label != null && !rec.label.isEmpty())
					detail += "Name: <b>" + rec.label + "</b><br/>";
				if (rec.siteName != null && !rec.siteName.isEmpty())
					detail += "Debtor Account: <b>" + rec.siteName + "</b><br/>";
				// Customer Number is always added; a null countryCode prints as null.
				detail += "Customer Number: <b>" + rec.countryCode + "</b><br/>";
				if (rec.postalCode != null && !rec.postalCode.isEmpty())
					detail += "Group: <b>" + rec.postalCode + "</b><br/>";
				if (rec.region != null && !rec.region.isEmpty())
					detail += "Shop Code: <b>" + rec.region + "</b><br/>";
				if (rec.notes != null && !rec.notes.isEmpty())
					detail += "Primary: <b>" + rec.notes + "</b><br/>";
				if (rec.fax != null && !rec.fax.isEmpty())
					detail += "Database: <b>" + rec.fax + "</b><br/>";
				// The Server line is email followed directly by phone, written only when phone is
				// non-empty.
				if (rec.phone != null && !rec.phone.isEmpty())
					detail += "Server: <b>" + rec.email + rec.phone + "</b><br/>";
				// Template Store shows mobile and timezone separated by a slash.
				if (!rec.mobile.isEmpty())
					detail += "Template Store: <b>" + rec.mobile + "/" + rec.timezone + "</b><br/>";
			}

			TextView bodyView = hldr.bodyView;
			View primaryButton = hldr.primaryButton;
			View secondaryButton = hldr.secondaryButton;
			View actionView = hldr.actionView;
			TextView titleView = hldr.titleView;

			bodyView.setText(Html.fromHtml(detail, 0));

			// The title falls back to a fixed default when the entry or its label is null, and
			// also when the label is empty.
			str4 = "Genesis Profile";
			if (rec != null && rec.label != null)
			{
				if (!rec.label.isEmpty())
					str4 = rec.label;
				titleView.setText(AppUtils.fromHtml(str4));
			}
			else
				titleView.setText(Html.fromHtml("Genesis Profile", 0));
			hldr.footerView.setText(Html.fromHtml("", 0));

			// The action area and both buttons are shown on every bind; item view, primary,
			// secondary and action area get ProfileActionListener codes 0 to 3.
			actionView.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.VISIBLE);
			primaryButton.setVisibility(View.VISIBLE);

			View.OnClickListener listener = new ProfileActionListener(this, position, (byte) 0);
			hldr.itemView.setOnClickListener(listener);

			listener = new ProfileActionListener(this, position, (byte) 1);
			primaryButton.setOnClickListener(listener);

			listener = new ProfileActionListener(this, position, (byte) 2);
			secondaryButton.setOnClickListener(listener);

			listener = new ProfileActionListener(this, position, (byte) 3);
			actionView.setOnClickListener(listener);
		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}
	/**
	 * Binds type 20 TextRecord rows: number is rendered as the body, branchCode as the title and
	 * label as a coloured status in the footer.
	 */
	private final void bindStatus(RecyclerView.ViewHolder holder, int position)
	{
	    CardViewHolder3 vhldr = (CardViewHolder3) holder;
	    View convertView = vhldr.itemView;
	    TextView textView;
	    TextView textView1;
		try
		{
			TextRecord suggest = (TextRecord) items.get(position);
			String status = "";

			if (!suggest.label.isEmpty())
			{
				Context context = convertView.getContext();

				String stat = suggest.label;
				// X and H are red, O is green and anything else prints as given in black; an empty
				// label leaves status empty, which clears the footer.
				switch (stat)
				{
					case "X":
						status = "<font color='" + AppUtils.getColor(context, R.color.colorRed) + "'>Status: <b>REMOVED</b></font>";
						break;
					case "H":
						status = "<font color='" + AppUtils.getColor(context, R.color.colorRed) + "'>Status: <b>ON-HOLD</b></font>";
						break;

					case "O":
						status = "<font color='" + AppUtils.getColor(context, R.color.colorGreen) + "'>Status: <b>OPEN</b></font>";
						break;
					default:
						status = "<font color='" + AppUtils.getColor(context, R.color.colorBlack) + "'>Status: <b>" + suggest.label + "</b></font>";
						break;
				}
			}

			textView = vhldr.bodyView;
			String str = suggest.number;
			textView.setText(Html.fromHtml(str, 0));

			textView1 = vhldr.titleView;
			str = "<b>" + suggest.branchCode + "<b>";
			textView1.setText(Html.fromHtml(str, 0));
			vhldr.footerView.setText(Html.fromHtml(status, 0));

			// The card opens through ClickDispatcher2 code 21.
			View.OnClickListener handler = new ClickDispatcher2(this, position, (byte) 21);
			convertView.setOnClickListener(handler);
		}
		catch (Exception ex)
		{
			// Failures here are passed to ErrorLogger.logError.
			ErrorLogger.logError(new StringBuilder(ex.getClass().getSimpleName()), ": ", ex, "DESK", ex);
		}
	}
	/**
	 * Binds type 22 SalesRep rows. salesCategory and earnComm must be non-null and are skipped
	 * when empty.
	 */
	private final void bindSalesCategory(RecyclerView.ViewHolder holder, int position)
	{
	    CardViewHolder hldr = (CardViewHolder) holder;
	    TextView textView2;
		try
		{
			SalesRep rec = (SalesRep) items.get(position);
			StringBuilder detail = new StringBuilder();

			if (!rec.salesCategory.isEmpty())
				detail.append("Sales Category: <b>").append(rec.salesCategory).append("</b><br>");
			if (!rec.earnComm.isEmpty())
				detail.append("Earn Comm.: <b>").append(rec.earnComm).append("</b><br>");

			textView2 = hldr.titleView;
			View itemView3 =  hldr.itemView;

			// The title is the rep code in bold, a dash, then the name.
			String info = "<b>" + rec.repCode + "</b>" + " - " + rec.repName;
			textView2.setText(Html.fromHtml(info, 0));
			hldr.bodyView.setText(Html.fromHtml(detail.toString(), 0));

			// Long click uses OnItemLongClickListener code 7 and plain click uses ClickHandler2
			// code 26.
			View.OnLongClickListener listen3 = new OnItemLongClickListener(this, position, (byte) 7);
			itemView3.setOnLongClickListener(listen3);

			itemView3.setOnClickListener(new ClickHandler2(this, position, (byte) 26));

		}
		catch (Exception ex) { ex.fillInStackTrace(); }
	}

	/**
	 * Counts the rows of the shared list. Types 19, 24 and 28 go through an ArrayList cast with no
	 * null check, while every other type treats a null list as zero rows.
	 */
	@Override
	public final int getItemCount()
	{
		List items = this.items;
		switch (cardType)
		{
			case 19:
			case 24:
			case 28:
				// A list of another List class fails this cast with ClassCastException.
				return ((ArrayList) items).size();
			default:
				return items != null ? items.size() : 0;
		}
	}

	/**
	 * Picks the binder by cardType alone, so every row of one adapter is bound the same way. Types
	 * 0 to 5 and the default are bound inline, and the rest by the private methods above.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		List items = this.items;
		switch (cardType)
		{
			// Type 0 binds AccessRight rows on item_card. modCode and options must be non-null; Y,
			// S and N read YES, SUPERVISOR and NO, and other codes print as they stand.
			case 0:
			{
				CardViewHolder hldr = (CardViewHolder) holder;
				try
				{
					AccessRight rec = (AccessRight) items.get(position);
					String line = "";
					if (!rec.modCode.isEmpty())
						line += "Module: <b>" + rec.modCode + "</b><br>";
					if (!rec.options.isEmpty())
					{
						switch (rec.options)
						{
							case "Y":
								line += "Option: <b>YES</b><br>";
								break;
							case "S":
								line += "Option: <b>SUPERVISOR</b><br>";
								break;
							case "N":
								line += "Option: <b>NO</b><br>";
								break;
							default:
								line += "Option: <b>" + rec.options + "</b><br>";
								break;
						}
					}

					TextView titleView = hldr.titleView;
					View itemView = hldr.itemView;
					Button editButton = hldr.editButton;

					titleView.setText(Html.fromHtml("<b>#" + rec.accessNo + "</b>  " + rec.accessName, 0));
					hldr.bodyView.setText(Html.fromHtml(line, 0));

					// Long click uses OnItemLongClickListener code 0, click uses ClickHandler2
					// code 20, and edit uses ClickDispatcher2 code 5.
					itemView.setOnLongClickListener(new OnItemLongClickListener(this, position, (byte) 0));
					itemView.setOnClickListener(new ClickHandler2(this, position, (byte) 20));

					editButton.setText("Edit");
					editButton.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(itemView.getContext(), R.drawable.edit), null, null, null);
					editButton.setVisibility(View.VISIBLE);
					editButton.setOnClickListener(new ClickDispatcher2(this, position, (byte) 5));
				}
				catch (Exception ex) { ex.fillInStackTrace(); }
				return;
			}
			// Type 1 binds AppVersionNote rows: notes first, then one line for type I, F or B.
			// Other types add nothing, and a null type throws in the switch, ending the bind.
			case 1:
			{
				CardViewHolder hldr = (CardViewHolder) holder;
				try
				{
					AppVersionNote rec = (AppVersionNote) items.get(position);
					// Concatenating with "" makes a null notes print as null instead of failing.
					String line = "" + rec.notes;
					switch (rec.type)
					{
						case "I":
							line += "<br>Type: <b>Information</b>";
							break;
						case "F":
							line += "<br>Status: <b>Feature</b>";
							break;
						case "B":
							line += "<br>Status: <b>Bug Fix</b>";
							break;
						default:
							break;
					}

					View itemView = hldr.itemView;
					hldr.bodyView.setText(Html.fromHtml(line, 0));

					itemView.setOnLongClickListener(new OnItemLongClickListener(this, position, (byte) 1));
					itemView.setOnClickListener(new ClickDispatcher2(this, position, (byte) 6));
				}
				catch (Exception ex) { ex.fillInStackTrace(); }
				return;
			}
			// Type 2 binds JobHeader rows on select_card. notes and reference appear when
			// non-empty, and Rate is always shown through formatNumber; failures go to the Android
			// log.
			case 2:
			{
				SelectCardViewHolder hldr = (SelectCardViewHolder) holder;
				try
				{
					JobHeader rec = (JobHeader) items.get(position);
					String line = "";
					if (!rec.notes.isEmpty())
						line = "Stock Code: <b>" + rec.notes + "</b><br>";
					if (!rec.reference.isEmpty())
						line += "Travel Code: <b>" + rec.reference + "</b><br>";
					line += "Rate: <b>" + AppUtils.formatNumber(rec.total) + "</b>";

					hldr.bodyView.setText(Html.fromHtml(line, 0));
					// The title is phone, a dash, then email in bold.
					hldr.titleView.setText(Html.fromHtml(rec.phone + " - <b>" + rec.email + "<b>", 0));
					hldr.itemView.setOnClickListener(new ClickDispatcher2(this, position, (byte) 7));
				}
				catch (Exception ex) { Log.e("GENESIS-SYSTEMS", ex.getMessage(), ex); }
				return;
			}
			// Type 3 binds Branch rows. email, phone and regNo must be non-null; edit and print
			// are labelled, given icons and made visible on each bind, with CompanyClickListener
			// codes 0 and 1.
			case 3:
			{
				CardViewHolder hldr = (CardViewHolder) holder;
				try
				{
					Branch rec = (Branch) items.get(position);
					String line = "";
					if (!rec.email.isEmpty())
						line += "Email: <b>" + rec.email + "</b><br>";
					if (!rec.phone.isEmpty())
						line += "Phone: <b>" + rec.phone + "</b><br>";
					if (!rec.regNo.isEmpty())
						line += "Reg. No. : <b>" + rec.regNo + "</b><br>";

					TextView titleView = hldr.titleView;
					Button printButton = hldr.printButton;
					Button editButton = hldr.editButton;
					View itemView = hldr.itemView;

					titleView.setText(Html.fromHtml("<b>" + rec.code + "</b> - " + rec.name, 0));
					hldr.bodyView.setText(Html.fromHtml(line, 0));

					itemView.setOnLongClickListener(new OnItemLongClickListener(this, position, (byte) 2));
					itemView.setOnClickListener(new ClickHandler2(this, position, (byte) 21));

					editButton.setText("Edit");
					editButton.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(itemView.getContext(), R.drawable.edit), null, null, null);
					editButton.setVisibility(View.VISIBLE);
					editButton.setOnClickListener(new CompanyClickListener(this, position, (byte) 0));

					printButton.setText("Print");
					printButton.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(itemView.getContext(), R.drawable.print_32), null, null, null);
					printButton.setVisibility(View.VISIBLE);
					printButton.setOnClickListener(new CompanyClickListener(this, position, (byte) 1));
				}
				catch (Exception ex) { ex.fillInStackTrace(); }
				return;
			}
			// Type 4 binds CrdContact rows on select_card_grid like bindSequenceContact, without
			// sequence or status; the body ends with a blank line and the footer is cleared.
			case 4:
			{
				CardViewHolder3 hldr = (CardViewHolder3) holder;
				try
				{
					CrdContact rec = (CrdContact) items.get(position);
					String line = "";
					if (!rec.designation.isEmpty())
						line = "Designation: <b>" + rec.designation + "</b><br>";
					if (!rec.email.isEmpty())
						line += "Email: <b>" + rec.email + "</b><br>";
					if (!rec.cellPhone.isEmpty())
						line += "Cell: <b>" + rec.cellPhone + "</b><br>";
					if (!rec.fax.isEmpty())
						line += "Fax: <b>" + rec.fax + "</b><br>";
					line = line + "<br>";

					hldr.bodyView.setText(Html.fromHtml(line, 0));
					hldr.titleView.setText(Html.fromHtml("<b>" + rec.contactName + "<b>", 0));
					hldr.footerView.setText(Html.fromHtml("", 0));
					hldr.itemView.setOnClickListener(new ClickDispatcher2(this, position, (byte) 8));
				}
				catch (Exception ex) { ex.fillInStackTrace(); }
				return;
			}
			// Type 5 binds CardDevice rows on profile_card_dub. issuer and defaultMacId are only
			// null-checked, so empty values still add their labels; a null entry leaves the name
			// view as it was but clears the other two views.
			case 5:
			{
				AccountViewHolder hldr = (AccountViewHolder) holder;
				try
				{
					CardDevice rec = (CardDevice) items.get(position);
					String line = "";
					if (rec != null)
					{
						line += "<b>" + rec.description + "</b>";
						if (rec.issuer != null)
							line += "<br/>Issuer: <b>" + rec.issuer + "</b>";
						if (rec.defaultMacId != null)
							line += "<br/>Mac ID: <b>" + rec.defaultMacId + "</b>";

						hldr.name.setText(Html.fromHtml("<strong>" + rec.deviceId + "</strong>", 0));
					}

					hldr.description.setText(Html.fromHtml(line, 0));
					hldr.accountId.setText(Html.fromHtml("", 0));

					hldr.itemView.setOnClickListener(new ClickHandler2(this, position, (byte) 22));
					// Delete, edit and copy get LicenseClickListener codes 0, 1 and 2.
					hldr.deleteButton.setOnClickListener(new LicenseClickListener(this, position, (byte) 0));
					hldr.editButton.setOnClickListener(new LicenseClickListener(this, position, (byte) 1));
					hldr.copyButton.setOnClickListener(new LicenseClickListener(this, position, (byte) 2));
				}
				catch (Exception ex) { ex.fillInStackTrace(); }
				return;
			}
			// Types 6 to 28 each hand off to one private binder.
			case 6:
				bindTypeField(holder, position);
				return;
			case 7:
				bindCreditLimit(holder, position);
				return;
			case 8:
				bindSequenceContact(holder, position);
				return;
			case 9:
				bindAddress(holder, position);
				return;
			case 10:
				bindVehicle(holder, position);
				return;
			case 11:
				bindInvoice(holder, position);
				return;
			case 12:
				bindParagraph(holder, position);
				return;
			case 13:
				bindRequestStatus(holder, position);
				return;
			case 14:
				bindNews(holder, position);
				return;
			case 15:
				bindPostBody(holder, position);
				return;
			case 16:
				bindPayout(holder, position);
				return;
			case 17:
				bindDevice(holder, position);
				return;
			case 18:
				bindPrinter(holder, position);
				return;
			case 19:
				bindCustomerProfile(holder, position);
				return;
			case 20:
				bindStatus(holder, position);
				return;
			case 21:
				bindContact(holder, position);
				return;
			case 22:
				bindSalesCategory(holder, position);
				return;
			case 23:
				bindDtoUser(holder, position);
				return;
			case 24:
				bindItemSize(holder, position);
				return;
			case 25:
				bindHardwareId(holder, position);
				return;
			case 26:
				bindModuleType(holder, position);
				return;
			case 27:
				bindLedgerEntry(holder, position);
				return;
			case 28:
				bindTask(holder, position);
				return;
			// Any other cardType binds ShiftRecord rows, matching the default layout in
			// onCreateViewHolder: name as title and a From and To range from start and end date
			// and time.
			default:
			{
				ProfileCardViewHolder hldr = (ProfileCardViewHolder) holder;
				try
				{
					ShiftRecord rec = (ShiftRecord) items.get(position);

					TextView titleView = hldr.titleView;
					View primaryButton = hldr.primaryButton;
					View secondaryButton = hldr.secondaryButton;

					titleView.setText(Html.fromHtml("<strong>" + rec.name + "</strong>", 0));
					hldr.bodyView.setText(Html.fromHtml("From: <b>" + rec.startDate + " " + rec.startTime + "</b><br/>To: <b>" + rec.endDate + " " + rec.endTime + "</b>", 0));
					hldr.footerView.setText(Html.fromHtml("", 0));

					// The card uses TenderClickListener code 2; secondary and primary are made
					// visible on each bind and get ShiftClickListener codes 0 and 1.
					hldr.itemView.setOnClickListener(new TenderClickListener(this, position, (byte) 2));
					secondaryButton.setVisibility(View.VISIBLE);
					primaryButton.setVisibility(View.VISIBLE);
					secondaryButton.setOnClickListener(new ShiftClickListener(this, position, (byte) 0));
					primaryButton.setOnClickListener(new ShiftClickListener(this, position, (byte) 1));
				}
				catch (Exception ex) { ex.fillInStackTrace(); }
				return;
			}
		}
	}

	/**
	 * Chooses layout and holder class by cardType and ignores viewType, so all holders of one
	 * adapter are alike. The class returned for a type must match the cast in that type's binder,
	 * or the cast throws outside the binder's try.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		switch (cardType)
		{
			case 1:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.item_card, null);
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that
				// follows the content; the profile_card and profile_card_dub cases set no params
				// here.
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder(itemView);
			}

			case 2:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.select_card, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new SelectCardViewHolder(itemView);
			}

			case 3:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.item_card, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder(itemView);
			}

			case 4:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.select_card_grid, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder3(itemView);
			}

			case 5:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.profile_card_dub, null);
				return new AccountViewHolder(itemView);
			}

			case 6:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.item_card, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder(itemView);
			}
			case 7:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.select_card_grid, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder3(itemView);
			}
			case 8:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.select_card_grid, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder3(itemView);
			}
			case 9:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.select_card_grid, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder3(itemView);
			}

			case 10:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.select_card_grid, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder3(itemView);
			}

			case 11:
			{
				View convertView = PrinterUtils.inflateLayout(parent, R.layout.inv_item_card, null);
				convertView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				DetailViewHolder hldr = new DetailViewHolder(convertView);
				// This holder is wired by hand and the names do not follow the view ids: txtBody
				// becomes subtitleText and txtBottomLine becomes detailText. bindInvoice writes
				// the status and totals block into subtitleText and the header code line into
				// detailText, so renaming either side must keep these pairs.
				hldr.titleText = (TextView) convertView.findViewById(R.id.txtTitle);
				hldr.subtitleText = (TextView) convertView.findViewById(R.id.txtBody);
				hldr.detailText = (TextView) convertView.findViewById(R.id.txtBottomLine);
				hldr.primaryButton = (Button) convertView.findViewById(R.id.btnPrint);
				hldr.secondaryButton = (Button) convertView.findViewById(R.id.btnEdit);
				hldr.tertiaryButton = (Button) convertView.findViewById(R.id.btnDelete);
				hldr.itemLayout = convertView.findViewById(R.id.vwAction);
				return hldr;
			}
			case 12:
			{
				View convertView = PrinterUtils.inflateLayout(parent, R.layout.profile_card, null);
				return new ProfileCardViewHolder(convertView);
			}
			case 13:
			{
				View convertView = PrinterUtils.inflateLayout(parent, R.layout.profile_card, null);
				return new ProfileCardViewHolder(convertView);
			}
			case 14:
			{
				// With attachToRoot false the view takes layout params from the parent without
				// being added to it, and RecyclerView attaches it itself.
				View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_card, parent, false);
				return new NewsViewHolder(convertView);
			}
			case 15:
			{
				View convertView = PrinterUtils.inflateLayout(parent, R.layout.profile_card, null);
				return new ProfileCardViewHolder(convertView);
			}
			
			case 16:
			{
				View convertView = PrinterUtils.inflateLayout(parent, R.layout.inv_item_card, null);
				convertView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				// As in type 11 the holder is filled by hand, but txtTitle becomes subtitleView
				// and txtBottomLine becomes titleView, which bindPayout relies on.
				PayoutViewHolder hldr = new PayoutViewHolder(convertView);
				hldr.subtitleView = (TextView) convertView.findViewById(R.id.txtTitle);
				hldr.bodyView = (TextView) convertView.findViewById(R.id.txtBody);
				hldr.titleView = (TextView) convertView.findViewById(R.id.txtBottomLine);
				hldr.printButton = (Button) convertView.findViewById(R.id.btnPrint);
				hldr.editButton = (Button) convertView.findViewById(R.id.btnEdit);
				hldr.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);
				hldr.actionView = convertView.findViewById(R.id.vwAction);

				return hldr;
			}
			case 17:
			{
				View convertView = PrinterUtils.inflateLayout(parent, R.layout.profile_card_device, null);
				return new DeviceCardViewHolder(convertView);
			}
			case 18:
			{
				View convertView = PrinterUtils.inflateLayout(parent, R.layout.profile_card, null);
				return new ProfileCardViewHolder(convertView);
			}

			case 19:
			{
				View convertView = PrinterUtils.inflateLayout(parent, R.layout.profile_card, null);
				return new ProfileCardViewHolder(convertView);
			}

			case 20:
			{
				View convertView = PrinterUtils.inflateLayout(parent, R.layout.select_card_grid, null);
				convertView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder3(convertView);
			}
			case 21:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.select_card, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				// Uses select_card like type 2, but wraps it in TechnicianViewHolder, the class
				// bindContact casts to.
				return new TechnicianViewHolder(itemView);
			}

			case 22:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.item_card, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder(itemView);
			}

			case 23:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.profile_card, null);
				return new ProfileCardViewHolder(itemView);
			}

			case 24:
			{
				// Inflates theme_card the same way as type 14, into the ThemeViewHolder that
				// bindItemSize casts to.
				View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_card, parent, false);
				return new ThemeViewHolder(itemView);
			}

			case 25:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.profile_card_dub, null);
				return new DeviceProfileViewHolder(itemView);
			}

			case 26:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.item_card, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder(itemView);
			}

			case 27:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.profile_card, null);
				return new ProfileCardViewHolder(itemView);
			}

			case 28:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.profile_card, null);
				return new ProfileCardViewHolder(itemView);
			}
			// Type 0 is listed last but uses the same item_card setup as types 1, 3, 6, 22 and 26.
			case 0:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.item_card, null);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				return new CardViewHolder(itemView);
			}
			// Every other type, values above 28 included, gets profile_card in a
			// ProfileCardViewHolder, the class the default binder expects.
			default:
			{
				View itemView = PrinterUtils.inflateLayout(parent, R.layout.profile_card, null);
				return new ProfileCardViewHolder(itemView);
			}
		}
	}
}
