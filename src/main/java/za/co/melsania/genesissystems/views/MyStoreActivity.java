/*
 * Shows a branch's store details in a form and lets the user edit them. The constructor registers
 * a result launcher; onCreate creates the preferences and database helper and hands loading to a
 * background task. bindViews wires the inputs and buttons, attaches a picker listener to every
 * field, and starts a background job whose result is delivered on the main thread. loadBranch
 * takes the BRANCH extra and refreshes global settings, and fillFields copies that branch into the
 * inputs or finishes when none was passed.
 */
package za.co.melsania.genesissystems.views;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import unnamed.BackgroundJob;
import unnamed.AppPreferences;
import unnamed.AppGlobals;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.CoreActivity;
import unnamed.CompatHelper;
import unnamed.HubDatabase;
import unnamed.CallbackDispatcher3;
import unnamed.Branch;
import unnamed.SwitchedHandler;
import unnamed.BackCallbackAdapter;
import unnamed.StoreFormClickListener;
import unnamed.CallbackDispatcher5;
import unnamed.StoreLoadTask;
import unnamed.FieldPickerListener;

public class MyStoreActivity extends CoreActivity {

    /**
     * Branch shown in the form; if it is still null when fillFields runs, no BRANCH extra was
     * passed and the screen is finished.
     */
    public Branch branch;
    /**
     * Disposed in onDestroy if it is still running.
     */
    public Disposable activeTask;
    public AppPreferences appPreferences;
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Created in the constructor, since AndroidX allows registration only before the activity is
     * STARTED; its results go to CallbackDispatcher3 code 13.
     */
    public final ActivityResultLauncher<Intent> resultLauncher;

    public TextInputEditText nameInput, shortNameInput, address1Input, address2Input
            , address3Input, address4Input,longitudeInput,latitudeInput,emailInput,phoneInput
            ,regNoInput,vatNoInput,genChatCoInput;

