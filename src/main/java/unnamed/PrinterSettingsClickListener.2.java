package unnamed;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.Objects;

import org.json.JSONObject;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * One listener for two screens: kind 0 saves a report template, kind 1 saves printer settings.
 * Fields are shared, so their meaning depends on kind.
 */
public final class PrinterSettingsClickListener implements View.OnClickListener {
   public final Object owner;
   public final byte kind;
   public final TextInputEditText text;
   public final TextInputEditText text1;
   public final TextInputEditText text2;
   public final TextInputEditText text3;
   public final Object payload;
   public final View control;
   public final ViewGroup layout;
   public final Object extra;
   public final ViewGroup layout1;
   public final ViewGroup layout2;
   public final ViewGroup layout3;
   public final ViewGroup layout4;

   public PrinterSettingsClickListener(EditReportTemplateActivity activity, TextInputEditText text, TextInputEditText text1, TextInputEditText text2, TextInputEditText text3, TextInputEditText text4, TextInputEditText text5, TextInputLayout layout, JSONObject extra, TextInputLayout layout1, TextInputLayout layout2, TextInputLayout layout3, TextInputLayout layout4) {
      this.kind = 0;
      this.owner = activity;
      this.text = text;
      this.text1 = text1;
      this.text2 = text2;
      this.text3 = text3;
      // For kind 0 the fifth and sixth text fields go into payload and control; onClick casts them
      // back.
      this.payload = text4;
      this.control = text5;
      this.layout = layout;
      this.extra = extra;
      this.layout1 = layout1;
      this.layout2 = layout2;
      this.layout3 = layout3;
      this.layout4 = layout4;
   }

