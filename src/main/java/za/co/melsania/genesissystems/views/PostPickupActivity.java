/*
 * Shows a till pick-up form: it loads the till record passed in the starting intent, takes counted
 * amounts per tender and per cash denomination, stores denomination counts for a pick-up, and
 * offers Slip, PDF, eMail and WhatsApp options for it. onCreate sets the shared state
 * (hostActivity, displayPolicy, global settings), then bindViews finds the fields, attaches click
 * handlers and posts the first load to the main looper. loadTillState then chooses between one
 * cash total and the denomination fields, labels the four extra tenders and fills the till fields.
 * The denomination views exist only after inflateDenominations has run once.
 */
package za.co.melsania.genesissystems.views;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import java.util.Objects;

import unnamed.ActivityLoader;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.Branch;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CashUpCoin;
import unnamed.CallbackDispatcher3;
import unnamed.ButtonClickListener;
import unnamed.CoreActivity;
import unnamed.HubDatabase;
import unnamed.Host;
import unnamed.PostPickupClickHandler;
import unnamed.PostPickupClickListener;
import unnamed.PostPickupRunnable;
import unnamed.ReceiptTextBuilder;
import unnamed.RecordEntry;
import unnamed.SubmitCallbackOne;
import unnamed.TenderRecord;
import unnamed.TillPickup;

import androidx.activity.result.contract.ActivityResultContracts;

public class PostPickupActivity extends CoreActivity {
    public TextInputEditText cashupNumberInput, tillNumberInput, referenceInput, nameInput, pickDateInput, pickTimeInput;
    /**
     * The eleven denomination inputs, and the matching layouts below, stay null until
     * inflateDenominations has run; only cashCountInput comes from the main layout, found in
     * bindViews.
     */
    public TextInputEditText oneRandInput, tenCentsInput, twentyCentsInput, fiftyCentsInput, cashCountInput, twoRandsInput, fiveRandsInput, tenRandsInput, twentyRandsInput, fiftyRandsInput, hundredRandsInput, twoHundredRandsInput;
    public TextInputEditText chequesCountInput, cardsCountInput, voucherCountInput, transferCountInput, walletCountInput;
    /**
     * Amount fields for four configurable tenders; loadTillState sets their hints from the tender
     * records it finds, falling back to Tender #1 Amount and so on.
     */
    public TextInputEditText tender1CountInput, tender2CountInput, tender3CountInput, tender4CountInput;
    public TextView totalCountLabel;

    /**
     * Set in onCreate from setting 30 of the global settings map; empty until then.
     */
    public String configValue = "";
    /**
     * Till record passed in the starting intent under the key POSTILLMASTER; when it is absent,
     * loadTillState sets no tender hints, fills no till fields and does not refresh the totals.
     */
    public RecordEntry postillMaster;
    public ViewStub denominationStub;
    /**
     * Guards inflateDenominations, because a ViewStub can be inflated only once; a second inflate
     * call throws, since the stub is no longer in the view tree.
     */
    public boolean denominationsInflated = false;
    public TextInputLayout oneRandLayout, tenCentsLayout, twentyCentsLayout, fiftyCentsLayout;
    public TextInputLayout twoRandsLayout, fiveRandsLayout, tenRandsLayout, twentyRandsLayout, fiftyRandsLayout;
    public TextInputLayout hundredRandsLayout, twoHundredRandsLayout;
    public TextInputLayout cashCountLayout;
    public TextInputLayout tender1CountLayout, tender2CountLayout, tender3CountLayout, tender4CountLayout;

    /**
     * Index order matters: tenderAux1 pairs with 10C and tenderAux11 with R200 in
     * saveDenominationCounts.
     */
    public CashUpCoin tenderAux1, tenderAux2, tenderAux3, tenderAux4, tenderAux5, tenderAux6, tenderAux7, tenderAux8, tenderAux9, tenderAux10, tenderAux11;

    public ActivityLoader pickupHelper;
    /** Exists from the start: the first load (BackgroundJob 17) reads its document, company and till for the denomination counts. */
    public TillPickup pickupJob = new TillPickup();
    /** The branch of the pick-up whose print options are open (its name heads the emailed/WhatsApp slip summary). */
    public Branch branch;
    public static final int DEFAULT_FLAG= 0;

