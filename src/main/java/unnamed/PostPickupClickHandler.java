/*
 * Routes clicks on the post pick-up screen by a mode byte fixed when each handler is built. The
 * actions are time and date pickers, amount dialogs for each tender and cash denomination,
 * clearing all counts, finishing, and building and checking a pick-up. All state lives on the
 * shared PostPickupActivity: the handler reads its inputs and till master and writes its pickupJob
 * and tenderAux holders. Most modes only open a dialog and pass on a callback object, so entered
 * values come back later through those callbacks. The pick-up mode ends in a confirmation dialog,
 * and only its Yes button carries the flow further.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.genservicedesk.R;

import java.util.Date;
import java.util.Objects;

import za.co.melsania.genesissystems.views.PostPickupActivity;

/**
 * Each button gets its own instance, and mode never changes after construction. A mode outside 0
 * to 24 falls through to the default case, which opens the cash amount dialog.
 */
public final class PostPickupClickHandler implements View.OnClickListener {
    /**
     * Shared screen state: every mode reads its input fields, and mode 2 also reads its till
     * master and writes its pickupJob.
     */
    public final PostPickupActivity activity;
    public final byte mode;

    public PostPickupClickHandler(PostPickupActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        PostPickupActivity activity = this.activity;
        int flag;
        switch (mode) {
            // The current time text is parsed with HH:mm:ss, so that, for example, 14:05:00 seeds
            // the picker. The picked result goes to TimeCallback with mode 0. Parse errors and a
            // null hint land in the catch and are shown through the host activity's dialogs.
            case 0:
                flag = PostPickupActivity.DEFAULT_FLAG;

                try {
                    Date timeDate = AppUtils.parseDate("HH:mm:ss", activity.pickTimeInput.getText().toString());
                    AppUtils.showTimePicker(activity.hostActivity, activity.pickTimeInput.getHint().toString(), timeDate, new TimeCallback(activity, (byte) 0));
                } catch (Exception e) {
                    activity.hostActivity.dialogs.showMessage(e.getMessage());
                }

                return;
            // Resets every count to "0". The eleven denomination fields are touched only when
            // denominationsInflated is set. refreshOnUiThread runs after all the setText calls. A
            // failure here is only passed to fillInStackTrace and is not shown to the user.
            case 1:
                flag = PostPickupActivity.DEFAULT_FLAG;

                try {
                    if (activity.denominationsInflated) {
                        activity.oneRandInput.setText("0");
                        activity.tenCentsInput.setText("0");
                        activity.twentyCentsInput.setText("0");
                        activity.fiftyCentsInput.setText("0");
                        activity.twoRandsInput.setText("0");
                        activity.fiveRandsInput.setText("0");
                        activity.tenRandsInput.setText("0");
                        activity.twentyRandsInput.setText("0");
                        activity.fiftyRandsInput.setText("0");
                        activity.hundredRandsInput.setText("0");
                        activity.twoHundredRandsInput.setText("0");
                    }

                    activity.cashCountInput.setText("0");
                    activity.cardsCountInput.setText("0");
                    activity.chequesCountInput.setText("0");
                    activity.voucherCountInput.setText("0");
                    activity.transferCountInput.setText("0");
                    activity.walletCountInput.setText("0");
                    activity.tender1CountInput.setText("0");
                    activity.tender2CountInput.setText("0");
                    activity.tender3CountInput.setText("0");
                    activity.tender4CountInput.setText("0");
                    activity.refreshOnUiThread();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

                return;
            // Builds the pick-up from the till master and the screen, checks it, then asks for
            // confirmation. Any exception, including a NullPointerException from requireNonNull on
            // a null text, shows its message and stops the flow.
            case 2:
                flag = PostPickupActivity.DEFAULT_FLAG;

                try {
                    activity.referenceInput.setError((CharSequence) null);
                    TillPickup pickup = activity.pickupJob;
                    RecordEntry master = activity.postillMaster;
                    // Company, branch, till number and cash-up number are copied from whatever
                    // postillMaster holds at click time. startTime is narrowed to int by the cast.
                    pickup.company = master.title;
                    pickup.branch = master.subtitle;
                    pickup.tillNo = master.label;
                    pickup.cashUpNo = (int) master.startTime;
                    pickup.reference = Objects.requireNonNull(activity.referenceInput.getText()).toString();
                    pickup.date = Objects.requireNonNull(activity.pickDateInput.getText()).toString();
                    pickup.time = Objects.requireNonNull(activity.pickTimeInput.getText()).toString();
                    // An empty date replaces both date and time with now, even when the user typed
                    // a time. An empty time alone replaces only the time.
                    if (pickup.date.isEmpty()) {
                        pickup.date = AppGlobals.dateFormat.format(new Date());
                        pickup.time = AppGlobals.timeFormat.format(new Date());
                    }

                    if (pickup.time.isEmpty()) {
                        pickup.time = AppGlobals.timeFormat.format(new Date());
                    }

                    // Each non-cash tender is parsed from its own input. Cash is filled below by
                    // one of two paths, chosen by a setting.
                    pickup.cheques = AppUtils.parseAmount(Objects.requireNonNull(activity.chequesCountInput.getText()).toString());
                    pickup.cards = AppUtils.parseAmount(Objects.requireNonNull(activity.cardsCountInput.getText()).toString());
                    pickup.vouchers = AppUtils.parseAmount(Objects.requireNonNull(activity.voucherCountInput.getText()).toString());
                    pickup.transfers = AppUtils.parseAmount(Objects.requireNonNull(activity.transferCountInput.getText()).toString());
                    pickup.tender1 = AppUtils.parseAmount(Objects.requireNonNull(activity.tender1CountInput.getText()).toString());
                    pickup.tender2 = AppUtils.parseAmount(Objects.requireNonNull(activity.tender2CountInput.getText()).toString());
                    pickup.tender3 = AppUtils.parseAmount(Objects.requireNonNull(activity.tender3CountInput.getText()).toString());
                    pickup.tender4 = AppUtils.parseAmount(Objects.requireNonNull(activity.tender4CountInput.getText()).toString());
                    pickup.wallets = AppUtils.parseAmount(Objects.requireNonNull(activity.walletCountInput.getText()).toString());
                    // Coin and note totals start at zero here, and the += on both paths below
                    // relies on that.
                    pickup.pickupNotes = 0.0D;
                    pickup.pickupCoins = 0.0D;
                    // The branch depends on setting 953, compared with equalsIgnoreCase. Any value
                    // other than Y builds cash from denomination counts; Y takes cash from the
                    // single cash field and leaves the denomination inputs unread.
                    if (!AppUtils.getString(AppGlobals.settingsMap, 953).equalsIgnoreCase("Y")) {
                        pickup.pickupNotes = 0.0D;
                        pickup.pickupCoins = 0.0D;
                        // Each parsed count is stored on a tenderAux holder. The holder numbers do
                        // not follow face value: tenderAux4 holds one rand and tenderAux1 ten
                        // cents, and the sums below depend on exactly this pairing.
                        CashUpCoin count = activity.tenderAux4;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.oneRandInput.getText()).toString());
                        count = activity.tenderAux1;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.tenCentsInput.getText()).toString());
                        count = activity.tenderAux2;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.twentyCentsInput.getText()).toString());
                        count = activity.tenderAux3;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.fiftyCentsInput.getText()).toString());
                        count = activity.tenderAux5;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.twoRandsInput.getText()).toString());
                        count = activity.tenderAux6;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.fiveRandsInput.getText()).toString());
                        count = activity.tenderAux7;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.tenRandsInput.getText()).toString());
                        count = activity.tenderAux8;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.twentyRandsInput.getText()).toString());
                        count = activity.tenderAux9;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.fiftyRandsInput.getText()).toString());
                        count = activity.tenderAux10;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.hundredRandsInput.getText()).toString());
                        count = activity.tenderAux11;
                        count.amount = AppUtils.parseAmount(Objects.requireNonNull(activity.twoHundredRandsInput.getText()).toString());
                        // Cash is the sum of count times face value. For example, 3 fifty-cent
                        // coins and 2 R100 notes give 1.5 + 200 = 201.5. The products for the
                        // three cent coins pass through float, so they carry float rounding.
                        pickup.cash = (double) ((float) (activity.tenderAux1.amount * 0.1D));
                        pickup.cash += (double) ((float) (activity.tenderAux2.amount * 0.2D));
                        pickup.cash += (double) ((float) (activity.tenderAux3.amount * 0.5D));
                        pickup.cash += activity.tenderAux4.amount * 1.0D;
                        pickup.cash += activity.tenderAux5.amount * 2.0D;
                        pickup.cash += activity.tenderAux6.amount * 5.0D;
                        pickup.cash += activity.tenderAux7.amount * 10.0D;
                        pickup.cash += activity.tenderAux8.amount * 20.0D;
                        pickup.cash += activity.tenderAux9.amount * 50.0D;
                        pickup.cash += activity.tenderAux10.amount * 100.0D;
                        pickup.cash += activity.tenderAux11.amount * 200.0D;
                        // denominations up to 5 go to the running total, from 10 up to the total amount
                        pickup.pickupCoins += (double) ((float) (activity.tenderAux1.amount * 0.1D));
                        pickup.pickupCoins += (double) ((float) (activity.tenderAux2.amount * 0.2D));
                        pickup.pickupCoins += (double) ((float) (activity.tenderAux3.amount * 0.5D));
                        pickup.pickupCoins += (double) ((float) (activity.tenderAux4.amount * 1.0D));
                        pickup.pickupCoins += (double) ((float) (activity.tenderAux5.amount * 2.0D));
                        pickup.pickupCoins += (double) ((float) (activity.tenderAux6.amount * 5.0D));
                        pickup.pickupNotes += activity.tenderAux7.amount * 10.0D;
                        pickup.pickupNotes += activity.tenderAux8.amount * 20.0D;
                        pickup.pickupNotes += activity.tenderAux9.amount * 50.0D;
                        pickup.pickupNotes += activity.tenderAux10.amount * 100.0D;
                        pickup.pickupNotes += activity.tenderAux11.amount * 200.0D;
                    } else {
                        // Without denominations, the coin part is the remainder mod 10 and the
                        // notes are the rest, rounded to 2 places. For example, cash 137.50 gives
                        // coins 7.50 and notes 130.00.
                        pickup.cash = AppUtils.parseAmount(Objects.requireNonNull(activity.cashCountInput.getText()).toString());
                        pickup.pickupCoins += pickup.cash % 10.0D;
                        pickup.pickupNotes += AppUtils.roundTo(pickup.cash - pickup.pickupCoins, 2);
                    }

                    // The ten tender totals are summed, and a result of zero or less stops here.
                    // An all-zero pick-up therefore never reaches the per-tender limits or the
                    // confirmation.
                    if (pickup.cash + pickup.cheques + pickup.transfers + pickup.cards + pickup.wallets + pickup.vouchers + pickup.tender1 + pickup.tender2 + pickup.tender3 + pickup.tender4 <= 0.0D) {
                        activity.dialogs.showMessage("There is nothing available to pick up.");
                        return;
                    }

                    // Each tender must not exceed its own field on the till master. Cash is
                    // checked against topMargin plus openingFloat, and every other tender against a
                    // single field. The first failing check shows its message and stops.
                    RecordEntry till = activity.postillMaster;
                    // For example, topMargin 500 and openingFloat 200 allow cash up to 700, and
                    // 700.01 is refused. Every check uses >, so a pick-up exactly equal to its
                    // limit passes.
                    if (pickup.cash > till.topMargin + till.openingFloat) {
                        activity.dialogs.showMessage("[CASH] The pick-up is more than the till holds.");
                        return;
                    }

                    // The limits on the master are bottomMargin for cheques, scaleX for transfers,
                    // height for vouchers, width for cards, and tender1Sales to tender4Sales for
                    // tenders 1 to 4.
                    if (pickup.cheques > activity.postillMaster.bottomMargin) {
                        activity.dialogs.showMessage("[CHEQUES] The pick-up is more than the till holds.");
                        return;
                    }

                    if (pickup.transfers > activity.postillMaster.scaleX) {
                        activity.dialogs.showMessage("[TRANSFERS] The pick-up is more than the till holds.");
                        return;
                    }

                    if (pickup.vouchers > activity.postillMaster.height) {
                        activity.dialogs.showMessage("[VOUCHERS] The pick-up is more than the till holds.");
                        return;
                    }

                    if (pickup.cards > activity.postillMaster.width) {
                        activity.dialogs.showMessage("[CARDS] The pick-up is more than the till holds.");
                        return;
                    }

                    if (pickup.tender1 > activity.postillMaster.tender1Sales) {
                        activity.dialogs.showMessage("[TENDER #1] The pick-up is more than the till holds.");
                        return;
                    }

                    if (pickup.tender2 > activity.postillMaster.tender2Sales) {
                        activity.dialogs.showMessage("[TENDER #2] The pick-up is more than the till holds.");
                        return;
                    }

                    if (pickup.tender3 > activity.postillMaster.tender3Sales) {
                        activity.dialogs.showMessage("[TENDER #3] The pick-up is more than the till holds.");
                        return;
                    }

                    if (pickup.tender4 > activity.postillMaster.tender4Sales) {
                        activity.dialogs.showMessage("[TENDER #4] The pick-up is more than the till holds.");
                        return;
                    }

                    // Nothing more happens here until the user answers. Close and No go to
                    // DismissClickListener2 with the dialog, and Yes posts the pick-up
                    // (ButtonClickListener 17).
                    AppDialog dialog = new AppDialog(activity.hostActivity, 17);
                    // Views are looked up only after setContentView, so this order must stay.
                    // Dialog.findViewById before it returns null, and the listener calls below
                    // would throw into the catch.
                    dialog.setContentView(R.layout.dialog_query);
                    TextView titleView = (TextView) dialog.findViewById(R.id.title);
                    TextView messageView = (TextView) dialog.findViewById(R.id.message);
                    ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.btnClose);
                    closeButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 5));
                    Button yesButton = (Button) dialog.findViewById(R.id.btnYes);
                    Button noButton = (Button) dialog.findViewById(R.id.btnNo);
                    noButton.setOnClickListener(new DialogDismissListener2(dialog, (byte) 6));
                    yesButton.setOnClickListener(new ButtonClickListener(activity, dialog, (byte) 17));
                    noButton.setText(activity.getString(R.string.no));
                    yesButton.setText(activity.getString(R.string.yes));
                    // Html.fromHtml with FROM_HTML_MODE_LEGACY needs API level 24 or higher.
                    titleView.setText(Html.fromHtml("Pick-Up", Html.FROM_HTML_MODE_LEGACY));
                    messageView.setText(Html.fromHtml("Are you sure, you want to pick-up?", Html.FROM_HTML_MODE_LEGACY));
                    // The method returns right after show(), leaving pickupJob filled with these
                    // values. Each later click on this mode overwrites its fields again.
                    dialog.show();
                    return;
                } catch (Exception e) {
                    activity.dialogs.showMessage(e.getMessage());
                    return;
                }
            // The reference is edited through a text dialog bound to referenceInput, and
            // PostPickupListener receives the answer. Failures here and in the amount dialogs go
            // to a Toast, unlike modes 0 and 2.
            case 3:
                flag = PostPickupActivity.DEFAULT_FLAG;

                try {
                    AppUtils.showInputDialog(activity.hostActivity, activity.referenceInput, true, new PostPickupListener(activity));
                } catch (Exception e) {
                    Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                return;
            // Opens the cards amount dialog. Its title comes from the field hint and its starting
            // value from the parsed field text. A null hint or text makes requireNonNull throw,
            // which ends as a Toast.
            case 4:
                flag = PostPickupActivity.DEFAULT_FLAG;

                try {
                    CoreActivity host = activity.hostActivity;
                    CharSequence hint = activity.cardsCountInput.getHint();
                    Objects.requireNonNull(hint);
                    String title = hint.toString();
                    Editable text = activity.cardsCountInput.getText();
                    Objects.requireNonNull(text);
                    AppUtils.showInputDialog(host, 18, title, false, AppUtils.parseAmount(text.toString()), new Host(activity, (byte) 1));
                } catch (Exception e) {
                    Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                return;
            // Amount dialogs for the other tenders are assigned by mode: 5 vouchers, 6 transfers,
            // 7 wallets, 8 tender 1, 22 tender 2, 23 tender 3 and 24 tender 4.
            case 5:
                this.submitAmountOne(view);
                return;
            case 6:
                this.submitAmountTwo(view);
                return;
            case 7:
                this.submitAmountThree(view);
                return;
            case 8:
                this.submitAmountFour(view);
                return;
            // Mode 9 only finishes the activity through finishWithStatus.
            case 9:
                flag = PostPickupActivity.DEFAULT_FLAG;
                activity.finishWithStatus();
                return;
            // Denomination dialogs are assigned by mode: 10 is ten cents, 11 two hundred rands,
            // then 12 to 20 run from twenty cents up to one hundred rands. Mode 21 is the date
            // picker.
            case 10:
                flag = PostPickupActivity.DEFAULT_FLAG;
                activity.showAmountDialog(activity.tenCentsInput);
                return;
            case 11:
                this.pickTwoHundredRands(view);
                return;
            case 12:
                this.pickTwentyCents(view);
                return;
            case 13:
                this.pickFiftyCents(view);
                return;
            case 14:
                this.pickOneRand(view);
                return;
            case 15:
                this.pickTwoRands(view);
                return;
            case 16:
                this.pickFiveRands(view);
                return;
            case 17:
                this.pickTenRands(view);
                return;
            case 18:
                this.pickTwentyRands(view);
                return;
            case 19:
                this.pickFiftyRands(view);
                return;
            case 20:
                this.pickHundredRands(view);
                return;
            case 21:
                this.pickDate(view);
                return;
            case 22:
                this.submitAmountSeven(view);
                return;
            case 23:
                this.submitAmountEight(view);
                return;
            case 24:
                this.submitAmountNine(view);
                return;
            // Any mode not matched above opens the cash amount dialog, answered by
            // SubmitCallbackFour with mode 0. The same class with mode 1 answers the tender 1
            // dialog.
            default:
                flag = PostPickupActivity.DEFAULT_FLAG;

                try {
                    CoreActivity host = activity.hostActivity;
                    CharSequence hint = activity.cashCountInput.getHint();
                    Objects.requireNonNull(hint);
                    String title = hint.toString();
                    Editable text = activity.cashCountInput.getText();
                    Objects.requireNonNull(text);
                    AppUtils.showInputDialog(host, 18, title, false, AppUtils.parseAmount(text.toString()), new SubmitCallbackFour(activity, (byte) 0));
                } catch (Exception e) {
                    Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                }

        }
    }

    /**
     * Used by mode 5 for vouchers, answered by SubmitCallbackOne with mode 2. Like every amount
     * dialog here, it seeds the dialog with the field's current amount, so re-opening shows what
     * was entered before.
     */
    private final void submitAmountOne(View view) {
        PostPickupActivity activity = this.activity;
        int flag = PostPickupActivity.DEFAULT_FLAG;

        try {
            CoreActivity host = activity.hostActivity;
            CharSequence hint = activity.voucherCountInput.getHint();
            Objects.requireNonNull(hint);
            String title = hint.toString();
            Editable text = activity.voucherCountInput.getText();
            Objects.requireNonNull(text);
            AppUtils.showInputDialog(host, 18, title, false, AppUtils.parseAmount(text.toString()), new SubmitCallbackOne(activity, (byte) 2));
        } catch (Exception e) {
            Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Used by mode 6 for transfers, answered by SubmitCallbackTwo with mode 1. Mode 0 of that
     * class serves tender 3.
     */
    private final void submitAmountTwo(View view) {
        PostPickupActivity activity = this.activity;
        int flag = PostPickupActivity.DEFAULT_FLAG;

        try {
            CoreActivity host = activity.hostActivity;
            CharSequence hint = activity.transferCountInput.getHint();
            Objects.requireNonNull(hint);
            String title = hint.toString();
            Editable text = activity.transferCountInput.getText();
            Objects.requireNonNull(text);
            AppUtils.showInputDialog(host, 18, title, false, AppUtils.parseAmount(text.toString()), new SubmitCallbackTwo(activity, (byte) 1));
        } catch (Exception e) {
            Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Used by mode 7 for wallets, answered by SubmitCallbackThree with mode 2. The same class
     * takes mode 1 for the date picker and mode 0 for tender 4.
     */
    private final void submitAmountThree(View view) {
        PostPickupActivity activity = this.activity;
        int flag = PostPickupActivity.DEFAULT_FLAG;

        try {
            CoreActivity host = activity.hostActivity;
            CharSequence hint = activity.walletCountInput.getHint();
            Objects.requireNonNull(hint);
            String title = hint.toString();
            Editable text = activity.walletCountInput.getText();
            Objects.requireNonNull(text);
            AppUtils.showInputDialog(host, 18, title, false, AppUtils.parseAmount(text.toString()), new SubmitCallbackThree(activity, (byte) 2));
        } catch (Exception e) {
            Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Used by mode 8 for tender 1, answered by SubmitCallbackFour with mode 1.
     */
    private final void submitAmountFour(View view) {
        PostPickupActivity activity = this.activity;
        int flag = PostPickupActivity.DEFAULT_FLAG;

        try {
            CoreActivity host = activity.hostActivity;
            CharSequence hint = activity.tender1CountInput.getHint();
            Objects.requireNonNull(hint);
            String title = hint.toString();
            Editable text = activity.tender1CountInput.getText();
            Objects.requireNonNull(text);
            AppUtils.showInputDialog(host, 18, title, false, AppUtils.parseAmount(text.toString()), new SubmitCallbackFour(activity, (byte) 1));
        } catch (Exception e) {
            Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Used by mode 11. Like every denomination pick, it passes the input field itself, not its
     * value, to showAmountDialog.
     */
    private final void pickTwoHundredRands(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.twoHundredRandsInput);
    }

    /**
     * Used by mode 12 for twenty cents.
     */
    private final void pickTwentyCents(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.twentyCentsInput);
    }

    private final void pickFiftyCents(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.fiftyCentsInput);
    }

    /**
     * Used by mode 14 for one rand, whose count mode 2 later stores on tenderAux4.
     */
    private final void pickOneRand(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.oneRandInput);
    }

    private final void pickTwoRands(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.twoRandsInput);
    }

    private final void pickFiveRands(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.fiveRandsInput);
    }

    /**
     * Used by mode 17 for ten rands, the smallest denomination counted as notes.
     */
    private final void pickTenRands(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.tenRandsInput);
    }

    private final void pickTwentyRands(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.twentyRandsInput);
    }

    /**
     * Used by mode 21. The date text is parsed with yyyy/MM/dd to seed the picker, and the answer
     * goes to SubmitCallbackThree with mode 1. A parse error is shown through the host activity's
     * dialogs.
     */
    private final void pickDate(View view) {
        PostPickupActivity activity = this.activity;
        int flag = PostPickupActivity.DEFAULT_FLAG;

        try {
            Date dateDate = AppUtils.parseDate("yyyy/MM/dd", activity.pickDateInput.getText().toString());
            AppUtils.showDatePicker(activity.hostActivity, activity.pickDateInput.getHint().toString(), dateDate, new SubmitCallbackThree(activity, (byte) 1));
        } catch (Exception e) {
            activity.hostActivity.dialogs.showMessage(e.getMessage());
        }

    }

    private final void pickFiftyRands(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.fiftyRandsInput);
    }

    /**
     * Used by mode 20 for one hundred rands.
     */
    private final void pickHundredRands(View view) {
        int flag = PostPickupActivity.DEFAULT_FLAG;
        PostPickupActivity activity = this.activity;
        activity.showAmountDialog(activity.hundredRandsInput);
    }

    /**
     * Used by mode 22 for tender 2, answered by TimeCallback with mode 1, the class that mode 0
     * uses for the time picker.
     */
    private final void submitAmountSeven(View view) {
        PostPickupActivity activity = this.activity;
        int flag = PostPickupActivity.DEFAULT_FLAG;

        try {
            CoreActivity host = activity.hostActivity;
            CharSequence hint = activity.tender2CountInput.getHint();
            Objects.requireNonNull(hint);
            String title = hint.toString();
            Editable text = activity.tender2CountInput.getText();
            Objects.requireNonNull(text);
            AppUtils.showInputDialog(host, 18, title, false, AppUtils.parseAmount(text.toString()), new TimeCallback(activity, (byte) 1));
        } catch (Exception e) {
            Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Used by mode 23 for tender 3, answered by SubmitCallbackTwo with mode 0.
     */
    private final void submitAmountEight(View view) {
        PostPickupActivity activity = this.activity;
        int flag = PostPickupActivity.DEFAULT_FLAG;

        try {
            CoreActivity host = activity.hostActivity;
            CharSequence hint = activity.tender3CountInput.getHint();
            Objects.requireNonNull(hint);
            String title = hint.toString();
            Editable text = activity.tender3CountInput.getText();
            Objects.requireNonNull(text);
            AppUtils.showInputDialog(host, 18, title, false, AppUtils.parseAmount(text.toString()), new SubmitCallbackTwo(activity, (byte) 0));
        } catch (Exception e) {
            Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Used by mode 24 for tender 4, answered by SubmitCallbackThree with mode 0.
     */
    private final void submitAmountNine(View view) {
        PostPickupActivity activity = this.activity;
        int flag = PostPickupActivity.DEFAULT_FLAG;

        try {
            CoreActivity host = activity.hostActivity;
            CharSequence hint = activity.tender4CountInput.getHint();
            Objects.requireNonNull(hint);
            String title = hint.toString();
            Editable text = activity.tender4CountInput.getText();
            Objects.requireNonNull(text);
            AppUtils.showInputDialog(host, 18, title, false, AppUtils.parseAmount(text.toString()), new SubmitCallbackThree(activity, (byte) 0));
        } catch (Exception e) {
            Toast.makeText(activity.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
