/*
 * Click handler for the sales-rep fragment, whose behaviour is fixed by a type byte set at
 * construction. Types 0 to 3 load the page number stored in the clicked view's Integer tag, and
 * type 4 builds and shows a menu dialog. Any other type runs a search over the fragment's search
 * input. Exceptions in the dialog and search paths are caught, and their messages go to the
 * activity's dialogs log.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.SalesRepFragment;

public final class SalesRepClickListener implements View.OnClickListener {

    public final SalesRepFragment fragment;
    /**
     * Selects the branch taken in onClick and never changes after construction.
     */
    public final byte type;

    public SalesRepClickListener(SalesRepFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // The view's tag must be an Integer, or the cast throws a ClassCastException,
                // which these branches do not catch.
                fragment.loadPage((Integer) v.getTag());
                break;
            case 1:
                fragment.loadPage((Integer) v.getTag());
                break;
            case 2:
                fragment.loadPage((Integer) v.getTag());
                break;
            case 3:
                fragment.loadPage((Integer) v.getTag());
                break;
            case 4:
                try {
                    AppDialog dlg = new AppDialog(fragment.activity, 17);
                    dlg.setContentView(R.layout.dlg_profile_tasks);
                    TextView label = (TextView) dlg.findViewById(R.id.title);
                    ((ImageButton) dlg.findViewById(R.id.btnClose))
                            .setOnClickListener(new DialogDismissListener2(dlg, (byte) 15));
                    Button btn1 = (Button) dlg.findViewById(R.id.btn1);
                    Button btn2 = (Button) dlg.findViewById(R.id.btn2);
                    Button btn3 = (Button) dlg.findViewById(R.id.btn3);
                    Button btn4 = (Button) dlg.findViewById(R.id.btn4);

                    // Only the import button is shown. The first and third buttons are still
                    // labelled, given icons and wired below, but they stay hidden.
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.GONE);
                    btn4.setVisibility(View.GONE);

                    AppDialog currentDialog = AppUtils.currentDialog;

                    btn1.setText(Html.fromHtml("New Sale Rep.", 0));
                    btn2.setText(Html.fromHtml("Import Sale Reps", 0));
                    btn3.setText(Html.fromHtml("Export To CSV", 0));

                    btn1.setCompoundDrawablesWithIntrinsicBounds(null,
                            AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);

                    btn2.setCompoundDrawablesWithIntrinsicBounds(null,
                            AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);

                    btn3.setCompoundDrawablesWithIntrinsicBounds(null,
                            AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);

                    btn1.setOnClickListener(new DismissClickListener(fragment, dlg));
                    // Import passes action code 1 and export passes 0 to the same listener class,
                    // and both receive the dialog.
                    btn2.setOnClickListener(new SalesRepActionListener(fragment, dlg, (byte) 1));
                    btn3.setOnClickListener(new SalesRepActionListener(fragment, dlg, (byte) 0));
                    label.setText(Html.fromHtml("<b>Menu</b>", 0));
                    dlg.show();
                    // Returning here skips the break. If an exception occurs first, the dialog is
                    // never shown and only its message is logged.
                    return;
                } catch (Exception ex) {
                    fragment.activity.dialogs.log(ex.getMessage());
                }
                break;
            default:
                try {
                    // Any type above 4, or a negative byte, lands here, since the switch names
                    // only 0 through 4.
                    AppUtils.search(fragment.activity,
                            fragment.searchInput, true, new SwitchedHandler(fragment,
                                    (byte) 19));
                } catch (Exception ex) {
                    fragment.activity.dialogs.log(ex.getMessage());
                }
                break;
        }
    }

}
