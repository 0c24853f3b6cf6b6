/*
 * Runs one of four background lookups or saves for the time sheet screen, chosen by mode, and
 * returns the result as a plain Object. Mode 0 loads SVMTYP system codes, mode 1 loads time sheet
 * categories, mode 2 saves the activity's task, and any other value loads lines of business.
 * Lookups read the activity's local store first and fall back to a remote source when it is empty;
 * fetched lines of business and codes are saved locally. Failures are logged and the list built so
 * far, or the status array, is returned instead of throwing.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class TimeSheetLoader implements Callable {

	/**
	 * Selects the branch in call; values other than 0, 1 and 2 fall to the default case.
	 */
	public final byte mode;
	public final NewTimeSheetActivity activity;

	public TimeSheetLoader(NewTimeSheetActivity activity, byte mode) {
		this.mode = mode;
		this.activity = activity;
	}

	public Object call() {

		switch (mode) {
			default:
				int defaultValue_3 = NewTimeSheetActivity.DEFAULT_VALUE;
				activity.dialogs.publishStatus("Getting Line Of Business....");
				ArrayList<LineOfBusiness> lobs_3 = new ArrayList<>();
				try {
					activity.dialogs.publishStatus("Getting Line Of Business....");
					lobs_3 = this.activity.prefs.getLineOfBusinessPage(0, 0, this.activity.helper.upperBlank);
					// A local list of one entry or fewer triggers a remote import, so a lone
					// stored entry such as the Unallocated placeholder does not stop the import.
					if (lobs_3.size() <= 1) {
						activity.dialogs.publishStatus("Importing Line Of Business....");
						lobs_3 = AppGlobals.settings.getLobs(this.activity.helper.upperBlank, 0, 0, this.activity.helper.branch);
						for(LineOfBusiness lob : lobs_3) {
							// Blank company codes are filled with the current company before each
							// record is saved.
							if (lob.companyCode == null || lob.companyCode.isEmpty())
							lob.companyCode = this.activity.helper.upperBlank;
							this.activity.prefs.saveLineOfBusiness(lob);
						}
					}
					// If nothing came back, a code 99 Unallocated entry is stored and returned, so
					// a successful result is never empty.
					if (lobs_3.isEmpty()) {
						LineOfBusiness _lob = new LineOfBusiness();
						_lob.companyCode = this.activity.helper.upperBlank;
						_lob.code = "99";
						_lob.description = "Unallocated";
						this.activity.prefs.saveLineOfBusiness(_lob);
						lobs_3.add(_lob);
					}
					return lobs_3;
				}
				catch (Exception ex_1) {
					ErrorLogger.logError(new StringBuilder(ex_1.getClass().getSimpleName()), ": ", ex_1, "DESK", ex_1);

				}
// Reached only on failure, this returns whichever list was assigned before the exception.
return lobs_3;

			case 1:
				int defaultValue_5 = NewTimeSheetActivity.DEFAULT_VALUE;
				ArrayList<BusinessLineCategory> cats_5 = new ArrayList<>();
				try {
				cats_5 = this.activity.prefs.getTimeSheetCats(this.activity.helper.upperBlank, this.activity.task.categoryType);
				// Remote categories are used when none are stored locally, and unlike the other
				// lookups they are not saved here.
				if (cats_5.isEmpty()) {
					cats_5 = AppGlobals.settings.getTimesheetCategories(this.activity.helper.upperBlank, this.activity.helper.branch, this.activity.task.categoryType);
				}
					return cats_5;
					
				} catch (Exception ex_2) {
					ErrorLogger.logError(ex_2, "TASKCAT");
				}
return cats_5;
			case 0:
				ArrayList<CodeMaster> codeMasters = new ArrayList<>();
				try {
					codeMasters = this.activity.prefs.listSysCodes(this.activity.helper.upperBlank, "SVMTYP");
					if (codeMasters.isEmpty()) {
						// With no stored SVMTYP codes, they are requested from the CODEMASTER path
						// with company, branch and code type parameters.
						String url = UrlUtil.join(AppGlobals.settings.baseUrl + "V2", "LOCAL-GET/CODEMASTER");
						String jsonBody = CloudApi.buildDbPayload().toString();
						RequestParams requestMap = new RequestParams();
						CloudApi.addDefaultParams(requestMap);
						requestMap.put("co", this.activity.helper.upperBlank);
						requestMap.put("branch",  this.activity.helper.branch);
						requestMap.put("codetype", "SVMTYP");
						JsonObject json = AppGlobals.settings.httpClient.postFormForJsonObject(url, requestMap, jsonBody);
						// The response is used only when CODE is "0" and RESULT is an array;
						// otherwise the empty list is returned.
						if (json != null && JsonRecords.getStringOrEmpty(json, "CODE").equalsIgnoreCase("0") && json.get("RESULT") instanceof JsonArray) {
							JsonArray codes = json.getAsJsonArray("RESULT");
							for(int j = 0; j < codes.size(); j++) {
								JsonObject _json = codes.get(j).getAsJsonObject();
								if (_json != null) {
									CodeMaster code = RecordParsers.parseCode(_json);
									// Entries without a code are ignored, and only codes the store
									// reports as saved are added to the returned list.
									if (!code.code.isEmpty()) {
										if (code.company.isEmpty())
										code.company = this.activity.helper.upperBlank;
									if(this.activity.prefs.saveCodeMaster(code))
										codeMasters.add(code);
									}
								}
							}
						}
					}
					return codeMasters;
				} catch (Exception ex_3) {
					ErrorLogger.logError(new StringBuilder(ex_3.getClass().getSimpleName()), ": ", ex_3, "DESK", ex_3);
				}
				return codeMasters;
				case 2:
					// Index 0 holds a status code ("0" on success) and index 1 holds a message.
					SparseArray<String> output_0 = new SparseArray<>();
				try {
					Job3 task = this.activity.task;
					// The task is stamped with the current company and branch, and with the
					// current date and time when it has no date.
					task.companyCode = this.activity.helper.upperBlank;
					task.branchCode = this.activity.helper.branch;
					if (task.date.isEmpty()) {
						task.date = AppGlobals.dateFormat.format(new Date());
						task.time = AppGlobals.timeFormat.format(new Date());
					}
					// The SVMSHEET update record is written only after the time sheet upsert
					// succeeds.
					if (this.activity.prefs.upsertTimeSheet(this.activity.task)) {
					this.activity.prefs.saveUpdate(this.activity.task.companyCode, this.activity.task.branchCode,
					"SVMSHEET",
					"", "", "", this.activity.task.technicianCode, this.activity.task.account, this.activity.task.technicianCode,
					this.activity.task.date, this.activity.task.time, String.valueOf(this.activity.task.seqNo));
				output_0.put(0, "0");
				output_0.put(1, "Task Saved");
				} else {
					output_0.put(0, "E-0006");
					output_0.put(1, "Whoops, Failed to save Task");
				}
				} catch (Exception ex_0) {
					// Exceptions put E-0006 in the same two slots.
					ErrorLogger.putError(output_0, 0, "E-0006", ex_0, 1);
				}
return output_0;

	}
	}
}
