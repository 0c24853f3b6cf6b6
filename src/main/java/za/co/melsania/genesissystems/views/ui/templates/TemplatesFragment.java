/*
 * Shows templates in a wrapping grid filtered by a type spinner, and reads a template file given
 * by a content Uri into an edit dialog. onCreateView binds the views and hooks the add button, the
 * refresh gesture and the spinner to handler objects that receive this fragment. loadTemplates
 * fetches documents off the main thread and hands the result to an ActionHandler on the main
 * thread. readTemplateFile reads a Uri's text and passes it, with the file name, to
 * showTemplateDialog. That method builds a new FormItem with default sizes and wires the preview
 * and save buttons to the item and the dialog fields. Results of started activities arrive at a
 * CallbackAdapter built with this fragment.
 */
package za.co.melsania.genesissystems.views.ui.templates;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.AddClickListener;
import unnamed.AppDialog;
import unnamed.AppUtils;
import androidx.fragment.app.Fragment;
import unnamed.DeskCallable;
import unnamed.DialogDismissListener2;
import unnamed.DialogHost;
import unnamed.FormItem;
import unnamed.HubDatabase;
import unnamed.ClickHandler5;
import unnamed.ActionDispatcher2;
import unnamed.CallbackAdapter;
import unnamed.SaveClickListener;
import unnamed.SpinnerSelectionListener;
import unnamed.TemplateClickListener;
import unnamed.ActionHandler;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

public class TemplatesFragment extends Fragment
{
    /**
     * host, activity, parentActivity and hostActivity all receive the same host reference in
     * onCreateView, and templateStore receives the same object as database; all stay null without
     * a host activity.
     */
    public MyAppActivity host;
    public MyAppActivity activity;
    public HubDatabase database;
    public Spinner typeSpinner;
    public RecyclerView templatesList;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    public TextView emptyText;
    public final ActivityResultLauncher<Intent> resultLauncher;
    // CallbackAdapter 5, ActionHandler 3, ClickHandler5 4 and TypedDelegate 15 read the host and the
    // template store under these names.
    public MyAppActivity parentActivity;
    public MyAppActivity hostActivity;
    public HubDatabase templateStore;

    /**
     * The launcher is registered in the constructor because AndroidX only accepts
     * registerForActivityResult before the fragment reaches the created state, so doing it in
     * onCreateView would throw.
     */
    public TemplatesFragment()
    {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = (ActivityResultLauncher<Intent>) registerForActivityResult(contract, new CallbackAdapter(this, (byte) 5));

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_templates, container, false);

        activity = host = (MyAppActivity) getActivity();
        parentActivity = hostActivity = activity;
        // With no host activity only a toast is shown, nothing is bound, and the inflated layout
        // is still returned.
        if (activity == null)
        {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();

        }
        else
        {
            this.activity.setTitle("Templates");
            // The dialog host is shared on the activity and created only when no earlier screen
            // has made it; the error paths below depend on it.
            if(this.activity.dialogs == null)
            {
                this.activity.dialogs = new DialogHost(this.activity);

            }
            this.database = HubDatabase.getInstance(this.activity);
            templateStore = database;
            emptyView = root.findViewById(R.id.EmptyForm);
            emptyText = root.findViewById(R.id.txtEmpty);
            // Any exception while binding views is shown as a "Window Error" toast, leaving the
            // screen only partly wired.
            try
            {
                typeSpinner = root.findViewById(R.id.spType);
                templatesList = root.findViewById(R.id.lstEvents);
                swipeRefresh = root.findViewById(R.id.swiperefresh);
                FloatingActionButton btnAdd = root.findViewById(R.id.btnAdd);
                btnAdd.setOnClickListener(new AddClickListener(this, (byte) 6));
                // In the Flexbox library, direction 0 is ROW, wrap 1 is WRAP and justify 2 is
                // CENTER, so items are laid out in rows, wrap onto new lines and each line is
                // centred.
                FlexboxLayoutManager manager = new FlexboxLayoutManager(root.getContext());
                manager.setFlexDirection(0);
                manager.setFlexWrap(1);
                manager.setJustifyContent(2);
                templatesList.setLayoutManager(manager);
                swipeRefresh.setOnRefreshListener(new ActionDispatcher2(this, (byte) 12));
                // The listener is attached before the first selection is set, so any selection
                // callback raised for position 0 reaches it.
                typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 13));
                typeSpinner.setSelection(0);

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

