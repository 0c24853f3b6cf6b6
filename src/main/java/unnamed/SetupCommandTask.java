/*
 * Runs one setup or sync job for a CommandDispatcher, chosen by mode, and reports the outcome in a
 * SparseArray whose index 0 holds the status and index 1 the message. Modes 0 and 2 return the
 * array built by a CloudApi call, and modes 3 and 4 reset or reload the trigger rules. Mode 1
 * validates the client and imports its profile, company, branches and shared branches. Any other
 * mode downloads shop templates. Failures are written into the same array through
 * ErrorLogger.putError rather than thrown, so callers read the status instead of catching
 * exceptions.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class SetupCommandTask implements Callable
{
	public final byte mode;
	public final CommandDispatcher task;
	
	public SetupCommandTask(CommandDispatcher task, final byte mode) {
		super();
		this.mode = mode;
		this.task = task;
	}
	
	@Override
	public final Object call() {
		final byte mode = this.mode;
		final CommandDispatcher task = this.task;
		switch (mode) {
			// When a client is set, posts the template request with its street, suburb and postal
			// code as co_code, branch_code and group. With no client the network step is skipped
			// and the array still reports success.
			default: {
				final HubDatabase peripheralStore = task.peripheralStore;
				SparseArray value = new SparseArray();
				try {
					final String baseUrl = AppGlobals.settings.baseUrl + "V2";
					AppGlobals.settings.getClass();
					final JSONObject payload = CloudApi.buildDbPayload();
					final SiteInfo client = AppGlobals.client;
					if (client != null) {
						final String street = client.street;
						final String suburb = client.suburb;
						final String urlStore = AppUtils.buildUrl(baseUrl, "GET-APPSTORE/SHOPTEMPLATES");
						final GroupingMultimap requestParams = new RequestParams();
						AppGlobals.settings.getClass();
						CloudApi.addDefaultParams(requestParams);
						requestParams.put("co_code", street);
						requestParams.put("branch_code", suburb);
						requestParams.put("group", AppGlobals.client.postalCode);
						final JsonObject response = AppGlobals.settings.httpClient.postFormForJsonObject(urlStore, requestParams,
																									 payload.toString());
						// Old templates are cleared only when the response has CODE 0 and a RESULT
						// array, so a failed or malformed response leaves the existing templates
						// in place; entries with empty text are not saved.
						if (response != null && JsonRecords.getStringOrEmpty(response, "CODE").equalsIgnoreCase("0") && response.get(
								"RESULT") instanceof JsonArray) {
							final JsonArray asJsonArray = response.getAsJsonArray("RESULT");
							peripheralStore.clearTemplateStores();
							for (int i = 0; i < asJsonArray.size(); ++i) {
								final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
								if (asJsonObject != null) {
									final LabelledItem template = JsonMapper.parseTenderSettings(asJsonObject);
									if (!template.text.isEmpty()) {
										peripheralStore.saveTemplateStore(template);
									}
								}
							}
						}
					}
					value.put(0, "0");
					value.put(1, "Done");
				} catch (Throwable ex) {
					ErrorLogger.putError(value, 0, "X-NULL", ex, 1);
				}
				return value;
			}
			case 4: {
				SparseArray value = new SparseArray();
				try {
					task.triggerRules.reload(false, null);
					value.put(0, "0");
					value.put(1, "Done");
				} catch (Throwable ex) {
					ErrorLogger.putError(value, 0, "X-NULL", ex, 1);
				}
				return value;
			}
			case 3: {
				SparseArray value = new SparseArray();
				try {
					Log.d("CommandDispatcher", "Re-Upload Triggers");
					// Resets the trigger status for the two listed codes, then runs the same
					// reload that mode 4 runs on its own.
					task.peripheralStore.resetTriggerStatus(new String[] { "2", "5" });
					task.triggerRules.reload(false, null);
					value.put(0, "0");
					value.put(1, "Done");
				} catch (Throwable ex) {
					ErrorLogger.putError(value, 0, "X-NULL", ex, 1);
				}
				return value;
			}
			case 2: {
				SparseArray value = new SparseArray();
				try {
					if (AppGlobals.client != null) {
						// The CloudApi result replaces the whole array, so its status and message
						// come from loadShopLinks; without a client an empty array with no status
						// is returned.
						value = AppGlobals.settings.loadShopLinks(task.peripheralStore, AppGlobals.client.countryCode);
					}
				} catch (Exception ex) {
					ErrorLogger.putError(value, 0, "X-NULL", ex, 1);
				}
				return value;
			}
			case 1: {
				final HubDatabase peripheralStore = task.peripheralStore;
				SparseArray value = new SparseArray();
				try {
					// Status flags are cleared before any network call, even when no client is
					// set.
					AppGlobals.clearStatusFlags(peripheralStore);
					if (AppGlobals.client != null) {
						final String baseUrl = AppGlobals.settings.baseUrl + "V2";
						AppGlobals.settings.getClass();
						final JSONObject payload = CloudApi.buildDbPayload();
						String status = "";
						String companyCode = "";
						String branchCode = "";
						String groupCode = "";
						final SiteInfo client = AppGlobals.client;
						if (client != null) {
							// A non-empty client region selects validation by shop code, using
							// email, region, postal code and site name. Otherwise validation uses
							// email, street, suburb, country code and site name. Both fill the
							// array read below: 0 status, 10 company, 11 branch, 13 group.
							if (!client.region.isEmpty()) {
								Log.i("SETUP", "Import Setup Profile[ShopCode]");
								final CloudApi settings = AppGlobals.settings;
								final HubDatabase store = task.peripheralStore;
								final SiteInfo referenceClient = AppGlobals.client;
								value = settings.validateClientShopCode(store, referenceClient.email, referenceClient.region,
																		referenceClient.postalCode, referenceClient.siteName);
								status = AppUtils.getString(value, 0);
								companyCode = AppUtils.getString(value, 10);
								branchCode = AppUtils.getString(value, 11);
								groupCode = AppUtils.getString(value, 13).toUpperCase();
							}
							else {
								Log.i("SETUP", "Import Setup Profile[Customer Number]");
								final CloudApi settings = AppGlobals.settings;
								final HubDatabase store = task.peripheralStore;
								final SiteInfo referenceClient = AppGlobals.client;
								value = settings.validateClient(store, referenceClient.email, referenceClient.street,
																referenceClient.suburb, referenceClient.countryCode, referenceClient.siteName);
								status = AppUtils.getString(value, 0);
								companyCode = AppUtils.getString(value, 10);
								branchCode = AppUtils.getString(value, 11);
								groupCode = AppUtils.getString(value, 13).toUpperCase();
							}
						}
						// Writes a fallback group code into the array at index 13; the local
						// groupCode is not changed.
						if (groupCode.isEmpty()) {
							value.put(13, "GENESIS");
						}
						// Failures in this block are logged and reported in the array.
						if (status.equalsIgnoreCase("0") && AppGlobals.client != null) {
							// The profile fields are read from fixed indexes of the validation
							// result: 2 label, 3 phone, 4 notes, 5 manager, 6 fax, 7 contact, 8
							// opening hours, 9 email, 12 country, 14 region, 88 mobile and 89
							// timezone.
							final String mobile = AppUtils.getString(value, 88);
							final String timezone = AppUtils.getString(value, 89);
							try {
								final String phone = AppUtils.getString(value, 3);
								final String notes = AppUtils.getString(value, 4);
								final String manager = AppUtils.getString(value, 5);
								final String fax = AppUtils.getString(value, 6);
								final String contact = AppUtils.getString(value, 7);
								final String openingHours = AppUtils.getString(value, 8);
								final String email = AppUtils.getString(value, 9);
								final String label = AppUtils.getString(value, 2);
								final String countryCode = AppUtils.getString(value, 12);
								String region = AppUtils.getString(value, 14).toUpperCase();
								// An empty region in the result falls back to the client's current
								// region, which also decides whether the shops are loaded at the
								// end.
								if (region.isEmpty()) {
									region = AppGlobals.client.region;
								}
								// The new profile keeps version and site name from the current
								// client, stores the company and branch codes in street and
								// suburb, and takes its code from AppGlobals.accountId.
								final SiteInfo profile = new SiteInfo();
								profile.version = AppGlobals.client.version;
								profile.street = companyCode;
								profile.suburb = branchCode;
								profile.code = AppGlobals.accountId;
								profile.region = region;
								profile.postalCode = groupCode;
								profile.countryCode = countryCode;
								profile.siteName = AppGlobals.client.siteName;
								profile.label = label;
								profile.phone = phone;
								profile.email = email;
								profile.notes = notes;
								profile.manager = manager;
								profile.contact = contact;
								profile.openingHours = openingHours;
								profile.fax = fax;
								profile.website = "SYS";
								profile.mobile = mobile;
								profile.timezone = timezone;
								// If the profile write fails, every import below is skipped while
								// the status stays 0, so the array still ends with Done.
								if (peripheralStore.updateAppProfile(profile)) {
									Log.i("SETUP", "Import Company");
									final String companyUrl = AppUtils.buildUrl(baseUrl, "LOCAL-GET/COMPANY");
									final RequestParams companyParams = new RequestParams();
									AppGlobals.settings.getClass();
									CloudApi.fillRequestParams(profile, companyParams);
									companyParams.put("co_code", companyCode);
									final JsonObject companyResponse = AppGlobals.settings.httpClient.postGson(companyUrl,
																											  companyParams, payload.toString());
									if (companyResponse != null) {
										// Companies are saved only when CODE is 0 and RESULT is an
										// array; entries with an empty code are skipped.
										if (JsonRecords.getStringOrEmpty(companyResponse, "CODE").equalsIgnoreCase("0")) {
											if (companyResponse.get("RESULT") instanceof JsonArray) {
												final JsonArray asJsonArray = companyResponse.getAsJsonArray("RESULT");
												for (int i = 0; i < asJsonArray.size(); ++i) {
													final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
													if (asJsonObject != null) {
														final Company company = JsonMapper.parseCompany(asJsonObject);
														if (!company.code.isEmpty()) {
															peripheralStore.saveCompany(company);
														}
													}
												}
											}
										}
										else {
											JsonRecords.getStringOrEmpty(companyResponse, "MESSAGE");
										}
									}
									// Branches are cleared only after the profile write succeeds.
									peripheralStore.clearBranches();
									// The clear above happens before the branch request, so a null
									// or failed response leaves no branches stored.
									Log.i("SETUP", "Import Branches");
									final String branchesUrl = AppUtils.buildUrl(baseUrl, "LOCAL-GET/BRANCHES");
									final RequestParams branchParams = new RequestParams();
									AppGlobals.settings.getClass();
									CloudApi.fillRequestParams(profile, branchParams);
									branchParams.put("co_code", companyCode);
									branchParams.put("branch_code", branchCode);
									final JsonObject branchResponse = AppGlobals.settings.httpClient.postGson(branchesUrl,
																											 branchParams, payload.toString());
									if (branchResponse != null && JsonRecords.getStringOrEmpty(branchResponse, "CODE").equalsIgnoreCase("0")
											&& branchResponse.get("RESULT") instanceof JsonArray) {
										final JsonArray asJsonArray = branchResponse.getAsJsonArray("RESULT");
										for (int i = 0; i < asJsonArray.size(); ++i) {
											final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
											if (asJsonObject != null) {
												final Branch branch = RecordParsers.mapBranch(asJsonObject);
												if (!branch.code.isEmpty()) {
													peripheralStore.saveBranch(branch);
												}
											}
										}
									}
									Log.i("SETUP", "Import Shared Branch");
									final String sharedUrl = AppUtils.buildUrl(baseUrl, "LOCAL-GET/SHAREDBRANCH");
									final RequestParams sharedParams = new RequestParams();
									AppGlobals.settings.getClass();
									CloudApi.fillRequestParams(profile, sharedParams);
									sharedParams.put("co_code", companyCode);
									sharedParams.put("branch_code", branchCode);
									final JsonObject sharedResponse = AppGlobals.settings.httpClient.postGson(sharedUrl,
																											 sharedParams, payload.toString());
									// Shared-branch entries are written with updateBranchShare,
									// and only when their company is non-empty.
									if (sharedResponse != null && JsonRecords.getStringOrEmpty(sharedResponse, "CODE").equalsIgnoreCase("0")
											&& sharedResponse.get("RESULT") instanceof JsonArray) {
										final JsonArray asJsonArray = sharedResponse.getAsJsonArray("RESULT");
										for (int i = 0; i < asJsonArray.size(); ++i) {
											final JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
											if (asJsonObject != null) {
												final BranchShare branchShare = RecordParsers.parseShortcutKeys(asJsonObject);
												if (!branchShare.company.isEmpty()) {
													peripheralStore.updateBranchShare(branchShare);
												}
											}
										}
									}
									if (!region.isEmpty()) {
										Log.i("SETUP", "Import genChat Shops");
										// The array returned here is discarded; value keeps the
										// validation result.
										AppGlobals.settings.loadShopLinks(peripheralStore, region);
									}
								}
							} catch (Throwable ex) {
								Log.e("SETUP", ex.getMessage());
								// An error recorded here replaces status 0, so the check after
								// this block leaves it in place instead of writing Done.
								ErrorLogger.putError(value, 0, "X-NULL", ex, 1);
							}
						}
					}
					// Runs only when no error status was put at index 0.
					final String result = AppUtils.getString(value, 0);
					// Worked case: if validation returns status 1, the imports are skipped and
					// index 0 stays 1, so neither 0 nor Done is written.
					if (result.isEmpty() || result.equalsIgnoreCase("0")) {
						value.put(0, "0");
						value.put(1, "Done");
					}
					return value;
				} catch (Throwable ex) {
					ErrorLogger.putError(value, 0, "X-NULL", ex, 1);
					return value;
				}
			}
			case 0: {
				SparseArray value = new SparseArray();
				try {
					if (AppGlobals.client != null) {
						// As in mode 2, the CloudApi array replaces value wholesale; without a
						// client an empty array is returned.
						value = AppGlobals.settings.fetchShopTokens(task.peripheralStore, AppGlobals.client.countryCode);
					}
				} catch (Throwable ex) {
					ErrorLogger.putError(value, 0, "X-NULL", ex, 1);
				}
				return value;
			}
		}
	}
}
