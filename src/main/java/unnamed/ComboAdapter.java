/*
 * Turns list items of many record types into the rows of a spinner-style combo. Each row is
 * inflated from the combo_item layout and gets an HTML-formatted title and an optional icon. The
 * byte mode fixed at construction tells both getView and getDropDownView which type every item is
 * cast to and how its title is built. Modes 14 to 17 hand off to private builder pairs, and any
 * other value falls to the UserGroup branch. Drop-down rows hide the icon and the closed view
 * loads a drawable for each mode, except mode 1, which touches the icon in neither. Every builder
 * logs exceptions instead of rethrowing them.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;

/**
 * Extends the raw ArrayAdapter, so getItem returns Object and each mode branch casts it to the
 * type it expects. If the list holds some other type, the cast throws inside that branch's try and
 * the exception is only logged. The row then keeps the default title declared in combo_item. The
 * layout and text-view ids given to super are the same combo_item and txtTitle that the overrides
 * fill by hand.
 */
public final class ComboAdapter extends ArrayAdapter {
    // selects which item type is rendered and which icon is shown
    public final byte mode;
    /**
     * Taken from the activity once, at construction, and shared by every row builder below. Every
     * row is therefore inflated in the activity's context.
     */
    public final LayoutInflater inflater;

    /**
     * Accepts any byte as the mode. Every branch of the switch, default included, stores the same
     * activity inflater, so the mode changes only how rows are drawn later, not what is built
     * here. Values 0 to 17 have their own rendering branches in the view methods. The value 18,
     * and any other value including negatives, draws each item as a UserGroup.
     */
    public ComboAdapter(Activity activity, List arrayList, byte b) {
        super(activity, R.layout.combo_item, R.id.txtTitle, arrayList);
        this.mode = b;
        // The cases are all the same assignment. A new mode needs a case in getView and in
        // getDropDownView, not here.
        switch(mode) {
            case 3:
                this.inflater = activity.getLayoutInflater();
                break;
            case 4:
                this.inflater = activity.getLayoutInflater();
                break;
            case 5:
                this.inflater = activity.getLayoutInflater();
                break;
            case 6:
                this.inflater = activity.getLayoutInflater();
                break;
            case 7:
                this.inflater = activity.getLayoutInflater();
                break;
            case 8:
                this.inflater = activity.getLayoutInflater();
                break;
            case 9:
                this.inflater = activity.getLayoutInflater();
                break;
            case 10:
                this.inflater = activity.getLayoutInflater();
                break;
            case 11:
                this.inflater = activity.getLayoutInflater();
                break;
            case 12:
                this.inflater = activity.getLayoutInflater();
                break;
            case 13:
                this.inflater = activity.getLayoutInflater();
                break;
            case 14:
                this.inflater = activity.getLayoutInflater();
                break;
            case 15:
                this.inflater = activity.getLayoutInflater();
                break;
            case 16:
                this.inflater = activity.getLayoutInflater();
                break;
            case 17:
                this.inflater = activity.getLayoutInflater();
                break;
            case 18:
                this.inflater = activity.getLayoutInflater();
                break;
            // Modes 0, 1, 2 and out-of-range values reach this branch. The result is the same as
            // in the listed cases.
            default:
                this.inflater = activity.getLayoutInflater();
                break;
        }
    }