    public PostPickupActivity()
    {
       // The result launcher is registered in the constructor because the activity result API
       // requires registration before the activity reaches the started state.
       final ActivityResultContracts.StartActivityForResult activityConfig=new ActivityResultContracts.StartActivityForResult();
       registerForActivityResult(activityConfig, new CallbackDispatcher3(this, (byte) 18));
       // The counted amounts of the pick-up (PostPickupRunnable and PostPickupClickHandler fill them).
       tenderAux1 = new CashUpCoin(); tenderAux2 = new CashUpCoin(); tenderAux3 = new CashUpCoin(); tenderAux4 = new CashUpCoin();
       tenderAux5 = new CashUpCoin(); tenderAux6 = new CashUpCoin(); tenderAux7 = new CashUpCoin(); tenderAux8 = new CashUpCoin();
       tenderAux9 = new CashUpCoin(); tenderAux10 = new CashUpCoin(); tenderAux11 = new CashUpCoin();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_pickup);
        try
        {
            // hostActivity must be set before bindViews, which shows its progress dialog through
            // hostActivity.dialogs.
            hostActivity=this;
            displayPolicy = HubDatabase.getInstance(this);

            // Queued only after displayPolicy is set; it runs on backgroundExecutor, off the main
            // thread.
            backgroundExecutor.execute(new PostPickupRunnable(this, (byte) 4));

            initActivity();

            Bundle extras = getIntent().getExtras();
            if (null != extras && extras.containsKey("POSTILLMASTER"))
            {
                postillMaster = (RecordEntry) extras.get("POSTILLMASTER");
            }

            // When the globals report that they are configured, they are initialised again for
            // this activity with the stored account and store ids.
            if (AppGlobals.isConfigured())
            {
                AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            }

            // finishWithStatus is called when there is no client, but this method keeps going, so
            // the header and views are still set up in this call.
            if (AppGlobals.client == null)
                finishWithStatus();

            configValue = AppUtils.getString(AppGlobals.settingsMap, 30);

            setupHeader();

            bindViews();

        }
        catch (final Exception message)
        {
            // Any failure in the setup above is shown as an error dialog; the observers and the
            // back callback below are still registered.
            dialogs.showError(message.getMessage());
        }

        observeMessages();
        observeImage();

