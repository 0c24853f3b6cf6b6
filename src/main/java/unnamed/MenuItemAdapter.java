/*
 * Presents a MenuPresenter's items as rows of a list, hiding at most one row: the presenter's
 * expanded item. The source list is either the refreshed full list or the visible list, chosen by
 * useAllItems. updateExcludedIndex must run before positions are used, which the constructor and
 * notifyDataSetChanged ensure. getItem shifts positions past the hidden row, and getView draws a
 * group divider wherever a row's group differs from the row above.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
	public final boolean useAllItems;
	public final LayoutInflater inflater;
	public final MenuPresenter menu;
	public final int itemLayout;
	/**
	 * -1 means no row is hidden; otherwise it is the expanded item's position in the full items
	 * list.
	 */
	public int excludedIndex;
	public boolean forceShowIcon;

	public MenuItemAdapter(MenuPresenter menu, LayoutInflater inflater, boolean useAllItems, int itemLayout) {
		this.excludedIndex = -1;
		this.useAllItems = useAllItems;
		this.inflater = inflater;
		this.menu = menu;
		this.itemLayout = itemLayout;
		this.updateExcludedIndex();
	}

	/**
	 * Finds the expanded item by reference identity in the refreshed full list, even when the
	 * adapter reads visible items, and falls back to -1 when there is no expanded item or it is
	 * not found.
	 */
	public final void updateExcludedIndex() {
		MenuPresenter menu = this.menu;
		Controller item = menu.expandedItem;
		if (item != null) {
			menu.refreshItems();
			ArrayList<Controller> items = menu.items;
			int i = 0;
			for (int size = items.size(); i < size; i++) {
				if (items.get(i) == item) {
					this.excludedIndex = i;
					return;
				}
			}
		}
		this.excludedIndex = -1;
	}

	@Override
	public final Controller getItem(int i) {
		ArrayList<Controller> items;
		if (this.useAllItems) {
			MenuPresenter menu = this.menu;
			menu.refreshItems();
			items = menu.items;
		} else {
			items = this.menu.getVisibleItems();
		}
		int index = this.excludedIndex;
		// With excludedIndex 2, positions 0 and 1 map straight through, while position 2 returns
		// items[3], skipping the hidden item.
		if (index >= 0 && i >= index) {
			++i;
		}
		return items.get(i);
	}

	@Override
	public final int getCount() {
		ArrayList<Controller> items;
		if (this.useAllItems) {
			MenuPresenter menu = this.menu;
			menu.refreshItems();
			items = menu.items;
		} else {
			items = this.menu.getVisibleItems();
		}
		int size = items.size();
		int index = this.excludedIndex;
		// A hidden item removes one row, so five items with one expanded give a count of 4.
		return index < 0 ? size : size - 1;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup parent) {
		if (view == null) {
			view = this.inflater.inflate(this.itemLayout, parent, false);
		}
		int groupId = this.getItem(i).groupId;
		int prevIndex = i - 1;
		// The first row compares against its own group, so it never gets a divider.
		int prevGroupId = prevIndex >= 0 ? this.getItem(prevIndex).groupId : groupId;
		ListMenuItemView itemView = (ListMenuItemView) view;
		itemView.setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && groupId != prevGroupId);
		MenuItemHolder listMenuItemView = (MenuItemHolder) view;
		if (this.forceShowIcon) {
			itemView.setForceShowIcon(true);
		}
		listMenuItemView.setItemData(this.getItem(i));
		return view;
	}

	@Override
	public final void notifyDataSetChanged() {
		// The excluded index is recomputed before observers are told, so their calls to getCount
		// and getItem see the new position.
		this.updateExcludedIndex();
		super.notifyDataSetChanged();
	}
}
