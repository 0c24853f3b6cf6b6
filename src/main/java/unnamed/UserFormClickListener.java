/*
 * One click handler holds a mode byte and many loosely typed view slots, and onClick casts the
 * same slots to different widget types depending on the mode, so the caller must pass widgets that
 * match it. In the keyboard modes the caps state lives in the caps button's tag and is flipped on
 * each click before all 26 key labels are rewritten. In the save mode the typed user code is
 * cleaned and checked against reserved and existing codes. Form values are then copied into a new
 * or existing User, which is validated and given a till, creating one if needed. The user is then
 * saved off the main thread through an RxJava Single whose result goes to SaveResultHandler.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Shared click handler: modes 0 and 1 switch the on-screen keyboard between upper and lower case,
 * any other mode validates and saves the user form.
 */
public final class UserFormClickListener implements View.OnClickListener {
    /**
     * Chooses both the branch taken in onClick and how every other field is cast; modes 0 and 1
     * behave the same.
     */
    public final byte mode;
    /**
     * In keyboard modes this is a Context, anchorView the caps ImageButton, and the slots from
     * payload through callback are the 26 letter keys in QWERTY row order. In save mode it is a
     * UsersFragment, anchorView the code input, payload the User being edited or null, the three
     * texts the name, phone and email inputs, the buttons twelve Switches and the views nine
     * Spinners.
     */
    public final Object context;
    public final View anchorView;
    public final Object payload;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;
    public final Button sixthButton;
    public final Button seventhButton;
    public final Button eighthButton;
    public final Button ninthButton;
    public final Button tenthButton;
    public final Button eleventhButton;
    public final Button twelfthButton;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;
    public final View seventhView;
    public final View eighthView;
    public final View ninthView;
    /**
     * Holds the M key in keyboard modes and the AppDialog in save mode; the field type has to
     * admit both.
     */
    public final KeyEvent.Callback callback;

