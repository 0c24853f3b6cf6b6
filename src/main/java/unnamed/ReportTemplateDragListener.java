/*
 * Handles drag events on a report template container. On a drop, the dropped text is added as a
 * field chip to the container owned by the editing activity.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

public final class ReportTemplateDragListener implements View.OnDragListener{

	public final EditReportTemplateActivity activity;
	public final FlexboxLayout container;
	public ReportTemplateDragListener(EditReportTemplateActivity activity, FlexboxLayout container)
	{
		this.activity = activity;
		this.container = container;
	}
	@Override
	public final boolean onDrag(View view, DragEvent event)
	{
		switch(event.getAction())
		{
			case DragEvent.ACTION_DROP:
				// Only the first clip item's text is read, so a drag with several items adds just
				// one chip.
				String valueFromSelection = event.getClipData().getItemAt(0).getText().toString();
				final FlexboxLayout flexboxLayout = container;
				activity.addFieldChip(flexboxLayout, valueFromSelection);
				break;
			default:
		}
		// Returning true for every action, including the drag start, keeps this view receiving the
		// rest of the drag events, among them the drop.
		return true;
	}
}
