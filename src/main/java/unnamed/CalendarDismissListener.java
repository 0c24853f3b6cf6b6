/*
 * When the dialog closes, tells the held activity, cast to CalenderActivity, to show the diary
 * list for the start and end dates stored at construction.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Date;

import za.co.melsania.genesissystems.views.CalenderActivity;

public final class CalendarDismissListener implements DialogInterface.OnDismissListener
{
    public final ActivityHolder2 holder;
    public final Date startDate;
    public final Date endDate;

    public CalendarDismissListener(ActivityHolder2 holder, Date startDate, Date endDate)
    {
        this.holder = holder;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        ((CalenderActivity)holder.activity).showDiaryList(this.startDate, this.endDate);
    }
}
