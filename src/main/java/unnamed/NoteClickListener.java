/*
 * Click handler that reads the clicked view's tag as an int and asks the owner's activity, cast to
 * AppNotesActivity, to load notes for it. Every kind value, including those past 2, takes that
 * same path.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.AppNotesActivity;

final public class NoteClickListener implements View.OnClickListener
{
	public final byte kind;
	public final ActivityHolder owner;

	public NoteClickListener(ActivityHolder owner_, byte kind_)
	{
		kind = kind_;
		owner = owner_;
	}

	@Override
	public final void onClick(View view)
	{
		int tag;
		switch (kind)
		{
			case (byte)0:
				// The tag must be an Integer: a null tag fails on unboxing and any other type
				// fails the cast.
				tag = (int)view.getTag();
				AppNotesActivity activity = (AppNotesActivity)owner.activity;
				activity.loadNotes(tag);
				return;
			case (byte)1:
				tag = (int)view.getTag();
				activity = (AppNotesActivity)owner.activity;
				activity.loadNotes(tag);
				return;
			case (byte)2:
				tag = (int)view.getTag();
				activity = (AppNotesActivity)owner.activity;
				activity.loadNotes(tag);
				return;
			default:
				tag = (int)view.getTag();
				activity = (AppNotesActivity)owner.activity;
				activity.loadNotes(tag);
		}
	}
}