    public MyStoreActivity() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = registerForActivityResult(config, new CallbackDispatcher3(this, (byte) 13));
    }

    /**
     * Dereferences appPreferences and passes displayPolicy on, so it must run after onCreate has
     * assigned both. Global settings are reloaded only when AppGlobals.isConfigured() returns
     * true.
     */
    public final void loadBranch() {
        Bundle extras = getIntent().getExtras();
        if(extras != null && extras.containsKey("BRANCH"))
            branch = (Branch) extras.get("BRANCH");
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(hostActivity, appPreferences.appId, appPreferences.appModule);
            AppGlobals.loadStoreSettings(displayPolicy, appPreferences);
        }
    }

    /**
     * Copies each Branch field into the input with the matching name; with no branch it ends the
     * screen through finishWithStatus instead of showing an empty form.
     */
    public final void fillFields() {
        if (branch != null) {
            nameInput.setText(branch.name);
            shortNameInput.setText(branch.shortName);
            address1Input.setText(branch.address1);
            address2Input.setText(branch.address2);
            address3Input.setText(branch.address3);
            address4Input.setText(branch.address4);
            longitudeInput.setText(branch.longitude);
            latitudeInput.setText(branch.latitude);
            emailInput.setText(branch.email);
            phoneInput.setText(branch.phone);
            regNoInput.setText(branch.regNo);
            vatNoInput.setText(branch.vatNo);
            genChatCoInput.setText(branch.genChatCode);
        } else {
            finishWithStatus();
        }
    }

    /**
     * Each field gets its own FieldPickerListener holding the field, whether keyboard input
     * applies, and the field to move to next, or null for none.
     */
    public final void attachPicker(TextInputEditText editText, boolean keyboardInput,
                              TextInputEditText nextFocus) {
        editText.setOnClickListener(new FieldPickerListener(this, editText, keyboardInput, nextFocus));
    }

    public final void bindViews() {
        nameInput = findViewById(R.id.txtName);
        shortNameInput = findViewById(R.id.txtShortname);
        address1Input = findViewById(R.id.txtAddress1);
        address2Input = findViewById(R.id.txtAddress2);
        address3Input = findViewById(R.id.txtAddress3);
        address4Input = findViewById(R.id.txtAddress4);
        longitudeInput = findViewById(R.id.txtLongitude);
        latitudeInput = findViewById(R.id.txtLatitude);
        emailInput = findViewById(R.id.txtEmail);
        phoneInput = findViewById(R.id.txtPhone);
        regNoInput = findViewById(R.id.txtRegNo);
        vatNoInput = findViewById(R.id.txtVATNo);
        genChatCoInput = findViewById(R.id.txtGenChatCo);
        Button btnDone = findViewById(R.id.btnDone);
        Button btnMyLocation = findViewById(R.id.btnMyLocation);
        Button btnMapLocation = findViewById(R.id.btnMapLocation);

        btnMyLocation.setOnClickListener(new StoreFormClickListener(this, (byte) 1));
        btnMapLocation.setOnClickListener(new StoreFormClickListener(this, (byte) 2));
        btnDone.setOnClickListener(new StoreFormClickListener(this, (byte) 3));

        attachPicker(nameInput, true, null);
        attachPicker(shortNameInput, true, null);
        // Only the address lines chain focus, 1 to 2, 2 to 3 and 3 to 4; address4 ends the chain.
        attachPicker(address1Input, true, address2Input);
        attachPicker(address2Input, true, address3Input);
        attachPicker(address3Input, true, address4Input);
        attachPicker(address4Input, true, null);
        attachPicker(longitudeInput, true, null);
        attachPicker(latitudeInput, true, null);
        // Email is the only field attached with keyboardInput false.
        attachPicker(emailInput, false, null);
        attachPicker(phoneInput, true, null);
        attachPicker(regNoInput, true, null);
        attachPicker(vatNoInput, true, null);
        attachPicker(genChatCoInput, true, null);
        // The progress dialog is shown before the job starts; BackgroundJob code 13 runs on the io
        // scheduler and SwitchedHandler code 4 receives its result on the main thread, where UI
        // updates are allowed.
        dialogs.showProgress("Please wait...", true);
        BackgroundJob job = new BackgroundJob(this, (byte) 13);
        Single.fromCallable(job)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SwitchedHandler(this, (byte) 4));
    }

    /**
     * hostActivity, appPreferences and displayPolicy are assigned before StoreLoadTask is queued
     * on backgroundExecutor. A failure here shows an error, but the toolbar, back callback and
     * observers are still set up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);

        try {
            initViews();
            hostActivity = this;
            appPreferences = new AppPreferences(this);
            displayPolicy = HubDatabase.getInstance(this);
            backgroundExecutor.execute(new StoreLoadTask(this, (byte) 0));
        } catch (Exception e) {
            e.fillInStackTrace();
            dialogs.showError(e.getMessage());
        }
        setupToolbar();
        try {
            // API 33 and later register a back callback through OnBackInvokedDispatcher; failures
            // are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerBackCallback(
                        getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 12)
                );
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        observeMessages();
        observeImage();
    }

    @Override
    public final void onDestroy() {
        // Disposing a still running task stops its result from being delivered after the activity
        // is destroyed.
        if (activeTask != null && !activeTask.isDisposed()) {
            activeTask.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request codes 1 and 100; any other code gets just the superclass call.
        if (requestCode == 1 || requestCode == 100) {
            try {
                StringBuilder permissionPrompt = new StringBuilder();
                int index = 0;
                boolean allGranted = true;
                // Builds a numbered HTML list of denied permissions. Example: permissions [A, B,
                // C] with results [granted, denied, denied] give "1 - <b>B</b><br>2 -
                // <b>C</b><br>". An empty result array, which Android returns when the request is
                // interrupted, leaves allGranted true and shows nothing.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        index++;
                        permissionPrompt.append(index).append(" - <b>").append(permissions[i]).append("</b><br>");
                        allGranted = false;
                    }
                }
                if (!allGranted) {
                    String errTitle = "<h2><font color='#ff0000'>Permission Required!</font></h2><br/>";
                    // The red heading and the list go into one dialog, with CallbackDispatcher5
                    // code 2 passed as its callback.
                    dialogs.showDialog(false, errTitle + permissionPrompt, new CallbackDispatcher5(this, (byte) 2));
                }
            } catch (Exception e) {
                dialogs.showError(e.getMessage());
            }
        }
    }
}
