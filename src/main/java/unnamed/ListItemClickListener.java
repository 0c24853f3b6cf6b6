package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.util.List;

import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;

public final class ListItemClickListener implements AdapterView.OnItemClickListener
{
	public final byte kind;
	public final ErrorListener owner;
	public final List items;

	public ListItemClickListener(final ErrorListener receiver, final List list, final byte kind)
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
		final ActivityHolder holder = (ActivityHolder) this.owner;
		switch (kind)
		{
			case 0:
				final JobLineImagesActivity imagesActivity = (JobLineImagesActivity) holder.target;
				try
				{
					final TillRecord record = (TillRecord) list.get(i);
					if (record != null && record.type != 0)
					{
						imagesActivity.showFileDialog(record);
					}
				}
				catch (Exception e)
				{
					imagesActivity.dialogUtils.showError(e.getMessage());
				}
				break;
			case 1:
				final SelectBlueLabelManuActivity selectBlueLabelManuActivity = (SelectBlueLabelManuActivity) holder.target;
				try
				{
					final TaskDetails details2 = (TaskDetails) list.get(i);
					if (details2 != null)
					{
						final Intent intent1 = new Intent(selectBlueLabelManuActivity.activity, SelectBlueLabelVoucherActivity.class);
						intent1.putExtra("BLUEMANUFACTURER", details2);
						intent1.putExtra("DOCUMENT", selectBlueLabelManuActivity.document);
						selectBlueLabelManuActivity.resultLauncher.launch(intent1);
					}
					else
					{
						selectBlueLabelManuActivity.dialogUtils.showError("This voucher is not valid.");
					}
				}
				catch (Exception e2)
				{
					selectBlueLabelManuActivity.dialogUtils.showError(e2.getMessage());
				}
				break;
			case 2:
				final SelectBlueLabelVoucherActivity labelVoucherActivity = (SelectBlueLabelVoucherActivity) holder.target;
				try
				{
					final VoucherItem voucher = (VoucherItem) list.get(i);
					if (voucher == null)
					{
						final DialogUtils dialog = labelVoucherActivity.dialogUtils;
						dialog.showError("This voucher is not valid.");
					} else
					{
						final double total = labelVoucherActivity.total;
						if (total > voucher.price)
						{
							labelVoucherActivity.dialogUtils.setLoading("Generating voucher...", true);
							final ActionTask callable = new ActionTask(holder, voucher, (byte)18);
							new Observable3(callable).runOn(BackgroundScheduler.INSTANCE).deliverOn(MainThreadScheduler.get()).subscribe(new MultiCallbackHandler2(holder, (byte)19));
						} else
						{
							labelVoucherActivity.dialogUtils.showError("There are not enough funds on the Blue Label account.");
						}
					}
				}
				catch (Exception e3)
				{
					labelVoucherActivity.dialogUtils.showError(e3.getMessage());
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
						intent.putExtra("BLUELABELTYPE", typeJson);
						selectBlueTransTypeActivity.resultLauncher.launch(intent);
					} else
					{
						selectBlueTransTypeActivity.dialogUtils.showError("This voucher is not valid.");
					}
				}
				catch (Exception e4)
				{
					selectBlueTransTypeActivity.dialogUtils.showError(e4.getMessage());
				}
				break;
		}
	}
}
