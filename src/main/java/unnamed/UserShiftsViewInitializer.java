/*
 * Two-stage view setup for UserShiftsFragment, run as a Runnable whose stage is chosen by a byte.
 * Stage 0 loads store settings into AppGlobals when they are empty, then posts a new initializer
 * with stage 1 to the fragment's handler. Any other stage binds the UI. The binding step looks up
 * widgets in the view v, stores them on the fragment, attaches listeners, restores the search text
 * and loads page 1. Errors during binding are reported both as a dialog message and as a long
 * Toast.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

public final class UserShiftsViewInitializer implements Runnable
{
    public final UserShiftsFragment fragment;
    public final View v;

    /**
     * 0 selects the settings stage; every other value selects view binding.
     */
    public final byte stage;

    public UserShiftsViewInitializer(UserShiftsFragment fragment, View v, byte stage)
    {
        this.stage = stage;
        this.fragment = fragment;
        this.v = v;
    }

    @Override
    public final void run()
    {
        switch(stage) {
            case 0: {
                if (AppGlobals.isSettingsEmpty())
                {
                    AppGlobals.loadStoreSettings(fragment.database, null);
                }
                // Posting instead of calling directly puts the binding step on the handler's
                // thread, after the settings load call has returned.
                fragment.handler.post(new UserShiftsViewInitializer(fragment, v, (byte) 1));

                } break;
            default:
                {
                    // The fragment may have been detached between post and run. In that case
                    // binding is skipped entirely and nothing is reported.
                    if(fragment.isAdded() && fragment.getActivity() != null)
                    {
                        // bindViews and the empty-state lookups run outside the try, so exceptions
                        // from them are not caught here.
                        fragment.bindViews(v);

                        fragment.emptyView = v.findViewById(R.id.EmptyForm);
                        fragment.emptyText = (TextView) v.findViewById(R.id.txtEmpty);

                        try
                        {
                            // One ShiftsClickListener class serves every control, and the byte
                            // differs per control: 5 for the menu, 6 to 9 for the four filter
                            // buttons, 10 and 11 for period navigation, and 0 for the search
                            // field.
                            ImageButton btnMenu = (ImageButton) v.findViewById(R.id.btnMenu);
                            btnMenu.setOnClickListener(
                                new ShiftsClickListener(fragment, (byte) 5));

                            fragment.searchInput = (TextInputEditText) v.findViewById(R.id.edtWords);
                            fragment.recyclerView = (RecyclerView) v.findViewById(R.id.lstEvents);
                            fragment.swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
                            fragment.pagerLayout = (LinearLayout) v.findViewById(R.id.pagePager);
                            fragment.pageInfoText = (TextView) v.findViewById(R.id.txtFooter);

                            fragment.btnAll = (Button) v.findViewById(R.id.btnFilterAll);
                            fragment.btnDay = (Button) v.findViewById(R.id.btnFilterDay);
                            fragment.btnWeek = (Button) v.findViewById(R.id.btnFilterWeek);
                            fragment.btnMonth = (Button) v.findViewById(R.id.btnFilterMonth);

                            fragment.dateNavigator = v.findViewById(R.id.pagePeriod);
                            fragment.dateLabel = (TextView) v.findViewById(R.id.txtPeriod);
                            Button btnPrevious = (Button) v.findViewById(R.id.btnPeriodPrev);
                            Button btnNext = (Button) v.findViewById(R.id.btnPeriodNext);


                            fragment.btnAll.setOnClickListener(
                                new ShiftsClickListener(fragment, (byte) 6));
                            fragment.btnDay.setOnClickListener(
                                new ShiftsClickListener(fragment, (byte) 7));
                            fragment.btnWeek.setOnClickListener(
                                new ShiftsClickListener(fragment, (byte) 8));
                            fragment.btnMonth.setOnClickListener(
                                new ShiftsClickListener(fragment, (byte) 9));

                            btnPrevious.setOnClickListener(
                                new ShiftsClickListener(fragment, (byte) 10));
                            btnNext.setOnClickListener(
                                new ShiftsClickListener(fragment, (byte) 11));

                            // This call is placed after all four filter buttons are stored on the
                            // fragment.
                            fragment.updateFilterButtons();

                            // The layout manager takes the RecyclerView's own context;
                            // LinearLayoutManager defaults to a vertical list.
                            fragment.recyclerView.setLayoutManager(
                                    new LinearLayoutManager(fragment.recyclerView.getContext()));

                            fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
                            fragment.swipeRefresh.setOnRefreshListener(
                                    new RefreshListener2(fragment));

                            fragment.searchInput.setOnKeyListener(
                                new KeyListener2(fragment, (byte) 0));
                            // Fills the field from fragment.searchText, so the input matches the
                            // fragment's stored search text.
                            fragment.searchInput.setText(fragment.searchText);
                            fragment.searchInput.setOnClickListener(
                                new ShiftsClickListener(fragment, (byte) 0));
                            fragment.searchInput.requestFocus();

                            // Page 1 loads last, once the list, refresh, pager and search widgets
                            // are all wired.
                            fragment.loadPage(1);
                        }
                    catch (Exception ex)
                        {
                            // The same exception message goes to the dialog and, prefixed with
                            // "Window Error: ", to the Toast; the message may be null.
                            fragment.hostActivity.dialogs.showMessage(ex.getMessage());
                            ex.fillInStackTrace();

                            Toast.makeText(fragment.getContext(), "Window Error: " + ex.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }


                    }
                    } break;

        }

    }
}