        try
        {
            // OnBackInvokedDispatcher exists only from Android 13 (API 33), so the callback is
            // registered only there; any failure is swallowed.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
                CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 18));
        }
        catch (final Exception e)
        {
            e.fillInStackTrace();
        } // end try catch
    }

    public final void setupHeader()
    {
        final View powerButton=findViewById(R.id.btnPower);
        titleView=findViewById(R.id.txtHeader);

        ((TextView) titleView).setText(Html.fromHtml("Pick-Up Till",0));

        powerButton.setOnClickListener(new PostPickupClickHandler(this, (byte) 9));

        imageView=findViewById(R.id.imgLogo);
    } // End setupHeader

    /**
     * Finds the form's views and gives each tappable field its own PostPickupClickHandler, told
     * apart by its byte code. It ends by showing a progress dialog and posting the first load.
     */
    public final void bindViews()
    {
        final View okButton= findViewById(R.id.btnOk);
        final View resetButton= findViewById(R.id.btnResetCounts);

        totalCountLabel=findViewById(R.id.lblTotalCount);
        tillNumberInput=findViewById(R.id.edtTillNo);
        referenceInput=findViewById(R.id.edtRef);
        nameInput=findViewById(R.id.edtName);
        cashupNumberInput=findViewById(R.id.edtCashupNo);
        pickDateInput=findViewById(R.id.edtPickDate);
        pickTimeInput=findViewById(R.id.edtPickTime);
        cashCountInput=findViewById(R.id.edtCashCount);

        // Only the stub is found here; the denomination views inside it are created later by
        // inflateDenominations.
        denominationStub=findViewById(R.id.stubDenominations);

        pickDateInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 21));
        pickTimeInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 0));

        cashCountLayout=findViewById(R.id.vwCashCount);

        chequesCountInput=findViewById(R.id.edtChequesCount);
        cardsCountInput=findViewById(R.id.edtCardsCount);
        voucherCountInput=findViewById(R.id.edtVoucherCount);
        transferCountInput=findViewById(R.id.edtTransferCount);
        walletCountInput=findViewById(R.id.edtWalletCount);
        tender1CountInput=findViewById(R.id.edtTender1Count);
        tender2CountInput=findViewById(R.id.edtTender2Count);
        tender3CountInput=findViewById(R.id.edtTender3Count);
        tender4CountInput=findViewById(R.id.edtTender4Count);

        tender1CountLayout=findViewById(R.id.vwTender1Count);
        tender2CountLayout=findViewById(R.id.vwTender2Count);
        tender3CountLayout=findViewById(R.id.vwTender3Count);
        tender4CountLayout=findViewById(R.id.vwTender4Count);
        messageView = findViewById(R.id.vwNetworkStatus);

        resetButton.setOnClickListener(new PostPickupClickHandler(this, (byte) 1));

        okButton.setOnClickListener(new PostPickupClickHandler(this, (byte) 2));

        referenceInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 3));

        cardsCountInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 4));

        voucherCountInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 5));

        transferCountInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 6));

        walletCountInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 7));

        tender1CountInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 8));

        tender2CountInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 22));

        tender3CountInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 23));

        tender4CountInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 24));

        cashCountInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 25));

        final String waitText = "Please wait...";
        hostActivity.dialogs.showProgress(waitText, true);

        // Posting to the main looper, even from the main thread, defers the load until onCreate
        // has returned, so the observers registered after bindViews are already in place.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PostPickupRunnable(this, (byte) 0));
    } // end bindViews

    public final void refreshOnUiThread()
    {
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise,
        // so background code can call this too.
        runOnUiThread(new PostPickupRunnable(this, (byte) 1));
    }

    /**
     * Loads the till state again (after a failed load or post was acknowledged).
     */
    public final void reload()
    {
        hostActivity.dialogs.showProgress("Please wait...", true);
        // Same order as at the end of bindViews: the progress dialog goes up first, then the load
        // is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new PostPickupRunnable(this, (byte) 0));
    }

    /**
     * A counted amount was entered: the totals are worked out again.
     */
    public final void proceed()
    {
        refreshOnUiThread();
    }

    public final void loadTillState()
    {
        try
        {
            // Either a single cash total or the individual denomination fields are shown
            boolean countCash =AppUtils.getString(AppGlobals.settingsMap, 953).equalsIgnoreCase("Y");
            // Setting 953 equal to Y, in any case, shows only the single cash total; any other
            // value hides it and shows all eleven denomination fields.
            if(countCash)
                cashCountLayout.setVisibility(View.VISIBLE);
            else
            {
                cashCountLayout.setVisibility(View.GONE);

                // Must come first: the denomination layouts below are null until
                // inflateDenominations has run, and on later calls it returns at once.
                inflateDenominations();

                oneRandLayout.setVisibility(View.VISIBLE);
                tenCentsLayout.setVisibility(View.VISIBLE);
                twentyCentsLayout.setVisibility(View.VISIBLE) ;
                fiftyCentsLayout.setVisibility(View.VISIBLE);
                twoRandsLayout.setVisibility(View.VISIBLE);
                fiveRandsLayout.setVisibility(View.VISIBLE);
                tenRandsLayout.setVisibility(View.VISIBLE);
                twentyRandsLayout.setVisibility(View.VISIBLE);
                fiftyRandsLayout.setVisibility(View.VISIBLE);
                hundredRandsLayout.setVisibility(View.VISIBLE);
                twoHundredRandsLayout.setVisibility(View.VISIBLE);
            }

            // The tenders stay null without a till record; each findTender lookup uses the till's
            // title and one of settings 10 to 13 of lastItemSettings.
            TenderRecord tender1=null, tender2=null, tender3=null, tender4=null;

            if(null!= postillMaster)
            {
                tender1 = displayPolicy.findTender(postillMaster.title,AppUtils.getString(AppGlobals.lastItemSettings,10));

                tender2 = displayPolicy.findTender(postillMaster.title,AppUtils.getString(AppGlobals.lastItemSettings,11));

                tender3 = displayPolicy.findTender(postillMaster.title,AppUtils.getString(AppGlobals.lastItemSettings,12));

                tender4 = displayPolicy.findTender(postillMaster.title,AppUtils.getString(AppGlobals.lastItemSettings,13));

                // A found tender lends its name to the hint, so a tender named Gift gives Gift
                // Amount; when none is found the hint is Tender #1 Amount.
                String tender1Hint = (tender1!=null) ? tender1.name : "Tender #1";
                tender1Hint+=" Amount";

                tender1CountLayout.setHint(tender1Hint);

                String tender2Hint = (tender2!=null) ? tender2.name : "Tender #2";
                tender2Hint+=" Amount";

                tender2CountLayout.setHint(tender2Hint);

                String tender3Hint = (tender3!=null) ? tender3.name : "Tender #3";
                tender3Hint+=" Amount";

                tender3CountLayout.setHint(tender3Hint);

                String tender4Hint = (tender4!=null) ? tender4.name : "Tender #4";
                tender4Hint+=" Amount";
                tender4CountLayout.setHint(tender4Hint);

                // A closed till (status C, any case) raises an alert, but the fields below are
                // still filled and the totals refreshed.
                if(postillMaster.status.equalsIgnoreCase("C"))
                {
                    dialogs.showAlert(true, "The till is closed.",new SubmitCallbackOne(this, (byte) 0));
                }

                tillNumberInput.setText(postillMaster.label);
                nameInput.setText(postillMaster.tillName);
                // The field for the cash-up number is filled from the record's startTime.
                cashupNumberInput.setText(String.valueOf(postillMaster.startTime));

                refreshOnUiThread();
            }
        }
        catch (Exception e)
        {
            // The error is shown to the user; fields already set before the failure keep their values.
            e.fillInStackTrace();
            dialogs.showError(e.getMessage());
        }
    }

    public final void inflateDenominations()
    {
        if(denominationsInflated)
            return;

        denominationsInflated=true;
        // The inflated view replaces the stub in the layout, and every denomination input and
        // layout is looked up inside it.
        View myInflatedView = denominationStub.inflate();
        tenCentsInput=myInflatedView.findViewById(R.id.edt10Cents);
        twentyCentsInput=myInflatedView.findViewById(R.id.edt20Cents);
        fiftyCentsInput=myInflatedView.findViewById(R.id.edt50Cents);
        oneRandInput=myInflatedView.findViewById(R.id.edt1Rand);
        twoRandsInput=myInflatedView.findViewById(R.id.edt2Rands);
        fiveRandsInput=myInflatedView.findViewById(R.id.edt5Rands);
        tenRandsInput=myInflatedView.findViewById(R.id.edt10Rands);
        twentyRandsInput=myInflatedView.findViewById(R.id.edt20Rands);
        fiftyRandsInput=myInflatedView.findViewById(R.id.edt50Rands);
        hundredRandsInput=myInflatedView.findViewById(R.id.edt100Rands);
        twoHundredRandsInput=myInflatedView.findViewById(R.id.edt200Rands);
        tenCentsLayout=myInflatedView.findViewById(R.id.vw10Cents);
        twentyCentsLayout=myInflatedView.findViewById(R.id.vw20Cents);
        fiftyCentsLayout=myInflatedView.findViewById(R.id.vw50Cents);
        oneRandLayout=myInflatedView.findViewById(R.id.vw1Rand);
        twoRandsLayout=myInflatedView.findViewById(R.id.vw2Rands);
        fiveRandsLayout=myInflatedView.findViewById(R.id.vw5Rands);
        tenRandsLayout=myInflatedView.findViewById(R.id.vw10Rands);
        twentyRandsLayout=myInflatedView.findViewById(R.id.vw20Rands);
        fiftyRandsLayout=myInflatedView.findViewById(R.id.vw50Rands);
        hundredRandsLayout=myInflatedView.findViewById(R.id.vw100Rands);
        twoHundredRandsLayout=myInflatedView.findViewById(R.id.vw200Rands);
        // Handler codes are not in field order: 10C uses 10, 20C to R100 use 12 to 20, and R200
        // uses 11.
        tenCentsInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 10));

        twentyCentsInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 12));

        fiftyCentsInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 13));

        oneRandInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 14));

        twoRandsInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 15));

        fiveRandsInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 16));

        tenRandsInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 17));

        twentyRandsInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 18));

        fiftyRandsInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 19));

        hundredRandsInput.setOnClickListener(new PostPickupClickHandler(this, (byte) 20));

        twoHundredRandsInput.setOnClickListener(new PostPickupClickHandler(this,(byte) 11));
    } // end inflateDenominations

    /**
     * Stores the coin and note counts of a posted pick-up, one row per denomination, in the order
     * BackgroundJob 17 reads them back into tenderAux1..11. Returns false when a row was not saved.
     */
    public final boolean saveDenominationCounts(TillPickup pickup) {
        // Codes and coins are paired by index, so both arrays must keep the same length and order.
        String[] codes = {"10C", "20C", "50C", "R1", "R2", "R5", "R10", "R20", "R50", "R100", "R200"};
        CashUpCoin[] coins = {tenderAux1, tenderAux2, tenderAux3, tenderAux4, tenderAux5, tenderAux6, tenderAux7,
                tenderAux8, tenderAux9, tenderAux10, tenderAux11};
        boolean saved = true;
        for (int i = 0; i < codes.length; i++) {
            // The &= operator does not short-circuit, so every row is still attempted after a
            // failed one; if R5 fails, R10 to R200 are still saved and the method returns false.
            saved &= displayPolicy.saveDenominationCount(pickup, codes[i], coins[i]);
        }
        return saved;
    }

    public final void showPrintOptions(final TillPickup pickup,final Host activity)
    {
        try
        {
            // The branch is looked up from the pick-up's company and branch before the dialog is
            // built, so the field is set by the time any button is pressed.
            branch = displayPolicy.getBranch(pickup.company, pickup.branch);
            final AppDialog dialog = new AppDialog(hostActivity, 17);
            // The layout supplies five buttons: btn1 to btn4 become Slip, PDF, eMail and Whatsapp,
            // and btn5 is hidden.
            dialog.setContentView(R.layout.dlg_profile_tasks);

            TextView title = dialog.findViewById(R.id.title);
            final ImageButton closeButton = dialog.findViewById(R.id.btnClose);

            closeButton.setOnClickListener(new ButtonClickListener(activity, dialog, (byte) 18));

            Button printSlip = dialog.findViewById(R.id.btn1);
            Button printPDF = dialog.findViewById(R.id.btn2);
            Button emailPDF= dialog.findViewById(R.id.btn3);
            Button whatsappPDF= dialog.findViewById(R.id.btn4);
            final Button btn5 = dialog.findViewById(R.id.btn5);

            printSlip.setVisibility(View.VISIBLE);
            printPDF.setVisibility(View.VISIBLE);

            // The eMail button shows only when setting 58 of posSettings is non-empty.
            final boolean showEmail = !AppUtils.getString(AppGlobals.posSettings, 58).isEmpty();

            emailPDF.setVisibility(showEmail?View.VISIBLE: View.GONE);

            // The WhatsApp button shows only when setting 197 of generalSettings is Y, in any
            // case.
            boolean b = AppUtils.getString(AppGlobals.generalSettings, 197).
                    equalsIgnoreCase("Y");

            whatsappPDF.setVisibility(b?View.VISIBLE: View.GONE);

            btn5.setVisibility(View.GONE);

            printSlip.setText(Html.fromHtml("Slip",0));
            printPDF.setText(Html.fromHtml("PDF",0));

            emailPDF.setText(Html.fromHtml("eMail",0));

            whatsappPDF.setText(Html.fromHtml("Whatsapp",0));

            Drawable printIcon= AppUtils.loadDrawable(hostActivity,R.drawable.print_50);
            Drawable pdfIcon= AppUtils.loadDrawable(hostActivity,R.drawable.pdf_50);
            Drawable emailIcon= AppUtils.loadDrawable(hostActivity,R.drawable.mail_50);
            Drawable whatsappIcon=AppUtils.loadDrawable(hostActivity,R.drawable.whatsapp_50);
            printSlip.setCompoundDrawablesWithIntrinsicBounds(null, printIcon, null, null);
            printPDF.setCompoundDrawablesWithIntrinsicBounds(null, pdfIcon, null, null);
            emailPDF.setCompoundDrawablesWithIntrinsicBounds(null, emailIcon, null, null);

            whatsappPDF.setCompoundDrawablesWithIntrinsicBounds(null, whatsappIcon, null, null);
            printSlip.setOnClickListener(new PostPickupClickListener(this, pickup,activity,dialog));

            printPDF.setOnClickListener(new ButtonClickListener(this, pickup,(byte) 19));

            emailPDF.setOnClickListener(new PostPickupClickListener(this,dialog,pickup,activity,(byte) 1));

            whatsappPDF.setOnClickListener(new PostPickupClickListener(this,dialog,pickup,activity,(byte) 2));

            btn5.setOnClickListener(new PostPickupClickListener(this,dialog,pickup,activity,(byte) 3));
            title.setText(Html.fromHtml("Print <b>Pick-Up</b>",0));

            dialog.show();
        }
        catch (Exception c)
        {
            // Failures are reported through the Host passed in, not through this activity's own
            // dialogs.
            activity.reportError(c);
        }
    } // end showPrintOptions

    /**
     * Opens an input dialog titled with the field's hint and seeded with the field's current text
     * parsed as an amount, passing the field to a ReceiptTextBuilder with code 23. A null hint or
     * null text makes requireNonNull throw; that error, like any other, appears as a long Toast
     * and no dialog opens.
     */
    public final void showAmountDialog(final TextInputEditText source)
    {
        try
        {
            AppUtils.showInputDialog(this.hostActivity, 18, Objects.requireNonNull(source.getHint()).toString(), false
                    ,AppUtils.parseAmount(Objects.requireNonNull(source.getText()).toString()),new ReceiptTextBuilder((byte) 23, this, source, false));
        }
        catch (Exception e)
        {
            Toast.makeText(this.hostActivity, e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
} // End Class Definition..
