/*
 * Click handler with two behaviours, chosen by which constructor built it. Mode 0 applies a
 * template store picked in a spinner. A free template goes straight to SetupActivity.sendOrder,
 * while a paid one first opens a confirmation dialog. Mode 1 reads seven switches, a queue spinner
 * and two numeric fields, and saves them as app and system parameters. It then records each change
 * for the client, re-initialises AppGlobals and reports the result to a ServiceHub. The fields are
 * typed Object so both modes can share them, and onClick casts them back.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.Objects;

import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class StoreSetupClickListener implements View.OnClickListener
{
  
  /**
   * Builds the template mode. The field names follow the settings mode, so here toggleFirst holds
   * the ComponentCache, toggleSecond the site, and the eleven strings run from toggleThird through
   * dialog.
   */
  public StoreSetupClickListener(
    ComponentCache activity, Spinner spinner,
    SiteInfo site, String first, String second,
    String third, String fourth, String fifth,
    String sixth, String seventh, String eighth,
    String ninth, String tenth, String eleventh)
  {
    mode = 0;
    this.toggleFirst = activity;
    this.spinner = spinner;
    this.toggleSecond = site;
    this.toggleThird = first;
    this.toggleFourth = second;
    this.toggleFifth = third;
    this.toggleSixth = fourth;
    this.toggleSeventh = fifth;
    this.nameInput = sixth;
    this.sizeInput = seventh;
    this.presenter = eighth;
    this.settings = ninth;
    this.activity = tenth;
    this.dialog = eleventh;
  }
  
  /**
   * Set only by the constructors: 0 selects the template branch, and onClick sends every other
   * value to the settings branch.
   */
  public final byte mode;
  /**
   * Each Object field holds a different type per mode. The casts in onClick must follow the
   * matching constructor's order, or they throw ClassCastException.
   */
  public final Object toggleFirst;
  public final Object toggleSecond;
  public final Object toggleThird;
  public final Object toggleFourth;
  public final Object toggleFifth;
  public final Object toggleSixth;
  public final Object toggleSeventh;
  /**
   * Typed as Spinner because both modes read its selection: a LabelledItem in template mode and a
   * RabbitMqMaster in settings mode.
   */
  public final Spinner spinner;
  public final Object nameInput;
  public final Object sizeInput;
  public final Object presenter;
  public final Object settings;
  public final Object activity;
  public final Object dialog;
  
  /**
   * Builds the settings mode. The fields keep the parameter order, so onClick's casts line up one
   * to one.
   */
  public StoreSetupClickListener(
    Switch firstSwitch, Switch secondSwitch,
    Switch thirdSwitch, Switch fourthSwitch,
    Switch fifthSwitch, Switch sixthSwitch, Switch seventhSwitch,
    Spinner spinnerQueues, TextInputEditText queueName, TextInputEditText queueSize,
    ServiceHub listener, HubDatabase database, MyAppActivity myActivity,
    AppDialog progress)
  {
    mode = 1;
    toggleFirst = firstSwitch;
    toggleSecond = secondSwitch;
    toggleThird = thirdSwitch;
    toggleFourth = fourthSwitch;
    toggleFifth = fifthSwitch;
    toggleSixth = sixthSwitch;
    toggleSeventh = seventhSwitch;
    spinner = spinnerQueues;
    this.nameInput = queueName;
    this.sizeInput = queueSize;
    presenter = listener;
    this.settings = database;
    this.activity = myActivity;
    this.dialog = progress;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch(mode)
    {
      case 0:
      {
        ComponentCache cache = (ComponentCache)toggleFirst;
        SiteInfo site = (SiteInfo)toggleSecond;
        String first = (String)toggleThird;
        String second = (String)toggleFourth;
        String third = (String)toggleFifth;
        String fourth = (String)toggleSixth;
        String fifth = (String)toggleSeventh;
        String sixth = (String)nameInput;
        String seventh = (String)sizeInput;
        String eighth = (String)presenter;
        String ninth = (String)settings;
        String tenth = (String)activity;
        String eleventh = (String)dialog;
        // cache.host must be a SetupActivity, or this cast throws.
        SetupActivity setupActivity = (SetupActivity)cache.host;

        // With nothing selected, only the error is shown. The template dialog stays open because
        // its dismiss is in the else branch.
        if(spinner.getSelectedItem() == null)
        {
          setupActivity.hostActivity.dialogs.showError("This template store is not valid.");
        }
        else
        {
          LabelledItem selectedItem = (LabelledItem)spinner.getSelectedItem();
          // An exact comparison with 0.0: any other fee value goes through the confirmation
          // dialog.
          if(selectedItem.fee == 0.0)
          {
            setupActivity.sendOrder(selectedItem, site, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh);
          }
          else
          {
            // a paid template needs confirmation before it is applied
            AppDialog queryDialog = new AppDialog(setupActivity.hostActivity, 17);
            queryDialog.setContentView(R.layout.dialog_query);
            TextView title = (TextView)queryDialog.findViewById(R.id.title);
            TextView message = (TextView)queryDialog.findViewById(R.id.message);
            ((ImageButton)queryDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(queryDialog, (byte) 5));
            // Only Yes and No stay visible, because the extra Yes button is hidden.
            View yesSuperButton = (Button)queryDialog.findViewById(R.id.btnYesSuper);
            Button yesButton = (Button)queryDialog.findViewById(R.id.btnYes);
            Button noButton = (Button)queryDialog.findViewById(R.id.btnNo);
            yesSuperButton.setVisibility(View.GONE);
            // Close and No both just dismiss the query dialog, using DialogDismissListener2 with
            // different mode bytes.
            noButton.setOnClickListener(new DialogDismissListener2(queryDialog, (byte) 6));
            // Applying is deferred: Yes passes the same arguments to SetupConfirmListener.
            yesButton.setOnClickListener(new SetupConfirmListener(cache, queryDialog, selectedItem, site, first, second, third,
              fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh));
            noButton.setText(R.string.no);
            yesButton.setText(R.string.yes);
            title.setText(Html.fromHtml("Template Store", 0));
            // The fee is formatted by AppUtils.formatAmount and shown in bold through
            // Html.fromHtml.
            message.setText(Html.fromHtml("Template you picked has <b>monthly fee</b> of <b>"
              + AppUtils.formatAmount(selectedItem.fee)
              + "</b> and it has to be verified before the store is activated.<br/><br/>Do you still want to use the template?",
              0));
            queryDialog.show();
          }
          // Reached on both the free and the paid path, so the picker closes whether the order was
          // sent or only a confirmation was opened.
          setupActivity.templateDialog.dismiss();
        }
        return;
      }
      default:
      {
        // These casts mirror the second constructor's parameter order.
        CompoundButton firstSwitch = (Switch)toggleFirst;
        CompoundButton secondSwitch = (Switch)toggleSecond;
        CompoundButton thirdSwitch = (Switch)toggleThird;
        CompoundButton fourthSwitch = (Switch)toggleFourth;
        CompoundButton fifthSwitch = (Switch)toggleFifth;
        CompoundButton sixthSwitch = (Switch)toggleSixth;
        CompoundButton seventhSwitch = (Switch)toggleSeventh;
        TextInputEditText nameField = (TextInputEditText)nameInput;
        TextInputEditText sizeField = (TextInputEditText)sizeInput;
        ServiceHub hub = (ServiceHub)presenter;
        HubDatabase database = (HubDatabase)settings;
        MyAppActivity myActivity = (MyAppActivity)activity;
        AppDialog progress = (AppDialog)dialog;

        // Any exception in this block, such as a failed cast, a null field text or a database
        // error, is passed to hub.showError. The progress dialog is dismissed only on the success
        // path further down.
        try
        {
          boolean checked = firstSwitch.isChecked();
          // Starts as "N" and becomes "Y" only when the seventh switch is checked.
          String seventhFlag = "N";
          String firstFlag;
          if(checked)
            firstFlag = "Y";
          else
            firstFlag = "N";

          String secondFlag = secondSwitch.isChecked() ? "Y" : "N";
          String thirdFlag = thirdSwitch.isChecked() ? "Y" : "N";
          String fourthFlag = fourthSwitch.isChecked() ? "Y" : "N";
          String fifthFlag = fifthSwitch.isChecked() ? "Y" : "N";
          String sixthFlag = sixthSwitch.isChecked() ? "Y" : "N";
          if(seventhSwitch.isChecked())
            seventhFlag = "Y";

          // Null when the spinner has no selection.
          RabbitMqMaster selectedItem = (RabbitMqMaster)spinner.getSelectedItem();
          Editable nameText = nameField.getText();
          // A null Editable throws NullPointerException here, which the catch reports through
          // showError.
          Objects.requireNonNull(nameText);
          int nameNumber = AppUtils.toInt(nameText.toString());
          Editable sizeText = sizeField.getText();
          Objects.requireNonNull(sizeText);
          int sizeNumber = AppUtils.toInt(sizeText.toString());

          // With the first switch on, a queue must be chosen. If none is, the hub gets code "0"
          // plus a message and nothing is saved.
          if(firstFlag.equalsIgnoreCase("Y") && selectedItem == null)
          {
            // The result has the same shape as the success reply below: key 0 holds the code and
            // key 1 the text.
            SparseArray result = new SparseArray();
            result.put(0, "0");
            result.put(1, "Please enter a valid queue name.");
            hub.onStepResult(result);
          }
          else
          {
            // values of 30 or less fall back to 70
            int sizeSetting = sizeNumber <= 30 ? 70 : sizeNumber;
            // The name number follows the same floor rule inline: 25 is stored as "70" and 45 as
            // "45". Param 725 gets the name number, 726 the size, and 724 the second switch rather
            // than the first.
            database.setAppParam(725, String.valueOf(nameNumber <= 30 ? 70 : nameNumber));
            database.setAppParam(726, String.valueOf(sizeSetting));
            database.setAppParam(724, secondFlag);
            database.setAppParam(727, thirdFlag);
            database.setAppParam(728, fourthFlag);
            database.setAppParam(729, fifthFlag);
            database.setAppParam(730, sixthFlag);
            database.setAppParam(731, seventhFlag);
            // A null client throws here and is reported through showError. By then the app params
            // above are already written.
            SiteInfo client = AppGlobals.client;
            // Param 203 is always written here, but the eight selected-item params are written
            // only when a queue is chosen (209 its code; 204 and 224-229 its payment, card, token and VAS settings).
            database.setSysParam(client.street, client.suburb, 203, "SYS", firstFlag);

            if(selectedItem != null)
            {
              // Each write re-reads AppGlobals.client instead of reusing the local value.
              client = AppGlobals.client;
              database.setSysParam(client.street, client.suburb, 204, "SYS", selectedItem.paymentUrl);
              client = AppGlobals.client;
              database.setSysParam(client.street, client.suburb, 224, "SYS", selectedItem.paymentCardUrl);
              client = AppGlobals.client;
              database.setSysParam(client.street, client.suburb, 225, "SYS", selectedItem.tokenUrl);
              client = AppGlobals.client;
              database.setSysParam(client.street, client.suburb, 228, "SYS", selectedItem.vasUrl);
              client = AppGlobals.client;
              database.setSysParam(client.street, client.suburb, 227, "SYS", selectedItem.tokenClientSecret);
              client = AppGlobals.client;
              database.setSysParam(client.street, client.suburb, 226, "SYS", selectedItem.tokenClientId);
              client = AppGlobals.client;
              database.setSysParam(client.street, client.suburb, 229, "SYS", selectedItem.vasApiKey);
              client = AppGlobals.client;
              database.setSysParam(client.street, client.suburb, 209, "SYS", selectedItem.code);
            }

            // All nine sys-param and eight app-param changes are recorded even when no queue was
            // chosen and only 203 changed. The records are skipped entirely when the client is
            // null.
            client = AppGlobals.client;
            if(client != null)
            {
              // Sys-param records pass "SYS" and the param number as text, while the app-param
              // records below pass an empty group and String.valueOf of the number.
              database.recordChange(client.street, client.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "209", "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "229", "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "226", "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "227", "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "228", "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "225", "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "224", "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "204", "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "SYS_PARAM", "UPDATE", "SYS", "", "", "", "", "203", "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(725), "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(724), "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(726), "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(727), "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(728), "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(729), "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(730), "");
              client = AppGlobals.client;
              database.recordChange(client.street, client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(731), "");
            }

            // Runs only after every write and record, and reuses the current account and store
            // ids.
            AppGlobals.initialize(myActivity, AppGlobals.accountId, AppGlobals.storeId);

            // The progress dialog is dismissed before the hub receives the "0"/"Closed" result.
            progress.dismiss();
            SparseArray result = new SparseArray();
            result.put(0, "0");
            result.put(1, "Closed");
            hub.onStepResult(result);
          }
        }
        catch(Exception e)
        {
          // Errors are handed to the hub rather than shown here, and no result array is sent.
          hub.showError(e);
        }
        return;
      }
    }
  }

}
