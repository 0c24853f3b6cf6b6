/*
 * Handles taps on list rows for four screens, with the kind byte choosing the screen. Kind 0 opens
 * a file dialog for an image row, 1 goes from a manufacturer to its vouchers, 2 buys a voucher
 * when funds allow, and any other kind goes from a transaction type to vouchers. The owner must be
 * an ActivityHolder whose target is the matching activity, and the row at the tapped position is
 * cast to the type that kind expects. Each branch catches any exception, including a bad cast or
 * position, and shows its message in that activity's error dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;

public final class ListItemClickListener implements AdapterView.OnItemClickListener
{
	public final byte kind;
	public final SingleObserver owner;
	public final List items;

	public ListItemClickListener(final SingleObserver receiver, final List list, final byte kind)
	{
		this.kind = kind;
		this.owner = receiver;
		this.items = list;
	}

	@Override
	public final void onItemClick(final AdapterView adapterView, final View view, final int i, final long l)
	{
		final byte kind = this.kind;
		final List list = this.items;
		// This cast sits outside every try block, so an owner that is not an ActivityHolder throws
		// out of onItemClick instead of showing a dialog.
		final ActivityHolder holder = (ActivityHolder) this.owner;
		switch (kind)
		{
			case 0:
				final JobLineImagesActivity imagesActivity = (JobLineImagesActivity) holder.target;
				try
				{
					final TillRecord record = (TillRecord) list.get(i);
					// Rows whose type is 0 are ignored; only a non-null record of another type
					// opens the dialog.
					if (record != null && record.type != 0)
					{
						imagesActivity.showFileDialog(record);
					}
				}
				catch (Exception e)
				{
					imagesActivity.dialogs.showError(e.getMessage());
				}
				break;
			case 1:
				final SelectBlueLabelManuActivity selectBlueLabelManuActivity = (SelectBlueLabelManuActivity) holder.target;
				try
				{
					final TaskDetails details2 = (TaskDetails) list.get(i);
					if (details2 != null)
					{
						// The chosen manufacturer and the screen's current document travel with
						// the intent, and the voucher screen's result returns through
						// resultLauncher.
						final Intent intent1 = new Intent(selectBlueLabelManuActivity.activity, SelectBlueLabelVoucherActivity.class);
						intent1.putExtra("BLUEMANUFACTURER", details2);
						intent1.putExtra("DOCUMENT", selectBlueLabelManuActivity.document);
						selectBlueLabelManuActivity.resultLauncher.launch(intent1);
					}
					else
					{
						selectBlueLabelManuActivity.dialogs.showError("This voucher is not valid.");
					}
				}
				catch (Exception e2)
				{
					selectBlueLabelManuActivity.dialogs.showError(e2.getMessage());
				}
				break;
			case 2:
				final SelectBlueLabelVoucherActivity labelVoucherActivity = (SelectBlueLabelVoucherActivity) holder.target;
				try
				{
					final VoucherItem voucher = (VoucherItem) list.get(i);
					if (voucher == null)
					{
						final DialogHost dialog = labelVoucherActivity.dialogs;
						dialog.showError("This voucher is not valid.");
					} else
					{
						final double total = labelVoucherActivity.total;
						// The comparison is strict, so a total equal to the voucher value, for
						// example 50.0 against 50.0, is refused as lacking funds.
						if (total > voucher.value)
						{
							// The loading dialog shows first; ActionTask kind 18 then runs on the
							// io scheduler, and MultiCallbackHandler2 kind 19 gets its outcome on
							// the main thread.
							labelVoucherActivity.dialogs.setLoading("Generating voucher...", true);
							final ActionTask callable = new ActionTask(holder, voucher, (byte)18);
							Single.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiCallbackHandler2(holder, (byte)19));
						} else
						{
							labelVoucherActivity.dialogs.showError("There are not enough funds on the Blue Label account.");
						}
					}
				}
				catch (Exception e3)
				{
					labelVoucherActivity.dialogs.showError(e3.getMessage());
				}
				break;
			default:
				final SelectBlueTransTypeActivity selectBlueTransTypeActivity = (SelectBlueTransTypeActivity) holder.target;
				try
				{
					final StringPair2 typeJson = (StringPair2) list.get(i);
					if (typeJson != null)
					{
						final Intent intent = new Intent(selectBlueTransTypeActivity.activity, SelectBlueLabelVoucherActivity.class);
						// Unlike kind 1, no document extra is sent with this intent.
						intent.putExtra("BLUELABELTYPE", typeJson);
						selectBlueTransTypeActivity.resultLauncher.launch(intent);
					} else
					{
						selectBlueTransTypeActivity.dialogs.showError("This voucher is not valid.");
					}
				}
				catch (Exception e4)
				{
					selectBlueTransTypeActivity.dialogs.showError(e4.getMessage());
				}
				break;
		}
	}
}
