/*
 * Lets a technician fill in a new timesheet task step by step and save it to the server. CheckTask
 * drives a fixed sequence (customer, contact, job type, line of business, category, bill code,
 * notes) and opens the picker for the first empty field. Each picker writes into the shared
 * CurrentTask and calls CheckTask again, either from a dialog's dismiss listener or from
 * onActivityResult. Server lookups and the save run on an RxJava io thread and return to the main
 * thread to show dialogs. Once every field is filled the task is saved, and the user can start
 * another task for the same customer or return to the caller.
 */
package com.solrinix.genservicedesk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genesis_core.ConnectionsActivity;
import com.solrinix.genesis_core.control.GLOBAL_SESSION;
import com.solrinix.genesis_core.control.LOCAL_SESSION;
import com.solrinix.genesis_core.control.Utils;
import com.solrinix.genesis_core.model.CodeMaster;
import com.solrinix.genesis_core.model.ComboItem;
import com.solrinix.genesis_core.model.DEBContact;
import com.solrinix.genesis_core.model.DEBMaster;
import com.solrinix.genesis_core.model.MyAppActivity;
import com.solrinix.genesis_core.model.SVMTIMESHEETCATS;
import com.solrinix.genesis_core.model.SVMTechBillCodes;
import com.solrinix.genesis_core.model.SVMTechMaster;
import com.solrinix.genesis_core.model.SVMTimeSheet;
import com.solrinix.genesis_core.view.BoldDialog;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.widget.ListComboSelectAdapter;
import com.solrinix.genservicedesk.view.widget.ListSVMCatsSelectAdapter;
import com.solrinix.genservicedesk.view.widget.ListSpecialSelectAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewToDoTaskActivity extends MyAppActivity {


    /**
     * Default module and app id, replaced in DB_INI when the launching intent carries MODULE or
     * APPID extras; both are passed on to every sub-screen and server call.
     */
    private String MODULE = "SVM";
    private String APPID = "genServiceDesk";
    private String Full_IMAGE_URL="";
    private LOCAL_SESSION session;
    private MyAppActivity curActivity=null;
    private TextView txtUserName;
    private TextView vwActionLogo;
    /**
     * The technician the task is logged for, taken from the TECH extra; SetupActionBar reads its
     * name directly, so the activity expects this extra to be present.
     */
    private SVMTechMaster CurrentTech;
    /**
     * The task being built, shared by every picker and by the save; it may arrive as the TASK
     * extra, otherwise CheckTask creates it on the first pass.
     */
    private SVMTimeSheet CurrentTask;

    Button btnCategory;
    Button btnDebtorContacts;
    Button btnBillCode;
    Button btnLOB;
    Button btnJobType;
    Button btnCustomer;
    TextInputEditText txtNotes;
    Button btnSave;

    /**
     * Gates the CheckTask chain. The pickers set it true; closing a picker dialog or cancelling a
     * sub-screen sets it false, so the dismiss or result that follows does not reopen the next
     * picker until the user taps a button.
     */
    boolean auto_check=true;
    private int MinutePoints=15;
    private int RatePer=60;

    /**
     * Returns Status "0" to the caller and closes; used by the close icon in the action bar and by
     * the back button.
     */
    void Out(){
        Intent intentMessage = new Intent();
        intentMessage.putExtra("Status", "0");
        setResult(RESULT_OK, intentMessage);
        this.curActivity.finish();
    }

    /**
     * Reads the launch extras, then loads the global session and parameters only when
     * GLOBAL_SESSION.SETTINGS is empty, so an already initialised session is reused. It uses
     * curActivity, so onCreate must assign that first.
     */
    void DB_INI(){
        Bundle extras=getIntent().getExtras();
        if (extras!=null) {
            if (extras.containsKey("APPID")) {APPID	=	extras.getString("APPID");}
            if (extras.containsKey("MODULE")) {MODULE	=	extras.getString("MODULE");}
            if (extras.containsKey("TECH")) {CurrentTech	=   (SVMTechMaster) extras.get("TECH");}
            if (extras.containsKey("TASK")) {CurrentTask	=   (SVMTimeSheet) extras.get("TASK");}
        }
        // An empty SETTINGS map is taken to mean the process-wide session has not been loaded yet,
        // so it is initialised and the local parameters are loaded for this user and app version.
        if (GLOBAL_SESSION.SETTINGS.size()==0){
            GLOBAL_SESSION.ini(curActivity,APPID);
            session=new LOCAL_SESSION(curActivity,APPID);
            GLOBAL_SESSION.LoadLocalParameters(curActivity,APPID,MODULE,session.USERCODE, Utils.getMyVersion(curActivity));
        }
        // Builds the image address from the server URL, the uppercased app id, and the customer,
        // company, branch and image code held in the global session, requesting a height of 300.
        Full_IMAGE_URL = GLOBAL_SESSION.connection.ServerURL+"IMAGE/" + APPID.toUpperCase()+ "/" + GLOBAL_SESSION.CUSTOMER_ID + "/" + GLOBAL_SESSION.ACCOUNT_COMPANY+ "/" + GLOBAL_SESSION.ACCOUNT_BRANCH+ "/" + GLOBAL_SESSION.IMAGE_CODE + "?h=300";
        Full_IMAGE_URL=Full_IMAGE_URL+"&db_host="+GLOBAL_SESSION.CurrentProfile.Primary_DB_HOST+"&db_port="+GLOBAL_SESSION.CurrentProfile.Primary_DB_PORT+"&db_name="+GLOBAL_SESSION.CurrentProfile.Primary_DB_NAME+"&db_user="+GLOBAL_SESSION.CurrentProfile.Primary_DB_USER+"&db_pwd="+GLOBAL_SESSION.CurrentProfile.Primary_DB_PWD;
    }

    /**
     * Replaces the action bar with a custom layout showing the technician's name and initials;
     * tapping either opens the profile dialog, and the third icon becomes a close button that
     * calls Out.
     */
    void SetupActionBar(){
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.desk_action_bar);
        View view = getSupportActionBar().getCustomView();
        txtUserName=(TextView)view.findViewById(R.id.act_title);
        vwActionLogo=(TextView)view.findViewById(R.id.act_logo);
        ImageView vwBtnCalls=(ImageView) view.findViewById(R.id.act_tickets);
        vwBtnCalls.setImageDrawable(curActivity.getResources().getDrawable(R.drawable.close_48px));
        txtUserName.setOnClickListener(view1 -> OpenProfile());
        vwActionLogo.setOnClickListener(view12 -> OpenProfile());
        vwBtnCalls.setOnClickListener(view13 -> Out());
        // Dereferences CurrentTech, so a missing TECH extra throws here and is caught by the try
        // block in onCreate, which shows a toast.
        RefreshUserDisplay(CurrentTech.TechName);
    }

    /**
     * Shows the initials computed by Utils.GetInitials in the logo text view and the full name
     * beside it.
     */
    void RefreshUserDisplay(String userName){
        String theUserInitials = Utils.GetInitials(userName);
        vwActionLogo.setText(theUserInitials);
        txtUserName.setText(userName);
    }

    /**
     * Shows a dialog with the technician's details and two actions: log out, which signs out and
     * returns Status "xx" to the caller, and connection settings, which opens ConnectionsActivity
     * with request code 2.
     */
    void OpenProfile() {
        BoldDialog open_dialog = new BoldDialog(curActivity, Gravity.CENTER);
        open_dialog.setContentView(R.layout.dialog_profile);
        ImageButton dialogClose = (ImageButton) open_dialog.findViewById(R.id.btnClose);
        TextView transMessage = (TextView) open_dialog.findViewById(R.id.message);
        Button btnLogOut=(Button) open_dialog.findViewById(R.id.btnLogOut);
        Button btnConnection=(Button) open_dialog.findViewById(R.id.btnConnection);
        StringBuilder html_text = new StringBuilder();

        // Code, Genesis code, name and cellphone are uppercased, so each of those fields must be
        // non-null; the email is shown as stored.
        if (CurrentTech!=null){
            html_text.append("Code: <b>"+CurrentTech.TechCode.toUpperCase()+"</b><br/>");
            html_text.append("Genesis Code: <b>"+CurrentTech.GenesisUserCode.toUpperCase()+"</b><br/>");
            html_text.append("Name: <b>"+CurrentTech.TechName.toUpperCase()+"</b><br/>");
            html_text.append("Cellphone: <b>"+CurrentTech.CellPhone.toUpperCase()+"</b><br/>");
            html_text.append("Email Address: <b>"+CurrentTech.EMailAddy+"</b><br/>");
        }else{
            html_text.append("<b>Technician Records Not Found!!</b>");
        }

        // The text is built as HTML so the values render in bold.
        transMessage.setText(Html.fromHtml(html_text.toString()));

        dialogClose.setOnClickListener(view -> {
            open_dialog.dismiss();
        });

        btnLogOut.setOnClickListener(view -> {
            open_dialog.dismiss();
            try {
                GLOBAL_SESSION.SignOut(APPID);
                Intent intentMessage = new Intent();
                intentMessage.putExtra("Status", "xx");
                setResult(RESULT_OK, intentMessage);
                curActivity.finish();
            } catch (Exception e) {
                Toast.makeText(curActivity, "Button Close: "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        btnConnection.setOnClickListener(view -> {
            open_dialog.dismiss();
            try {
                Intent intentMessage = new Intent(curActivity, ConnectionsActivity.class);
                intentMessage.putExtra("MODULE",MODULE);
                intentMessage.putExtra("APPID",APPID);
                // Request code 2 is handled in onActivityResult by reloading the global session
                // after the connection screen returns.
                startActivityForResult(intentMessage, 2);
            } catch (Exception e) {
                Toast.makeText(curActivity, "Button Close: "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        open_dialog.show();

    }

    /**
     * Binds the form widgets, attaches one picker to each button, and then calls CheckTask so the
     * step-by-step chain starts as soon as the screen opens.
     */
    void loadMain_Controls(){
        btnCategory = (Button) findViewById(R.id.btnCategory);
        btnDebtorContacts = (Button) findViewById(R.id.btnDebtorContacts);
        btnBillCode = (Button) findViewById(R.id.btnBillCode);
        btnLOB = (Button) findViewById(R.id.btnLOB);
        btnJobType = (Button) findViewById(R.id.btnJobType);
        btnCustomer = (Button) findViewById(R.id.btnCustomer);
        txtNotes = (TextInputEditText) findViewById(R.id.txtNotes);
        btnSave = (Button) findViewById(R.id.btnSave);


        btnCategory.setOnClickListener(view -> {
            SelectCategory();
        });

        btnDebtorContacts.setOnClickListener(view -> {
            SelectContacts();
        });

        btnBillCode.setOnClickListener(view -> {
            SelectBillCode();
        });

        btnLOB.setOnClickListener(view -> {
            SelectLOB();
        });

        btnJobType.setOnClickListener(view -> {
            SelectJobType();
        });

        btnSave.setOnClickListener(view -> {
            SaveTask();
        });


        btnCustomer.setOnClickListener(view -> {
            SelectCustomer();
        });

        // Copies the notes into the task when the field loses focus, so text typed directly into
        // the form is kept even if Save is not pressed.
        txtNotes.setOnFocusChangeListener((view, b) -> {
            if (!b){CurrentTask.Notes=txtNotes.getText().toString();}
        });

        // Runs with auto_check still at its initial true value, so the first missing field's
        // picker opens immediately.
        CheckTask();
    }


    /**
     * Hides the Save button so it cannot be pressed again while a save is in flight; SaveRecord's
     * result handler shows it again. The current notes text is copied into the task before
     * sending.
     */
    void SaveTask(){
        auto_check=true;
        btnSave.setVisibility(View.GONE);
        CurrentTask.Notes=txtNotes.getText().toString();
        StatusView(true,"Saving....");
        SaveRecord();
    }

    /**
     * Opens the customer picker with request code 1; the chosen record comes back under the
     * DEBMASTER extra and sets Account and Name.
     */
    void SelectCustomer(){
        auto_check=true;
        Intent intentMessage = new Intent(curActivity, SelectDebtorActivity.class);
        intentMessage.putExtra("MODULE",MODULE);
        intentMessage.putExtra("APPID",APPID);
        intentMessage.putExtra("TYPE","FILTER");
        curActivity.startActivityForResult(intentMessage, 1);
    }

    /**
     * The contact picker is filtered by the task's account, so it only opens when a task exists;
     * the result comes back as DEBCONTACT.
     */
    void SelectContacts(){
            if (CurrentTask!= null) {
                auto_check=true;
                Intent intentMessage = new Intent(curActivity, SelectDebtorContactsActivity.class);
                intentMessage.putExtra("MODULE", MODULE);
                intentMessage.putExtra("APPID", APPID);
                intentMessage.putExtra("ACCOUNT",CurrentTask.Account);
                intentMessage.putExtra("TYPE", "FILTER");
                curActivity.startActivityForResult(intentMessage, 1);
        }
    }

    /**
     * Fetches code masters of type SVMTYP and lists them in a dialog; a chosen row sets JobType
     * and JobTypeName.
     */
    void SelectJobType(){
        auto_check=true;
        StatusView(true,"Getting Job Types....");
        TaskCodes("SVMTYP","Please Select <b>Job Type</b>!!");
    }

    /**
     * Shows a progress status, then LOBCodes fetches the line-of-business list and opens the
     * selection dialog.
     */
    void SelectLOB(){
        auto_check=true;
        StatusView(true,"Getting Line Of Business Types....");
        LOBCodes();
    }

    /**
     * Categories are fetched for the task's line of business, so with an empty LOBCODE it runs
     * CheckTask instead, which leads the user to the line-of-business step first. LOBCODE is
     * called directly, so a null value throws here.
     */
    void SelectCategory(){
        if (CurrentTask!=null) {
            auto_check=true;
            if (!CurrentTask.LOBCODE.isEmpty()){
                StatusView(true,"Getting Task Categories....");
                CategoryCodes();
            }else{
                CheckTask();
            }
        }
    }

    /**
     * Asks for the task notes in a dialog that hides the subject field. Submit stores the text and
     * dismisses, and the dismiss listener runs CheckTask. If the notes are still empty this dialog
     * opens again; once they are filled the task is saved. Closing the dialog clears auto_check
     * and stops the chain.
     */
    void SelectDescription(){
        auto_check=true;
        BoldDialog open_dialog = new BoldDialog(curActivity, Gravity.CENTER);
        open_dialog.setContentView(R.layout.dialog_mail_header);
        ImageButton dialogClose = (ImageButton) open_dialog.findViewById(R.id.btnClose);
        TextView transMessage = (TextView) open_dialog.findViewById(R.id.message);
        TextInputEditText txtSubject = (TextInputEditText) open_dialog.findViewById(R.id.txtSubject);
        // This local field shadows the form's txtNotes; only the dialog's own field is read on
        // submit, and CheckTask later copies the notes back to the form.
        TextInputEditText txtNotes = (TextInputEditText) open_dialog.findViewById(R.id.txtNotes);
        View vwSubject= (View) open_dialog.findViewById(R.id.vwSubject);
        View vwNotes= (View) open_dialog.findViewById(R.id.vwNotes);
        Button btnSubmit=(Button) open_dialog.findViewById(R.id.btnSubmit);

        txtSubject.setVisibility(View.GONE);
        vwSubject.setVisibility(View.GONE);

        txtNotes.setText(CurrentTask.Notes);
        transMessage.setText(Html.fromHtml("<b>Please Enter Task Details</b>"));

        txtNotes.requestFocus();

        dialogClose.setOnClickListener(view -> {
            auto_check=false;
            open_dialog.dismiss();
        });

        btnSubmit.setOnClickListener(view ->{
            try {
                CurrentTask.Notes=txtNotes.getText().toString();
                open_dialog.dismiss();
            }catch (Exception e){
                Toast.makeText(curActivity, "Button Close: "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Runs for both submit and close; after close, auto_check is already false, so CheckTask
        // does nothing.
        open_dialog.setOnDismissListener(dialogInterface -> {
            CheckTask();
        });

        open_dialog.show();
    }

    /**
     * Opens the bill code picker limited to the current technician's codes; the selection comes
     * back as SVMTECHBILLCODES with code, description and rate.
     */
    void SelectBillCode(){
        if (CurrentTask!= null) {
                auto_check=true;
                Intent intentMessage = new Intent(curActivity, SelectTechBillCodesActivity.class);
                intentMessage.putExtra("MODULE", MODULE);
                intentMessage.putExtra("APPID", APPID);
                intentMessage.putExtra("TECHCODE",CurrentTech.TechCode);
                intentMessage.putExtra("SELECTABLE",true);
                intentMessage.putExtra("TYPE", "FILTER");
                curActivity.startActivityForResult(intentMessage, 1);
        }
    }

    void PromtSave(){
        SaveTask();
    }

    /**
     * Walks the task fields in a fixed order and, for each one already filled, shows its value
     * with an OK icon. The first empty field gets a no-entry icon and has its picker opened, and
     * the walk stops there. Because each picker calls back into this method, repeated calls move
     * the user forward one step at a time. With auto_check false nothing happens at all.
     */
    void CheckTask(){
        if (auto_check){
            // Creates the task on first use with the technician copied in and blank start,
            // completion and total-hours fields.
            if (CurrentTask==null){
                CurrentTask=new SVMTimeSheet();
                CurrentTask.TechCode=CurrentTech.TechCode;
                CurrentTask.TechName=CurrentTech.TechName;
                CurrentTask.DateStarted="";
                CurrentTask.TimeStarted="";
                CurrentTask.DateComplete="";
                CurrentTask.TimeComplete="";
                CurrentTask.TotalHours="";
            }
            // Customer comes first because the contact picker filters by Account.
            if (CurrentTask.Account==null || CurrentTask.Account.isEmpty()){
                btnCustomer.setText("Click To Select Customer");
                btnCustomer.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_customer_48px), null,curActivity.getResources().getDrawable(R.drawable.icons8_no_entry_48px),null);
                SelectCustomer();
            }else{
                btnCustomer.setText(CurrentTask.Name);
                btnCustomer.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_customer_48px), null,curActivity.getResources().getDrawable(R.drawable.ok_32px),null);
                if (CurrentTask.Contact==null || CurrentTask.Contact.isEmpty()){
                    btnDebtorContacts.setText("Click To Select Contacts");
                    btnDebtorContacts.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_contact_48px), null,curActivity.getResources().getDrawable(R.drawable.icons8_no_entry_48px),null);
                    SelectContacts();
                }else{
                    btnDebtorContacts.setText(CurrentTask.Contact);
                    btnDebtorContacts.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_contact_48px), null,curActivity.getResources().getDrawable(R.drawable.ok_32px),null);
                    if (CurrentTask.JobType==null || CurrentTask.JobType.isEmpty()){
                        btnJobType.setText("Click To Select Job Type");
                        btnJobType.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_job_48px), null,curActivity.getResources().getDrawable(R.drawable.icons8_no_entry_48px),null);
                        SelectJobType();
                    }else{
                        btnJobType.setText(CurrentTask.JobTypeName);
                        btnJobType.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_job_48px), null,curActivity.getResources().getDrawable(R.drawable.ok_32px),null);
                        // Line of business must be set before the category step, because
                        // CategoryCodes queries categories by LOBCODE.
                        if (CurrentTask.LOBCODE==null || CurrentTask.LOBCODE.isEmpty()){
                            btnLOB.setText("Click To Select Line Of Business");
                            btnLOB.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_organization_48px), null,curActivity.getResources().getDrawable(R.drawable.icons8_no_entry_48px),null);
                            SelectLOB();
                        }else{
                            btnLOB.setText(CurrentTask.LOBNAME);
                            btnLOB.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_organization_48px), null,curActivity.getResources().getDrawable(R.drawable.ok_32px),null);

                            if (CurrentTask.Category==null || CurrentTask.Category.isEmpty()){
                                btnCategory.setText("Click To Select Task Category");
                                btnCategory.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_categorize_48px), null,curActivity.getResources().getDrawable(R.drawable.icons8_no_entry_48px),null);
                                SelectCategory();
                            }else{
                                btnCategory.setText(CurrentTask.CategoryName);
                                btnCategory.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_categorize_48px), null,curActivity.getResources().getDrawable(R.drawable.ok_32px),null);

                                if (CurrentTask.BillCode==null || CurrentTask.BillCode.isEmpty()){
                                    btnBillCode.setText("Click To Select Bill Code");
                                    btnBillCode.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_transaction_48px), null,curActivity.getResources().getDrawable(R.drawable.icons8_no_entry_48px),null);
                                    SelectBillCode();
                                }else{
                                    // The button shows code, description and rate as HTML lines;
                                    // for example code "LAB01" with rate 450 would show three
                                    // lines, the last formatted by Utils.formatDecimal.
                                    String btn_format="Bill Code: <b>"+CurrentTask.BillCode+"</b><br/>";
                                    btn_format=btn_format+"Desc #1: <b>"+CurrentTask.BillCodeName+"</b><br/>";
                                    btn_format=btn_format+"Rate: <b>"+Utils.formatDecimal(CurrentTask.BILLCODERATE)+"</b><br/>";
                                    btnBillCode.setText(Html.fromHtml(btn_format));
                                    btnBillCode.setCompoundDrawablesWithIntrinsicBounds(curActivity.getResources().getDrawable(R.drawable.icons8_transaction_48px), null,curActivity.getResources().getDrawable(R.drawable.ok_32px),null);

                                    // Notes are the last step: once they are present the task is
                                    // saved automatically, with no separate confirmation.
                                    if (CurrentTask.Notes==null || CurrentTask.Notes.isEmpty()){
                                        SelectDescription();
                                    }else{
                                        txtNotes.setText(CurrentTask.Notes);
                                        PromtSave();
                                    }
                                }

                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Sets the content view before binding controls, assigns curActivity before DB_INI uses it,
     * and runs SetupActionBar before loadMain_Controls. Any exception during setup is caught and
     * shown as a toast, so the screen stays open even if setup stopped partway.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_to_do_task);
        try {
            Binding(SplashActivity.class);
            curActivity = this;
            DB_INI();
            session=new LOCAL_SESSION(this,APPID);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            SetupActionBar();
            loadMain_Controls();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Request code 1 covers every picker sub-screen, which returns a Status plus the selected
     * record under a type-specific key. Request code 2 follows the connection settings screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent message)
    {
        super.onActivityResult(requestCode, resultCode, message);

        try {

            session=new LOCAL_SESSION(this,APPID);

            switch(requestCode)
            {
                case (1): {
                    if (resultCode == Activity.RESULT_OK)
                    {
                        session=new LOCAL_SESSION(this,APPID);
                        String Status = "";
                        String Referance="";
                        String MSG = "";
                        Boolean Refresh = false;

                        Bundle extras = message.getExtras();

                        if (extras!=null) {
                            if (extras.containsKey("Status")) {
                                Status = extras.getString("Status");
                            }
                            if (extras.containsKey("Message")) {
                                MSG = extras.getString("Message");
                            }
                            // When both keys are present, MSG wins over Message because it is read
                            // second.
                            if (extras.containsKey("MSG")) {
                                MSG = extras.getString("MSG");
                            }
                            if (extras.containsKey("TYPE")) {
                                Referance = extras.getString("TYPE");
                            }
                            if (extras.containsKey("REFRESH")) {
                                Refresh = extras.getBoolean("REFRESH");
                            }
                        }

                        // Status is lowercased, so "X" and "x" both close this screen. "0" applies
                        // the returned selection, and "1" with a message reports a fatal error.
                        switch (Status.toLowerCase()){
                            case ("0"):{
                                if (!MSG.isEmpty()){
                                    SuccessDialog(MSG);
                                }

                                // Each recognised record key updates the matching task fields and
                                // re-runs CheckTask so the next empty step opens; a result
                                // carrying several records would run the chain once for each.
                                if (extras.containsKey("SVMTECHBILLCODES")){
                                    SVMTechBillCodes svmTechBillCodes = (SVMTechBillCodes) extras.get("SVMTECHBILLCODES");
                                    if (svmTechBillCodes!=null){
                                        CurrentTask.BillCode=svmTechBillCodes.BillCode;
                                        CurrentTask.BillCodeName=svmTechBillCodes.CodeDescription;
                                        CurrentTask.BILLCODERATE=svmTechBillCodes.Rate;
                                        CheckTask();
                                    }
                                }

                                if (extras.containsKey("SVMTIMESHEETCATS")){
                                    SVMTIMESHEETCATS timsheetcat = (SVMTIMESHEETCATS) extras.get("SVMTIMESHEETCATS");
                                    if (timsheetcat!=null){
                                        CurrentTask.Category=timsheetcat.CatCode;
                                        CurrentTask.CategoryName=timsheetcat.Description;
                                        CheckTask();
                                    }
                                }


                                if (extras.containsKey("SVMTECHMASTER")){
                                    SVMTechMaster tech = (SVMTechMaster) extras.get("SVMTECHMASTER");
                                    if (tech!=null){
                                        CurrentTask.TechCode=tech.TechCode;
                                        CurrentTask.TechName=tech.TechName;
                                        CheckTask();
                                    }
                                }

                                if (extras.containsKey("DEBMASTER")){
                                    DEBMaster account = (DEBMaster) extras.get("DEBMASTER");
                                    if (account!=null){
                                        CurrentTask.Account=account.Account;
                                        CurrentTask.Name=account.Name;
                                        CheckTask();
                                    }
                                }

                                if (extras.containsKey("DEBCONTACT")){
                                    DEBContact debContact = (DEBContact) extras.get("DEBCONTACT");
                                    if (debContact!=null){
                                        CurrentTask.Contact=debContact.NAME;
                                        CurrentTask.Cellphone=debContact.CELLPHONE;
                                        // The cellphone falls back to the telephone number when
                                        // the contact has no cellphone.
                                        if (CurrentTask.Cellphone.isEmpty()){CurrentTask.Cellphone=debContact.TELPHONE;}
                                        CheckTask();
                                    }
                                }
                            }
                            break;
                            case ("x"):{
                                finish();
                                break;
                            }
                            case ("1"):{
                                if (!MSG.isEmpty()){
                                    FatalError("SUB_FORM",MSG,true);
                                }
                                break;
                            }
                        }
                    }

                    // Cancelling a sub-screen stops the chain; otherwise CheckTask would be
                    // triggered by the next event and reopen the same picker straight away.
                    if (resultCode == Activity.RESULT_CANCELED) {auto_check=false;}
                }
                break;

                // Reinitialises the global session after the connection screen, whatever its
                // result code, so a changed server or profile is picked up, and then rebuilds the
                // image address from it.
                case (2):{
                    GLOBAL_SESSION.ini(curActivity,APPID);
                    Full_IMAGE_URL = GLOBAL_SESSION.connection.ServerURL+"IMAGE/" + APPID.toUpperCase()+ "/" + GLOBAL_SESSION.CUSTOMER_ID + "/" + GLOBAL_SESSION.ACCOUNT_COMPANY+ "/" + GLOBAL_SESSION.ACCOUNT_BRANCH+ "/" + GLOBAL_SESSION.IMAGE_CODE + "?h=300";
                    Full_IMAGE_URL=Full_IMAGE_URL+"&db_host="+GLOBAL_SESSION.CurrentProfile.Primary_DB_HOST+"&db_port="+GLOBAL_SESSION.CurrentProfile.Primary_DB_PORT+"&db_name="+GLOBAL_SESSION.CurrentProfile.Primary_DB_NAME+"&db_user="+GLOBAL_SESSION.CurrentProfile.Primary_DB_USER+"&db_pwd="+GLOBAL_SESSION.CurrentProfile.Primary_DB_PWD;
                    break;
                }

            }

        } catch (Exception e) {
            StatusView(false,"");
            e.printStackTrace();
            Toast.makeText(this,"Error:"+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed(){
        Out();
    }

    /**
     * Loads code masters of the given type off the main thread and lists them in a selection
     * dialog titled with dTitle. A load failure is only printed, and the callable returns an empty
     * list, so the dialog still opens with no rows.
     */
    private void TaskCodes(String dCodeType, String dTitle){
        Observable.fromCallable(() -> {
            List<CodeMaster> theRecords = new ArrayList<>();
            try{
                theRecords = GLOBAL_SESSION.connection.GetCodeMasters(APPID, MODULE, Utils.getMyVersion(curActivity),session.USERCODE,dCodeType,0,0,false);
            }catch (Exception e) {
                e.printStackTrace();
            }
            return theRecords;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CodeMaster>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull List<CodeMaster> res_records) {
                // Clears the progress status first so it is gone whichever way the dialog step
                // ends.
                StatusView(false,"");
                try {
                    int recordCount = res_records.size();
                    BoldDialog open_dialog = new BoldDialog(curActivity, Gravity.CENTER);
                    open_dialog.setContentView(R.layout.dialog_select_object);
                    ImageButton dialogClose = (ImageButton) open_dialog.findViewById(R.id.btnClose);
                    TextView transMessage = (TextView) open_dialog.findViewById(R.id.message);

                    ListView lstResults = (ListView) open_dialog.findViewById(R.id.lstResults);

                    transMessage.setText(Html.fromHtml(dTitle));

                    dialogClose.setOnClickListener(view -> {
                        auto_check=false;
                        open_dialog.dismiss();
                    });

                    ListSpecialSelectAdapter results_adapter = new ListSpecialSelectAdapter(curActivity, res_records);
                    lstResults.setAdapter(results_adapter);

                    results_adapter.setOnBtnClickListener((view, position) -> {
                        CodeMaster clickedRecord = (CodeMaster) res_records.get(position);
                        try {
                            if (clickedRecord!=null && !clickedRecord.Code.isEmpty()){
                                // The record's own CodeType decides which task field is filled, so
                                // the same dialog serves line of business and job type; any other
                                // type is accepted but changes nothing.
                                switch (clickedRecord.CodeType){
                                    case "SVMLOB" : {CurrentTask.LOBCODE=clickedRecord.Code;CurrentTask.LOBNAME=clickedRecord.Description;break;}
                                    case "SVMTYP" : {CurrentTask.JobType=clickedRecord.Code;CurrentTask.JobTypeName=clickedRecord.Description;break;}
                                    default: break;
                                }
                                open_dialog.dismiss();
                            }else{
                                StatusView(false,"");
                                Utils.MessageDialog(curActivity,"Error","Invalid Record!!",Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            StatusView(false,"");
                            Utils.MessageDialog(curActivity,"Error",e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    });

                    // A selection sets the field and dismisses, and this listener then advances
                    // the chain; the close button clears auto_check first, so the chain stops
                    // instead.
                    open_dialog.setOnDismissListener(dialogInterface -> {
                        CheckTask();
                    });

                    // A server error recorded on the connection is reported, but the dialog is
                    // still shown afterwards.
                    if (!GLOBAL_SESSION.connection.ErrorMessage.toString().isEmpty()) {
                        FatalError(GLOBAL_SESSION.connection.ErrorMessage.toString(),true);
                    }

                    open_dialog.show();

                } catch (Exception e) {
                    StatusView(false,"");
                    FatalError("X-0013", e.getMessage(), true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                FatalError(e.getMessage(), true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same flow as TaskCodes but for line-of-business items; each item's subtext1 is stored as
     * LOBCODE and its title as LOBNAME.
     */
    private void LOBCodes(){
        Observable.fromCallable(() -> {
            List<ComboItem> theRecords = new ArrayList<>();
            try{
                theRecords = GLOBAL_SESSION.connection.GetSVMLOB(APPID, MODULE, Utils.getMyVersion(curActivity),session.USERCODE,"",0,0,false);
            }catch (Exception e) {
                e.printStackTrace();
            }
            return theRecords;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ComboItem>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull List<ComboItem> res_records) {
                StatusView(false,"");
                try {
                    int recordCount = res_records.size();
                    BoldDialog open_dialog = new BoldDialog(curActivity, Gravity.CENTER);
                    open_dialog.setContentView(R.layout.dialog_select_object);
                    ImageButton dialogClose = (ImageButton) open_dialog.findViewById(R.id.btnClose);
                    TextView transMessage = (TextView) open_dialog.findViewById(R.id.message);

                    ListView lstResults = (ListView) open_dialog.findViewById(R.id.lstResults);

                    transMessage.setText(Html.fromHtml("Please Select <b>Line Of Business</b>"));

                    dialogClose.setOnClickListener(view -> {
                        auto_check=false;
                        open_dialog.dismiss();
                    });

                    ListComboSelectAdapter results_adapter = new ListComboSelectAdapter(curActivity, res_records);
                    lstResults.setAdapter(results_adapter);

                    results_adapter.setOnBtnClickListener((view, position) -> {
                        ComboItem clickedRecord = (ComboItem) res_records.get(position);
                        try {
                            // Rows with an empty subtext1 are rejected with an error message and
                            // the dialog stays open.
                            if (clickedRecord!=null && !clickedRecord.subtext1.isEmpty()){
                                CurrentTask.LOBCODE=clickedRecord.subtext1;
                                CurrentTask.LOBNAME=clickedRecord.title;
                                open_dialog.dismiss();
                            }else{
                                StatusView(false,"");
                                Utils.MessageDialog(curActivity,"Error","Invalid Record!!",Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            StatusView(false,"");
                            Utils.MessageDialog(curActivity,"Error",e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    });

                    open_dialog.setOnDismissListener(dialogInterface -> {
                        CheckTask();
                    });

                    if (!GLOBAL_SESSION.connection.ErrorMessage.toString().isEmpty()) {
                        FatalError(GLOBAL_SESSION.connection.ErrorMessage.toString(),true);
                    }

                    open_dialog.show();

                } catch (Exception e) {
                    StatusView(false,"");
                    FatalError("X-0013", e.getMessage(), true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                FatalError(e.getMessage(), true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads the task categories for the current LOBCODE off the main thread and lists them; a
     * chosen row sets Category and CategoryName and the dismiss listener advances the chain.
     */
    private void CategoryCodes(){
        Observable.fromCallable(() -> {
            List<SVMTIMESHEETCATS> theRecords = new ArrayList<>();
            try{
                theRecords = GLOBAL_SESSION.connection.GetTimeSheetCats(APPID, MODULE, session.USERCODE, Utils.getMyVersion(curActivity),CurrentTask.LOBCODE,"",0,0,false);
            }catch (Exception e) {
                e.printStackTrace();
            }
            return theRecords;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SVMTIMESHEETCATS>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull List<SVMTIMESHEETCATS> res_records) {
                StatusView(false,"");
                try {
                    int recordCount = res_records.size();
                    BoldDialog open_dialog = new BoldDialog(curActivity, Gravity.CENTER);
                    open_dialog.setContentView(R.layout.dialog_select_object);
                    ImageButton dialogClose = (ImageButton) open_dialog.findViewById(R.id.btnClose);
                    TextView transMessage = (TextView) open_dialog.findViewById(R.id.message);

                    ListView lstResults = (ListView) open_dialog.findViewById(R.id.lstResults);

                    transMessage.setText(Html.fromHtml("Please Select <b>Task Category</b>"));

                    dialogClose.setOnClickListener(view -> {
                        auto_check=false;
                        open_dialog.dismiss();
                    });

                    ListSVMCatsSelectAdapter results_adapter = new ListSVMCatsSelectAdapter(curActivity, res_records);
                    lstResults.setAdapter(results_adapter);

                    results_adapter.setOnBtnClickListener((view, position) -> {
                        SVMTIMESHEETCATS clickedRecord = (SVMTIMESHEETCATS) res_records.get(position);
                        try {
                            if (clickedRecord!=null && !clickedRecord.CatCode.isEmpty()){
                                CurrentTask.Category=clickedRecord.CatCode;
                                CurrentTask.CategoryName=clickedRecord.Description;
                                open_dialog.dismiss();
                            }else{
                                StatusView(false,"");
                                Utils.MessageDialog(curActivity,"Error","Invalid Record!!",Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            StatusView(false,"");
                            Utils.MessageDialog(curActivity,"Error",e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    });

                    open_dialog.setOnDismissListener(dialogInterface -> {
                        CheckTask();
                    });

                    if (!GLOBAL_SESSION.connection.ErrorMessage.toString().isEmpty()) {
                        FatalError(GLOBAL_SESSION.connection.ErrorMessage.toString(),true);
                    }

                    open_dialog.show();

                } catch (Exception e) {
                    StatusView(false,"");
                    FatalError("X-0013", e.getMessage(), true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                FatalError(e.getMessage(), true);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Stamps the logged date and time and sends the task to the server on an io thread. The reply
     * is a SparseArray in which key 0 holds the status ("0" means success) and key 1 holds the
     * message. A local exception is turned into the same shape, with E-0006 at key 0 and the
     * exception message at key 1, so onNext handles both failure kinds the same way.
     */
    private void SaveRecord(){
        Observable.fromCallable(() -> {
            SparseArray<String> res_records = new SparseArray<>();
            try{
                // The logged date and time are taken when the save actually runs, using the shared
                // formats in Utils.
                CurrentTask.DateLogged=Utils.dateFormat.format(new Date());
                CurrentTask.TimeLogged=Utils.timeFormat.format(new Date());
                res_records = GLOBAL_SESSION.connection.saveTimeSheet(APPID, MODULE, Utils.getMyVersion(curActivity), session.USERCODE, CurrentTask);
            }
            catch (Exception e) {
                e.printStackTrace();
                res_records.put(0,"E-0006");
                res_records.put(1,e.getMessage());
            }
            return res_records;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull SparseArray<String> res_records) {

                StatusView(false,"");
                // Shows the Save button again whatever the outcome, so a failed save can be
                // retried.
                btnSave.setVisibility(View.VISIBLE);

                try {

                    String myStatus= Utils.Number_Map_String(res_records, 0);

                    if (myStatus.equalsIgnoreCase("0")){

                        BoldDialog open_dialog = new BoldDialog(curActivity, Gravity.CENTER);
                        open_dialog.setContentView(R.layout.dialog_query);

                        TextView dialogTitle = (TextView) open_dialog.findViewById(R.id.title);
                        TextView transMessage = (TextView) open_dialog.findViewById(R.id.message);

                        ImageButton dialogClose = (ImageButton) open_dialog.findViewById(R.id.btnClose);
                        Button btnYes = (Button) open_dialog.findViewById(R.id.btnYes);
                        Button btnNo = (Button) open_dialog.findViewById(R.id.btnNo);

                        dialogClose.setOnClickListener(view -> {
                            open_dialog.dismiss();
                        });

                        // Declining ends the screen with Status "0" and the message "Task Saved!!"
                        // for the caller to show.
                        btnNo.setOnClickListener(view ->{
                            open_dialog.dismiss();
                            String newRef=Utils.Number_Map_String(res_records, 2);
                            Intent intentMessage = new Intent();
                            intentMessage.putExtra("Status", "0");
                            intentMessage.putExtra("MSG", "Task Saved!!");
                            setResult(RESULT_OK, intentMessage);
                            curActivity.finish();
                        });

                        // Accepting starts a fresh task for the same technician and carries over
                        // only the customer account and name. CheckTask then skips the customer
                        // step and opens the contact picker.
                        btnYes.setOnClickListener(view ->{
                            String sysAcc=CurrentTask.Account;
                            String sysName=CurrentTask.Name;

                            CurrentTask=new SVMTimeSheet();
                            CurrentTask.TechCode=CurrentTech.TechCode;
                            CurrentTask.TechName=CurrentTech.TechName;
                            CurrentTask.DateStarted="";
                            CurrentTask.TimeStarted="";
                            CurrentTask.DateComplete="";
                            CurrentTask.TimeComplete="";
                            CurrentTask.TotalHours="";

                            CurrentTask.Account=sysAcc;
                            CurrentTask.Name=sysName;

                            auto_check=true;
                            CheckTask();

                            open_dialog.dismiss();
                        });

                        btnNo.setText("[NO]");
                        btnYes.setText("[YES]");

                        dialogTitle.setText(Html.fromHtml("New Task"));
                        transMessage.setText(Html.fromHtml("Do you want to <b>Create New Task</b>?"));

                        open_dialog.show();

                    }else{
                        // The dialog title shows the status code from key 0 and its body shows the
                        // message from key 1.
                        msgDialog=Utils.MessageDialog(curActivity,"Error:["+Utils.Number_Map_String(res_records, 0)+"]",Utils.Number_Map_String(res_records, 1),Toast.LENGTH_LONG);
                        msgDialog.show();
                    }

                } catch (Exception e) {
                    FatalError("X-0013",e.getMessage(),true);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                FatalError(e.getMessage(),true);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
