package unnamed;

import android.view.View;

import java.util.ArrayList;

import za.co.melsania.genesissystems.views.AppNotesActivity;

/**
 * Click listener of a list row's button, made by the adapter for one position; kind tells which
 * adapter and row it was made for:
 *  1-3 OptionListAdapter's rows (1 line of business, 2 timesheet category, 3 code): the pick goes
 *      to the listener the dialog set on the adapter.
 *  0, 7, 8, 10-15, 18, 21, 22  OptionListAdapter's fingerprint profile rows (0), the pickers' rows
 *      (8 creditor contact, 10 creditor, 11 customer contact, 12 customer address, 13 customer:
 *      ServiceCardAdapter's rows), CardAdapter's till document rows' lines button (15) and
 *      CardListAdapter's cards: RowClickListener's kinds.
 *  23  MessageAdapter's job cards (TimeTerminalActivity): the row toggles the job in the
 *      selection through the adapter's tag (TypedDelegate 23), as RowClickListener's default does.
 *  17, 19  CardAdapter's mail job (type 13, MailJobsActivity) and print job (type 18,
 *      PrintJobsActivity) rows: a tap resets the mail (ResetClickListener) or prints the job
 *      (PrintClickListener), as the row's Reset and Print buttons do.
 *  6   CardAdapter's app note rows (type 1, AppNotesActivity, whose page load, ActivityHolder 0,
 *      sets the tag): the note opens in the What's New dialog and is marked read through
 *      ActionClickListener 1, as the app shows its new notes.
 *  5, 9  CardAdapter's access right (type 0, UserParametersActivity) and code master (type 6,
 *      CodeMastersFragment) rows' Edit: the screen's edit dialog, as a tap on the row (ClickHandler2 20, 23).
 * Any other kind throws IllegalStateException.
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final byte kind;

    public ClickDispatcher2(Object adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1:
            case 2:
            case 3:
                ((ItemSelectListener) ((OptionListAdapter) this.adapter).listener()).onItemClick(this.position);
                break;
            case 0:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 18:
            case 21:
            case 22:
                // The fingerprint profile rows, the pickers' rows (bill code, vehicle, project,
                // technician), the till documents' lines button and CardListAdapter's cards:
                // RowClickListener holds these kinds.
                new RowClickListener(this.adapter, this.position, this.kind).onClick(view);
                break;
            case 23:
                ((TypedDelegate) ((MessageAdapter) this.adapter).tag).onItemToggled(this.position);
                break;
            case 17:
                new ResetClickListener((CardAdapter) this.adapter, this.position, (byte) 1).onClick(view);
                break;
            case 19:
                new PrintClickListener((CardAdapter) this.adapter, this.position, (byte) 1).onClick(view);
                break;
            case 5:
                new ClickHandler2((CardAdapter) this.adapter, this.position, (byte) 20).onClick(view);
                break;
            case 9:
                new ClickHandler2((CardAdapter) this.adapter, this.position, (byte) 23).onClick(view);
                break;
            case 6: {
                CardAdapter notes = (CardAdapter) this.adapter;
                AppNotesActivity screen = (AppNotesActivity) ((ActivityHolder) notes.tag).activity;
                AppVersionNote note = (AppVersionNote) notes.items.get(this.position);
                ArrayList<AppVersionNote> shown = new ArrayList<>();
                shown.add(note);
                new ActionClickListener(screen.dialogs, shown, screen.displayPolicy, new StringBuilder("<p>").append(note.notes).append("</p>"),
                        new TaggedDispatcher(screen, (byte) 5), (byte) 1).onClick(view);
                break;
            }
            default:
                throw new IllegalStateException("No click action for kind " + this.kind);
        }
    }
}
