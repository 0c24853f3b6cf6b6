/*
 * Lists the profiles stored for the current account in a vertical list, with an add button, a
 * pull-to-refresh gesture and an empty-state panel. onCreateView binds the views and hooks the
 * button and the refresh gesture to handler objects that receive this fragment. It then calls
 * loadProfiles, which rebuilds the adapter from the database each time it runs. Results of
 * activities started through resultLauncher come back to an EventHandler built with this fragment.
 */
package za.co.melsania.genesissystems.views.ui.profiles;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;

import unnamed.ProfileStatus;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import androidx.fragment.app.Fragment;
import unnamed.CardAdapter;
import unnamed.ClickHandler2;
import unnamed.DialogHost;
import unnamed.HubDatabase;
import unnamed.MultiRoleHandler2;
import unnamed.CallbackDispatcher3;
import unnamed.EventHandler;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

public class ProfilesFragment extends Fragment
{
    /**
     * All three names hold the same host reference, assigned together in onCreateView, and they
     * stay null when the fragment has no host activity.
     */
    public MyAppActivity activity, hostActivity, context;
    public HubDatabase database;
    /** Makes a stored profile the active one (ProfileActionListener 1). */
    public final ProfileStatus statusView = new ProfileStatus(this);
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    public TextView emptyText;
    public final ActivityResultLauncher<Intent> resultLauncher;

    /**
     * The launcher is registered in the constructor because AndroidX only accepts
     * registerForActivityResult before the fragment reaches the created state, so registering it
     * in onCreateView would throw.
     */
    public ProfilesFragment()
    {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = (ActivityResultLauncher<Intent>) registerForActivityResult(contract, new EventHandler(this, (byte) 15));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_profiles, container, false);

        hostActivity = context = activity = (MyAppActivity) getActivity();
        // With no host activity only a toast is shown: no views are bound and loadProfiles is not
        // called, but the inflated layout is still returned.
        if (activity == null)
        {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();

        }
        else
        {
            this.activity.setTitle("Profiles");
            // The dialog host lives on the activity, so it is created once and then reused on
            // later visits and by the other screens here that check it the same way.
            if(this.activity.dialogs == null)
            {
                this.activity.dialogs = new DialogHost(this.activity);

            }
            this.database = HubDatabase.getInstance(this.activity);
            emptyView = root.findViewById(R.id.EmptyForm);
            emptyText = root.findViewById(R.id.txtEmpty);
            // Any exception while binding views or loading the first list is shown as a "Window
            // Error" toast, leaving the screen only partly set up.
            try
            {
                recyclerView = root.findViewById(R.id.lstEvents);
                swipeRefresh = root.findViewById(R.id.swiperefresh);
                FloatingActionButton add = root.findViewById(R.id.btnAdd);
                add.setOnClickListener(new ClickHandler2(this, (byte) 19));
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                swipeRefresh.setOnRefreshListener(new CallbackDispatcher3(this, (byte) 20));
                loadProfiles();

            }
            catch(Exception ex)
            {
                ex.fillInStackTrace();
                Toast.makeText(getContext(), "Window Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();

            }

        }

        return root;

    }

    @Override
    public final void onResume()
    {
        super.onResume();

        try
        {
            // only checks that the database has been opened
            this.database.getClass();

        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();

        }

    }

    public final void loadProfiles()
    {
        // Profiles are fetched for AppGlobals.accountId, so whatever that global holds at call
        // time decides which profiles appear.
        ArrayList profiles = this.database.getProfilesByAppId(AppGlobals.accountId);
        // Every call builds and sets a new adapter, replacing the previous one instead of updating
        // it.
        CardAdapter adapter = new CardAdapter(profiles, (byte) 19);
        recyclerView.setAdapter(adapter);
        // The tag handler gets the same list object that the adapter displays.
        adapter.tag = new MultiRoleHandler2(this, profiles, (byte) 2);
        boolean empty = profiles.isEmpty();
        AppDialog appDialog = AppUtils.currentDialog;
        emptyText.setText(Html.fromHtml("No profiles found.", Html.FROM_HTML_MODE_LEGACY));
        // Exactly one of the list and the empty panel is visible: one or more profiles show the
        // list, and zero profiles show the "No profiles found." panel.
        if(!empty)
        {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }

    }

}
