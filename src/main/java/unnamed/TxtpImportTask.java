/*
 * Background task for TxtpFragment whose mode selects the job. Mode 0 reads the stored transaction
 * types for the current client. Any other mode runs a remote query for transaction types, saves
 * each one to the local database, and reports the outcome. Both return a SparseArray with a status
 * code at key 0 and a message at key 1, plus an empty entry at key 2 after an exception.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.TxtpFragment;

public final class TxtpImportTask implements Callable
{
    public final byte mode;
    public final TxtpFragment fragment;
    
    public TxtpImportTask(final TxtpFragment fragment, final byte mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }
    
    @Override
    public final Object call() {
        switch (this.mode) {
            default: {
                final SparseArray array = new SparseArray();
                // The global country code is saved here, set to Y for the import, and restored
                // both after the query and in the exception handler.
                final String countryCode = AppGlobals.countryCode;
                try {
                    if (AppGlobals.client != null) {
                        AppGlobals.countryCode = "Y";
                        AppGlobals.client.street.toUpperCase();
                        AppGlobals.sessionCode.toUpperCase();
                        new ArrayList();
                        final StringBuilder sb = new StringBuilder();
                        final StringBuilder sb2 = new StringBuilder();
                        this.fragment.hostActivity.dialogs.showProgress("Importing <strong>Transaction Types</strong>...", true);
                        // Rows are imported only when CODE is 0 and RESULT is a JSON array. Any
                        // other CODE adds its MESSAGE to the error text.
                        final JsonObject obj = AppGlobals.settings.runQuery("SELECT T0.[RECID], T0.[MODCODE], T0.[TXTP], T0.[TXTPDESC], T0.[DRCR], T0.[APPLYTAX], T0.[ALLOWDISCOUNT], T0.[ALLOWGL], T0.[TXTPTYPE], T0.[DEFSEQNO]  FROM [SYSTXTP] T0  WITH(NOLOCK) ", "T", "");
                        if (obj != null) {
                            if (JsonRecords.getStringOrEmpty(obj, "CODE").equalsIgnoreCase("0")) {
                                if (obj.get("RESULT") instanceof JsonArray) {
                                    final JsonArray asJsonArray = obj.getAsJsonArray("RESULT");
                                    for (int i = 0; i < asJsonArray.size(); ++i) {
                                        final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                                        if (asJsonObject != null) {
                                            final SysTxTp transactionType = RecordParsers.parseTransactionType(asJsonObject);
                                            // Rows with an empty type code are skipped silently. A
                                            // failed local save adds an HTML line naming the type
                                            // to the error text.
                                            if (!transactionType.txTp.isEmpty() && !this.fragment.database.saveTransactionType(transactionType)) {
                                                sb.append("Failed Local Save <strong>");
                                                sb.append(transactionType.txTpDesc);
                                                sb.append("(");
                                                sb.append(transactionType.txTp);
                                                sb.append(")");
                                                sb.append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                    sb2.append("Transaction Types <strong>");
                                    // The count is the size of the whole result array, including
                                    // skipped and failed rows.
                                    sb2.append(asJsonArray.size());
                                    sb2.append("</strong> Imported!<br/>");
                                }
                            }
                            else {
                                sb.append(JsonRecords.getStringOrEmpty(obj, "MESSAGE"));
                            }
                        }
                        AppGlobals.countryCode = countryCode;
                        // Status 0 means no errors. Key 1 then gets the import summary, or a
                        // nothing-found note when no summary was built, as with a null response or
                        // a non-array RESULT. Any error text gives status X with that text
                        // instead.
                        if (sb.toString().isEmpty()) {
                            array.put(0, "0");
                            if (sb2.toString().isEmpty()) {
                                array.put(1, (Object)"Done, nothing Found To Imported");
                            }
                            else {
                                array.put(1, (Object)sb2.toString());
                            }
                        }
                        else {
                            array.put(0, "X");
                            array.put(1, (Object)sb.toString());
                        }
                    }
                    else {
                        // With no registered client, the status is E-0006 and the server is never
                        // contacted.
                        array.put(0, "E-0006");
                        array.put(1, (Object)"This app is not registered.");
                    }
                }
                catch (Exception ex) {
                    AppGlobals.countryCode = countryCode;
                    // Any exception, including one from the query, is passed to ErrorLogger with
                    // keys 0 and 1 and the code E-0006.
                    ErrorLogger.putError(ex, array, 0, "E-0006", 1);
                    array.put(2, (Object)"");
                }
                return array;
            }
            case 0: {
                SparseArray array2 = new SparseArray();
                try {
                    // Replaces the empty array with the database result. If the call throws, the
                    // original empty array receives the error entries instead.
                    array2 = this.fragment.database.getTransactionTypes(AppGlobals.client.street);
                }
                catch (Exception ex2) {
                    ErrorLogger.putError(ex2, array2, 0, "E-0006", 1);
                    array2.put(2, (Object)"");
                }
                return array2;
            }
        }
    }
}
