/*
 * Builds or extends the SQLite schema of one database from the XML file in its assets, and does
 * the same work on first open and on every version change. build parses the file once and makes
 * two passes that share the created set. The table pass asks columnsOf what each table already
 * has: it creates a table that has no columns, adds only the missing columns to one that does, and
 * records each created name. The row pass then inserts default rows for those names alone. Any
 * failure is logged and rethrown, so the open fails.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Creates and upgrades a database from its bundled XML file (assets/db/*.xml):
 * <pre>
 * &lt;DATABASE&gt;
 *   &lt;TABLES&gt;
 *     &lt;TABLE name="T"&gt;&lt;FIELD name="C" type="TEXT"/&gt;...&lt;/TABLE&gt;
 *   &lt;/TABLES&gt;
 *   &lt;RECORDS&gt;
 *     &lt;T&gt;&lt;ROW C="value" .../&gt;&lt;/T&gt;
 *   &lt;/RECORDS&gt;
 * &lt;/DATABASE&gt;
 * </pre>
 * Each element under RECORDS names a table and each of its child elements is one default row, its
 * attributes the columns (the same form the settings screens read back with //DATABASE/RECORDS).
 * An upgrade creates the tables that are new, adds the columns that are new and fills only the new
 * tables with their default rows; existing rows stay.
 */
public class AccountsDbHelper extends SQLiteOpenHelper {
    /**
     * Used only to open the asset file that assetFile names.
     */
    private final Context context;
    private final String assetFile;

    /**
     * name is the database file and version is the schema version; a higher version makes
     * SQLiteOpenHelper call onUpgrade. The null factory leaves cursors at their default.
     */
    public AccountsDbHelper(Context context, String name, int version, String assetFile) {
        super(context, name, null, version);
        this.context = context;
        this.assetFile = assetFile;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database has no tables, so every TABLE in the file is created and filled with its
        // default rows.
        build(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read, so every version change replays the whole file.
        // columnsOf keeps tables and columns that already exist from being made twice.
        build(db);
    }

    private void build(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open(assetFile)) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            // Names of the tables made in this run. Only these get default rows, so rows already
            // in an existing table are neither duplicated nor touched.
            Set<String> created = new HashSet<>();
            NodeList tables = doc.getElementsByTagName("TABLE");
            for (int i = 0; i < tables.getLength(); i++) {
                Element table = (Element) tables.item(i);
                String name = table.getAttribute("name");
                Set<String> existing = columnsOf(db, name);
                NodeList fields = table.getElementsByTagName("FIELD");
                if (existing.isEmpty()) {
                    // For TABLE name="T" with fields A TEXT and B INTEGER, this builds CREATE
                    // TABLE "T" ("A" TEXT, "B" INTEGER). The type attribute is copied as written,
                    // constraints included.
                    StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(name).append("\" (");
                    for (int j = 0; j < fields.getLength(); j++) {
                        Element field = (Element) fields.item(j);
                        if (j > 0) sql.append(", ");
                        sql.append('"').append(field.getAttribute("name")).append("\" ").append(field.getAttribute("type"));
                    }
                    db.execSQL(sql.append(')').toString());
                    created.add(name);
                } else {
                    for (int j = 0; j < fields.getLength(); j++) {
                        Element field = (Element) fields.item(j);
                        String column = field.getAttribute("name");
                        // columnsOf upper-cases the names it returns, so a column that differs
                        // only in case counts as present and is not added again.
                        if (!existing.contains(column.toUpperCase())) {
                            // SQLite adds no PRIMARY KEY column to a table that exists
                            String type = field.getAttribute("type").replaceAll("(?i)PRIMARY KEY.*", "");
                            // For a type of "INTEGER PRIMARY KEY AUTOINCREMENT", the line above
                            // leaves "INTEGER ", because the pattern drops everything from PRIMARY
                            // KEY to the end, in any letter case.
                            db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN \"" + column + "\" " + type);
                        }
                    }
                }
            }
            // Runs only after every table exists, so a row never meets a missing table.
            NodeList records = doc.getElementsByTagName("RECORDS");
            for (int i = 0; i < records.getLength(); i++) {
                NodeList tablesWithRows = records.item(i).getChildNodes();
                for (int j = 0; j < tablesWithRows.getLength(); j++) {
                    Node table = tablesWithRows.item(j);
                    // Whitespace between elements arrives as text nodes and is skipped. The
                    // element's name is the table to fill.
                    if (table.getNodeType() != Node.ELEMENT_NODE || !created.contains(table.getNodeName())) continue;
                    NodeList rows = table.getChildNodes();
                    for (int k = 0; k < rows.getLength(); k++) {
                        Node row = rows.item(k);
                        if (row.getNodeType() != Node.ELEMENT_NODE) continue;
                        ContentValues values = new ContentValues();
                        NamedNodeMap attributes = row.getAttributes();
                        for (int a = 0; a < attributes.getLength(); a++) {
                            // Every value is put as a string, and SQLite's type affinity for the
                            // column decides how it is stored.
                            values.put(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
                        }
                        // insertOrThrow throws on a constraint failure such as a duplicate key,
                        // and that ends the whole build through the catch below.
                        db.insertOrThrow(table.getNodeName(), null, values);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", "Building " + getDatabaseName() + " from " + assetFile + " failed", e);
            // SQLiteOpenHelper runs onCreate and onUpgrade inside a transaction, so this rethrow
            // rolls back the partial schema and leaves the stored version unchanged.
            throw new RuntimeException(e);
        }
    }

    private static Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<>();
        // Returns one row per column, with the column's name in the name column. The table name is
        // quoted the same way as in the CREATE and ALTER statements.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toUpperCase());
            }
        }
        return columns;
    }
}
