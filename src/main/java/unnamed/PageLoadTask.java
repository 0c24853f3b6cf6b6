/*
 * Runs one of four background jobs for MainActivity, chosen by the mode byte. Mode 0 returns
 * SVMSTS code master rows and imports them from the cloud when none are stored locally. Mode 1
 * returns line-of-business rows. Mode 2 returns a connectivity level. Any other mode prepares the
 * session, user, branch and technician, may sync jobs, and returns a two-entry status. All modes
 * share state through the activity's sessionInfo, database and fields, and through
 * AppGlobals.settings. Exceptions are logged and whatever result was built so far is returned.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class PageLoadTask implements Callable{
	public final MainActivity activity;
	public final byte mode;

	public PageLoadTask(MainActivity activity, byte mode){
		this.mode=mode;
		this.activity=activity;
	}

	@Override
	public Object call(){
		MainActivity activity=this.activity;
		// The return type depends on the mode: ArrayList<CodeMaster>, ArrayList<LineOfBusiness>,
		// Integer, or SparseArray<String>. The caller must cast to match the mode it passed.
		switch(mode){
			case 0:{// code master
				int result=MainActivity.DEFAULT_MODE;
				ArrayList<CodeMaster> records = new ArrayList<>();
				try{
					// Rows are read for the session company (upperBlank). The cloud import below
					// runs only when this list is empty, so a table that already has rows is never
					// refreshed here.
					records = activity.database.listSysCodes(activity.sessionInfo.upperBlank, "SVMSTS");
					if(records.isEmpty()){// import records
						String url=AppUtils.buildUrl(AppGlobals.settings.baseUrl + "V2", "LOCAL-GET/CODEMASTER");
						JSONObject dbDetail=CloudApi.buildDbPayload();
						RequestParams params=new RequestParams();
						CloudApi.addDefaultParams(params);
						params.put("co", activity.sessionInfo.upperBlank);
						params.put("branch", activity.sessionInfo.branch);
						params.put("codetype", "SVMSTS");
						JsonObject jObject=AppGlobals.settings.httpClient.postGson(url, params, dbDetail.toString());
						if(jObject!=null){
							String code=JsonRecords.getStringOrEmpty(jObject, "CODE");
							// The reply is used only when CODE equals "0" (ignoring case) and
							// RESULT is a JSON array. Any other reply leaves the list empty.
							if(code.equalsIgnoreCase("0") && jObject.get("RESULT") instanceof JsonArray){
								JsonArray jArray=jObject.getAsJsonArray("RESULT");
								JsonObject jSubObj;
								CodeMaster child;
								for(int i=0;i<jArray.size();i++){
									jSubObj=jArray.get(i).getAsJsonObject();
									if(jSubObj!=null){
										child=RecordParsers.parseCode(jSubObj);
										// Entries with an empty code are dropped. An entry with an
										// empty company takes the session company before it is
										// saved.
										if(!child.code.isEmpty()){
											if(child.company.isEmpty()){
												child.company=activity.sessionInfo.upperBlank;
											}
											// save in local db
											if(activity.database.saveCodeMaster(child)){
												// Only rows the database accepted are added, so the
												// returned list matches what was stored.
												records.add(child);
											}
										}
									}
								}
							}
						}
					}
				}catch(Exception e){
					// If an exception occurs partway through the import, the rows added before it
					// are still returned.
					ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
				}
				return records;
			}
			case 1:{// line of business
				int result=MainActivity.DEFAULT_MODE;
				ArrayList<LineOfBusiness> items = new ArrayList<>();
				try{
					activity.dialogs.publishStatus("Getting Line Of Business Types....");
					items=activity.database.getLineOfBusinessPage(0,0,activity.sessionInfo.upperBlank);
					// A local table with zero or one rows counts as not loaded. For example, a
					// table holding only the default Unallocated row created below triggers a
					// fresh import on every call.
					if(items.size()<=1){
						// refresh: Import Records from Cloud Database
						activity.dialogs.publishStatus("Importing Line Of Business Types....");
						// The cloud list replaces the local one entirely, and each item is then
						// saved locally.
						items=AppGlobals.settings.getLobs(activity.sessionInfo.upperBlank,0,0,activity.sessionInfo.branch);
						// save the loaded items
						for(LineOfBusiness item:items){
							activity.database.saveLineOfBusiness(item);
						}
					}
					// Unless an exception interrupts, the caller always receives at least one line
					// of business.
					if(items.isEmpty()){// no data: initialize a default lob record
						LineOfBusiness lob=new LineOfBusiness();
						lob.companyCode=activity.sessionInfo.upperBlank;
						lob.code="99";
						lob.description="Unallocated";
						activity.database.saveLineOfBusiness(lob);
						items.add(lob);
					}
				}catch(Exception e){
					ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
				}
				return items;
			}
			case 2:{//connection test
				int result=MainActivity.DEFAULT_MODE;
				// The level rises with reachability. A null AppGlobals.settings gives level 1, not
				// an error, and only a thrown exception gives -1.
				try{
					if(AppUtils.isNetworkAvailable(activity.activeActivity)){
						if(AppGlobals.settings!=null && AppGlobals.settings.checkConnection()){
							result=2;// can connect to db server
						}else{
							result=1;// can connect to internet
						}
					}else{
						result=0;// no network
					}
				}catch(Exception e){
					ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
					result=-1;// although some strange error occurred
				}
				return result;
			}
			default:{// page load: session, user, branch and technician setup
				int result=MainActivity.DEFAULT_MODE;
				SparseArray<String> errors = new SparseArray<>();
				try{
					// Every path of the page load fills key 0 with a status and key 1 with a
					// message. "0" with "Ready" means success, "X" means a setup value is missing,
					// and "E-0006" means an exception occurred.
					if(!activity.sessionInfo.userCode.isEmpty()){
						// An empty company is filled from AppGlobals.client's street and suburb.
						// The values are then stored under CO and BRANCH in preferences named
						// after app_name, so later launches start with them.
						if(activity.sessionInfo.upperBlank.isEmpty()){
							// set defaults from current site record
							activity.sessionInfo.upperBlank=AppGlobals.client.street;
							activity.sessionInfo.branch=AppGlobals.client.suburb;
							// now save preferences
							SharedPreferences pref=activity.getSharedPreferences(activity.activeActivity.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
							SharedPreferences.Editor edit=pref.edit();
							edit.putString("CO", activity.sessionInfo.upperBlank);
							edit.putString("BRANCH", activity.sessionInfo.branch);
							edit.apply();
						}
						// This is checked again because the client record can also supply an empty
						// value.
						if(activity.sessionInfo.upperBlank.isEmpty()){
							// Processing stops here, so this message is returned as is.
							errors.put(0, "X");
							errors.put(1, "Company Code missing");
							return errors;
						}
						if(activity.sessionInfo.userId.isEmpty()){// resolve user id
							User user=activity.database.getSysUser(activity.sessionInfo.upperBlank, activity.sessionInfo.branch, activity.sessionInfo.userCode);
							if(user!=null){
								// A user with id 0 gets "9" followed by random digits. For
								// example, digits "042" give 9042. New ids are drawn until one is
								// found that the database does not already hold.
								if(user.userId==0){// register
									do{// generate proper record id
										user.userId=AppUtils.toInt("9"+AppUtils.randomDigits(3));
									}while(activity.database.hasUserId(user.userId));// find number that is not used up yet...
									// The change is logged only when the save succeeds.
									if(activity.database.saveSysUser(user)){// log change...
										activity.database.recordChange(user.defaultCompany,"", "USER","UPDATE","",user.userCode,"","","",String.valueOf(user.userId),"");
									}
								}
								// now copy to activity
								activity.sessionInfo.userId=String.valueOf(user.userId);
								// all right now update SharedPreferences with new entry... USERNAME, USERGROUP & USERID
								SharedPreferences pref=activity.getSharedPreferences(activity.activeActivity.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
								SharedPreferences.Editor edit=pref.edit();
								edit.putString("USERID", activity.sessionInfo.userId);
								edit.putString("USERNAME", user.userName);
								edit.putString("USERGROUP", user.userGroup);
								edit.apply();
							}
						}
						// load current user record
						activity.userRecord=activity.database.getSysUser(activity.sessionInfo.upperBlank, activity.sessionInfo.branch, activity.sessionInfo.userCode);
						// load branch profile, from the online system if not stored locally
						activity.extraTask=activity.database.findBranch(activity.sessionInfo.upperBlank, activity.sessionInfo.branch);
						// extraTask holds the Branch. On a local miss, the first record from the
						// online system is used and also saved locally, so later calls find it
						// locally.
						if(activity.extraTask==null){// get values from online system
							activity.dialogs.publishStatus("Loading Branch Profile...");
							ArrayList<Branch> records=AppGlobals.settings.loadBranches(activity.sessionInfo.upperBlank, activity.sessionInfo.branch);
							Branch branch=records.isEmpty()?null:records.get(0);
							activity.extraTask=branch;
							if(branch!=null){
								activity.database.saveBranch(branch);
							}
						}
						// Without a branch, the technician lookup and the job sync are skipped
						// entirely.
						if(activity.extraTask==null){
							errors.put(0, "X");
							errors.put(1, "Branch is unknown!");
						}else{
							activity.dialogs.publishStatus("Get Technician...");
							// On a local miss, every technician for the company and branch is
							// written locally and the lookup is tried once more.
							activity.currentUser=activity.database.getTechMaster2(activity.sessionInfo.upperBlank, activity.sessionInfo.branch, activity.sessionInfo.userCode);
							if(activity.currentUser==null){//try loading from online system
								activity.dialogs.publishStatus("Loading Technicians...");
								ArrayList<TextRecord2> records=AppGlobals.settings.loadTechs(0, 0, activity.sessionInfo.upperBlank, activity.sessionInfo.branch, "", false);
								for(TextRecord2 rec:records){
									activity.database.updateTechnician(rec);
								}
								// re-try
								activity.currentUser=activity.database.getTechMaster2(activity.sessionInfo.upperBlank, activity.sessionInfo.branch, activity.sessionInfo.userCode);
							}
							if(activity.currentUser!=null){
								try{
									// When parameter 211 is missing or cannot be parsed, the last
									// sync counts as exactly one day ago. The difference then
									// works out to 1 day, so the sync runs.
									Date lastSync=AppUtils.addDays(new Date(),-1);//yesterday
									try{
										Date tmpDate=AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", AppUtils.getString(AppGlobals.settingsMap, 211));
										if(tmpDate!=null){
											lastSync=tmpDate;
										}
									}catch(Throwable th){
										Log.e("DESK", th.getClass().getSimpleName()+": "+th.getMessage(),th);
									}
									Date currentDate=new Date();
									long diff=currentDate.getTime()-lastSync.getTime();
									// Whole days are found by truncating integer division. For
									// example, 47 hours gives 1, so the sync runs, while 23 hours
									// gives 0, so it is skipped.
									long dateDiff=(diff/(1000 * 60 * 60 * 24));// find difference
									Log.d("Scan-Test", "Last Connected time: "+lastSync);
									if(dateDiff>=1){// last sync at least a day ago: sync jobs
										Log.i("Scan-Test", "SYNC_DB");
										activity.dialogs.publishStatus("Importing My Jobs...");
										// Job headers are fetched for the current technician's
										// textL value, using the status list shown.
										ArrayList<Job> jobs=AppGlobals.settings.getHeaders(
												activity.sessionInfo.upperBlank, 
												activity.sessionInfo.branch, 
												0, 
												activity.currentUser.textL, 
												false, 
												new String[]{ "0", "1", "2", "3", "5"},
												"", 
												"", 
												1, 
												12, 
												false, 
												false);
										for(Job j:jobs){
											activity.dialogs.publishStatus("Saving My Job[<b>"+ j.jobNo +"</b>]...");
											// Each header is saved before its lines and teams are
											// fetched.
											activity.database.saveJobHeader(j);
											// sync job details
											ArrayList<JobLine> lines=AppGlobals.settings.getActivities(
													activity.sessionInfo.upperBlank, 
													activity.sessionInfo.branch, 
													j.jobNo, 
													0, 
													1, 
													12, 
													false, 
													false);
											for(JobLine ln:lines){
												// A line without a job number takes the header's
												// number, and a line still at zero or below is not
												// saved.
												if(ln.jobNumber<=0){
													ln.jobNumber=j.jobNo;
												}
												if(ln.jobNumber > 0){
													activity.database.saveJobDetail(ln);
												}
											}
											// sync assigned teams
											ArrayList<JobTeam> teams=AppGlobals
													.settings.getJobTeams(
															activity.sessionInfo.upperBlank, 
															activity.sessionInfo.branch, 
															j.jobNo, 
															"", 
															1, 
															12, 
															false, 
															false);
											for(JobTeam t:teams){
												// A team without a job number takes the job id; teams
												// still at zero or below are skipped.
												if(t.jobNo<=0){
													t.jobNo=j.jobNo;
												}
												if(t.jobNo>0){
													activity.database.saveJobTeam(t);
												}
											}
										}
										// update last sync time
										activity.database.updateSysParamValue(211, AppGlobals.dateTimeFormat.format(new Date()));
										// reload current setting from db
										AppGlobals.settings.loadSysParams(activity.database);
									}
								}catch(Throwable th){
									Log.e("Scan-Test", "Sync: "+th.getMessage());
								}
								// This is reached even when the sync above threw, because sync
								// errors are only logged and do not block the page load.
								errors.put(0, "0");
								errors.put(1, "Ready");
							}else{
								errors.put(0, "X");
								errors.put(1, "Technician is unknown!");
							}
						}
					}else{
						errors.put(0, "X");
						errors.put(1, "User code missing");
					}
				}catch(Throwable th){
					Log.e("DESK", th.getClass().getSimpleName()+": "+th.getMessage(),th);
					// update error
					errors.put(0, "E-0006");
					errors.put(1, "Whoops, Something went wrong with page load...try again!");
				}
				return errors;
			}
		}
	}
}