    public UserFormClickListener(Object context, View anchorView, Object payload, TextView firstText,
            TextView secondText, TextView thirdText, Button firstButton, Button secondButton, Button thirdButton,
            Button fourthButton, Button fifthButton, Button sixthButton, Button seventhButton, Button eighthButton,
            Button ninthButton, Button tenthButton, Button eleventhButton, Button twelfthButton, View firstView,
            View secondView, View thirdView, View fourthView, View fifthView, View sixthView, View seventhView,
            View eighthView, View ninthView, KeyEvent.Callback callback, byte mode) {
        this.mode = mode;
        this.context = context;
        this.anchorView = anchorView;
        this.payload = payload;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.ninthButton = ninthButton;
        this.tenthButton = tenthButton;
        this.eleventhButton = eleventhButton;
        this.twelfthButton = twelfthButton;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            case 1: {
                Context keyboardContext = (Context) context;
                ImageButton capsButton = (ImageButton) anchorView;
                // Each cast throws ClassCastException if the constructor was given widgets of
                // another type for this mode.
                TextView keyQ = (Button) payload;
                TextView keyW = (Button) firstText;
                TextView keyE = (Button) secondText;
                TextView keyR = (Button) thirdText;
                TextView keyT = firstButton;
                TextView keyY = secondButton;
                TextView keyU = thirdButton;
                TextView keyI = fourthButton;
                TextView keyO = fifthButton;
                TextView keyP = sixthButton;
                TextView keyA = seventhButton;
                TextView keyS = eighthButton;
                TextView keyD = ninthButton;
                TextView keyF = tenthButton;
                TextView keyG = eleventhButton;
                TextView keyH = twelfthButton;
                TextView keyJ = (Button) firstView;
                TextView keyK = (Button) secondView;
                TextView keyL = (Button) thirdView;
                TextView keyZ = (Button) fourthView;
                TextView keyX = (Button) fifthView;
                TextView keyC = (Button) sixthView;
                TextView keyV = (Button) seventhView;
                TextView keyB = (Button) eighthView;
                TextView keyN = (Button) ninthView;
                TextView keyM = (Button) callback;
                // Feedback is given before the state flips, so every click produces it.
                AppUtils.clickFeedback(keyboardContext);
                // the button's tag holds the current caps state
                capsButton.setTag(Boolean.valueOf(!((Boolean) capsButton.getTag()).booleanValue()));
                // The tag is read back after flipping, so true means caps just turned on and the
                // upper-case labels and caps_on icon are shown.
                if ((Boolean) capsButton.getTag()) {
                    capsButton.setImageDrawable(AppUtils.loadDrawable(keyboardContext, R.drawable.caps_on32));
                    keyQ.setText("Q");
                    keyW.setText("W");
                    keyE.setText("E");
                    keyR.setText("R");
                    keyT.setText("T");
                    keyY.setText("Y");
                    keyU.setText("U");
                    keyI.setText("I");
                    keyO.setText("O");
                    keyP.setText("P");
                    keyA.setText("A");
                    keyS.setText("S");
                    keyD.setText("D");
                    keyF.setText("F");
                    keyG.setText("G");
                    keyH.setText("H");
                    keyJ.setText("J");
                    keyK.setText("K");
                    keyL.setText("L");
                    keyZ.setText("Z");
                    keyX.setText("X");
                    keyC.setText("C");
                    keyV.setText("V");
                    keyB.setText("B");
                    keyN.setText("N");
                    keyM.setText("M");
                } else {
                    capsButton.setImageDrawable(AppUtils.loadDrawable(keyboardContext, R.drawable.caps_off32));
                    keyQ.setText("q");
                    keyW.setText("w");
                    keyE.setText("e");
                    keyR.setText("r");
                    keyT.setText("t");
                    keyY.setText("y");
                    keyU.setText("u");
                    keyI.setText("i");
                    keyO.setText("o");
                    keyP.setText("p");
                    keyA.setText("a");
                    keyS.setText("s");
                    keyD.setText("d");
                    keyF.setText("f");
                    keyG.setText("g");
                    keyH.setText("h");
                    keyJ.setText("j");
                    keyK.setText("k");
                    keyL.setText("l");
                    keyZ.setText("z");
                    keyX.setText("x");
                    keyC.setText("c");
                    keyV.setText("v");
                    keyB.setText("b");
                    keyN.setText("n");
                    keyM.setText("m");
                }
                return;
            }
            default: {
                UsersFragment fragment = (UsersFragment) context;
                TextInputEditText codeInput = (TextInputEditText) anchorView;
                User existingUser = (User) payload;
                TextInputEditText nameInput = (TextInputEditText) firstText;
                TextInputEditText phoneInput = (TextInputEditText) secondText;
                TextInputEditText emailInput = (TextInputEditText) thirdText;
                Switch flag1Switch = (Switch) firstButton;
                Switch flag2Switch = (Switch) secondButton;
                Switch flag3Switch = (Switch) thirdButton;
                Switch flag4Switch = (Switch) fourthButton;
                Switch flag5Switch = (Switch) fifthButton;
                Switch flag6Switch = (Switch) sixthButton;
                Switch flag7Switch = (Switch) seventhButton;
                Switch flag8Switch = (Switch) eighthButton;
                Switch flag9Switch = (Switch) ninthButton;
                Switch flag10Switch = (Switch) tenthButton;
                Switch flag11Switch = (Switch) eleventhButton;
                Switch flag12Switch = (Switch) twelfthButton;
                Spinner tender1Spinner = (Spinner) firstView;
                Spinner tender2Spinner = (Spinner) secondView;
                Spinner tender3Spinner = (Spinner) thirdView;
                Spinner tender4Spinner = (Spinner) fourthView;
                Spinner warehouseSpinner = (Spinner) fifthView;
                Spinner salesRepSpinner = (Spinner) sixthView;
                Spinner tillSpinner = (Spinner) seventhView;
                Spinner groupSpinner = (Spinner) eighthView;
                Spinner userTypeSpinner = (Spinner) ninthView;
                AppDialog dialog = (AppDialog) callback;
                // Stays empty unless a new till is created with a positive number; it is checked
                // before that till is inserted.
                String tillNumber = "";
                Editable codeText = codeInput.getText();
                // Throws NullPointerException if the code input has no Editable.
                Objects.requireNonNull(codeText);
                String code = codeText.toString().toUpperCase();
                AppDialog defaultDialog = AppUtils.currentDialog;
                try {
                    // Upper-casing first means only the uppercase letters, digits, underscore and
                    // hyphen survive, for example " ab c!" becomes " AB C!" and then "ABC".
                    code = code.replaceAll("[^a-zA-Z0-9_-]", "");
                } catch (Exception ignored) {}
                // The reserved and duplicate checks run only for a new user or when the code
                // changed; the comparison ignores case, so editing user "ADM1" with "adm1" typed
                // skips both checks.
                if (existingUser == null || !existingUser.userCode.equalsIgnoreCase(code)) {
                    // Any entry in adminRoles that StringMatchPredicate with mode 8 accepts for
                    // this code rejects it before the database is queried.
                    if (Arrays.stream(AppGlobals.adminRoles).anyMatch(new StringMatchPredicate(code, (byte) 8))) {
                        fragment.activity.dialogs.show("That usercode is not allowed. Please choose a different one.");
                        return;
                    }
                    HubDatabase database = fragment.database;
                    SiteInfo client = AppGlobals.client;
                    // An existing system user with this code in the current company and branch,
                    // taken from client street and suburb, rejects it.
                    if (database.getSysUser(client.street, client.suburb, code) != null) {
                        fragment.activity.dialogs.show("That usercode is already in use.");
                        return;
                    }
                }
                User user;
                // An existing user is edited in place, so the assignments below land on the
                // caller's object even when a later check returns early.
                if (existingUser == null) {
                    user = new User();
                } else {
                    user = existingUser;
                }
                SiteInfo client = AppGlobals.client;
                user.defaultCompany = client.street;
                user.defaultBranch = client.suburb;
                user.fullName = ErrorLogger.textOf(nameInput);
                user.userCode = code;
                user.phone = ErrorLogger.textOf(phoneInput);
                user.email = ErrorLogger.textOf(emailInput);
                // These defaults apply only to new users, and most are overwritten just below;
                // accessFlag7 and accessFlag8 keep "N" when a template without selection supplies
                // the values, and accountStatus stays "D".
                if (existingUser == null) {
                    user.accessFlag8 = "N";
                    user.accessFlag9 = "N";
                    user.accessFlag10 = "N";
                    user.accessFlag11 = "N";
                    user.accessFlag12 = "N";
                    user.allowViewCost = "N";
                    user.allowViewProfit = "N";
                    user.accessFlag6 = "N";
                    user.accessFlag7 = "N";
                    user.pin = "";
                    user.supervisor = "N";
                    user.accountStatus = "D";
                    user.extraCode1 = "";
                    user.extraCode2 = "";
                    user.extraCode3 = "";
                    user.extraCode4 = "";
                }
                // The first three flags always come from their switches, whatever the template
                // says.
                user.supervisor = flag1Switch.isChecked() ? "Y" : "N";
                user.allowViewCost = flag2Switch.isChecked() ? "Y" : "N";
                user.allowViewProfit = flag3Switch.isChecked() ? "Y" : "N";
                // templateStore decides the remaining flags and tenders: with no template or one
                // whose allowSelect equals "Y" ignoring case they come from the form, otherwise
                // they are copied from the template.
                LabelledItem label = fragment.templateStore;
                if (label != null) {
                    if (label.allowSelect.equalsIgnoreCase("Y")) {
                        user.accessFlag4 = flag4Switch.isChecked() ? "Y" : "N";
                        user.allowCash = flag5Switch.isChecked() ? "Y" : "N";
                        user.accessFlag6 = flag6Switch.isChecked() ? "Y" : "N";
                        user.accessFlag7 = flag7Switch.isChecked() ? "Y" : "N";
                        user.accessFlag8 = flag8Switch.isChecked() ? "Y" : "N";
                        user.accessFlag9 = flag9Switch.isChecked() ? "Y" : "N";
                        user.accessFlag10 = flag10Switch.isChecked() ? "Y" : "N";
                        user.accessFlag11 = flag11Switch.isChecked() ? "Y" : "N";
                        user.accessFlag12 = flag12Switch.isChecked() ? "Y" : "N";
                        // A spinner with nothing selected returns null, which gives an empty
                        // tender code.
                        TenderRecord tender1 = (TenderRecord) tender1Spinner.getSelectedItem();
                        TenderRecord tender2 = (TenderRecord) tender2Spinner.getSelectedItem();
                        TenderRecord tender3 = (TenderRecord) tender3Spinner.getSelectedItem();
                        TenderRecord tender4 = (TenderRecord) tender4Spinner.getSelectedItem();
                        user.tender1Code = tender1 != null ? tender1.code : "";
                        user.tender2Code = tender2 != null ? tender2.code : "";
                        user.tender3Code = tender3 != null ? tender3.code : "";
                        user.tender4Code = tender4 != null ? tender4.code : "";
                    } else {
                        // Template options map in order, with opt4 going to accessFlag9;
                        // accessFlag7 and accessFlag8 are not set here and keep their earlier
                        // values.
                        LabelledItem selectedLabel = fragment.templateStore;
                        user.accessFlag4 = selectedLabel.opt1;
                        user.allowCash = selectedLabel.opt2;
                        user.accessFlag6 = selectedLabel.opt3;
                        user.accessFlag9 = selectedLabel.opt4;
                        user.accessFlag10 = selectedLabel.opt5;
                        user.accessFlag11 = selectedLabel.opt6;
                        user.accessFlag12 = selectedLabel.opt7;
                        user.tender1Code = selectedLabel.opt8;
                        user.tender2Code = selectedLabel.opt9;
                        user.tender3Code = selectedLabel.opt10;
                        user.tender4Code = selectedLabel.opt11;
                    }
                } else {
                    user.accessFlag4 = flag4Switch.isChecked() ? "Y" : "N";
                    user.allowCash = flag5Switch.isChecked() ? "Y" : "N";
                    user.accessFlag6 = flag6Switch.isChecked() ? "Y" : "N";
                    user.accessFlag8 = flag8Switch.isChecked() ? "Y" : "N";
                    user.accessFlag7 = flag7Switch.isChecked() ? "Y" : "N";
                    user.accessFlag9 = flag9Switch.isChecked() ? "Y" : "N";
                    user.accessFlag10 = flag10Switch.isChecked() ? "Y" : "N";
                    user.accessFlag11 = flag11Switch.isChecked() ? "Y" : "N";
                    user.accessFlag12 = flag12Switch.isChecked() ? "Y" : "N";
                    TenderRecord tender1 = (TenderRecord) tender1Spinner.getSelectedItem();
                    TenderRecord tender2 = (TenderRecord) tender2Spinner.getSelectedItem();
                    TenderRecord tender3 = (TenderRecord) tender3Spinner.getSelectedItem();
                    TenderRecord tender4 = (TenderRecord) tender4Spinner.getSelectedItem();
                    user.tender1Code = tender1 != null ? tender1.code : "";
                    user.tender2Code = tender2 != null ? tender2.code : "";
                    user.tender3Code = tender3 != null ? tender3.code : "";
                    user.tender4Code = tender4 != null ? tender4.code : "";
                }
                // Code, name and phone are checked in that order and only the first missing one is
                // reported; nothing is saved in that case.
                if (user.userCode.isEmpty()) {
                    fragment.activity.dialogs.show("Please enter a code.");
                } else if (user.fullName.isEmpty()) {
                    fragment.activity.dialogs.show("Please enter a name.");
                } else if (user.phone.isEmpty()) {
                    fragment.activity.dialogs.show("Please enter a phone number.");
                } else {
                    // Warehouse and sales rep change only when something is selected; otherwise
                    // the user's earlier values stay and fall back to defaults further down if
                    // empty.
                    if (warehouseSpinner.getSelectedItem() != null) {
                        Warehouse warehouse = (Warehouse) warehouseSpinner.getSelectedItem();
                        if (warehouse != null) {
                            user.warehouse = warehouse.code;
                        }
                    }
                    if (salesRepSpinner.getSelectedItem() != null) {
                        SalesRep salesRep = (SalesRep) salesRepSpinner.getSelectedItem();
                        if (salesRep != null) {
                            user.defaultSalesRep = salesRep.repCode;
                        }
                    }
                    // Any selection resets the till number before reading its label, so an entry
                    // with an empty label leads to creating a new till.
                    if (tillSpinner.getSelectedItem() != null) {
                        user.tillNo = "";
                        RecordEntry selectedTill = (RecordEntry) tillSpinner.getSelectedItem();
                        if (selectedTill != null) {
                            user.tillNo = selectedTill.label;
                        }
                    } else {
                        user.tillNo = "";
                    }
                    // no till chosen: create a new till master with the next free number
                    if (user.tillNo.isEmpty()) {
                        HubDatabase database = fragment.database;
                        SiteInfo site = AppGlobals.client;
                        // A last till of 0 or of 999 and above restarts numbering at 99; for
                        // example last 0 tries 100, 101 and so on, and last 105 starts at 106.
                        int tillNo = database.getLastTillNo(site.street, site.suburb);
                        if (tillNo == 0 || tillNo >= 999) {
                            tillNo = 99;
                        }
                        HubDatabase tillDatabase;
                        SiteInfo tillSite;
                        // The number is incremented before the first existence check, so the last
                        // number itself is never reused; the loop stops at the first unused number
                        // for this company and branch.
                        do {
                            tillNo++;
                            tillDatabase = fragment.database;
                            tillSite = AppGlobals.client;
                        } while (tillDatabase.existsPosTillMaster(tillSite.street, tillSite.suburb, String.valueOf(tillNo)));
                        RecordEntry till = new RecordEntry();
                        SiteInfo owner = AppGlobals.client;
                        till.title = owner.street;
                        till.subtitle = owner.suburb;
                        // The till's name is the user's name plus " - TILL", for example "Ann Lee - TILL".
                        till.tillName = StringHelpers.concat(user.fullName, " - TILL", new StringBuilder());
                        // A non-positive number can only come from a negative last till number and
                        // leaves the label and tillNumber empty, which stops the save just below.
                        if (tillNo > 0) {
                            tillNumber = String.valueOf(tillNo);
                            till.label = tillNumber;
                        } else {
                            till.label = "";
                        }
                        till.status = "C";
                        till.timezone = "N";
                        till.language = "N";
                        till.format = "N";
                        till.release = "N";
                        till.locale = "N";
                        till.symbol = "N";
                        till.mobile = "N";
                        till.imageUrl = "N";
                        till.iconUrl = "Y";
                        if (tillNumber.isEmpty()) {
                            fragment.activity.dialogs.show("Please enter a till number.");
                            return;
                        }
                        // The insert must succeed before the change is recorded and the till is
                        // assigned to the user.
                        if (!fragment.database.insertTillMaster(till)) {
                            fragment.activity.dialogs.show("Couldn't save Till Master. Please try again.");
                            return;
                        }
                        // Records a TILL UPDATE entry for the new till's company, branch and
                        // number.
                        fragment.database.recordUpdate(till.title, till.subtitle, "TILL", "UPDATE", "", till.label, "", "", "", "", "");
                        user.tillNo = till.label;
                        try {
                            HubDatabase tillsDatabase = fragment.database;
                            SiteInfo tillsSite = AppGlobals.client;
                            // Reloads the till spinner with this user's tills; any exception is
                            // caught and only fills in its stack trace, so the save goes on
                            // regardless.
                            ArrayList tills = tillsDatabase.getPosTillMasters(tillsSite.street, tillsSite.suburb, user.userCode);
                            tillSpinner.setAdapter(new ComboAdapter(fragment.activity, tills, (byte) 13));
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                    if (groupSpinner.getSelectedItem() != null) {
                        UserGroup group = (UserGroup) groupSpinner.getSelectedItem();
                        if (group != null) {
                            user.userGroup = group.code;
                        }
                    }
                    if (userTypeSpinner.getSelectedItem() != null) {
                        // The spinner's text is passed through AppUtils.normalize, and an empty
                        // result falls back to type "A" below.
                        user.userType = AppUtils.normalize(userTypeSpinner.getSelectedItem().toString());
                    }
                    if (user.userType.isEmpty()) {
                        user.userType = "A";
                    }
                    if (user.warehouse.isEmpty()) {
                        // An empty warehouse is taken from entry 1 of lastItemSettings, and an
                        // empty sales rep becomes "GEN".
                        user.warehouse = AppUtils.getString(AppGlobals.lastItemSettings, 1);
                    }
                    if (user.defaultSalesRep.isEmpty()) {
                        user.defaultSalesRep = "GEN";
                    }
                    boolean noTill = user.tillNo.isEmpty();
                    MyAppActivity activity = fragment.activity;
                    if (noTill) {
                        activity.dialogs.show("Please enter a till number.");
                    } else {
                        // The progress dialog opens before the save starts. UserSaveCallable runs
                        // on the IO scheduler and its result is delivered on the Android main
                        // thread to SaveResultHandler, which gets the fragment and the form's
                        // dialog.
                        activity.dialogs.showProgress("Please wait...", true);
                        UserSaveCallable saveTask = new UserSaveCallable(fragment, user, (byte) 0);
                        Single.fromCallable(saveTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveResultHandler(fragment, dialog, (byte) 0));
                    }
                }
                return;
            }
        }
    }
}
