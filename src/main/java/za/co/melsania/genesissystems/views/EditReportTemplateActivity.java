/*
 * Android screen for creating or editing a report template. The user picks a database category and
 * a base table, and the columns of those tables are listed. Long-pressing a list row starts a
 * drag, and dropping it fills one of five chip sections: columns, filters, joins, group by and
 * order by. Column, group and order chips hold plain qualified field names, while filter and join
 * chips each hold one JSON object as text. The static helpers read a section back, either as a
 * comma-separated string or as a JSONArray, and dialogs edit a single join, filter or order entry.
 * A template passed in the TEMPLATE extra is loaded into the form by bindViews, which onCreate
 * calls only after the database helpers and the header are ready.
 */
package za.co.melsania.genesissystems.views;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DialogDismissListener2;
import unnamed.DragStartListener;
import unnamed.ErrorLogger;
import unnamed.AppUtils;
import unnamed.DocumentDb;
import unnamed.AppGlobals;
import unnamed.ReportTemplateItemClickListener;
import unnamed.CoreActivity;
import unnamed.JsonRecords;
import unnamed.DragListener;
import unnamed.MileageSaveListener;
import unnamed.DeleteConfirmListener;
import unnamed.HubDatabase;
import unnamed.FieldClickListener;
import unnamed.StockDatabase;
import unnamed.DialogButtonListener;
import unnamed.ResultFactory;
import unnamed.ReportTemplateDragListener;
import unnamed.TextFieldClickListener;
import unnamed.DeleteConfirmListener2;
import unnamed.PrinterSettingsClickListener;
import unnamed.ReportFieldListener;
import unnamed.ReportTemplate;
import unnamed.AppDialog;
import unnamed.TemplateSpinnerListener;
import unnamed.CompatHelper;
import unnamed.BackCallbackAdapter;
import unnamed.DialogClickListener3;
import unnamed.AccountQueries;
import unnamed.ReportTemplateClickListener;

public class EditReportTemplateActivity extends CoreActivity {
    public final EditReportTemplateActivity mainActivity = this;
    public final EditReportTemplateActivity host = this;
    public final EditReportTemplateActivity context = this;

    public static final int DEFAULT_KIND = 0;
    /**
     * The database spinner's text must be ACCOUNT, CORE, STOCK or DOCUMENT for loadAvailableFields
     * to list any columns. The base table spinner's text is put directly after FROM in its query.
     */
    public Spinner databaseSpinner, baseTableSpinner;
    public TextInputEditText codeInput, nameInput, descriptionInput;
    public String param1Default, param2Default, param3Default, param4Default, param5Default;
    public String filterField1, filterField2, filterField3, filterField4, filterField5;
    /**
     * Shows fieldNames. A long press on a row, like a long press on a tablesList row, goes to a
     * DragStartListener, each with its own byte code.
     */
    public ListView fieldsList;
    public ListView tablesList;
    /**
     * Each section has a chip container, a NestedScrollView that receives drops and clicks, and a
     * header view.
     */
    public FlexboxLayout columnsContainer;
    public NestedScrollView columnsDropZone;
    public View columnsHeader;
    public FlexboxLayout filtersContainer;
    public NestedScrollView filtersDropZone;
    public View filtersHeader;
    public FlexboxLayout joinsContainer;
    public NestedScrollView joinsDropZone;
    public View joinsHeader;
    public FlexboxLayout groupContainer;
    public NestedScrollView groupDropZone;
    public View groupHeader;
    public FlexboxLayout orderContainer;
    public NestedScrollView orderDropZone;
    public View orderHeader;
    /**
     * Qualified column names such as T0.Code. loadAvailableFields assigns a new list each time, so
     * an adapter built earlier keeps showing the old list.
     */
    public ArrayList<String> fieldNames;
    /**
     * Table names listed by showTablePicker. tablesForDatabase produces such a list for a
     * category.
     */
    public List<String> systemTables;
    /**
     * Null means a new template is being created. bindViews uses this to choose between filling
     * the form from the template and clearing the parameter state.
     */
    public ReportTemplate template;
    public TextView headerText;

