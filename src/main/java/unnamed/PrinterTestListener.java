/*
 * Click handler on the printer settings screen that tests the printer chosen in one of three
 * spinners, picked by the mode byte: 0 uses the cage spinner, 1 the slip spinner, and any other
 * value the label spinner. Each branch first rejects a missing selection or a blank address with
 * an error dialog. Modes 0 and 1 pass the config to the fragment's printTestSlip. The label branch
 * sends a fixed command script itself through PrinterStatusTask on an RxJava io thread and
 * delivers the result to TaskCallback on the main thread.
 */
package unnamed;

import io.reactivex.rxjava3.schedulers.Schedulers;
import android.view.View;
import android.widget.Spinner;

import java.nio.charset.StandardCharsets;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class PrinterTestListener implements View.OnClickListener {

 public final byte mode;
 public final PrinterSettingsFragment fragment;

 // constructor
 public PrinterTestListener(PrinterSettingsFragment fragment, byte mode) {
  this.mode = mode;
  this.fragment = fragment;
 }

 @Override
 public final void onClick(View view) {
  byte mode = this.mode;
  PrinterSettingsFragment fragment = this.fragment;

  switch (mode) {
   case 0: {
    Spinner spinner = fragment.cagePrinterSpinner;
    PrinterConfig config = (PrinterConfig) spinner.getSelectedItem();

    // A null config, a null address and an empty address all count as no printer; isEmpty runs
    // only after the null checks.
    if (config == null || config.address == null || config.address.isEmpty()) {
     String msg = "Please select a valid printer.";
     fragment.host.dialogs.showError(msg);
     return;
    }

    fragment.printTestSlip(config);
    break;
   }

   case 1: {
    Spinner spinner = fragment.slipPrinterSpinner;
    PrinterConfig config = (PrinterConfig) spinner.getSelectedItem();

    if (config == null || config.address == null || config.address.isEmpty()) {
     String msg = "Please select a valid printer.";
     fragment.host.dialogs.showError(msg);
     return;
    }

    fragment.printTestSlip(config);
    break;
   }

   default: {
    Spinner spinner = fragment.labelPrinterSpinner;
    PrinterConfig config = (PrinterConfig) spinner.getSelectedItem();

    if (config == null || config.address == null || config.address.isEmpty()) {
     String msg = "Please select a valid printer.";
     fragment.host.dialogs.showError(msg);
     return;
    }

    PrinterSettingsFragment frag = fragment;
    PrinterConfig cfg = config;
    ActivityLoader helper = frag.printerHelper;

    try {
     // The script holds two blocks, each between ^XA and ^XZ, and is sent as raw bytes, so its
     // text must stay exact.
     String zpl =
      "^XA\n" +
      "~TA000\n" +
      "~JSN\n" +
      "^LT0\n" +
      "^MNW\n" +
      "^MTT\n" +
      "^PON\n" +
      "^PMN\n" +
      "^LH0,0\n" +
      "^JMA\n" +
      "^PR6,6\n" +
      "~SD15\n" +
      "^JUS\n" +
      "^LRN\n" +
      "^CI27\n" +
      "^PA0,1,1,0\n" +
      "^XZ\n" +
      "^XA\n" +
      "^MMT\n" +
      "^PW609\n" +
      "^LL200\n" +
      "^LS0\n" +
      "^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n" +
      "^FT252,156^A0N,23,23^FH\\^CI28^FDAcme^FS^CI27\n" +
      "^PQ1,0,1,Y\n" +
      "^XZ\n";

     byte[] data = zpl.getBytes(StandardCharsets.UTF_8);

     DialogHost ui = frag.host.dialogs;
     // Shown before the work starts; this listener never hides it, so clearing it is left to the
     // subscriber.
     ui.showProgress("Printing test slip...", true);

     PrinterStatusTask task = new PrinterStatusTask(cfg, helper, data, (byte) 0);

     // The task runs on BackgroundScheduler.DEFAULT, and its result is observed on the scheduler
     // from AndroidSchedulers.mainThread() by TaskCallback.
     Observable.fromCallable(task)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new TaskCallback(frag, cfg, helper, (byte) 20));

     return;
    } catch (Throwable e) {
     // Only failures while building the data or subscribing end up here; errors thrown inside the
     // task travel through the Observable to the subscriber instead.
     frag.host.dialogs.showError(e.getMessage());
     return;
    }
   }
  }
 }
}
