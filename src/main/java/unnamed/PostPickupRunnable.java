/*
 * Performs one of several post-pickup actions on a PostPickupActivity, picked by the byte id given
 * at construction. Id 0 starts background job 17. Id 1 reads the tender inputs into the activity's
 * TillPickup and shows the full amount. Ids 2 and 3 mark a once-only key for the current account.
 * Any other id posts an ActivityLoader-backed action to the main handler. The runnable keeps no
 * state of its own: every case reads or writes fields on the activity, so the inputs, labels and
 * tenderAux objects a case uses must already be set on it.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.util.Objects;

import za.co.melsania.genesissystems.views.PostPickupActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class PostPickupRunnable implements Runnable {
   /**
    * Chooses the branch of run: 0 to 3 each have a case, and any other value, negative ones
    * included, takes the default branch.
    */
   public final byte runnableId;
   /**
    * The activity that every case reads from or updates; it is the only state the runnable holds
    * besides its id.
    */
   public final PostPickupActivity context;

   public PostPickupRunnable(PostPickupActivity activity, byte runnableId) {
      this.runnableId = runnableId;
      this.context = activity;
   }

   public final void run() {
      byte runnableId = this.runnableId;
      PostPickupActivity activity = this.context;
      switch(runnableId) {
      case 0:
         int DEFAULT_FLAG = PostPickupActivity.DEFAULT_FLAG;
         // Job id 17 runs on the Schedulers.io() scheduler. Its result is delivered on AndroidSchedulers.mainThread() to a listener
         // bound to this activity.
         BackgroundJob job = new BackgroundJob(activity, (byte)17);
         (Single.fromCallable(job))
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new PostPickupListener(activity));
         return;
      case 1:
         DEFAULT_FLAG = PostPickupActivity.DEFAULT_FLAG;
         TillPickup pickup = activity.pickupJob;
         // The pick-up record is created lazily and stored back on the activity, so later runs
         // reuse and overwrite the same object instead of starting a new one.
         if (pickup == null) {
            pickup = new TillPickup();
            activity.pickupJob = pickup;
         }

         // Each non-cash tender is read from its input and parsed with AppUtils.parseAmount.
         // requireNonNull throws NullPointerException if an input's getText returns null, and the
         // fields parsed before it stay written.
         Editable text = activity.chequesCountInput.getText();
         Objects.requireNonNull(text);
         pickup.cheques = AppUtils.parseAmount(text.toString());
         pickup = activity.pickupJob;
         text = activity.cardsCountInput.getText();
         Objects.requireNonNull(text);
         pickup.cards = AppUtils.parseAmount(text.toString());
         pickup = activity.pickupJob;
         text = activity.voucherCountInput.getText();
         Objects.requireNonNull(text);
         pickup.vouchers = AppUtils.parseAmount(text.toString());
         pickup = activity.pickupJob;
         text = activity.transferCountInput.getText();
         Objects.requireNonNull(text);
         pickup.transfers = AppUtils.parseAmount(text.toString());
         pickup = activity.pickupJob;
         text = activity.tender1CountInput.getText();
         Objects.requireNonNull(text);
         pickup.tender1 = AppUtils.parseAmount(text.toString());
         pickup = activity.pickupJob;
         text = activity.tender2CountInput.getText();
         Objects.requireNonNull(text);
         pickup.tender2 = AppUtils.parseAmount(text.toString());
         pickup = activity.pickupJob;
         text = activity.tender3CountInput.getText();
         Objects.requireNonNull(text);
         pickup.tender3 = AppUtils.parseAmount(text.toString());
         pickup = activity.pickupJob;
         text = activity.tender4CountInput.getText();
         Objects.requireNonNull(text);
         pickup.tender4 = AppUtils.parseAmount(text.toString());
         pickup = activity.pickupJob;
         text = activity.walletCountInput.getText();
         Objects.requireNonNull(text);
         pickup.wallets = AppUtils.parseAmount(text.toString());
         activity.pickupJob.cash = 0.0D;
         // Setting 953 decides how cash is entered. "Y", in any letter case, takes a single total
         // from cashCountInput; any other value builds the total from the denomination counts
         // below.
         if (AppUtils.getString(AppGlobals.settingsMap, 953).equalsIgnoreCase("Y")) {
            pickup = activity.pickupJob;
            text = activity.cashCountInput.getText();
            Objects.requireNonNull(text);
            pickup.cash = AppUtils.parseAmount(text.toString());
         } else {
            // The tenderAux numbering does not follow face value. tenderAux4 holds the R1 count,
            // tenderAux1 to 3 hold the 10c, 20c and 50c counts, and tenderAux5 to 11 hold R2 up to
            // R200. The multipliers further down depend on this mapping.
            CashUpCoin coin = activity.tenderAux4;
            text = activity.oneRandInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux1;
            text = activity.tenCentsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux2;
            text = activity.twentyCentsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux3;
            text = activity.fiftyCentsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux5;
            text = activity.twoRandsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux6;
            text = activity.fiveRandsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux7;
            text = activity.tenRandsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux8;
            text = activity.twentyRandsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux9;
            text = activity.fiftyRandsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux10;
            text = activity.hundredRandsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            coin = activity.tenderAux11;
            text = activity.twoHundredRandsInput.getText();
            Objects.requireNonNull(text);
            coin.amount = AppUtils.parseAmount(text.toString());
            // Cash total: each denomination count times its face value
            pickup = activity.pickupJob;
            // For example, 3 ten-cent coins and 2 one-rand coins, with every other count zero,
            // give about 0.3 + 2.0 = 2.3.
            pickup.cash = (float)(activity.tenderAux1.amount * 0.1D);
            pickup.cash = pickup.cash + (float)(activity.tenderAux2.amount * 0.2D);
            pickup.cash = pickup.cash + (float)(activity.tenderAux3.amount * 0.5D);
            pickup.cash = activity.tenderAux4.amount * 1.0D + pickup.cash;
            pickup.cash = activity.tenderAux5.amount * 2.0D + pickup.cash;
            pickup.cash = activity.tenderAux6.amount * 5.0D + pickup.cash;
            pickup.cash = activity.tenderAux7.amount * 10.0D + pickup.cash;
            pickup.cash = activity.tenderAux8.amount * 20.0D + pickup.cash;
            pickup.cash = activity.tenderAux9.amount * 50.0D + pickup.cash;
            pickup.cash = activity.tenderAux10.amount * 100.0D + pickup.cash;
            pickup.cash = activity.tenderAux11.amount * 200.0D + pickup.cash;
         }

         pickup = activity.pickupJob;
         TextView totalCountLabel = activity.totalCountLabel;
         // Adds cash to the nine other tenders. For example, cash 2.3 and cheques 100 with the
         // rest zero give 102.3, which formatAmount turns into text inside the bold HTML label.
         double fullAmount = pickup.cash + pickup.cheques + pickup.transfers + pickup.cards + pickup.wallets + pickup.vouchers + pickup.tender1 + pickup.tender2 + pickup.tender3 + pickup.tender4;
         Spanned formattedAmount = Html.fromHtml("Full Amount: <font><b>" + AppUtils.formatAmount(fullAmount) + "</strong></font>", Html.FROM_HTML_MODE_LEGACY);
         totalCountLabel.setText(formattedAmount);
         // The pick-up's amount is its full amount, whatever tenders it takes.
         pickup.amount = fullAmount;
         return;
      case 2:
         DEFAULT_FLAG = PostPickupActivity.DEFAULT_FLAG;

         try {
            // Cases 2 and 3 do the same thing: they mark a once-only key made from a fixed prefix
            // plus AppGlobals.accountId, so each account gets its own key.
            AppUtils.markOnce(activity.hostActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
         } catch (Exception e) {
            e.fillInStackTrace();
         }

         return;
      case 3:
         DEFAULT_FLAG = PostPickupActivity.DEFAULT_FLAG;

         try {
            AppUtils.markOnce(activity.hostActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
         } catch (Exception e) {
            e.fillInStackTrace();
         }

         return;
      default:
         DEFAULT_FLAG = PostPickupActivity.DEFAULT_FLAG;
         // Any other id builds an ActivityLoader on the host activity and posts an ActionRunnable
         // with id 2 to the main handler. That action runs later on the handler's thread, not
         // inside this call.
         ActivityLoader loader = new ActivityLoader(activity.hostActivity);
         activity.mainHandler.post(new ActionRunnable(activity, loader, (byte)2));
      }
   }
}