    public final void loadTemplates()
    {
        // The "Please wait..." status is shown on the calling thread before the background work
        // starts.
        activity.dialogs.showStatus("Please wait...", true);
        DeskCallable getDocuments = new DeskCallable((byte) 6);
        // The callable runs on an IO thread and its result is delivered on the main thread, so
        // ActionHandler runs where view updates are allowed; in RxJava 3 a null return from the
        // callable arrives as an error rather than a success.
        Single.fromCallable(getDocuments)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new ActionHandler(this, (byte) 3));

    }

    public final void readTemplateFile(Uri uri)
    {
        BufferedReader reader = null;
        try
        {
            // The stream comes from the content resolver, so the Uri may point to any content the
            // app can read; the text is decoded with the platform default charset.
            InputStream is = activity.getContentResolver().openInputStream(uri);
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line terminators, and the lines are appended with nothing between
            // them, so a file with the lines "A" and "B" becomes the body "AB".
            while((line = reader.readLine()) != null)
            {
                sb.append(line);

            }
            showTemplateDialog(AppUtils.getFileName(activity, uri), sb.toString());

        }
        catch(IOException ex)
        {
            activity.dialogs.showError(ex.getMessage());
            ex.fillInStackTrace();

        }
        finally
        {
           // The reader is closed whether reading succeeded or failed, and a failure while closing
           // is ignored.
           if(reader != null)
           {
               try
               {
                   reader.close();

               }
               catch(IOException ex)
               {
                   ex.fillInStackTrace();

               }

           }

        }

    }

    public final void showTemplateDialog(String description, String body)
    {
        try
        {
            // Every dialog opened here starts from a new item with size 7.5 by 2.5, type "LABEL",
            // density "8DPMM", inactive, and the file name as its description; code is never
            // assigned here.
            FormItem item = new FormItem();
            item.body = body;
            item.cmx = 7.5d;
            item.cmy = 2.5d;
            item.labelType = "LABEL";
            item.density = "8DPMM";
            item.active = false;
            item.description = description;
            final AppDialog dialog = new AppDialog(activity, 17);
            dialog.setContentView(R.layout.dialog_edit_template);
            TextView title = dialog.findViewById(R.id.title);
            Button btnPreview = dialog.findViewById(R.id.buttonPreview);
            Button btnSave = dialog.findViewById(R.id.button);
            TextInputEditText txtDesc = dialog.findViewById(R.id.txtDesc);
            // Each text field gets its own TemplateClickListener, with a code from 0 to 4 and a
            // reference to the field it serves.
            txtDesc.setOnClickListener(new TemplateClickListener(this, txtDesc, (byte) 0));
            TextInputEditText txtCode = dialog.findViewById(R.id.txtCode);
            txtCode.setOnClickListener(new TemplateClickListener(this, txtCode, (byte) 1));
            TextInputEditText txtBody = dialog.findViewById(R.id.txtBody);
            txtBody.setOnClickListener(new TemplateClickListener(this, txtBody, (byte) 2));
            TextInputEditText txtCmx = dialog.findViewById(R.id.txtCMX);
            txtCmx.setOnClickListener(new TemplateClickListener(this, txtCmx, (byte) 3));
            TextInputEditText txtCmy = dialog.findViewById(R.id.txtCMY);
            txtCmy.setOnClickListener(new TemplateClickListener(this, txtCmy, (byte) 4));
            Spinner spType = dialog.findViewById(R.id.spType);
            Spinner spDensity = dialog.findViewById(R.id.spDENSITY);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 22));
            txtDesc.setText(item.description);
            txtCode.setText(item.code);
            txtBody.setText(item.body);
            txtCmx.setText(String.valueOf(item.cmx));
            txtCmy.setText(String.valueOf(item.cmy));
            // The type spinner always starts at position 0, whatever the item's labelType holds.
            spType.setSelection(0);
            // Densities map to spinner positions 0 to 3 in the order 6, 8, 12 and 24 DPMM. Because
            // the item here always holds "8DPMM", position 1 is chosen, and an unlisted value
            // would leave the spinner where it was.
            switch(item.density.toUpperCase())
            {
                case "6DPMM" : spDensity.setSelection(0);
                    break;

                case "8DPMM" : spDensity.setSelection(1);
                    break;

                case "12DPMM" : spDensity.setSelection(2);
                    break;

                case "24DPMM" : spDensity.setSelection(3);
                    break;

            }
            // Preview and save receive the same item and the same field views; only save also gets
            // the dialog.
            btnPreview.setOnClickListener(new ClickHandler5(this, item, txtBody, txtCmx, txtCmy, spType, spDensity, txtCode, txtDesc, (byte) 4));
            btnSave.setOnClickListener(new SaveClickListener(this, item, txtBody, txtCmx, txtCmy, spType, spDensity, txtCode, txtDesc, dialog));
            AppDialog appDialog = AppUtils.currentDialog;
            // The title is fixed to "New Template" for every file read.
            title.setText(Html.fromHtml("New Template", Html.FROM_HTML_MODE_LEGACY));
            dialog.show();

        }
        catch(Exception ex)
        {
            activity.dialogs.showError(ex.getMessage());
            ex.fillInStackTrace();

        }

    }

}
