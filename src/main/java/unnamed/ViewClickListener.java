/*
 * One click listener for two uses, told apart by which constructor ran. With a screen set, it
 * drives the stock list's buttons. Without one, it passes the bound row position to the
 * ReceiptTextBuilder stored as the adapter's tag. The kind byte picks the action in each use, and
 * the fields the other use needs stay null or 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.util.List;

public final class ViewClickListener implements View.OnClickListener
{
	public final byte kind;
	public final CardAdapter target;
	public final int position;
	public final ViewItemsActivity screen;

	public ViewClickListener(final CardAdapter target, final int position, final byte kind)
	{
		this.kind = kind;
		this.target = target;
		this.position = position;
		this.screen = null;
	}

	// The stock list's buttons: 0 select/deselect all, 1-4 pager buttons (the page is the tag),
	// 5 submit the checked items, 6 reset, 7 search box, 8 the header's power button.
	public ViewClickListener(final ViewItemsActivity screen, final byte kind)
	{
		this.kind = kind;
		this.target = null;
		this.position = 0;
		this.screen = screen;
	}

	public final void onScreenClick(final View view)
	{
		final ViewItemsActivity a = this.screen;
		switch (kind)
		{
			case 0: {
				if (a.adapter == null) return;
				// The button reads "Deselect All" while every row of the page is checked.
				final boolean select = !"Deselect All".contentEquals(a.selectAllButton.getText());
				// Only rows on the current page change, and each choice is mirrored in the item
				// repository as a CostRequest built from the row's code and description.
				for (Object item : (List) a.adapter.items) {
					final StockMaster stock = (StockMaster) item;
					final CostRequest checked = new CostRequest();
					checked.kind = stock.code;
					checked.name = stock.description;
					// Saving skips rows that are already stored, so selecting twice adds no
					// duplicate; deselecting deletes without checking.
					if (select && !a.itemRepository.hasCheckedItem(checked)) {
						a.itemRepository.saveCheckedItem(checked);
					} else if (!select) {
						a.itemRepository.deleteCheckedItem(checked);
					}
					stock.checked = select;
				}
				a.selectAllButton.setText(select ? "Deselect All" : "Select All");
				a.adapter.notifyDataSetChanged();
				// The submit button is refreshed after the repository changes.
				a.updateSubmitButton();
				return;
			}
			case 1:
			case 2:
			case 3:
			case 4:
				// The page number comes from the button's tag, which must be an Integer.
				a.loadPage((Integer) view.getTag());
				return;
			case 5: {
				a.updateSubmitButton();
				final Intent intent = new Intent();
				// Status "0" and the checked items go back with RESULT_OK, and then the screen
				// closes.
				intent.putExtra("Status", "0");
				intent.putExtra("CHECKED_ITEMS", a.checkedItems);
				a.setResult(ViewItemsActivity.RESULT_OK, intent);
				a.finish();
				return;
			}
			case 6:
				// Reset clears the checked items and the search, then reloads from page 1.
				a.itemRepository.clearCheckedItems();
				a.searchWord = "";
				a.searchEdit.setText("");
				a.loadPage(1);
				a.updateSubmitButton();
				return;
			case 7:
				// The search text is trimmed, and paging restarts at page 1 for the new search.
				a.searchWord = String.valueOf(a.searchEdit.getText()).trim();
				a.loadPage(1);
				return;
			default:
				a.onBackPressed();
		}
	}

	@Override
	public final void onClick(final View view)
	{
		// Only the second constructor sets a screen, so a screen's presence selects the screen
		// actions.
		if (this.screen != null) {
			onScreenClick(view);
			return;
		}
		final byte kind = this.kind;
		final int index = this.position;
		final CardAdapter receiver = this.target;
		switch (kind)
		{
			case 0:
				// In every kind, the row position goes to the ReceiptTextBuilder held in the
				// adapter's tag.
				final ReceiptTextBuilder cardAdapter = (ReceiptTextBuilder) receiver.tag;
				((ReceiptTextBuilder) cardAdapter).onItemClick(index);
				break;
			case 1:
				final ReceiptTextBuilder rtb = (ReceiptTextBuilder) receiver.tag;
				((ReceiptTextBuilder) rtb).onItemClick(index);
				break;
			default:
				final ReceiptTextBuilder rtb2 = (ReceiptTextBuilder) receiver.tag;
				((ReceiptTextBuilder) rtb2).onItemClick(index);
				break;
		}
	}
}
