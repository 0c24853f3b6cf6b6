/*
 * Runs one blocking cloud request and returns a SparseArray whose slot 0 holds a code, slot 1 a
 * message and slot 2 an extra value. Mode 0 clears the log and posts to the flush endpoint through
 * the cached client call. Any other mode posts to the SQL-trigger setup endpoint with account and
 * client parameters. Server replies, missing replies and exceptions are all turned into entries in
 * the same array instead of being thrown.
 */
package unnamed;

import android.util.SparseArray;

import java.util.concurrent.Callable;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public final class CloudRequestTask implements Callable
{
    /**
     * Supplies the base URL through its email and phone fields, and is also passed to the cached
     * post in mode 0.
     */
    public final SiteInfo config;
    /**
     * Only 0 selects the flush request; every other value falls to the default branch.
     */
    public final byte mode;
    
    public CloudRequestTask(final SiteInfo config0, final byte mode0) {
        config = config0;
        mode = mode0;
    }

    @Override
    public final Object call() {
		final byte b = mode;
		final SiteInfo siteInfo = config;

		switch(b) {
            case 0: {
				try {
					// A failure to clear the log is swallowed, so the flush request still goes
					// out.
					AppGlobals.settings.clearLog();
				} catch (final Exception ex) {
					ex.fillInStackTrace();
				}
				final CloudApi cloudApi = AppGlobals.settings;
				cloudApi.getClass();
				// These are initial values; every path below overwrites slot 0 and slot 1.
				SparseArray sparseArray = new SparseArray();
                sparseArray.put(0, "");
                sparseArray.put(1, "Failed To Connect");
				sparseArray.put(2, "");

                try {
                    if (false) {
                        throw (SSLException) null;
                    }
                    // The base URL is email, then phone, then a slash, with no separator added:
                    // email "a" and phone "b" give "ab/".
                    final String baseUrl = siteInfo.email + siteInfo.phone + "/";
                    final String flushUrl = baseUrl.concat("V2/SETUP/FLUSH/");
                    final RequestParams requestParams = new RequestParams();
                    CloudApi.addDefaultParams(requestParams);
                    final JSONObject dbPayload = CloudApi.buildDbPayload();
                    final JSONObject json = cloudApi.httpClient.postJsonCached(siteInfo, flushUrl, requestParams, dbPayload.toString());
                    if (json != null) {
                        if (json.has("CODE")) {
                            // The CODE value "0", compared without case, counts as success, and
                            // both fields are copied from the reply.
                            if (json.getString("CODE").equalsIgnoreCase("0")) {
                                sparseArray.put(0, JsonRecords.optStringIgnoreCase(json, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(json, "MESSAGE"));
                            } else if (!json.getString("MESSAGE").isEmpty()) {
                                sparseArray.put(0, json.getString("CODE"));
                                sparseArray.put(1, json.getString("MESSAGE"));
                                sparseArray.put(2, "");
                            } else {
                                sparseArray.put(0, json.getString("CODE"));
                                sparseArray.put(1, "[CLOUD] No message was received from the server.");
                                sparseArray.put(2, "");
                            }
                        } else {
                            // A reply without CODE is handed whole to parseErrorResponse, and its
                            // array replaces the defaults.
                            sparseArray = CloudApi.parseErrorResponse(json);
                        }
                    } else {
                        sparseArray.put(0, "X-NULL");
                        // The message includes the base URL and the client's buffer so the failing
                        // endpoint is visible to the user.
                        sparseArray.put(1, "No response was received from the server(" + baseUrl + "" + cloudApi.buffer);
                        sparseArray.put(2, "");
                    }
				} catch(final SSLException ex) {
					// SSL failures get the code X-SSL and a message that carries an HTML hint
					// about switching between http and https.
					ErrorLogger.putMessage(ex, ErrorLogger.putCode(sparseArray, 0, "X-SSL"),
                                "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                                   sparseArray, 1);
                        sparseArray.put(2, "");
				} catch(final Throwable ex) {
                    // Any other failure, including Errors, is stored through putError under an
                    // empty code.
                    ErrorLogger.putError(sparseArray, 0, "", ex, 1);
                    sparseArray.put(2, "");
				}

				return sparseArray;
			}
			default: {
				final CloudApi cloudApi = AppGlobals.settings;
				cloudApi.getClass();
				SparseArray sparseArray = new SparseArray();
                sparseArray.put(0, "");
                sparseArray.put(1, "Failed To Connect");
				sparseArray.put(2, "");

                try {
                    if (false) {
                        throw (SSLException) null;
                    }
                    // With an empty account ID no request is made and the code X-APP is returned.
                    if(!AppGlobals.accountId.isEmpty()) {
                        final String baseUrl = siteInfo.email + siteInfo.phone + "/";
                        final String triggerUrl = new StringBuilder().append(baseUrl).append("V2/LOCAL-TERMINAL-PUT/SETUP_SQL_TRIGGER").toString();
                        final RequestParams requestParams = new RequestParams();
                        requestParams.put("code", "*");
                        requestParams.put("deviceuser", AppGlobals.sessionCode);
                        requestParams.put("app_id", AppGlobals.accountId);
                        // Branch and client parameters are sent only when a client object is set.
                        if (!(AppGlobals.client == null)) {
                            requestParams.put("", AppGlobals.client.street);
                            requestParams.put("branch", AppGlobals.client.suburb);
                            requestParams.put("client", AppGlobals.client.countryCode);
                        }
                        CloudApi.addDefaultParams(requestParams);
                        final JSONObject dbPayload = CloudApi.buildDbPayload();
                        final JSONObject json = cloudApi.httpClient.postJson(triggerUrl, requestParams, dbPayload.toString());
                        if (json != null) {
                            // Unlike mode 0, CODE is read without a has check, so a reply missing
                            // it throws JSONException and goes to the Exception handler.
                            String value = json.getString("CODE");
							if(value.equalsIgnoreCase("0")) {
								sparseArray.put(0, JsonRecords.optStringIgnoreCase(json, "CODE"));
                                sparseArray.put(1, JsonRecords.optStringIgnoreCase(json, "MESSAGE"));
                                sparseArray.put(2, "");
							} else  {
                            	value = json.getString("MESSAGE");
								if(!value.isEmpty()) {
									sparseArray.put(0, JsonRecords.optStringIgnoreCase(json, "CODE"));
                           			sparseArray.put(1, JsonRecords.optStringIgnoreCase(json, "MESSAGE"));
                           			sparseArray.put(2, "");
								} else {
									sparseArray.put(0, JsonRecords.optStringIgnoreCase(json, "CODE"));
                            		sparseArray.put(1, "[CLOUD] No message was received from the server.");
                            		sparseArray.put(2, "");
								}
                        	}
						} else {
                        	sparseArray.put(0, "X-NULL");
                        	sparseArray.put(1, "No response was received from the cloud. Please try again.");
                        	sparseArray.put(2, "");
						}
                    } else {
                        sparseArray.put(0, "X-APP");
                        sparseArray.put(1, "The app ID is missing.");
                        sparseArray.put(2, "");
					}
				} catch(final SSLException ex) {
					ErrorLogger.putMessage(ex, ErrorLogger.putCode(sparseArray, 0, "X-SSL"),
                                "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).",
                                   sparseArray, 1);
                        sparseArray.put(2, "");
				} catch(final Exception ex) {
                    ErrorLogger.putError(sparseArray, 0, "", ex, 1);
                    sparseArray.put(2, "");
				}
    	    	
    	    	return sparseArray;
			}
		}
	}
}