    /**
     * Setup runs in a fixed order. The four database helpers must be assigned before bindViews,
     * because bindViews calls loadAvailableFields, which queries them. bindHeader must run before
     * bindViews, because bindViews writes to headerText. Any exception in the first block shows
     * its message as a toast and skips the setup steps after it. The back callback and
     * observeMessages still run after such a failure.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_report_template);
        try {

            prepareWindow();
            hostActivity = this;

            // The template is taken only when the extras exist and contain the TEMPLATE key.
            // Otherwise the field stays null and the screen opens as a new template.
            Bundle extras = getIntent().getExtras();
            if ((extras != null) && extras.containsKey("TEMPLATE")) {
                template = (ReportTemplate) extras.get("TEMPLATE");
            }

            // The globals are re-initialised with their own current account and store only when
            // they report being configured.
            if (AppGlobals.isConfigured())
                AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);

            // Each helper here is queried by exactly one category in loadAvailableFields: ACCOUNT
            // uses syncManager, CORE uses displayPolicy, STOCK uses receiptPrinter and DOCUMENT
            // uses barcodeScanner.
            displayPolicy = HubDatabase.getInstance(this);
            syncManager = AccountQueries.getInstance(this);
            receiptPrinter = StockDatabase.getInstance(this);
            barcodeScanner = DocumentDb.getInstance(this);
            // True only when the stored setting equals Y, compared ignoring case, so a lowercase y
            // also enables it.
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            bindHeader();
            bindViews();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {

            // getOnBackInvokedDispatcher exists only from API 33 (TIRAMISU), so older devices skip
            // this registration. A failure here is swallowed, so observeMessages is still reached.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerCoreBackCallback(getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 6));
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }
        observeMessages();
    }

    /**
     * Sets the header text to the app name, which bindViews then replaces with the edit or new
     * title. It also wires the power button and the logo. imageView is looked up before
     * observeImage is called and before its click listener is set.
     */
    public final void bindHeader() {

        ImageButton btnPower = (ImageButton) findViewById(R.id.btnPower);
        headerText = (TextView) findViewById(R.id.txtHeader);
        headerText.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));
        btnPower.setOnClickListener(new ReportTemplateClickListener(this, (byte) 16));
        imageView = (ImageView) findViewById(R.id.imgLogo);
        observeImage();
        imageView.setOnClickListener(new ReportTemplateClickListener(this, (byte) 17));

    }

    /**
     * Looks up every view and attaches click, long-click and drag listeners. It then lists the
     * available fields and either fills the sections from the template or resets the parameter
     * state. Across bindHeader and this method, the ReportTemplateClickListener byte codes 0 to 24
     * are each used once. loadAvailableFields runs before the template is applied, so at that
     * point the spinners still hold their initial selection and the joins section is empty.
     */
    public final void bindViews() {

        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new ReportTemplateClickListener(this, (byte) 18));
        fieldsList = (ListView) findViewById(R.id.listFields);
        tablesList = (ListView) findViewById(R.id.listTables);
        databaseSpinner = (Spinner) findViewById(R.id.spDatabase);
        baseTableSpinner = (Spinner) findViewById(R.id.spBaseTable);
        codeInput = (TextInputEditText) findViewById(R.id.txtCode);
        nameInput = (TextInputEditText) findViewById(R.id.txtName);
        descriptionInput = (TextInputEditText) findViewById(R.id.txtDescription);
        columnsDropZone = findViewById(R.id.dropColumns);
        columnsContainer = findViewById(R.id.containerColumns);
        columnsHeader = findViewById(R.id.hdrColumns);
        filtersDropZone = findViewById(R.id.dropFilters);
        filtersContainer = findViewById(R.id.containerFilters);
        filtersHeader = findViewById(R.id.hdrFilters);
        groupDropZone = findViewById(R.id.dropGroup);
        groupContainer = findViewById(R.id.containerGroup);
        groupHeader = findViewById(R.id.hdrGroupBy);
        Button btnClearGroup = findViewById(R.id.btnClearGroupBy);
        btnClearGroup.setOnClickListener(new ReportTemplateClickListener(this, (byte) 4));
        joinsHeader = findViewById(R.id.hdrJoins);
        joinsDropZone = findViewById(R.id.dropJoins);
        joinsContainer = findViewById(R.id.containerJoins);
        orderDropZone = findViewById(R.id.dropOrder);
        orderContainer = findViewById(R.id.containerOrder);
        orderHeader = findViewById(R.id.hdrOrderBy);
        Button btnClearOrder = findViewById(R.id.btnClearOrder);
        btnClearOrder.setOnClickListener(new ReportTemplateClickListener(this, (byte) 8));

        Button btnClearJoins = findViewById(R.id.btnClearJoins);
        btnClearJoins.setOnClickListener(new ReportTemplateClickListener(this, (byte) 9));
        joinsHeader.setOnClickListener(new ReportTemplateClickListener(this, (byte) 10));
        joinsDropZone.setOnClickListener(new ReportTemplateClickListener(this, (byte) 11));
        joinsContainer.setOnClickListener(new ReportTemplateClickListener(this, (byte) 12));

        Button btnClearColumns = findViewById(R.id.btnClearColumns);
        btnClearColumns.setOnClickListener(new ReportTemplateClickListener(this, (byte) 13));
        columnsDropZone.setOnClickListener(new ReportTemplateClickListener(this, (byte) 14));
        columnsContainer.setOnClickListener(new ReportTemplateClickListener(this, (byte) 15));
        columnsHeader.setOnClickListener(new ReportTemplateClickListener(this, (byte) 19));

        groupDropZone.setOnClickListener(new ReportTemplateClickListener(this, (byte) 20));
        groupContainer.setOnClickListener(new ReportTemplateClickListener(this, (byte) 21));
        groupHeader.setOnClickListener(new ReportTemplateClickListener(this, (byte) 22));

        orderDropZone.setOnClickListener(new ReportTemplateClickListener(this, (byte) 23));
        orderContainer.setOnClickListener(new ReportTemplateClickListener(this, (byte) 24));
        orderHeader.setOnClickListener(new ReportTemplateClickListener(this, (byte) 0));

        filtersDropZone.setOnClickListener(new ReportTemplateClickListener(this, (byte) 1));
        filtersContainer.setOnClickListener(new ReportTemplateClickListener(this, (byte) 2));
        filtersHeader.setOnClickListener(new ReportTemplateClickListener(this, (byte) 3));

        // The database spinner and the base table spinner share TemplateSpinnerListener, telling
        // them apart by codes 0 and 1.
        databaseSpinner.setOnItemSelectedListener(new TemplateSpinnerListener(this, (byte) 0));

        tablesList.setOnItemLongClickListener(new DragStartListener(this, (byte) 0));
        fieldsList.setOnItemLongClickListener(new DragStartListener(this, (byte) 1));

        loadAvailableFields();
        // The columns and group zones pass their target container directly to
        // ReportTemplateDragListener. Filters, joins and order use DragListener with codes 0, 1
        // and 2.
        columnsDropZone.setOnDragListener(new ReportTemplateDragListener(this, columnsContainer));
        groupDropZone.setOnDragListener(new ReportTemplateDragListener(this, groupContainer));
        filtersDropZone.setOnDragListener(new DragListener(this, (byte) 0));
        orderDropZone.setOnDragListener(new DragListener(this, (byte) 2));
        joinsDropZone.setOnDragListener(new DragListener(this, (byte) 1));

        baseTableSpinner.setOnItemSelectedListener(new TemplateSpinnerListener(this, (byte) 1));
        codeInput.setOnClickListener(new ReportTemplateClickListener(this, (byte) 5));
        nameInput.setOnClickListener(new ReportTemplateClickListener(this, (byte) 6));
        descriptionInput.setOnClickListener(new ReportTemplateClickListener(this, (byte) 7));

        if (template != null) {

            // The template name is inserted into HTML, so any markup in the name is rendered
            // rather than shown as typed.
            headerText.setText(Html.fromHtml("Edit Report Template: " + template.source, 0));
            filterField1 = template.extra4;
            filterField2 = template.extra5;
            filterField3 = template.extra6;
            filterField4 = template.extra7;
            filterField5 = template.extra8;
            param1Default = template.extra9;
            param2Default = template.extra10;
            param3Default = template.extra11;
            param4Default = template.extra12;
            param5Default = template.extra13;
            codeInput.setText(template.url);
            // The code cannot be changed while editing an existing template. A new template leaves
            // the input enabled.
            codeInput.setEnabled(false);
            nameInput.setText(template.source);
            descriptionInput.setText(template.imageUrl);
            // These positions must match the order of the database spinner's entries, since
            // loadAvailableFields reads the selected entry's text. A category not listed here
            // leaves the spinner's selection unchanged.
            switch (template.category) {
                case "ACCOUNT":
                    databaseSpinner.setSelection(1);
                    break;
                case "CORE":
                    databaseSpinner.setSelection(3);
                    break;
                case "STOCK":
                    databaseSpinner.setSelection(0);
                    break;
                case "DOCUMENT":
                    databaseSpinner.setSelection(2);
                    break;
            }
            // String.split drops trailing empty pieces and the isEmpty check skips any others. So
            // "T0.A,,T0.B," makes two chips, T0.A and T0.B, and an empty string makes none.
            String[] columns = template.videoUrl.split(",");
            columnsContainer.removeAllViews();
            for (String field : columns) {
                if (!field.isEmpty()) addFieldChip(columnsContainer, field);
            }
            // Group by and order by use the same comma format as the columns, read from
            // template.contact and template.email.
            String[] groupBy = template.contact.split(",");
            groupContainer.removeAllViews();
            for (String field : groupBy) {
                if (!field.isEmpty()) addFieldChip(groupContainer, field);
            }
            String[] orderBy = template.email.split(",");
            orderContainer.removeAllViews();
            for (String field : orderBy) {
                if (!field.isEmpty()) addFieldChip(orderContainer, field);
            }

            // Filters are stored in template.location as a JSON array. Each object becomes a chip
            // whose text is the object's JSON string, and readJsonChildren parses that text back.
            // If parsing fails partway, the chips already added stay and the error is only logged.
            filtersContainer.removeAllViews();
            try {
                JSONArray filtersArray = new JSONArray(template.location);
                for (int i = 0; i < filtersArray.length(); i++) {
                    JSONObject filter = filtersArray.getJSONObject(i);
                    if (filter != null) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View chip = inflater.inflate(R.layout.report_field, filtersContainer, false);
                        TextView textView = chip.findViewById(R.id.txtField);
                        TextView btnDelete = chip.findViewById(R.id.btnDelete);
                        textView.setText(filter.toString());
                        // Filter chips use code 0 for their delete and click listeners, and join
                        // chips use code 1. The click listener receives the parsed object itself,
                        // not the chip text.
                        btnDelete.setOnClickListener(new DeleteConfirmListener(this, chip, (byte) 0));
                        textView.setOnClickListener(new FieldClickListener(this, filter, (byte) 0));
                        filtersContainer.addView(chip);
                    }
                }
            } catch (Exception e) {
                Log.e("SQL_REPORT_FILTERS", e.getMessage());
                e.fillInStackTrace();
            }

            // Joins follow the same scheme as filters, read from template.tags. Their order here
            // fixes the default T1, T2 prefixes that loadAvailableFields gives to joins without a
            // prefix.
            joinsContainer.removeAllViews();
            try {
                JSONArray tablesArray = new JSONArray(template.tags);
                for (int i = 0; i < tablesArray.length(); i++) {
                    JSONObject table = tablesArray.getJSONObject(i);
                    if (table != null) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View chip = inflater.inflate(R.layout.report_field, joinsContainer, false);
                        TextView textView = chip.findViewById(R.id.txtField);
                        TextView btnDelete = chip.findViewById(R.id.btnDelete);
                        textView.setText(table.toString());
                        btnDelete.setOnClickListener(new DeleteConfirmListener(this, chip, (byte) 1));
                        textView.setOnClickListener(new FieldClickListener(this, table, (byte) 1));
                        joinsContainer.addView(chip);

                    }
                }
            } catch (Exception e) {
                Log.e("SQL_REPORT_JOINS", e.getMessage());
                e.fillInStackTrace();
            }

        } else {
            // The parameter state starts as empty strings rather than null, matching the isEmpty
            // checks in showEditFilterDialog.
            headerText.setText(Html.fromHtml("New Report Template", 0));
            codeInput.setEnabled(true);
            filterField1 = "";
            filterField2 = "";
            filterField3 = "";
            filterField4 = "";
            filterField5 = "";
            param1Default = "";
            param2Default = "";
            param3Default = "";
            param4Default = "";
            param5Default = "";
        }

    }

    /**
     * Rebuilds fieldNames from the selected database and table. The column names come from the
     * cursor of a SELECT *, so they are listed even when a table has no rows. The adapter is
     * replaced at the end in every case, so a failure leaves the list showing whatever was
     * gathered before it. For example, base table STKMaster with columns Code and Descr, plus one
     * join to STKPrice with an empty prefix and a column Price, gives T0.Code, T0.Descr, T1.Price.
     */
    public final void loadAvailableFields() {

        try {

            fieldNames = new ArrayList<>();
            // A null selection makes toString throw, and the outermost catch then leaves
            // fieldNames as a new empty list.
            String dbCategory = databaseSpinner.getSelectedItem().toString();
            // Base table columns get the "T0." prefix, joined tables their own prefix or "T1", "T2", ...
            try {
                // Any category text other than these four adds no fields.
                switch (dbCategory) {
                    case "ACCOUNT":
                        String query3 = "SELECT * FROM " + baseTableSpinner.getSelectedItem().toString();
                        Cursor cursor3 = syncManager.rawQuery(query3);
                        for (String col : cursor3.getColumnNames()) {
                            fieldNames.add("T0." + col);
                        }
                        cursor3.close();

                        // Joins are read back from the chips, so the list follows whatever the
                        // joins section currently holds. The default alias uses the position
                        // within the parsed array, which skips chips whose text is not valid JSON.
                        JSONArray joinsArray1 = readJsonChildren(joinsContainer);
                        try {

                            for (int i = 0; i < joinsArray1.length(); i++) {
                                JSONObject join = joinsArray1.getJSONObject(i);
                                if (join != null) {
                                    // getString throws when table or table_prefix is missing. That
                                    // ends the loop for all remaining joins but keeps the fields
                                    // already added.
                                    String tableName = join.getString("table");
                                    String alias = join.getString("table_prefix");
                                    if (alias.isEmpty()) {
                                        alias = "T" + (i + 1);
                                    }
                                    String query = "SELECT * FROM " + tableName;
                                    Cursor cursor = syncManager.rawQuery(query);
                                    for (String col : cursor.getColumnNames()) {
                                        fieldNames.add(alias + "." + col);
                                    }
                                    cursor.close();

                                }
                            }

                        } catch (Exception e) {
                            Log.e("SQL_REPORT_JOINS", e.getMessage());
                            e.fillInStackTrace();
                        }
                        break;
                    // The CORE, STOCK and DOCUMENT cases repeat the ACCOUNT logic, each with its
                    // own helper. STOCK calls query rather than rawQuery.
                    case "CORE":
                        String query4 = "SELECT * FROM " + baseTableSpinner.getSelectedItem().toString();
                        Cursor cursor4 = displayPolicy.rawQuery(query4);
                        for (String col : cursor4.getColumnNames()) {
                            fieldNames.add("T0." + col);
                        }
                        cursor4.close();
                        JSONArray joinsArray = readJsonChildren(joinsContainer);
                        try {

                            for (int i = 0; i < joinsArray.length(); i++) {
                                JSONObject join = joinsArray.getJSONObject(i);
                                if (join != null) {
                                    String tableName = join.getString("table");
                                    String alias = join.getString("table_prefix");
                                    if (alias.isEmpty()) {
                                        alias = "T" + (i + 1);
                                    }
                                    String query = "SELECT * FROM " + tableName;
                                    Cursor cursor = displayPolicy.rawQuery(query);
                                    for (String col : cursor.getColumnNames()) {
                                        fieldNames.add(alias + "." + col);
                                    }
                                    cursor.close();

                                }
                            }

                        } catch (Exception e) {
                            Log.e("SQL_REPORT_JOINS", e.getMessage());
                            e.fillInStackTrace();
                        }
                        break;
                    case "STOCK":
                        String query2 = "SELECT * FROM " + baseTableSpinner.getSelectedItem().toString();
                        Cursor cursor2 = receiptPrinter.query(query2);
                        for (String col : cursor2.getColumnNames()) {
                            fieldNames.add("T0." + col);
                        }
                        cursor2.close();
                        JSONArray joinsArray3 = readJsonChildren(joinsContainer);
                        try {

                            for (int i = 0; i < joinsArray3.length(); i++) {
                                JSONObject join = joinsArray3.getJSONObject(i);
                                if (join != null) {
                                    String tableName = join.getString("table");
                                    String alias = join.getString("table_prefix");
                                    if (alias.isEmpty()) {
                                        alias = "T" + (i + 1);
                                    }
                                    String query = "SELECT * FROM " + tableName;
                                    Cursor cursor = receiptPrinter.query(query);
                                    for (String col : cursor.getColumnNames()) {
                                        fieldNames.add(alias + "." + col);
                                    }
                                    cursor.close();
                                }
                            }

                        } catch (Exception e) {
                            Log.e("SQL_REPORT_JOINS", e.getMessage());
                            e.fillInStackTrace();
                        }
                        break;
                    case "DOCUMENT":
                        String query5 = "SELECT * FROM " + baseTableSpinner.getSelectedItem().toString();
                        Cursor cursor5 = barcodeScanner.rawQuery(query5);
                        for (String col : cursor5.getColumnNames()) {
                            fieldNames.add("T0." + col);
                        }
                        cursor5.close();
                        JSONArray joinsArray5 = readJsonChildren(joinsContainer);
                        try {

                            for (int i = 0; i < joinsArray5.length(); i++) {
                                JSONObject join = joinsArray5.getJSONObject(i);
                                if (join != null) {
                                    String tableName = join.getString("table");
                                    String alias = join.getString("table_prefix");
                                    if (alias.isEmpty()) {
                                        alias = "T" + (i + 1);
                                    }
                                    String query = "SELECT * FROM " + tableName;
                                    Cursor cursor = barcodeScanner.rawQuery(query);
                                    for (String col : cursor.getColumnNames()) {
                                        fieldNames.add(alias + "." + col);
                                    }
                                    cursor.close();
                                }
                            }

                        } catch (Exception e) {
                            Log.e("SQL_REPORT_JOINS", e.getMessage());
                            e.fillInStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            fieldNames = new ArrayList<>();
        }
        // This runs after both catches, so the list always shows the current fieldNames, possibly
        // empty.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fieldNames);
        fieldsList.setAdapter(adapter);

    }

    /**
     * Shows systemTables in a selection dialog. A tap is handled by
     * ReportTemplateItemClickListener with code 4, which also receives the dialog.
     */
    public final void showTablePicker() {

        AppDialog dialog = new AppDialog(hostActivity, 17);
        dialog.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = dialog.findViewById(R.id.btnClose);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ListView lstResults = dialog.findViewById(R.id.lstResults);

        // The title view is passed to applyTitle together with both strings, and whatever it
        // returns becomes the message text.
        message.setText(ErrorLogger.applyTitle("System Tables", 0, title, "Please Select <b>Table</b>", 0));
        btnClose.setOnClickListener(new DialogButtonListener(dialog, (byte) 2));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_list_item_1, systemTables);
        lstResults.setAdapter(adapter);
        lstResults.setOnItemClickListener(new ReportTemplateItemClickListener(this, dialog, (byte) 4));
        dialog.show();

    }

    /**
     * Lists fieldNames with item code 0 and a DialogDismissListener2 close button with code 24.
     * The adapter wraps the list that is current when the dialog opens, so a later
     * loadAvailableFields, which assigns a new list, does not change a dialog that is already
     * open.
     */
    public final void showJoinFieldPicker() {

        AppDialog dialog = new AppDialog(hostActivity, 17);
        dialog.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = dialog.findViewById(R.id.btnClose);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ListView lstResults = dialog.findViewById(R.id.lstResults);

        message.setText(ErrorLogger.applyTitle("Available Fields", 0, title, "Please Select <b>Field</b>", 0));
        btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 24));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_list_item_1, fieldNames);
        lstResults.setAdapter(adapter);
        lstResults.setOnItemClickListener(new ReportTemplateItemClickListener(this, dialog, (byte) 0));
        dialog.show();

    }

    /**
     * Opens an editor for one join object. The ON condition and the prefix come from the object,
     * read with case-insensitive keys. The save button receives the spinner, the object, both
     * inputs, the container and the dialog. Any exception while building skips the dialog without
     * a message.
     */
    public final void showEditJoinDialog(JSONObject join, FlexboxLayout parent) {

        try {

            AppDialog dialog = new AppDialog(hostActivity, 17);
            dialog.setContentView(R.layout.dlg_edit_joins);

            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogButtonListener(dialog, (byte) 3));
            TextInputEditText txtOn = (TextInputEditText) dialog.findViewById(R.id.txtOn);
            TextInputEditText txtPrefix = (TextInputEditText) dialog.findViewById(R.id.txtPrefix);
            Spinner spType = (Spinner) dialog.findViewById(R.id.spType);
            Button button = (Button) dialog.findViewById(R.id.button);
            txtOn.setOnClickListener(new TextFieldClickListener(this, txtOn, (byte) 0));
            txtOn.setText(JsonRecords.optStringIgnoreCase(join, "on"));
            txtPrefix.setOnClickListener(new TextFieldClickListener(this, txtPrefix, (byte) 1));
            txtPrefix.setText(JsonRecords.optStringIgnoreCase(join, "table_prefix"));

            // The type matching is case-sensitive: LEFT selects 0, RIGHT 1, INNER 2 and FULL 3.
            // Any other value, such as a lowercase left, keeps the spinner's default.
            switch (JsonRecords.optStringIgnoreCase(join, "type")) {
                case "FULL":
                    spType.setSelection(3);
                    break;
                case "LEFT":
                    spType.setSelection(0);
                    break;
                case "INNER":
                    spType.setSelection(2);
                    break;
                case "RIGHT":
                    spType.setSelection(1);
                    break;
            }
            button.setOnClickListener(new DialogClickListener3(this, spType, join, txtPrefix, txtOn, parent, dialog, (byte) 5));
            title.setText(Html.fromHtml("Edit Join", 0));
            message.setText(Html.fromHtml("Table: <b>" + JsonRecords.optStringIgnoreCase(join, "table") + "</b>", 0));
            message.setVisibility(View.VISIBLE);
            dialog.show();

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Column picker: lists fieldNames with item code 2, and the close button uses code 28.
     */
    public final void showColumnPicker() {

        AppDialog dialog = new AppDialog(hostActivity, 17);
        dialog.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = dialog.findViewById(R.id.btnClose);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ListView lstResults = dialog.findViewById(R.id.lstResults);

        message.setText(ErrorLogger.applyTitle("Available Fields", 0, title, "Please Select <b>Field</b>", 0));
        btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 28));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_list_item_1, fieldNames);
        lstResults.setAdapter(adapter);
        lstResults.setOnItemClickListener(new ReportTemplateItemClickListener(this, dialog, (byte) 2));
        dialog.show();

    }

    public final void showEditFilterDialog(JSONObject filter, FlexboxLayout parent) {

        try {

            AppDialog dialog = new AppDialog(hostActivity, 17);
            dialog.setContentView(R.layout.dlg_edit_filter_value);

            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogButtonListener(dialog, (byte) 4));
            TextInputEditText txtValue = (TextInputEditText) dialog.findViewById(R.id.txtValue);
            TextInputLayout vwParam1 = (TextInputLayout) dialog.findViewById(R.id.vwParam1);
            TextInputEditText txtParam1 = (TextInputEditText) dialog.findViewById(R.id.txtParam1);
            TextInputLayout vwParam2 = (TextInputLayout) dialog.findViewById(R.id.vwParam2);
            TextInputEditText txtParam2 = (TextInputEditText) dialog.findViewById(R.id.txtParam2);
            TextInputLayout vwParam3 = (TextInputLayout) dialog.findViewById(R.id.vwParam3);
            TextInputEditText txtParam3 = (TextInputEditText) dialog.findViewById(R.id.txtParam3);
            TextInputLayout vwParam4 = (TextInputLayout) dialog.findViewById(R.id.vwParam4);
            TextInputEditText txtParam4 = (TextInputEditText) dialog.findViewById(R.id.txtParam4);
            TextInputLayout vwParam5 = (TextInputLayout) dialog.findViewById(R.id.vwParam5);
            TextInputEditText txtParam5 = (TextInputEditText) dialog.findViewById(R.id.txtParam5);
            Spinner spType = (Spinner) dialog.findViewById(R.id.spType);
            Button button = (Button) dialog.findViewById(R.id.button);
            // The value input's listener receives every parameter input and layout along with the
            // filter.
            txtValue.setOnClickListener(new PrinterSettingsClickListener(this, txtValue, txtParam1, txtParam2, txtParam3, txtParam4, txtParam5, vwParam1, filter, vwParam2, vwParam3, vwParam4, vwParam5));
            txtValue.setText(JsonRecords.optStringIgnoreCase(filter, "value"));

            txtParam1.setOnClickListener(new TextFieldClickListener(this, txtParam1, (byte) 2));
            txtParam2.setOnClickListener(new TextFieldClickListener(this, txtParam2, (byte) 3));
            txtParam3.setOnClickListener(new TextFieldClickListener(this, txtParam3, (byte) 4));
            txtParam4.setOnClickListener(new TextFieldClickListener(this, txtParam4, (byte) 5));
            txtParam5.setOnClickListener(new TextFieldClickListener(this, txtParam5, (byte) 6));
            txtParam1.setText(param1Default);
            txtParam2.setText(param2Default);
            txtParam3.setText(param3Default);
            txtParam4.setText(param4Default);
            txtParam5.setText(param5Default);
            // Example: the value is "T0.Date BETWEEN @1 AND @2", filterField1 is T0.Date and
            // filterField2 is T0.Qty, and the filter's field is T0.Date. Both parameters show,
            // parameter 1 stays editable and parameter 2 is disabled.
            ArrayList<Integer> indexes = extractIndexes(JsonRecords.optStringIgnoreCase(filter, "value"));
            // Every input is re-enabled before the loop, so only the binding check below can
            // disable one.
            txtParam1.setEnabled(true);
            txtParam2.setEnabled(true);
            txtParam3.setEnabled(true);
            txtParam4.setEnabled(true);
            txtParam5.setEnabled(true);

            // A parameter bound to another field stays read-only
            for (int p : indexes) {

                switch (p) {
                    case 1:
                        vwParam1.setVisibility(View.VISIBLE);
                        if (filterField1 != null && !filterField1.isEmpty() && !filterField1.equalsIgnoreCase(JsonRecords.optStringIgnoreCase(filter, "field"))) {
                            txtParam1.setEnabled(false);
                        }
                        break;
                    case 2:
                        vwParam2.setVisibility(View.VISIBLE);
                        if (filterField2 != null && !filterField2.isEmpty() && !filterField2.equalsIgnoreCase(JsonRecords.optStringIgnoreCase(filter, "field"))) {
                            txtParam2.setEnabled(false);
                        }
                        break;
                    case 3:
                        vwParam3.setVisibility(View.VISIBLE);
                        if (filterField3 != null && !filterField3.isEmpty() && !filterField3.equalsIgnoreCase(JsonRecords.optStringIgnoreCase(filter, "field"))) {
                            txtParam3.setEnabled(false);
                        }
                        break;
                    case 4:
                        vwParam4.setVisibility(View.VISIBLE);
                        if (filterField4 != null && !filterField4.isEmpty() && !filterField4.equalsIgnoreCase(JsonRecords.optStringIgnoreCase(filter, "field"))) {
                            txtParam4.setEnabled(false);
                        }
                        break;
                    case 5:
                        vwParam5.setVisibility(View.VISIBLE);
                        if (filterField5 != null && !filterField5.isEmpty() && !filterField5.equalsIgnoreCase(JsonRecords.optStringIgnoreCase(filter, "field"))) {
                            txtParam5.setEnabled(false);
                        }
                        break;
                }
            }

            // The raw comparison and its HTML-escaped spelling select the same entry, so "<=" and
            // "&lt;=" both give position 2. Any other value keeps the spinner's default.
            switch (JsonRecords.optStringIgnoreCase(filter, "type")) {
                case "=":
                    spType.setSelection(0);
                    break;
                case "<":
                case "&lt;":
                    spType.setSelection(1);
                    break;
                case "<=":
                case "&lt;=":
                    spType.setSelection(2);
                    break;
                case ">":
                case "&gt;":
                    spType.setSelection(3);
                    break;
                case ">=":
                case "&gt;=":
                    spType.setSelection(4);
                    break;
                case "IN":
                    spType.setSelection(5);
                    break;
                case "LIKE":
                    spType.setSelection(6);
                    break;
                case "START_WITH":
                    spType.setSelection(7);
                    break;
                case "END_WITH":
                    spType.setSelection(8);
                    break;

            }
            // The save listener receives the comparison spinner, the filter object, the value and
            // parameter inputs, the container and the dialog.
            button.setOnClickListener(new ReportFieldListener(this, spType, filter, txtValue, txtParam1, txtParam2, txtParam3, txtParam4, txtParam5, parent, dialog));
            title.setText(Html.fromHtml("Edit Filter", 0));
            message.setText(Html.fromHtml("Field: <b>" + JsonRecords.optStringIgnoreCase(filter, "field") + "</b>", 0));
            message.setVisibility(View.VISIBLE);
            dialog.show();

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Splits an order entry such as "T0.Code DESC" on single spaces into the field T0.Code and the
     * direction DESC, which selects 1. An entry of one word, like T0.Code, is taken whole with
     * ASC, which selects 0. Two spaces between the words leave an empty second piece, and a
     * lowercase desc also matches neither case, so the spinner keeps its default.
     * MileageSaveListener receives only the field name, the spinner, the container and the dialog.
     */
    public final void showEditOrderDialog(FlexboxLayout parent, String param) {

        try {

            final AppDialog dialog = new AppDialog(hostActivity, 17);
            dialog.setContentView(R.layout.dlg_order_query);

            final TextView title = (TextView) dialog.findViewById(R.id.title);
            final TextView message = (TextView) dialog.findViewById(R.id.message);
            final ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogButtonListener(dialog, (byte) 7));
            final Spinner spType = (Spinner) dialog.findViewById(R.id.spType);
            final Button button = (Button) dialog.findViewById(R.id.button);

            final String[] params = param.trim().split(" ");
            final String field = params.length > 1 ? params[0] : param;
            final String type = params.length > 1 ? params[1] : "ASC";
            switch (type) {
                case "ASC":
                    spType.setSelection(0);
                    break;
                case "DESC":
                    spType.setSelection(1);
                    break;
            }
            button.setOnClickListener(new MileageSaveListener(this, field, spType, parent, dialog));
            title.setText(Html.fromHtml("Edit Order By", 0));
            message.setText(Html.fromHtml("Field: <b>" + field + "</b>", 0));
            message.setVisibility(View.VISIBLE);
            dialog.show();

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Group picker: lists fieldNames with item code 1, and the close button uses code 27.
     */
    public final void showGroupFieldPicker() {

        AppDialog dialog = new AppDialog(hostActivity, 17);
        dialog.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = dialog.findViewById(R.id.btnClose);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ListView lstResults = dialog.findViewById(R.id.lstResults);

        message.setText(ErrorLogger.applyTitle("Available Fields", 0, title, "Please Select <b>Field</b>", 0));
        btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 27));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_list_item_1, fieldNames);
        lstResults.setAdapter(adapter);
        lstResults.setOnItemClickListener(new ReportTemplateItemClickListener(this, dialog, (byte) 1));
        dialog.show();

    }

    /**
     * Order picker: lists fieldNames with item code 3, and the close button uses code 29.
     */
    public final void showOrderFieldPicker() {

        AppDialog dialog = new AppDialog(hostActivity, 17);
        dialog.setContentView(R.layout.dialog_select_object);

        ImageButton btnClose = dialog.findViewById(R.id.btnClose);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ListView lstResults = dialog.findViewById(R.id.lstResults);

        message.setText(ErrorLogger.applyTitle("Available Fields", 0, title, "Please Select <b>Field</b>", 0));
        btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 29));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_list_item_1, fieldNames);
        lstResults.setAdapter(adapter);
        lstResults.setOnItemClickListener(new ReportTemplateItemClickListener(this, dialog, (byte) 3));
        dialog.show();

    }

    /**
     * Parses each chip's txtField text as a JSONObject, in child order. Chips whose text is not a
     * JSON object are logged and skipped, so the array can be shorter than the child count and
     * later positions shift down. An empty container gives an empty array. Plain-name chips from
     * the columns, group or order sections would all be skipped.
     */
    public static JSONArray readJsonChildren(FlexboxLayout parent) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < parent.getChildCount(); i++) {
            try {
                View chip = parent.getChildAt(i);
                TextView textView = chip.findViewById(R.id.txtField);
                JSONObject json = new JSONObject(textView.getText().toString());
                result.put(json);
            } catch (Exception e) {
                Log.e("JSON_ERROR", e.getMessage());
            }
        }
        return result;
    }

    /**
     * Joins each chip's text with commas, adding a separator only before the second and later
     * items. For example, chips T0.Code and T1.Price give "T0.Code,T1.Price", and an empty
     * container gives "". This is the format bindViews splits when loading columns, group by and
     * order by. A chip that fails is left out without a separator.
     */
    public static String readChildTexts(FlexboxLayout parent) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < parent.getChildCount(); i++) {
            try {
                View chip = parent.getChildAt(i);
                TextView textView = chip.findViewById(R.id.txtField);
                if (result.length() > 0) result.append(",");
                result.append(textView.getText().toString());
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * Inflates with the parent so the chip gets layout parameters suited to a FlexboxLayout.
     * attachToRoot is false, so inflate returns the chip itself, its children can be looked up
     * directly, and addView then attaches it. DeleteConfirmListener2 receives both the parent and
     * the chip.
     */
    public final void addFieldChip(FlexboxLayout parent, String text) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View chip = inflater.inflate(R.layout.report_field, parent, false);
        TextView textView = chip.findViewById(R.id.txtField);
        TextView btnDelete = chip.findViewById(R.id.btnDelete);
        textView.setText(text);
        btnDelete.setOnClickListener(new DeleteConfirmListener2(this, parent, chip, (byte) 0));
        parent.addView(chip);

    }

    public static ArrayList<Integer> extractIndexes(String input) {

        Pattern pattern = Pattern.compile("@(\\d+)");
        Matcher matcher = pattern.matcher(input);
        ArrayList<Integer> result = new ArrayList<>();
        while (matcher.find()) {
            String num = matcher.group(1);
            result.add(Integer.parseInt(num));
        }
        return result;

    }

    /**
     * Returns a fixed table list for ACCOUNT, CORE, STOCK or DOCUMENT, the same categories
     * loadAvailableFields handles. Any other text gives an empty ArrayList. A null category throws
     * on the switch, is caught by the inner catch, and the empty ArrayList is still returned.
     */
    public static List tablesForDatabase(String category) {

        try {

            List tables = new ArrayList<>();
            try {

                // The named lists come from Arrays.asList, so they are fixed-size, and a caller
                // that adds or removes entries gets UnsupportedOperationException.
                switch (category) {
                    case "ACCOUNT":
                        tables = Arrays.asList("DEBMaster", "DEBMstAltReps", "DEBPreAuth", "DEBContacts",
                                "DEBTxan", "DEBBalance", "VIPMember", "VIPTxan", "VIPCategory", "POSVIPProgress",
                                "POSVIPProgressSub", "CRDMaster", "CRDContacts", "CRDTxan", "CRDBalance");
                        break;
                    case "CORE":
                        tables = Arrays.asList("SysUser", "SysCardDevices", "SysTender", "POSTillMaster",
                                "POSTillHistory", "POSTillPickups");
                        break;
                    case "STOCK":
                        tables = Arrays.asList("STKMaster", "STKPrice", "STKMstSizes", "STKBalance",
                                "STKTxan", "STKKitMaster", "STKKitSales", "STKCategory0", "STKCategory1",
                                "STKCategory2", "STKBrands", "STKDEPT", "STKSUBDEPT", "STKAltBarcodes",
                                "STKAltStockCodes", "STKAltSuppliers", "STKQuickScanSubMenu", "STKQuickScan",
                                "STKVARIANT", "STKAdjReasons", "SysCPRHdr", "POSVIPRewardHdr", "SysComboHdr",
                                "SysVariantHdr", "SysVariantDet", "SysContactDet", "SysComboPrices", "POSVIPRewardDet");
                        break;
                    case "DOCUMENT":
                        tables = Arrays.asList("DOCHeader", "DOCDeliveryTasks", "DOCDetails", "DOCPayments",
                                "DOCImports", "DOCSizes", "DOCSerials", "ParkDOCHeader", "ParkDOCDetails",
                                "ParkDOCImports", "ParkDOCSizes", "ParkDOCSerials", "ORDHeader", "ORDDetails",
                                "ORDImports", "ORDSizes", "ORDSerials", "POSVoucher", "STKGRVHEAD", "STKGRVDETL",
                                "STKGRVDDISC", "STKGRVDAvgCosts", "STKGRVDPrice", "STKGRVHCHG", "STKGRVHSUPP",
                                "STKGRVHINV", "STKGLOG", "POSPayouts", "PURORDHDR", "PURORDDET", "STKDocHdr",
                                "STKDocDet", "STKSTakeHead", "STKSTakeCounts", "STKSTakeSummary", "STKPAGES",
                                "POSVIPDocs", "POSTillPickUps", "ORDPickSlipHdr", "ORDPickSlipDet",
                                "ORDPickSlipSerials", "ORDPickSlipKitItems");
                        break;
                }

            } catch (Exception e) {
                e.fillInStackTrace();
            }
            return tables;

        } catch (Exception e) {
            e.fillInStackTrace();
            return new ArrayList<>();
        }

    }
}