   @Override
   public void onClick(View view) {
      byte kind = this.kind;
      Object extra = this.extra;
      ViewGroup layout4 = this.layout4;
      ViewGroup layout3 = this.layout3;
      ViewGroup layout2 = this.layout2;
      ViewGroup layout1 = this.layout1;
      ViewGroup layout = this.layout;
      View control = this.control;
      Object payload = this.payload;
      Object owner = this.owner;
      switch (kind) {
         case 0: {
            EditReportTemplateActivity activity = (EditReportTemplateActivity) owner;
            TextInputEditText text = this.text;
            TextInputEditText text1 = this.text1;
            TextInputEditText text2 = this.text2;
            TextInputEditText text3 = this.text3;
            TextInputEditText text4 = (TextInputEditText) payload;
            TextInputEditText text5 = (TextInputEditText) control;
            TextInputLayout textLayout = (TextInputLayout) layout;
            JSONObject template = (JSONObject) extra;
            TextInputLayout textLayout1 = (TextInputLayout) layout1;
            TextInputLayout textLayout2 = (TextInputLayout) layout2;
            TextInputLayout textLayout3 = (TextInputLayout) layout3;
            TextInputLayout textLayout4 = (TextInputLayout) layout4;
            int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
            try {
               // Runs the save task; an exception is shown as an error message instead of being
               // thrown from the click.
               SqlUtils.runTask(activity.appActivity, text, true, new TemplateSaveTask(activity, text, text1, text2, text3, text4, text5, textLayout, template, textLayout1, textLayout2, textLayout3, textLayout4));
            } catch (Exception e) {
               activity.appActivity.logger.showError(e.getMessage());
            }

            return;
         }
         // Any kind other than 0 takes this branch, so all casts below assume the kind 1
         // constructor.
         default: {
            FragmentHolder fragment = (PrinterListFragment) owner;
            PrinterConfig config = (PrinterConfig) payload;
            Spinner labelSpinner = (Spinner) control;
            Spinner typeSpinner = (Spinner) layout;
            Spinner bluetoothSpinner = (Spinner) layout1;
            Spinner usbSpinner = (Spinner) layout2;
            Spinner serialSpinner = (Spinner) layout3;
            Spinner baudSpinner = (Spinner) layout4;
            Dialog dialog = (AppDialog) extra;
            // With no config passed in, a new one is filled; otherwise the passed config is edited
            // in place.
            if (config == null) {
               config = new PrinterConfig();
            }

            Object selectedItem = labelSpinner.getSelectedItem();
            String emptyText = "";
            config.label = SqlUtils.clean(selectedItem != null ? labelSpinner.getSelectedItem().toString() : "");
            TextInputEditText text = this.text;
            Editable editable = text.getText();
            // Throws NullPointerException if the field has no text.
            Objects.requireNonNull(editable);
            config.port = SqlUtils.parseInt(editable.toString());
            // A port that is zero, negative or fails to parse (as parseInt returns it) becomes one
            // more than the value printers.nextPort gives for this label.
            if (config.port <= 0) {
               config.port = fragment.printers.nextPort(config.label) + 1;
            }

            // Address is read from the same field as port and is the value checked for the "code"
            // message below.
            config.address = ErrorLogger.textOf(text);
            config.name = ErrorLogger.textOf(this.text1);
            config.user = SqlUtils.clean(typeSpinner.getSelectedItem() != null ? typeSpinner.getSelectedItem().toString() : "");
            // Password and domain are only set for NET; other types keep whatever the passed
            // config held.
            if (config.user.equalsIgnoreCase("NET")) {
               config.password = ErrorLogger.textOf(this.text2);
               config.domain = ErrorLogger.textOf(this.text3);
            }

            boolean isBluetooth = config.user.equalsIgnoreCase("BT");
            UsbDevice usbDevice = null;
            if (isBluetooth) {
               BluetoothDevice bluetoothDevice;
               try {
                  // If the item is not a BluetoothDevice the cast throws, the device is treated as
                  // null and host stays unchanged.
                  bluetoothDevice = (BluetoothDevice) bluetoothSpinner.getSelectedItem();
               } catch (Exception e) {
                  e.fillInStackTrace();
                  bluetoothDevice = null;
               }

               if (bluetoothDevice != null) {
                  config.host = bluetoothDevice.getAddress();
               }
            }

            if (config.user.equalsIgnoreCase("USB")) {
               try {
                  usbDevice = (UsbDevice) usbSpinner.getSelectedItem();
               } catch (Exception e) {
                  e.fillInStackTrace();
               }

               if (usbDevice != null) {
                  // USB product id is kept in copies and vendor id in paperSize.
                  config.copies = usbDevice.getProductId();
                  config.paperSize = usbDevice.getVendorId();
               }
            }

            if (config.user.equalsIgnoreCase("SERIAL")) {
               // Serial keeps the device file path in driver and the chosen baud value in
               // orientation.
               config.driver = serialSpinner.getSelectedItem() != null ? ((File) serialSpinner.getSelectedItem()).getAbsolutePath() : "";
               config.orientation = SqlUtils.parseInt(SqlUtils.clean(baudSpinner.getSelectedItem() != null ? baudSpinner.getSelectedItem().toString() : emptyText));
            }

            boolean noCode = config.address.isEmpty();
            MyAppActivity appActivity = fragment.appActivity;
            if (noCode) {
               appActivity.logger.showError("Please enter a code.");
            } else {
               // The save runs on the io scheduler and its result is handled on the main thread;
               // the dialog closes only when a save starts, so on the error above it stays open.
               appActivity.logger.showProgress("Please wait...", true);
               PrinterTask task = new PrinterTask(fragment, config, (byte) 13);
               new ObservableTask(task).subscribeOn(WorkerSchedulers.io).observeOn(MainThreadSchedulers.mainThread()).subscribe(new ResultConsumer(fragment, (byte) 19));
               dialog.dismiss();
            }

            return;
         }
      }
   }

   public PrinterSettingsClickListener(PrinterListFragment fragment, PrinterConfig config, Spinner spinner, TextInputEditText text, TextInputEditText text1, Spinner layout, TextInputEditText text2, TextInputEditText text3, Spinner layout1, Spinner layout2, Spinner layout3, Spinner layout4, AppDialog dialog) {
      this.kind = 1;
      this.owner = fragment;
      this.payload = config;
      this.control = spinner;
      this.text = text;
      this.text1 = text1;
      this.layout = layout;
      this.text2 = text2;
      this.text3 = text3;
      this.layout1 = layout1;
      this.layout2 = layout2;
      this.layout3 = layout3;
      this.layout4 = layout4;
      this.extra = dialog;
   }
}