    /**
     * Fixes mode 1, so every list element must be a JobFilter. Those rows show the text passed
     * through AppUtils.fromHtml and have no placeholder for a null item.
     */
    public ComboAdapter(MainActivity activity, List arrayList) {
        super(activity, R.layout.combo_item, R.id.txtTitle, arrayList);
        // Mode 1 is the only mode whose branches never change the icon view.
        this.mode = (byte) 1;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Fixes mode 0, so the list must hold NameValuePair items.
     */
    public ComboAdapter(SelectBlueLabelVoucherActivity activity, List arrayList) {
        this(activity, arrayList, (byte) 0);
    }

    /**
     * Builds a row for the open drop-down list. Each mode casts getItem(i) to its type and writes
     * a markup title. Except in mode 1, it also sets the icon to GONE so the title fills the row.
     * If i is outside the list, getItem throws inside the branch's try or the builder's try. A row
     * with the layout's default content is then returned instead of an exception.
     */
    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View mListView;
        // The mode and inflater are read into locals once; neither field can change after
        // construction because both are final.
        byte b = this.mode;
        LayoutInflater layoutInflater = this.inflater;
        switch (b) {
            case 0:
                // Inflating with a null root ignores attachToRoot and returns the layout's own
                // root view, with no layout parameters resolved against a parent. This call sits
                // outside the try, so a failure here reaches the caller instead of being logged.
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // A null list element is a legal value here and is handled below. Only an
                    // element that is not a NameValuePair makes this cast throw.
                    NameValuePair fieldNameValue = (NameValuePair)getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    // Example: an item whose Name is "Cash" gives the plain title Cash, while a
                    // null item gives UNTITLED in bold.
                    if (fieldNameValue != null) {
                        // Name is appended without escaping, so any tags inside it are read as
                        // markup by Html.fromHtml.
                        stringBuilder.append(fieldNameValue.Name);
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    // Flag 0 is Html.FROM_HTML_MODE_LEGACY, and this two-argument overload exists
                    // only from API level 24. The resulting Spanned is what gives the b, font and
                    // br tags their bold, colour and line-break effect.
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // GONE, unlike INVISIBLE, takes the icon's space out of the layout, so in the
                    // open list the title starts at the row's left edge.
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    // The exception is logged and does not propagate, so the
                    // row is returned with whatever was set before the failure.
                    Log.w("ComboAdapter", e);
                }
                break;
            case 1:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // Mode 1 casts to JobFilter. A null element passes this cast and is caught by
                    // the check that follows.
                    JobFilter jobFilter = (JobFilter)getItem(i);
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    // There is no UNTITLED fallback here: a null JobFilter throws
                    // NullPointerException, the catch logs it, and the row keeps the text
                    // combo_item declares. The icon is never hidden in this branch, so drop-down
                    // rows of mode 1 still show the layout's own image.
                    Objects.requireNonNull(jobFilter);
                    // Text comes from AppUtils.fromHtml, not Html.fromHtml, so this mode builds
                    // no markup of its own.
                    textView.setText(AppUtils.fromHtml(jobFilter.text));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 2:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // The item itself may be null. Description and label are tested with isEmpty,
                    // so a null value in either throws and the row is left at the layout default.
                    // Street is only appended, so a null street shows as the text null.
                    SiteInfo siteInfo = (SiteInfo)getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (siteInfo != null) {
                        // Picks the title from which fields are empty. Description "Head Office"
                        // with label "HO1" gives "<b>Head Office</b> - HO1". Description "Head
                        // Office" with no label gives plain Head Office. An empty description with
                        // label "HO1" and street "2 Main Rd" gives "<b>HO1</b> - 2 Main Rd".
                        if (!siteInfo.description.isEmpty()) {
                            if (!siteInfo.label.isEmpty()) {
                                stringBuilder.append("<b>");
                                stringBuilder.append(siteInfo.description);
                                stringBuilder.append("</b> - ");
                                stringBuilder.append(siteInfo.label);
                            }
                            else {
                                stringBuilder.append(siteInfo.description);
                            }
                        }
                        else if (!siteInfo.label.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(siteInfo.label);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(siteInfo.street);
                        }
                        else {
                            // With description and label both empty, the street is shown without
                            // bold. If the street is empty too, the title is blank rather than
                            // UNTITLED.
                            stringBuilder.append(siteInfo.street);
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 3:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // Mode 3 casts to PrinterConfig. Its title turns red when the printer has no
                    // address.
                    PrinterConfig printerConfig = (PrinterConfig)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (printerConfig != null) {
                        // An empty address wraps the whole title in a red font tag. The same test
                        // is repeated after the title is written, so the closing tag is added
                        // exactly when the opening one was.
                        if (printerConfig.address.isEmpty()) {
                            stringBuilder.append("<font color='#ff0000'>");
                        }
                        // Name "Desk" with an empty address gives "<font
                        // color='#ff0000'><b>Desk</b></font>", a red bold Desk. An empty name with
                        // address "A1" gives plain A1. With both empty, the font tag encloses
                        // nothing and the title is blank.
                        if (!printerConfig.name.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(printerConfig.name);
                            stringBuilder.append("</b>");
                        }
                        else {
                            stringBuilder.append(printerConfig.address);
                        }
                        if (printerConfig.address.isEmpty()) {
                            stringBuilder.append("</font>");
                        }
                    }
                    else {
                        // A null item is also drawn in red, matching the empty-address style, so
                        // every red row marks a printer that cannot be used as listed.
                        stringBuilder.append("<font color='#ff0000'><b>UNTITLED</b></font>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 4:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // Checks description first, then code, and both are shown bold. Name is the
                    // last fallback, in plain text and without an emptiness test. An empty
                    // description with code "C7" gives "<b>C7</b>". All three empty gives a blank
                    // title.
                    RabbitMqMaster categoryItem = (RabbitMqMaster)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (categoryItem != null) {
                        if (!categoryItem.description.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(categoryItem.description);
                            stringBuilder.append("</b>");
                        }
                        else if (!categoryItem.code.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(categoryItem.code);
                            stringBuilder.append("</b>");
                        }
                        else {
                            stringBuilder.append(categoryItem.name);
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 5:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // repCode is always shown bold and is never tested. repName only decides
                    // whether " - name" follows. Code "R2" with name "North" gives "<b>R2</b> -
                    // North", and an empty name gives just "<b>R2</b>".
                    SalesRep salesRep = (SalesRep)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (salesRep != null) {
                        if (!salesRep.repName.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(salesRep.repCode);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(salesRep.repName);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(salesRep.repCode);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 6:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // No field is tested, so an empty name still adds the separator. Code "B1"
                    // with an empty name gives "<b>B1</b> - ". A null field prints as the text
                    // null.
                    Branch branch = (Branch)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (branch != null) {
                        stringBuilder.append("<b>");
                        stringBuilder.append(branch.code);
                        stringBuilder.append("</b> - ");
                        stringBuilder.append(branch.name);
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 7:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // Only value is tested. The key is always bold, and " - value" is added when
                    // value is non-empty. Key "K" with value "Yes" gives "<b>K</b> - Yes".
                    SelectableItem selectableItem = (SelectableItem)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (selectableItem != null) {
                        if (!selectableItem.value.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(selectableItem.key);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(selectableItem.value);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(selectableItem.key);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 8:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // Same shape as the Branch mode: bold code, separator, description, with no
                    // emptiness tests. An empty description leaves a trailing " - ".
                    FormItem formItem = (FormItem)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (formItem != null) {
                        stringBuilder.append("<b>");
                        stringBuilder.append(formItem.code);
                        stringBuilder.append("</b> - ");
                        stringBuilder.append(formItem.description);
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 9:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // Here the plain name wins, and bold marks only the code fallback. Name "Card"
                    // gives plain Card. An empty name with code "T3" gives "<b>T3</b>". The code
                    // is not tested, so an empty code gives a blank title.
                    TenderRecord tenderRecord = (TenderRecord)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (tenderRecord != null) {
                        if (!tenderRecord.name.isEmpty()) {
                            stringBuilder.append(tenderRecord.name);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(tenderRecord.code);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 10:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // The title is two labelled lines, name then address. The final br becomes a
                    // line break at the end of the text, so these rows are taller than one-line
                    // titles.
                    BluetoothDevice bluetoothDevice = (BluetoothDevice)this.getItem(i);
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (bluetoothDevice != null) {
                        // The display name comes from AppUtils.deviceName and the address from
                        // BluetoothDevice.getAddress. Both calls are inside the try, so a failure
                        // in either is logged and the row keeps the layout default.
                        String str = AppUtils.deviceName(bluetoothDevice);
                        stringBuilder.append("Name: <strong>");
                        stringBuilder.append(str);
                        stringBuilder.append("</strong><br>Address: <strong>");
                        stringBuilder.append(bluetoothDevice.getAddress());
                        stringBuilder.append("</strong><br>");
                    }
                    else {
                        // A null device is drawn as a red prompt instead of UNTITLED. The two
                        // UsbDevice builders use the same wording.
                        stringBuilder.append("<font color='#ff0000'>Please select a valid device</font>");
                    }
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 11:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // Label decides and code is always bold. Code "X1" with label "Main" gives
                    // "<b>X1</b> - Main", and an empty label gives "<b>X1</b>".
                    KeyedRecord keyedRecord = (KeyedRecord)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (keyedRecord != null) {
                        if (!keyedRecord.label.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(keyedRecord.code);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(keyedRecord.label);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(keyedRecord.code);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 12:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // File.getName and getAbsolutePath work from the path alone and do not touch
                    // the disk, so a file that does not exist still renders. A File for
                    // "/data/x/a.bin" gives "Name: a.bin<br>Path: /data/x/a.bin<br>".
                    File file = (File)this.getItem(i);
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (file != null) {
                        stringBuilder.append("Name: ");
                        stringBuilder.append(file.getName());
                        stringBuilder.append("<br>Path: ");
                        stringBuilder.append(file.getAbsolutePath());
                        stringBuilder.append("<br>");
                    }
                    else {
                        stringBuilder.append("<font color='#ff0000'>Please select a valid file</font>");
                    }
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 13:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    // Label is always bold, and tillName is added after the separator only when it
                    // is non-empty. Label "Till A" with tillName "Front" gives "<b>Till A</b> -
                    // Front".
                    RecordEntry recordEntry = (RecordEntry)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (recordEntry != null) {
                        if (!recordEntry.tillName.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(recordEntry.label);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(recordEntry.tillName);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(recordEntry.label);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 14:
                // Modes 14 to 17 build their rows in private methods. The drop-down calls the
                // versions that hide the icon, and getView calls versions with the same titles
                // that load an icon.
                mListView = this.buildTitleView(i, view, viewGroup);
                break;
            case 15:
                mListView = this.buildCodeTitleView(i, view, viewGroup);
                break;
            case 16:
                mListView = this.buildLabelView(i, view, viewGroup);
                break;
            case 17:
                mListView = this.buildUsbDeviceView(i, view, viewGroup);
                break;
            // Covers mode 18 and every value without a case above. Every element is expected to be
            // a UserGroup, and any other type is logged and left at the layout default.
            default:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    UserGroup userGroup = (UserGroup)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (userGroup != null) {
                        // A non-empty L is shown plain. Otherwise H is shown in bold, and H is not
                        // tested, so both empty gives a blank title.
                        if (!userGroup.L.isEmpty()) {
                            stringBuilder.append(userGroup.L);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(userGroup.H);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
        }
        // Never null: every branch assigns the row before its try, and each builder returns a row
        // inflated before its own try. A failed branch still yields an inflated row.
        return mListView;
    }

    /**
     * Builds the view shown while the combo is closed. For each mode the title is the same as in
     * getDropDownView, but instead of hiding the icon this method loads a drawable for that mode.
     * Each drawable is fetched through AppUtils.loadDrawable with the adapter's context on every
     * call.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View mListView;
        byte b = this.mode;
        LayoutInflater layoutInflater = this.inflater;
        switch (b) {
            case 0:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    NameValuePair fieldNameValue = (NameValuePair)getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (fieldNameValue != null) {
                        stringBuilder.append(fieldNameValue.Name);
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // The icon load comes after the title is set. If it throws, the title stays
                    // and only the icon keeps the layout's image. Mode 0 is the only use of
                    // bluelabel_64 here.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.bluelabel_64));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 1:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    JobFilter jobFilter = (JobFilter)getItem(i);
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    Objects.requireNonNull(jobFilter);
                    // No icon call follows, so the closed mode 1 view shows the image combo_item
                    // declares. When the item is null, the title also stays at its layout default.
                    textView.setText(AppUtils.fromHtml(jobFilter.text));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 2:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    SiteInfo siteInfo = (SiteInfo)getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (siteInfo != null) {
                        if (!siteInfo.description.isEmpty()) {
                            if (!siteInfo.label.isEmpty()) {
                                stringBuilder.append("<b>");
                                stringBuilder.append(siteInfo.description);
                                stringBuilder.append("</b> - ");
                                stringBuilder.append(siteInfo.label);
                            }
                            else {
                                stringBuilder.append(siteInfo.description);
                            }
                        }
                        else if (!siteInfo.label.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(siteInfo.label);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(siteInfo.street);
                        }
                        else {
                            stringBuilder.append(siteInfo.street);
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // Uses the same drawable as mode 4.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.database_40));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 3:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    PrinterConfig printerConfig = (PrinterConfig)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (printerConfig != null) {
                        if (printerConfig.address.isEmpty()) {
                            stringBuilder.append("<font color='#ff0000'>");
                        }
                        if (!printerConfig.name.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(printerConfig.name);
                            stringBuilder.append("</b>");
                        }
                        else {
                            stringBuilder.append(printerConfig.address);
                        }
                        if (printerConfig.address.isEmpty()) {
                            stringBuilder.append("</font>");
                        }
                    }
                    else {
                        stringBuilder.append("<font color='#ff0000'><b>UNTITLED</b></font>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // The printer icon is set whether or not the address is empty. Only the text
                    // colour tells a usable printer from one without an address.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.print_48));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 4:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    RabbitMqMaster categoryItem = (RabbitMqMaster)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (categoryItem != null) {
                        if (!categoryItem.description.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(categoryItem.description);
                            stringBuilder.append("</b>");
                        }
                        else if (!categoryItem.code.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(categoryItem.code);
                            stringBuilder.append("</b>");
                        }
                        else {
                            stringBuilder.append(categoryItem.name);
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // Shares database_40 with mode 2.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.database_40));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 5:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    SalesRep salesRep = (SalesRep)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (salesRep != null) {
                        if (!salesRep.repName.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(salesRep.repCode);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(salesRep.repName);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(salesRep.repCode);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // checkbox_30 is the icon for modes 5, 6, 7, 11 and 13, for the builders of
                    // modes 15 and 16, and for the default branch.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.checkbox_30));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 6:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    Branch branch = (Branch)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (branch != null) {
                        stringBuilder.append("<b>");
                        stringBuilder.append(branch.code);
                        stringBuilder.append("</b> - ");
                        stringBuilder.append(branch.name);
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // Set after the title, so a Branch row always gets the checkbox icon once its
                    // title has been written.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.checkbox_30));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 7:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    SelectableItem selectableItem = (SelectableItem)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (selectableItem != null) {
                        if (!selectableItem.value.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(selectableItem.key);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(selectableItem.value);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(selectableItem.key);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.checkbox_30));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 8:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    FormItem formItem = (FormItem)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (formItem != null) {
                        stringBuilder.append("<b>");
                        stringBuilder.append(formItem.code);
                        stringBuilder.append("</b> - ");
                        stringBuilder.append(formItem.description);
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // statement_32 appears only in mode 8.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.statement_32));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 9:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    TenderRecord tenderRecord = (TenderRecord)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (tenderRecord != null) {
                        if (!tenderRecord.name.isEmpty()) {
                            stringBuilder.append(tenderRecord.name);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(tenderRecord.code);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // device_32 appears only in mode 9.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.device_32));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 10:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice)this.getItem(i);
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (bluetoothDevice != null) {
                        String str = AppUtils.deviceName(bluetoothDevice);
                        stringBuilder.append("Name: <strong>");
                        stringBuilder.append(str);
                        stringBuilder.append("</strong><br>Address: <strong>");
                        stringBuilder.append(bluetoothDevice.getAddress());
                        stringBuilder.append("</strong><br>");
                    }
                    else {
                        stringBuilder.append("<font color='#ff0000'>Please select a valid device</font>");
                    }
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // Also set for a null device, because the null path appends the red prompt
                    // without throwing, so the icon still shows beside the prompt.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.icons8_bluetooth_2_32px));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 11:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    KeyedRecord keyedRecord = (KeyedRecord)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (keyedRecord != null) {
                        if (!keyedRecord.label.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(keyedRecord.code);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(keyedRecord.label);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(keyedRecord.code);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.checkbox_30));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 12:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    File file = (File)this.getItem(i);
                    TextView textView = mListView.findViewById(R.id.txtTitle);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (file != null) {
                        stringBuilder.append("Name: ");
                        stringBuilder.append(file.getName());
                        stringBuilder.append("<br>Path: ");
                        stringBuilder.append(file.getAbsolutePath());
                        stringBuilder.append("<br>");
                    }
                    else {
                        stringBuilder.append("<font color='#ff0000'>Please select a valid file</font>");
                    }
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // As with the Bluetooth mode, a null file still gets this icon next to its red
                    // prompt.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.binary_code32));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 13:
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    RecordEntry recordEntry = (RecordEntry)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (recordEntry != null) {
                        if (!recordEntry.tillName.isEmpty()) {
                            stringBuilder.append("<b>");
                            stringBuilder.append(recordEntry.label);
                            stringBuilder.append("</b> - ");
                            stringBuilder.append(recordEntry.tillName);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(recordEntry.label);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    // Gets the shared checkbox icon, like the other keyed-record modes.
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.checkbox_30));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
            case 14:
                // These four builders match the drop-down builders in title logic, item type and
                // fallback text. They differ only in the icon they set.
                mListView = this.buildCheckmarkTitleView(i, view, viewGroup);
                break;
            case 15:
                mListView = this.buildCheckboxCodeTitleView(i, view, viewGroup);
                break;
            case 16:
                mListView = this.buildCheckboxLabelView(i, view, viewGroup);
                break;
            case 17:
                mListView = this.buildUsbIconView(i, view, viewGroup);
                break;
            default:
                // The same UserGroup rendering as the drop-down default, plus the checkbox icon.
                mListView = layoutInflater.inflate(R.layout.combo_item, null, true);
                try {
                    UserGroup userGroup = (UserGroup)this.getItem(i);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (userGroup != null) {
                        if (!userGroup.L.isEmpty()) {
                            stringBuilder.append(userGroup.L);
                        }
                        else {
                            stringBuilder.append("<b>");
                            stringBuilder.append(userGroup.H);
                            stringBuilder.append("</b>");
                        }
                    }
                    else {
                        stringBuilder.append("<b>UNTITLED</b>");
                    }
                    TextView textView = (TextView)mListView.findViewById(R.id.txtTitle);
                    String str = stringBuilder.toString();
                    UtilsCompanion companion = AppUtils.companion;
                    textView.setText(Html.fromHtml(str, 0));
                    ImageView imageView = mListView.findViewById(R.id.imageView);
                    imageView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.checkbox_30));
                }
                catch (Exception e) {
                    Log.w("ComboAdapter", e);
                }
                break;
        }
        return mListView;
    }

    /**
     * Mode 16 in the closed view: same title rules as buildLabelView, with the checkbox icon. It
     * inflates its own row through the shared inflater and logs any failure instead of throwing,
     * and like every builder it returns the inflated row.
     */
    private View buildCheckboxLabelView(int position, View convertView, ViewGroup container) {
        View itemView = this.inflater.inflate(R.layout.combo_item, null, true);
        try {
            LabelledItem item = (LabelledItem) getItem(position);
            StringBuilder textBuilder = new StringBuilder();
            if (item != null) {
                // Checks L first, then H, then the literal Default, all in plain text. L empty
                // with H "Admin" gives Admin. Both empty gives Default, which differs from the
                // bold UNTITLED used only for a null item.
                if (!item.L.isEmpty()) {
                    textBuilder.append(item.L);
                }
                else if (!item.H.isEmpty()) {
                    textBuilder.append(item.H);
                }
                else {
                    textBuilder.append("Default");
                }
            }
            else {
                textBuilder.append("<b>UNTITLED</b>");
            }
            TextView title = itemView.findViewById(R.id.txtTitle);
            String htmlText = textBuilder.toString();
            UtilsCompanion companion = AppUtils.companion;
            title.setText(Html.fromHtml(htmlText, 0));
            ImageView iconView = itemView.findViewById(R.id.imageView);
            iconView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.checkbox_30));
        }
        catch (Exception e) {
            Log.w("ComboAdapter", e);
        }
        return itemView;
    }

    /**
     * Mode 15 in the closed view: same text rules as buildCodeTitleView, with the checkbox icon.
     * The item must be a ModuleRecord, and any other type is logged and the row is left at its
     * default.
     */
    private View buildCheckboxCodeTitleView(final int position, final View convertView, final ViewGroup container) {
        View itemView = this.inflater.inflate(R.layout.combo_item, null, true);
        try {
            ModuleRecord item = (ModuleRecord) getItem(position);
            StringBuilder textBuilder = new StringBuilder();
            if (item != null) {
                // A non-empty H is shown plain. Otherwise c is shown bold, and c is not tested, so
                // both empty gives a blank title.
                if (!item.H.isEmpty()) {
                    textBuilder.append(item.H);
                }
                else {
                    textBuilder.append("<b>");
                    textBuilder.append(item.c);
                    textBuilder.append("</b>");
                }
            }
            else {
                textBuilder.append("<b>UNTITLED</b>");
            }
            TextView title = itemView.findViewById(R.id.txtTitle);
            String htmlText = textBuilder.toString();
            UtilsCompanion companion = AppUtils.companion;
            title.setText(Html.fromHtml(htmlText, 0));
            ImageView iconView = itemView.findViewById(R.id.imageView);
            iconView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.checkbox_30));
        }
        catch (Exception e) {
            Log.w("ComboAdapter", e);
        }
        return itemView;
    }

    /**
     * Mode 14 in the closed view: a CodeMaster title as in buildTitleView, with the checkmark
     * icon.
     */
    private View buildCheckmarkTitleView(int position, View convertView, ViewGroup container) {
        View itemView = this.inflater.inflate(R.layout.combo_item, null, true);
        try {
            CodeMaster item = (CodeMaster) getItem(position);
            StringBuilder textBuilder = new StringBuilder();
            if (item != null) {
                // The description is shown plain when present. Otherwise the code is bold. An
                // empty description with code "A" gives "<b>A</b>".
                if (!item.description.isEmpty()) {
                    textBuilder.append(item.description);
                }
                else {
                    textBuilder.append("<b>");
                    textBuilder.append(item.code);
                    textBuilder.append("</b>");
                }
            }
            else {
                textBuilder.append("<b>UNTITLED</b>");
            }
            TextView title = itemView.findViewById(R.id.txtTitle);
            String htmlText = textBuilder.toString();
            UtilsCompanion companion = AppUtils.companion;
            title.setText(Html.fromHtml(htmlText, 0));
            ImageView iconView = itemView.findViewById(R.id.imageView);
            // checkmark_32 is used only by this builder, so mode 14 is the one closed view with a
            // checkmark.
            iconView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.checkmark_32));
        }
        catch (Exception e) {
            Log.w("ComboAdapter", e);
        }
        return itemView;
    }

    /**
     * Mode 16 in the drop-down: a LabelledItem title with the icon set to GONE. Each time it is
     * called it inflates a new row.
     */
    private View buildLabelView(int position, View convertView, ViewGroup container) {
        View itemView = this.inflater.inflate(R.layout.combo_item, null, true);
        try {
            LabelledItem item = (LabelledItem) getItem(position);
            StringBuilder textBuilder = new StringBuilder();
            if (item != null) {
                if (!item.L.isEmpty()) {
                    textBuilder.append(item.L);
                }
                else if (!item.H.isEmpty()) {
                    textBuilder.append(item.H);
                }
                else {
                    // Only reached when both L and H are empty, so every non-null item gets some
                    // text instead of a blank row.
                    textBuilder.append("Default");
                }
            }
            else {
                textBuilder.append("<b>UNTITLED</b>");
            }
            TextView title = itemView.findViewById(R.id.txtTitle);
            String htmlText = textBuilder.toString();
            UtilsCompanion companion = AppUtils.companion;
            title.setText(Html.fromHtml(htmlText, 0));
            ImageView iconView = itemView.findViewById(R.id.imageView);
            // Hidden so the drop-down list of mode 16 matches the icon-free rows of the other
            // drop-down modes.
            iconView.setVisibility(View.GONE);
        }
        catch (Exception e) {
            Log.w("ComboAdapter", e);
        }
        return itemView;
    }

    /**
     * Mode 15 in the drop-down: a ModuleRecord titled by H, or by a bold c when H is empty, with
     * the icon hidden.
     */
    private View buildCodeTitleView(int position, View convertView, ViewGroup container) {
        View itemView = this.inflater.inflate(R.layout.combo_item, null, true);
        try {
            ModuleRecord item = (ModuleRecord) getItem(position);
            StringBuilder textBuilder = new StringBuilder();
            if (item != null) {
                if (!item.H.isEmpty()) {
                    textBuilder.append(item.H);
                }
                else {
                    textBuilder.append("<b>");
                    textBuilder.append(item.c);
                    textBuilder.append("</b>");
                }
            }
            else {
                textBuilder.append("<b>UNTITLED</b>");
            }
            TextView title = itemView.findViewById(R.id.txtTitle);
            String htmlText = textBuilder.toString();
            UtilsCompanion companion = AppUtils.companion;
            title.setText(Html.fromHtml(htmlText, 0));
            ImageView iconView = itemView.findViewById(R.id.imageView);
            // GONE removes the icon's space so the title takes the full row width.
            iconView.setVisibility(View.GONE);
        }
        catch (Exception e) {
            Log.w("ComboAdapter", e);
        }
        return itemView;
    }

    /**
     * Mode 14 in the drop-down: a CodeMaster titled by its plain description, or by its bold code
     * when the description is empty, with the icon hidden.
     */
    private View buildTitleView(final int position, final View convertView, final ViewGroup container) {
        View itemView = this.inflater.inflate(R.layout.combo_item, null, true);
        try {
            CodeMaster item = (CodeMaster) getItem(position);
            StringBuilder textBuilder = new StringBuilder();
            if (item != null) {
                if (!item.description.isEmpty()) {
                    textBuilder.append(item.description);
                }
                else {
                    textBuilder.append("<b>");
                    textBuilder.append(item.code);
                    textBuilder.append("</b>");
                }
            }
            else {
                textBuilder.append("<b>UNTITLED</b>");
            }
            TextView title = itemView.findViewById(R.id.txtTitle);
            String htmlText = textBuilder.toString();
            UtilsCompanion companion = AppUtils.companion;
            title.setText(Html.fromHtml(htmlText, 0));
            ImageView iconView = itemView.findViewById(R.id.imageView);
            iconView.setVisibility(View.GONE);
        }
        catch (Exception e) {
            Log.w("ComboAdapter", e);
        }
        return itemView;
    }

    /**
     * Mode 17 in the drop-down: a two-line title for a UsbDevice, a readable name then a driver
     * line, with the icon hidden. An inner try keeps a failing name getter from wiping out the
     * whole title.
     */
    private View buildUsbDeviceView(int position, View convertView, ViewGroup container) {
        View itemView = this.inflater.inflate(R.layout.combo_item, null, true);
        try {
            UsbDevice item = (UsbDevice) getItem(position);
            TextView title = itemView.findViewById(R.id.txtTitle);
            StringBuilder textBuilder = new StringBuilder();
            if (item != null) {
                // Starts empty and is only ever given non-null values, so the emptiness tests
                // below decide every fallback.
                String deviceName = "";
                try {
                    // The manufacturer name comes first when present. Each getter is called twice,
                    // once for the null test and once for the value.
                    if ((item.getManufacturerName() != null) && !item.getManufacturerName().isEmpty()) {
                        deviceName = item.getManufacturerName();
                    }
                    // The product name goes in parentheses after the manufacturer, or stands
                    // alone. Manufacturer "Maker" with product "Pad" gives "Maker (Pad)". No
                    // manufacturer gives just "Pad".
                    if ((item.getProductName() != null) && !item.getProductName().isEmpty()) {
                        if ((deviceName != null) && !deviceName.isEmpty()) {
                            deviceName = deviceName + " (" + item.getProductName() + ")";
                        }
                        else {
                            deviceName = item.getProductName();
                        }
                    }
                    // When neither name exists, a non-empty serial number gives "Unknown
                    // (serial)". Otherwise the ids are used: vendor 1234 and product 5678 give
                    // "Unknown (1234-5678)", printed as decimal ints.
                    if ((deviceName == null) || deviceName.isEmpty()) {
                        if ((item.getSerialNumber() != null) && !item.getSerialNumber().isEmpty()) {
                            deviceName = "Unknown (" + item.getSerialNumber() + ")";
                        }
                        else {
                            deviceName = "Unknown (" + item.getVendorId() + "-" + item.getProductId() + ")";
                        }
                    }
                    // The second line is "Driver: " and the system device name, followed by the
                    // same vendor-product pair in parentheses with no space before it.
                    textBuilder.append(deviceName);
                    textBuilder.append("<br>");
                    textBuilder.append("Driver: ");
                    textBuilder.append(item.getDeviceName());
                    textBuilder.append("(");
                    textBuilder.append(item.getVendorId());
                    textBuilder.append("-");
                    textBuilder.append(item.getProductId());
                    textBuilder.append(")<br>");
                }
                catch (Exception e) {
                    textBuilder.append("Unknown (");
                    textBuilder.append(item.getVendorId());
                    textBuilder.append("-");
                    textBuilder.append(item.getProductId());
                    textBuilder.append(")<br>");
                    textBuilder.append("Driver: ");
                    textBuilder.append(item.getDeviceName());
                    textBuilder.append("(");
                    textBuilder.append(item.getVendorId());
                    textBuilder.append("-");
                    textBuilder.append(item.getProductId());
                    textBuilder.append(")<br>");
                }
            }
            else {
                // A null element shows the same red prompt used for Bluetooth devices.
                textBuilder.append("<font color='#ff0000'>Please select a valid device</font>");
            }
            String htmlText = textBuilder.toString();
            UtilsCompanion companion = AppUtils.companion;
            title.setText(Html.fromHtml(htmlText, 0));
            ImageView iconView = itemView.findViewById(R.id.imageView);
            // The icon is hidden, as in every other drop-down branch except mode 1.
            iconView.setVisibility(View.GONE);
        }
        catch (Exception e) {
            Log.w("ComboAdapter", e);
        }
        return itemView;
    }

    /**
     * Mode 17 in the closed view: the same name and driver lines and fallbacks as
     * buildUsbDeviceView, with a USB connector icon.
     */
    private View buildUsbIconView(int position, View convertView, ViewGroup container) {
        View itemView = this.inflater.inflate(R.layout.combo_item, null, true);
        try {
            UsbDevice item = (UsbDevice) getItem(position);
            TextView title = itemView.findViewById(R.id.txtTitle);
            StringBuilder textBuilder = new StringBuilder();
            if (item != null) {
                String deviceName = "";
                try {
                    if ((item.getManufacturerName() != null) && !item.getManufacturerName().isEmpty()) {
                        deviceName = item.getManufacturerName();
                    }
                    if ((item.getProductName() != null) && !item.getProductName().isEmpty()) {
                        if ((deviceName != null) && !deviceName.isEmpty()) {
                            deviceName = deviceName + " (" + item.getProductName() + ")";
                        }
                        else {
                            deviceName = item.getProductName();
                        }
                    }
                    // Reached when neither manufacturer nor product name was found. The serial
                    // number is tried before the numeric ids.
                    if ((deviceName == null) || deviceName.isEmpty()) {
                        if ((item.getSerialNumber() != null) && !item.getSerialNumber().isEmpty()) {
                            deviceName = "Unknown (" + item.getSerialNumber() + ")";
                        }
                        else {
                            deviceName = "Unknown (" + item.getVendorId() + "-" + item.getProductId() + ")";
                        }
                    }
                    textBuilder.append(deviceName);
                    textBuilder.append("<br>");
                    textBuilder.append("Driver: ");
                    textBuilder.append(item.getDeviceName());
                    textBuilder.append("(");
                    textBuilder.append(item.getVendorId());
                    textBuilder.append("-");
                    textBuilder.append(item.getProductId());
                    textBuilder.append(")<br>");
                }
                catch (Exception e) {
                    textBuilder.append("Unknown (");
                    textBuilder.append(item.getVendorId());
                    textBuilder.append("-");
                    textBuilder.append(item.getProductId());
                    textBuilder.append(")<br>");
                    textBuilder.append("Driver: ");
                    textBuilder.append(item.getDeviceName());
                    textBuilder.append("(");
                    textBuilder.append(item.getVendorId());
                    textBuilder.append("-");
                    textBuilder.append(item.getProductId());
                    textBuilder.append(")<br>");
                }
            }
            else {
                textBuilder.append("<font color='#ff0000'>Please select a valid device</font>");
            }
            String htmlText = textBuilder.toString();
            UtilsCompanion companion = AppUtils.companion;
            title.setText(Html.fromHtml(htmlText, 0));
            ImageView iconView = itemView.findViewById(R.id.imageView);
            // The USB icon is set even for a null device, because the red prompt path does not
            // throw.
            iconView.setImageDrawable(AppUtils.loadDrawable(this.getContext(), R.drawable.icons8_usb_connector_32px));
        }
        catch (Exception e) {
            Log.w("ComboAdapter", e);
        }
        return itemView;
    }
}
