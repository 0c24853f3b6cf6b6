/*
 * Builds the rows of a selectable option list for an Android list view, with one adapter class
 * serving four kinds of item chosen by the fixed mode byte. Count, item and id lookups ignore the
 * mode and read straight from the shared list, while getView uses the mode to pick the row layout,
 * the element class the list is cast to and the fields shown. Each row's button gets a fresh
 * ClickDispatcher2 that carries this adapter, the row position and the mode. The listener method
 * resolves which of three public listener fields is in use.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.List;

public final class OptionListAdapter extends BaseAdapter {

	/**
	 * Checked first by listener(), so it wins over tag and itemClickListener when several are set.
	 */
	public Object callback;
	// The dialogs set the pick listener under these names too; listener() hands out the one set.
	public Object tag;
	public Object itemClickListener;
	public final Context context;
	/**
	 * Elements must be of the class the mode expects, since getView casts them; a wrong class
	 * throws inside the try block and is only logged.
	 */
	public final List items;

    /**
     * Final, so every row of one adapter uses the same layout and cast, which lets recycled views
     * be reused without checking their layout.
     */
    public final byte mode;

    /**
     * @param mode 0 for Profile, 1 for LineOfBusiness, 2 for BusinessLineCategory and any other value for CodeMaster
     */
	public OptionListAdapter(Context context, List items, byte mode) {
		super();
        this.mode = mode;
		this.context = context;
		this.items = items;
	}

	public Object listener() {
		// First non-null of callback, tag, itemClickListener; with only itemClickListener set,
		// that one is returned, and null comes back when none is set.
		return callback != null ? callback : tag != null ? tag : itemClickListener;
	}

	@Override
	public final int getCount() {
		// All branches return the same size; the mode only changes behaviour in getView.
		switch (mode) {
			case 0: {
				return items.size();
			}
			case 1: {
				return items.size();
			}
			case 2: {
				return items.size();
			}
			default: {
				return items.size();
			}
		}
	}

	@Override
	public final Object getItem(int i) {
		switch (mode) {
			case 0: {
				return items.get(i);
			}
			case 1: {
				return items.get(i);
			}
			case 2: {
				return items.get(i);
			}
			default: {
				return items.get(i);
			}
		}
	}

	@Override
	public final long getItemId(int i) {
		// The id is the position itself, so row 3 has id 3 in every mode.
		switch (mode) {
			case 0: {
				return i;
			}
			case 1: {
				return i;
			}
			case 2: {
				return i;
			}
			default: {
				return i;
			}
		}
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		switch (mode) {
			case 0: {
				// Any failure while binding is logged and the view is still returned, possibly
				// only partly filled.
				try {
					if (view == null) {
						LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						view = inflater.inflate(R.layout.user_item_row, null);
					}

					final View v = view.findViewById(R.id.viewMain);
					final TextView lblMessage = (TextView) view.findViewById(R.id.txtDesc);
					final TextView lblSub = (TextView) view.findViewById(R.id.txtSub);
					final Button selectButton = (Button) view.findViewById(R.id.btnSelect);
					Profile uf = (Profile)items.get(i);

					// A new dispatcher is set on each bind so a recycled row reports its current
					// position rather than the one it was first built for.
					selectButton.setOnClickListener(new ClickDispatcher2(this, i, (byte) 0));
					String s = "Group <b>" + uf.group + "</b><br/>";
					lblSub.setText( Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));

					lblMessage.setText( Html.fromHtml(uf.id + " - <b>" + uf.name + "</b>", Html.FROM_HTML_MODE_LEGACY));
					v.setPadding(10,10,10,10);
				} catch (Exception e) {
					Log.e("GENESIS-SYSTEMS", e.getMessage(), e);
				}
				return view;
			}
			case 1: {
				try {
					if (view == null) {
						LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						view = inflater.inflate(R.layout.selectable_item, null);
					}
					Button btn = (Button) view.findViewById(R.id.btn);
					String s = ((LineOfBusiness)items.get(i)).description;
					btn.setText( Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
					btn.setOnClickListener(new ClickDispatcher2(this, i, (byte) 1));

				} catch (Exception e) {
					Log.e("GENESIS-SYSTEMS", e.getMessage(), e);
				}
				return view;
			}
			case 2: {
				try {
					if (view == null) {
						LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						view = inflater.inflate(R.layout.selectable_item, null);
					}
					Button btn = (Button) view.findViewById(R.id.btn);
					String s = ((BusinessLineCategory)items.get(i)).description;
					btn.setText( Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
					btn.setOnClickListener(new ClickDispatcher2(this, i, (byte) 2));

				} catch (Exception e) {
					Log.e("GENESIS-SYSTEMS", e.getMessage(), e);
				}
				return view;
			}
			default: {
				try {
					if (view == null) {
						LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						view = inflater.inflate(R.layout.selectable_item, null);
					}

					Button btn = (Button) view.findViewById(R.id.btn);
					final CodeMaster vv = (CodeMaster)items.get(i);

					btn.setText(AppUtils.fromHtml(vv.description));
					btn.setOnClickListener(new ClickDispatcher2(this, i, (byte) 3));

					// Visibility is set in both branches because a recycled view may still be GONE
					// from an earlier row.
					if (vv.description.isEmpty())
						btn.setVisibility(View.GONE);
					else {
						btn.setVisibility(View.VISIBLE);
						// code 7 of the SVMSTS category is never offered
						if (vv.codeType.equalsIgnoreCase("SVMSTS")) {
							// Both comparisons ignore case, so "svmsts" with code "7" is hidden
							// too.
							if (vv.code.equalsIgnoreCase("7"))
								btn.setVisibility(View.GONE);
						}

					}
				} catch (Exception e) {
					Log.e("GENESIS-SYSTEMS", e.getMessage(), e);
				}
				return view;
			}
		}

	}
}
