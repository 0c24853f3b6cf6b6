package unnamed;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener
{
	public final byte kind;
	public final CardAdapter target;
	public final int position;

	public ViewClickListener(final CardAdapter target, final int position, final byte kind)
	{
		this.kind = kind;
		this.target = target;
		this.position = position;
	}

	@Override
	public final void onClick(final View view)
	{
		final byte kind = this.kind;
		final int index = this.position;
		final CardAdapter receiver = this.target;
		switch (kind)
		{
			case 0:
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
