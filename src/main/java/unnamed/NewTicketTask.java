/*
 * Runs one of three jobs for a NewTicketActivity, picked by the mode byte, through the activity's
 * ticketRepository and userSession. Mode 0 numbers and saves a new job header, then its
 * notification, audit and team rows, and returns a SparseArray status. Mode 1 returns
 * line-of-business records, importing them from AppGlobals.settings when the local store has one
 * or fewer. Any other mode returns SVMSTS code-master records, fetched by HTTP POST and stored
 * when none are local. Exceptions are caught in every mode, so call() returns a result rather than
 * throwing.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.view.NewTicketActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class NewTicketTask implements Callable {
    /**
     * Chooses the branch in call(): 0, 1, or any other value.
     */
    public final byte mode;
    public final NewTicketActivity activity;

    public NewTicketTask(NewTicketActivity newTicketActivity, byte b) {
        this.mode = b;
        this.activity = newTicketActivity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0:
                int i = NewTicketActivity.DEFAULT_FLAG;
                NewTicketActivity newTicketActivity = this.activity;
                SparseArray sparseArray = new SparseArray();
                try {
                    // Company and branch are copied from the session first, because the number
                    // lookup and every insert below read them from the job.
                    this.activity.ticket.company = this.activity.userSession.upperBlank;
                    this.activity.ticket.branch = this.activity.userSession.branch;
                    // A number is generated only when the job has none yet. The loop repeats until
                    // hasJobHeader finds no header with that number, company and branch. An empty
                    // prefixed number leaves jobNo unchanged for the check.
                    if (newTicketActivity.ticket.jobNo == 0) {
                        boolean exists;
                        do {
                            HubDatabase dataStore = newTicketActivity.ticketRepository;
                            Job ticket = newTicketActivity.ticket;
                            String nextPrefixedNumber = dataStore.nextPrefixedNumber(ticket.company, ticket.branch, newTicketActivity.userSession.userId);
                            if (!nextPrefixedNumber.isEmpty()) {
                                newTicketActivity.ticket.jobNo = AppUtils.parseSystemNumber(nextPrefixedNumber);
                            }
                            HubDatabase dataStore2 = newTicketActivity.ticketRepository;
                            Job ticket2 = newTicketActivity.ticket;
                            exists = dataStore2.hasJobHeader(ticket2.jobNo, ticket2.company, ticket2.branch);
                        } while (exists);
                    }
                    // A jobNo still 0 here means no number could be produced, and key 0 gets error
                    // code E-0006.
                    if (newTicketActivity.ticket.jobNo != 0) {
                        Job job = newTicketActivity.ticket;
                        // Both stamps are taken from the current moment, createdAt in the date
                        // format and updatedAt in the time format.
                        job.createdAt = AppGlobals.dateFormat.format(new Date());
                        newTicketActivity.ticket.updatedAt = AppGlobals.timeFormat.format(new Date());
                        if (newTicketActivity.isUntitledJob) {
                            newTicketActivity.ticket.editFlag = "U";
                        }
                        // The notification template, audit log and team rows are written only
                        // after the header is saved. A failed team save does not change the "Job
                        // Saved" result.
                        if (newTicketActivity.ticketRepository.saveJobHeader(newTicketActivity.ticket)) {
                            HubDatabase dataStore3 = newTicketActivity.ticketRepository;
                            Job job2 = newTicketActivity.ticket;
                            dataStore3.insertReportTemplate(job2.company, job2.branch, "SVMJOB", "UPDATE", Long.toString(newTicketActivity.ticket.jobNo), "", Long.toString(newTicketActivity.ticket.jobNo), "Y", "Hi @NAME, Job#" + newTicketActivity.ticket.jobNo + " has been created for you.");
                            HubDatabase dataStore4 = newTicketActivity.ticketRepository;
                            Job job3 = newTicketActivity.ticket;
                            dataStore4.insertAuditLog(job3.company, job3.branch, "SVMNOTI", "UPDATE", "", "INSERT_HEADER", "", "", "", Long.toString(newTicketActivity.ticket.jobNo), "");
                            // The team row copies its company, branch, job number and team fields
                            // from the saved job.
                            JobTeam jobTeam = new JobTeam();
                            Job job4 = newTicketActivity.ticket;
                            jobTeam.companyCode = job4.company;
                            jobTeam.branchCode = job4.branch;
                            jobTeam.jobNo = job4.jobNo;
                            jobTeam.techCode = job4.techCode;
                            jobTeam.teamLeader = job4.teamLeader;
                            jobTeam.teamMember = job4.teamMember;
                            jobTeam.teamRole = job4.teamRole;
                            if (jobTeam.jobNo > 0 && newTicketActivity.ticketRepository.saveJobTeam(jobTeam)) {
                                HubDatabase dataStore5 = newTicketActivity.ticketRepository;
                                Job job5 = newTicketActivity.ticket;
                                dataStore5.insertReportTemplate(job5.company, job5.branch, "SVMJOBTEAM", "UPDATE", Long.toString(newTicketActivity.ticket.jobNo), "", Long.toString(newTicketActivity.ticket.jobNo), jobTeam.techCode, "Y");
                            }
                        } else {
                            sparseArray.put(0, "E-0006");
                            sparseArray.put(1, "Whoops, Failed to save Job Header");
                            return sparseArray;
                        }
                    } else {
                        sparseArray.put(0, "E-0006");
                        sparseArray.put(1, "Whoops, Failed to generate Job Number");
                        return sparseArray;
                    }
                    // Result keys: 0 holds the status code ("0" on success), 1 holds the message,
                    // and 2 holds the job number, which is set only on success.
                    sparseArray.put(0, "0");
                    sparseArray.put(1, "Job Saved");
                    sparseArray.put(2, Long.toString(newTicketActivity.ticket.jobNo));
                    return sparseArray;
                } catch (Exception e) {
                    // The same array is returned after being handed to ErrorLogger.putError with
                    // code E-0006, so the caller gets a result instead of the exception.
                    ErrorLogger.putError(sparseArray, 0, "E-0006", e, 1);
                    return sparseArray;
                }
            case 1:
                int i2 = NewTicketActivity.DEFAULT_FLAG;
                NewTicketActivity newTicketActivity2 = this.activity;
                ArrayList arrayList = new ArrayList();
                try {
                    // Progress text is published on the activity's dialogs before each slow step.
                    newTicketActivity2.dialogs.publishStatus("Getting Line Of Business....");
                    arrayList = newTicketActivity2.ticketRepository.getLineOfBusinessPage(0, 0, newTicketActivity2.userSession.upperBlank);
                    // One or fewer local rows triggers an import. The imported list replaces the
                    // local one as the return value, and each row is saved with a blank company
                    // set to the session's.
                    if (arrayList.size() <= 1) {
                        newTicketActivity2.dialogs.publishStatus("Importing Line Of Business....");
                        arrayList = AppGlobals.settings.getLobs(newTicketActivity2.userSession.upperBlank, 0, 0, newTicketActivity2.userSession.branch);
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            LineOfBusiness lineOfBusiness = (LineOfBusiness) it.next();
                            if (lineOfBusiness.companyCode == null || lineOfBusiness.companyCode.isEmpty()) {
                                lineOfBusiness.companyCode = newTicketActivity2.userSession.upperBlank;
                            }
                            newTicketActivity2.ticketRepository.saveLineOfBusiness(lineOfBusiness);
                        }
                    }
                    // When both sources are empty, a "99" / "Unallocated" row is saved and
                    // returned, so a call without exceptions always returns at least one entry.
                    if (arrayList.isEmpty()) {
                        LineOfBusiness pojo = new LineOfBusiness();
                        pojo.companyCode = newTicketActivity2.userSession.upperBlank;
                        pojo.code = "99";
                        pojo.description = "Unallocated";
                        newTicketActivity2.ticketRepository.saveLineOfBusiness(pojo);
                        arrayList.add(pojo);
                    }
                } catch (Exception e2) {
                    // After logging, whatever arrayList held when the exception happened is
                    // returned: the local list, the imported one, or the initial empty list.
                    ErrorLogger.logError(e2, new StringBuilder("LOBCodes fetch: "), "EXAMPLE-VENDOR", e2);
                }
                return arrayList;
            default:
                int i3 = NewTicketActivity.DEFAULT_FLAG;
                NewTicketActivity newTicketActivity3 = this.activity;
                ArrayList arrayList2 = new ArrayList();
                try {
                    // The remote fetch runs only when the repository has no SVMSTS codes for the
                    // session's company.
                    arrayList2 = newTicketActivity3.ticketRepository.listSysCodes(newTicketActivity3.userSession.upperBlank, "SVMSTS");
                    if (arrayList2.isEmpty()) {
                        // The request goes to the settings' baseUrl with "V2" appended and path
                        // LOCAL-GET/CODEMASTER, with parameters co, branch and codetype, and a
                        // body from CloudApi.buildDbPayload.
                        String baseUrl = AppGlobals.settings.baseUrl + "V2";
                        JSONObject payload = CloudApi.buildDbPayload();
                        String url = AppUtils.buildUrl(baseUrl, "LOCAL-GET/CODEMASTER");
                        RequestParams params = new RequestParams();
                        CloudApi.addDefaultParams(params);
                        params.put("co", newTicketActivity3.userSession.upperBlank);
                        params.put("branch", newTicketActivity3.userSession.branch);
                        params.put("codetype", "SVMSTS");
                        JsonObject postJson = AppGlobals.settings.httpClient.postGson(url, params, payload.toString());
                        // Only a response whose CODE is "0" (any case) and whose RESULT is a JSON
                        // array is read. Anything else returns the empty list.
                        if (postJson != null && JsonRecords.getStringOrEmpty(postJson, "CODE").equalsIgnoreCase("0") && (postJson.get("RESULT") instanceof JsonArray)) {
                            JsonArray asJsonArray = postJson.getAsJsonArray("RESULT");
                            for (int i4 = 0; i4 < asJsonArray.size(); i4++) {
                                // Gson's getAsJsonObject throws IllegalStateException for an
                                // element that is not an object. The catch below then returns the
                                // codes saved so far.
                                JsonObject asJsonObject = asJsonArray.get(i4).getAsJsonObject();
                                if (asJsonObject != null) {
                                    CodeMaster codeMaster = RecordParsers.parseCode(asJsonObject);
                                    // Entries with an empty code are skipped, and only
                                    // entries the store accepted are returned.
                                    if (!codeMaster.code.isEmpty()) {
                                        // Codes with a blank company get the session's company
                                        // before they are stored.
                                        if (codeMaster.company.isEmpty()) {
                                            codeMaster.company = newTicketActivity3.userSession.upperBlank;
                                        }
                                        if (newTicketActivity3.ticketRepository.saveCodeMaster(codeMaster)) {
                                            arrayList2.add(codeMaster);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return arrayList2;
                } catch (Exception e3) {
                    ErrorLogger.logError(e3, new StringBuilder("TaskCodes(SVMSTS) fetch: "), "EXAMPLE-VENDOR", e3);
                    return arrayList2;
                }
        }
    }
}
