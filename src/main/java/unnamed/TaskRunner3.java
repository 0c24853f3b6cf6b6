package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A single class serves many callbacks. kind selects the behaviour inside each method, and the
 * three fields are cast to different types per kind.
 */
public final class TaskRunner3 implements Decorator ,
        DecoderFactory, Observer, io.reactivex.rxjava3.functions.Consumer,
        Factory3, ItemSelectListener , Launcher2 ,
        ResultCallback4,SettingsListener,Decoration{
    /**
     * kind picks the branch in each method. A value with no case falls to that method's default
     * branch.
     */
    public final byte kind;
    public final Object firstArg;
    public final Object thirdArg;
    public final Object secondArg;

    /**
     * This overload stores its second argument in thirdArg and its third in secondArg. For a call
     * like new TaskRunner3(store, event, ctx, (byte) 11) with ctx typed as TransportContext, Java
     * picks this constructor over the all-Object one, so event lands in thirdArg and ctx in
     * secondArg, which is what kind 11 casts them back to.
     */
    public TaskRunner3(Object firstArg, Object thirdArg, TransportContext secondArg, byte kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
    }

    @Override
    public void onItemClick(int position) {
        switch (kind) {
            case 5: {
                JobDialogHandler jobDialogHandler = (JobDialogHandler) firstArg;
                List listItems = (List) secondArg;
				Job newTimeSheet = (Job) thirdArg;
				MainActivity mainActivity = jobDialogHandler.activity;
				
				// The lookup sits outside the try, so position must be a valid index into
				// listItems. The null or empty code check then rejects bad rows with an error
				// instead of saving them.
				LineOfBusiness lineOfBusiness = (LineOfBusiness) listItems.get(position);				
				try
				{
					if (lineOfBusiness==null || lineOfBusiness.code.isEmpty())
					{
						mainActivity.dialogs.showStatus("", false);
						mainActivity.dialogs.showError("Invalid Record!!");
						return;
					}	
					newTimeSheet.lobCode = lineOfBusiness.code;
					newTimeSheet.lobName = lineOfBusiness.description;
					mainActivity.dialogs.showStatus("Saving....", true);
					// The status goes to "Saving...." before loadJobDetails so the user sees
					// progress. The dialog closes only if that call returns without throwing.
					mainActivity.loadJobDetails(newTimeSheet, "Task's Line Of Business Saved!!");
					mainActivity.infoDialog.dismiss();
				}
				catch (Exception ex)
				{
					mainActivity.dialogs.showStatus("", false);
					mainActivity.dialogs.showError(ex.getMessage());
				}                
                break;
            }
            case 9:{

                ResultHandler resultHandler = (ResultHandler) firstArg;
                List listItems = (List) secondArg;
				final AppDialog AppDialog = (AppDialog) thirdArg;
				final NewTimeSheetActivity wnd = (NewTimeSheetActivity) resultHandler.target;				
				BusinessLineCategory category = (BusinessLineCategory) listItems.get(position);				
				try
				{
					if (category==null || category.code.isEmpty())
					{
						// An invalid category is ignored silently here, unlike the other two
						// cases, which report "Invalid Record!!".
						return;
					}	
                    wnd.task.categoryCode = category.code;
                    // The category name is stored in secondaryPhone; the code goes to
                    // categoryCode.
                    wnd.task.secondaryPhone=  category.description;
                    AppDialog.dismiss();
				}
				catch (Exception ex)
				{
					wnd.dialogs.showStatus("", false);
					wnd.dialogs.showError(ex.getMessage());
				}
                break;
            }
            default: {
                TaskDialogHandler taskSheetHolder = (TaskDialogHandler) firstArg;
                List listItems = (List) secondArg;
				final Job3 newTimeSheet = (Job3) thirdArg;
				final TaskSheetActivity wnd = taskSheetHolder.activity;
				
				LineOfBusiness lineOfBusiness = (LineOfBusiness) listItems.get(position);				
				try
				{
					if (lineOfBusiness==null || lineOfBusiness.code.isEmpty())
					{
						wnd.dialogs.showStatus("", false);
						wnd.dialogs.showError("Invalid Record!!");
						return;
					}	
                    newTimeSheet.lobCode = lineOfBusiness.code;
                    newTimeSheet.lobName = lineOfBusiness.description;
					wnd.dialogs.showStatus("Saving....", true);
					// Any exception from saving leaves infoDialog open and shows the message
					// instead.
					wnd.saveTask(newTimeSheet, "Task's Line Of Business Saved!!");
					wnd.dialog.dismiss();
				}
				catch (Exception ex)
				{
					wnd.dialogs.showStatus("", false);
					wnd.dialogs.showError(ex.getMessage());
				}
			}break;
        }
        
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 2: {
                DialogHost dialogUtils = (DialogHost) firstArg;
                DiaryEntry diaryEntry = (DiaryEntry) secondArg;
                ActivityHolder2 appWorker = (ActivityHolder2) thirdArg;

                String serverBackend = (String) object;	
                TypedDelegate speechManager = dialogUtils.speechHelper;
                Activity activity = dialogUtils.activity;
                try {
                    // Speech is set up again if either half of it is missing, so the speak button
                    // below has something to call.
                    if (speechManager.secondary == null || speechManager.primary == null) {
                        speechManager.initSpeech(activity);
                    }

                    Dialog dialog =  dialogUtils.loaderDialog;
                    if (dialog != null && dialog.isShowing()) {
                    	dialog.dismiss();
                    }
                    final AppDialog infoDialog;
                    if (dialogUtils.progressDialog == null) {
                    	dialogUtils.progressDialog = new AppDialog(activity, 17);

                    }
                    // The shared progress dialog is reused across calls, and its content view is
                    // reset each time so that stale views from a previous layout are not picked
                    // up.
                    dialogUtils.progressDialog.setContentView(R.layout.dialog_icon_button1);

                    infoDialog = dialogUtils.progressDialog;

                    TextView lblTitle = infoDialog.findViewById(R.id.title);
                    TextView lblMessage = infoDialog.findViewById(R.id.message);
                    ImageView imageView = infoDialog.findViewById(R.id.imgMain);
                    ImageButton btnClose = infoDialog.findViewById(R.id.btnClose);
                    Button button = infoDialog.findViewById(R.id.btnYes);
                    ImageButton btnSpeech = infoDialog.findViewById(R.id.btnSpeak);

                    btnClose.setOnClickListener(new DialogButtonListener(dialogUtils, (byte) 6));

                    button.setText("[Ok]");

                    imageView.setImageDrawable(AppUtils.loadDrawable(activity, R.drawable.authorisation));
                    button.setOnClickListener(new DialogButtonListener(dialogUtils, (byte) 7));
                    lblMessage.setText(AppUtils.cleanText(serverBackend));
                    lblTitle.setText(AppUtils.cleanText(diaryEntry.note));

                    btnSpeech.setOnClickListener(new ClickHandler3(dialogUtils, serverBackend, (byte) 9));

                    // The dialog is shown only when online. Offline, it is prepared but never
                    // shown, and the dismiss listener is not attached.
                    if (AppUtils.isNetworkAvailable(infoDialog.getContext())) {
                        infoDialog.setOnDismissListener(new DismissListener(appWorker, (byte) 2));
                        infoDialog.show();
                    }
                } catch (Throwable exception) {
                    Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }break;
            case 6:{
                ArgPair argPair = (ArgPair) firstArg;
                Handle businessEntity = (Handle) secondArg;
                ResultContext callbackContexts = (ResultContext) thirdArg;
                Object captured = argPair.argument;
                ResultReceiver resultReceiver = (ResultReceiver) object;
                resultReceiver.deliver(captured, businessEntity, callbackContexts);
            }break;
            default:{
                TicketLinesAdapter jobDetailsAdapter = (TicketLinesAdapter) firstArg;
                String text = (String) secondArg;
                AnimatedViewHolder animatedViewHolder = (AnimatedViewHolder) thirdArg;
                SyncRequest syncRequest = (SyncRequest) object;
                StringBuilder stringBuilder = new StringBuilder(text);
                Context context = jobDetailsAdapter.context ;
                if (syncRequest != null && syncRequest.statusCode != null) {
                    // Locale.ROOT keeps the uppercasing the same on every device locale, so the
                    // comparisons below behave the same everywhere.
                    String statusCode = syncRequest.statusCode.toUpperCase(Locale.ROOT);
                    switch (statusCode) {
                        case "0":{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorAccentDark))
                                    .append("'>")
                                    .append("Pending Trigger")
                                    .append("</font></b>");
                        }break;
                        case "2":{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorRed))
                                    .append("'>")
                                    .append("Failed Syntax Trigger")
                                    .append("</font></b>");
                        }break;
                        case "5":{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorRed))
                                    .append("'>")
                                    .append("Failed Trigger")
                                    .append("</font></b>");
                        }break;
                        case "9":{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorGreenDark))
                                    .append("'>")
                                    .append("Success")
                                    .append("</font></b>");
                        }break;
                        // An unrecognised code is shown as-is in red, using the original, not the
                        // uppercased, value.
                        default:{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorRed))
                                    .append("'>")
                                    .append(syncRequest.statusCode)
                                    .append("</font></b>");
                        }
                    }
                    // The raw result is shown only for statuses other than success ("9") and only
                    // when it is non-empty. Every status line is appended after the caller's text
                    // as HTML.
                    if (!syncRequest.result.isEmpty() && !statusCode.equals("9")) {
                        stringBuilder.append("<br/>Trigger Res.: <b><font color='")
                                .append(AppUtils.getColor(context, R.color.colorAccentDark))
                                .append("'>")
                                .append(syncRequest.result)
                                .append("</font></b>");
                    }
                }
                TextView descField = animatedViewHolder.description;
                descField.setText(Html.fromHtml(stringBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
            }break;
        }
    }

    @Override
    public Object apply(Object object) {
        switch (kind) {
            case 11: {
                Long bytesUsed;
                LogDatabase logHelper = (LogDatabase) firstArg;
                EventRecord fact = (EventRecord) thirdArg;
                TransportContext dest = (TransportContext) secondArg;

                SQLiteDatabase db = (SQLiteDatabase) object;
                // Storage in use is page_count times page_size; for example, 250 pages of 4096
                // bytes is 1,024,000 bytes. Reaching maxBytes drops the event instead of storing
                // it.
                long maxStorageSize = logHelper.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * logHelper.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                if (maxStorageSize >= logHelper.limits.maxBytes) {
                    bytesUsed = 1L;
                    logHelper.recordDrop(bytesUsed, DropReason.CACHE_FULL, fact.transportName);
                     // -1 is returned in place of an event id when the event was dropped for a
                     // full cache. The drop itself is recorded with a count of 1.
                     bytesUsed = -1L;
                  
                } else {
                    Long contextId = LogDatabase.findContextId(db, dest);
                    if (contextId != null) {
                        bytesUsed = contextId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", dest.backendName);
                        values.put("priority", PriorityMapper.toValue(dest.priority));
                        values.put("next_request_ms", 0);
                        if (dest.extras != null) {
                            values.put("extras", Base64.encodeToString(dest.extras, 0));
                        }
                        bytesUsed = db.insert("transport_contexts", null, values);

                    }
                    int bytesToStoreAlone = logHelper.limits.maxInlineBytes;
                    PayloadHolder payload = fact.payload;
                    // Payloads up to maxInlineBytes go straight into the events row; larger ones
                    // leave that column as an empty array and are split into event_payloads rows
                    // below.
                    boolean inline = payload.bytes.length <= bytesToStoreAlone;
                    ContentValues values = new ContentValues();
                    values.put("context_id", bytesUsed);
                    values.put("transport_name", fact.transportName);
                    values.put("timestamp_ms", fact.timestampMs);
                    values.put("uptime_ms", fact.uptimeMs);
                    values.put("payload_encoding", payload.encoding.value);
                    values.put("code", fact.code);
                    values.put("num_attempts", 0);
                    values.put("inline", inline);
                    values.put("payload", inline? payload.bytes : new byte[0]);
                    values.put("product_id", fact.productId);
                    values.put("pseudonymous_id", fact.pseudonymousId);
                    values.put("experiment_ids_clear_blob", fact.experimentIdsClear);
                    values.put("experiment_ids_encrypted_blob", fact.experimentIdsEncrypted);
                    // each id is written as a 4-byte length followed by its bytes
                    byte[] encodedIds;
                    if (fact.experimentIdsList == null) {
                        encodedIds = new byte[0];
                    } else {
                        byte[][] ids = (byte[][]) fact.experimentIdsList.toArray(new byte[0][]);
                        // Every id costs a 4-byte length prefix plus its bytes; ids of 3 and 5
                        // bytes give 8 + 8 = 16 bytes. ByteBuffer writes the length big-endian by
                        // default. A null list and an empty list are both stored as a zero-length
                        // blob.
                        int headerSize = ids.length * 4;
                        int bodySize = 0;
                        for (byte[] idBytes : ids) {
                            bodySize += idBytes.length;
                        }
                        ByteBuffer buffer = ByteBuffer.allocate(bodySize + headerSize);
                        for (byte[] idBytes : ids) {
                            buffer.putInt(idBytes.length);
                            buffer.put(idBytes);
                        }
                        encodedIds = buffer.array();
                    }
                    values.put("experiment_ids_encrypted_list_blob", encodedIds);
                    values.put("pseudonymous_id_update_receiver_class_name", fact.receiverClass);

                    long newEventId = db.insert("events", null, values);
                    if (!inline) {
                        byte[] body = payload.bytes;
                        // For example, 2500 bytes with a 1000-byte limit gives ceil(2.5) = 3
                        // slices: [0,1000), [1000,2000) and [2000,2500), stored with sequence_num
                        // 1, 2 and 3. The reader in kind 12 relies on that order.
                        int slicesNeeded = (int) Math.ceil(1.0d * ((double) body.length) / ((double) bytesToStoreAlone));
                        for (int i = 1; i <= slicesNeeded; i++) {
                            byte[] arr = Arrays.copyOfRange(body, (i - 1) * bytesToStoreAlone, Math.min(i * bytesToStoreAlone, body.length));
                            ContentValues v = new ContentValues();
                            v.put("event_id", newEventId);
                            v.put("sequence_num", i);
                            v.put("bytes", arr);
                            db.insert("event_payloads", null, v);
                        }
                    }
                    Map<String, String> avalibileProperties = fact.metadata;
                    for (Map.Entry<String, String> mapParam : Collections.unmodifiableMap(avalibileProperties).entrySet()) {
                        ContentValues keyVal = new ContentValues();
                        keyVal.put("event_id", newEventId);
                        keyVal.put("name", mapParam.getKey());
                        keyVal.put("value", mapParam.getValue());
                        db.insert("event_metadata", null, keyVal);
                    }
                    // The returned value is the context id or -1 earlier; on this path it becomes
                    // the new event's row id.
                    bytesUsed = newEventId;
                }
               return bytesUsed;
            }
            case 12: {
                LogDatabase logHelper = (LogDatabase) firstArg;
                ArrayList<PersistedEvent> coll = (ArrayList<PersistedEvent>) thirdArg;
                TransportContext destx = (TransportContext) secondArg;
                Cursor resCursor =(Cursor) object;
                // Columns are read by position: 0 id, 1 transport name, 2 timestamp, 3 uptime, 4
                // encoding, 5 payload, 6 attempts, 7 inline flag, 8 timezone offset, 9 code, 10
                // and 11 experiment blobs, 12 encoded id list, 13 pseudonymous id. The query
                // feeding this cursor must keep that order.
                while (resCursor.moveToNext()) {
                    long id = resCursor.getLong(0);
                    // A nonzero column 7 is the inline flag written by kind 11. It means the
                    // payload sits in column 5; otherwise it is rebuilt from event_payloads.
                    boolean isCompressedPayload = resCursor.getInt(7) != 0;
                    EventBuilder eventRecordBuilder = new EventBuilder(0);
                    eventRecordBuilder.metadata = new HashMap<>();
                    String table = resCursor.getString(1);
                    if (table == null) {
                        Preconditions5.warn( "Null transportName");
                        // A row with no transport name ends the whole loop, so it and every later
                        // row are left out of coll, not just that one row.
                        break;
                    }
                    eventRecordBuilder.transportName = table;

                    eventRecordBuilder.timestamp = resCursor.getLong(2);
                    eventRecordBuilder.uptime = resCursor.getLong(3);
                    if (isCompressedPayload) {
                        String encodingName = resCursor.getString(4);
                        JsonKey encoding = encodingName == null ? LogDatabase.DEFAULT_ENCODING : new JsonKey(encodingName);
                        byte[] blob = resCursor.getBlob(5);
                        eventRecordBuilder.payload = new PayloadHolder(encoding, blob);
                    } else {
                        String encodingName = resCursor.getString(4);
                        JsonKey encoding = encodingName == null ? LogDatabase.DEFAULT_ENCODING : new JsonKey(encodingName);
                        // Slices are joined in sequence_num order to undo the split done when the
                        // event was stored. The cursor is closed in finally even if reading fails.
                        Cursor ck = logHelper.getDatabase().query(
                                "event_payloads",
                                new String[]{"bytes"},
                                "event_id = ?",
                                new String[]{String.valueOf(id)},
                                null,
                                null,
                                "sequence_num");
                        try {
                            ArrayList<byte[]> chunks = new ArrayList<>();
                            int totalLen = 0;
                            while (ck.moveToNext()) {
                                byte[] chunk = ck.getBlob(0);
                                chunks.add(chunk);
                                totalLen += chunk.length;
                            }
                            int arrOffset = 0;
                            byte[] payloadBytes = new byte[totalLen];
                            for (int i = 0; i < chunks.size(); i++) {
                                byte[] chunk = chunks.get(i);
                                System.arraycopy(chunk, 0, payloadBytes, arrOffset, chunk.length);
                                arrOffset += chunk.length;
                            }
                            eventRecordBuilder.payload = new PayloadHolder(encoding, payloadBytes);
                        } finally {
                            ck.close();
                        }
                    }
                    if (!resCursor.isNull(6)) {
                        eventRecordBuilder.attempts =resCursor.getInt(6);
                    }
                    if (!resCursor.isNull(8)) {
                        eventRecordBuilder.timezoneOffset = resCursor.getInt(8);
                    }
                    if (!resCursor.isNull(9)) {
                        eventRecordBuilder.code = resCursor.getString(9);
                    }
                    if (!resCursor.isNull(10)) {
                        eventRecordBuilder.clearBlob = resCursor.getBlob(10);
                    }
                    if (!resCursor.isNull(11)) {
                        eventRecordBuilder.encryptedBlob = resCursor.getBlob(11);
                    }
                    if (!resCursor.isNull(12)) {
                        byte[] experimentIdsEncryptedList = resCursor.getBlob(12);
                        // each id is stored as a 4-byte length followed by its bytes
                        ArrayList<byte[]> decodedIds;
                        if (experimentIdsEncryptedList != null && experimentIdsEncryptedList.length != 0) {
                            ByteBuffer buffer = ByteBuffer.wrap(experimentIdsEncryptedList);
                            decodedIds = new ArrayList<>();
                            // This reverses the length-prefixed encoding from kind 11. A length
                            // larger than the bytes left stops decoding and keeps the ids read so
                            // far. An empty blob yields a null list, not an empty one.
                            while (buffer.hasRemaining()) {
                                int size = buffer.getInt();
                                if (size > buffer.remaining()) {
                                    break;
                                }
                                byte[] idBytes = new byte[size];
                                buffer.get(idBytes);
                                decodedIds.add(idBytes);
                            }
                        } else {
                            decodedIds = null;
                        }
                        eventRecordBuilder.experimentIdsList = decodedIds;
                    }
                    if (!resCursor.isNull(13)) {
                        eventRecordBuilder.pseudonymousId = resCursor.getString(13);
                    }
                    EventRecord e = eventRecordBuilder.build();
                    PersistedEvent event = new PersistedEvent(id, destx, e);
                    coll.add(event);
                }
               return null;
            }
            default: {
                LogDatabase logHelper = (LogDatabase) firstArg;
                HashMap<String, List<TimedReason>> dropCounter = (HashMap<String, List<TimedReason>>) secondArg;
                ServiceHub holder = (ServiceHub) thirdArg;
                ArrayList<StringListHolder> droppedEvents = (ArrayList<StringListHolder>) holder.head;
                Cursor cur = (Cursor) object;

                String table;
                int reasonValue;
                DropReason reason;
                while (cur.moveToNext()) {
                    table = cur.getString(0);
                    reasonValue = cur.getInt(1);
                    reason = DropReason.REASON_UNKNOWN;
                    // The stored integers 0 to 6 map to drop reasons. 0 and any unknown value
                    // become REASON_UNKNOWN, and only the unknown case is logged.
                    switch (reasonValue) {
                        case 0:
                            break;
                        case 1:
                            reason = DropReason.MESSAGE_TOO_OLD;
                            break;
                        case 2:
                            reason = DropReason.CACHE_FULL;
                            break;
                        case 3:
                            reason = DropReason.PAYLOAD_TOO_BIG;
                            break;
                        case 4:
                            reason = DropReason.MAX_RETRIES_REACHED;
                            break;
                        case 5:
                            reason = DropReason.INVALID_PAYLOD;
                            break;
                        case 6:
                            reason = DropReason.SERVER_ERROR;
                            break;
                        default:
                            RuntimeLog.logDebug("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonValue);
                    }
                    long timestampMs = cur.getLong(2);

                    // Drops are grouped per transport name. Entries already in dropCounter are
                    // appended to, not replaced.
                    if (!dropCounter.containsKey(table)) {
                        dropCounter.put(table, new ArrayList<>());
                    }
                    dropCounter.get(table).add(new TimedReason(timestampMs, reason));
                }
                for (Map.Entry<String, List<TimedReason>> entry : dropCounter.entrySet()) {
                    droppedEvents.add(new StringListHolder(entry.getKey(), Collections.unmodifiableList(entry.getValue())));
                }

                long nowMs = logHelper.clock.now();
                RequestOptions configuration = null;
                SQLiteDatabase db = logHelper.getDatabase();
                // Only the first row of global_log_event_state is read, so the table is expected
                // to hold exactly one row. The window it builds runs from last_metrics_upload_ms
                // to the clock's current time.
                db.beginTransaction();
                try {
                    cur = db.rawQuery(
                            "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]);
                    try {
                        cur.moveToNext();
                        configuration = new RequestOptions(cur.getLong(0), nowMs);
                    } finally {
                        cur.close();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                holder.left = configuration;
                long maxStorageSize = logHelper.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * logHelper.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // Usage is measured against StorageLimits.DEFAULT, not against logHelper.limits,
                // which kind 11 checks.
                TimeRange usage = new TimeRange(maxStorageSize, StorageLimits.DEFAULT.maxBytes);
                holder.middle = new ValueHolder(usage);
                holder.extra = logHelper.tagSupplier.get();
                ServiceSettings settings = new ServiceSettings( (RequestOptions) holder.left, Collections.unmodifiableList(droppedEvents), (ValueHolder) holder.middle, (String) holder.extra);
                return settings;
            }
        }
    }

    @Override
    public OrderedMap b(Object object) {
            FirebaseMessaging firebaseMessaging = (FirebaseMessaging) firstArg;
            String senderId = (String) secondArg;
            TokenEntry builder = (TokenEntry) thirdArg;
            String token = (String) object;
            TokenStore preferences2 = FirebaseMessaging.c(firebaseMessaging.b);
            firebaseMessaging.a.ensureInitialized();
            String project = "";
            boolean isDefaultApp = "[DEFAULT]".equals(firebaseMessaging.a.name);

            if (!isDefaultApp) {
                project = firebaseMessaging.a.getSenderId();
            }

            String iidStorageValue = firebaseMessaging.i.getVersion();
            // The write happens under the store's lock. commit() writes synchronously, so the
            // entry is on disk before the listeners below are told.
            synchronized (preferences2) {
                String value = TokenEntry.buildToken(System.currentTimeMillis(), token, iidStorageValue);
                if (value != null) {
                    SharedPreferences.Editor edit = ((SharedPreferences) preferences2.target).edit();
                    // The key is project|T|senderId|*. project stays empty for the default app, so
                    // sender "123" gives "|T|123|*"; other apps are prefixed with their own sender
                    // id.
                    edit.putString(project + "|T|" + senderId + "|*", value);
                    edit.commit();
                }
            }
            // Listeners are told when FCM registration is in effect, when no previous entry
            // exists, or when the token changed. An unchanged token is otherwise not announced
            // again.
            if (firebaseMessaging.d.isFcmRegistration() || builder == null || !token.equals(builder.token)) {
                    ConfigRepository firebaseApp = firebaseMessaging.a;
                    firebaseApp.ensureInitialized();
                    String name = firebaseApp.name;

                    // Only the default app gets the onNewToken intent; other apps just have their
                    // token saved.
                    if ("[DEFAULT]".equals(name)) {
                        // Level 3 is Log.DEBUG, so the name is logged only when debug logging is
                        // enabled for this tag.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            firebaseApp.ensureInitialized();
                            Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + name);
                        }
                        boolean fcmConfigurationForInit = firebaseMessaging.d.isFcmRegistration();
                        Intent intentToStart = new Intent();
                        intentToStart.putExtra("token", token);

                        if (fcmConfigurationForInit) {
                            intentToStart.setAction("com.google.firebase.messaging.FCM_REGISTERED");
                        } else {
                            intentToStart.setAction("com.google.firebase.messaging.NEW_TOKEN");
                        }
                        new TaskHandler(firebaseMessaging.b).processIntent(intentToStart);
                    }
            }
            return TaskAwaiter.withResult(token);
    }

    @Override
    public void c(Object object) {
        switch (kind){
            case 7:
                KeyType type = (KeyType) thirdArg;
                Session session = (Session) secondArg;
                CodecRegistry managerx = (CodecRegistry) firstArg;
                String messageId = (String) object;

                ActionDispatcher2 sndManager2 = managerx.backend;
                // Kind 7 looks up the codec by KeyType in typeMap. The default branch below uses
                // ValueType and valueMap, but both send the serialized wrapper at DEFAULT
                // priority.
                TypeCodec keyC = (TypeCodec) CodecRegistry.typeMap.get(type);
                AbstractWrapper applicationMessage = managerx.createWrapper(session, messageId);
                applicationMessage.prepare();
                ((MessageWrapper) applicationMessage.builder).setType(keyC);
                MessageWrapper wrapper3 = (MessageWrapper) applicationMessage.build();
                byte[] cipherText3 = wrapper3.toByteArray();
                Priority priority3 = Priority.DEFAULT;
                ((EventTarget) sndManager2.target).send(new Message(cipherText3, priority3, null));
                break;
            default: {
                ValueType type2 = (ValueType) thirdArg;
                Session session2 = (Session) secondArg;
                CodecRegistry manager2 = (CodecRegistry) firstArg;
                String messageId2 = (String) object;

                ActionDispatcher2 sndManager = manager2.backend;
                ValueCodec keyC2 = (ValueCodec) CodecRegistry.valueMap.get(type2);
                AbstractWrapper applicationMessage2 = manager2. createWrapper(session2, messageId2);
                applicationMessage2. prepare();
                ((MessageWrapper) applicationMessage2. builder).setCodec(keyC2);
                MessageWrapper wrapper2 = (MessageWrapper) applicationMessage2. build();
                byte[] cipherText2 = wrapper2.toByteArray();
                Priority priority2 = Priority.DEFAULT;
                ((EventTarget) sndManager.target).send(new Message(cipherText2, priority2,null));
            }
        }
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 0: {
                SerialDispatcher sdr = (SerialDispatcher) firstArg;
                TransportContext ctx = (TransportContext) secondArg;
                EventRecord event = (EventRecord) thirdArg;
                LogDatabase store = sdr.eventStore;
                if (Log.isLoggable("TRuntime.SQLiteEventStore", 3)) {
                    Log.d("TRuntime.SQLiteEventStore",
                            "Storing event with priority=" + ctx.priority + ", name=" + event.transportName + " for destination " + ctx.backendName);
                }
                // Storing runs inside the store's transaction through kind 11. An upload is
                // scheduled only afterwards, and it is still scheduled if the event was dropped
                // for a full cache.
                store.runInTransaction(new TaskRunner3(store, event, ctx, (byte) 11));
                sdr. observers.scheduleUpload(ctx, 1, false);
                return null;
            }
            default:{
                DatabaseHolder holder = (DatabaseHolder) firstArg;
                ArrayList<Long> recordIDs = (ArrayList<Long>) thirdArg;
                TransportContext dest = (TransportContext) secondArg;
                LogDatabase store = (LogDatabase) holder.logDatabase;
                if (recordIDs.iterator().hasNext()) {
                    // Each upload attempt bumps num_attempts first, so the count and delete below
                    // see the new values. An empty id list skips this step but still records the
                    // upload time.
                    String queryActualData = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + LogDatabase.joinIds( recordIDs);
                    SQLiteDatabase sqlDB = store.getDatabase();
                    sqlDB.beginTransaction();
                    try {
                        sqlDB.compileStatement(queryActualData).execute();
                        // Events at 16 or more attempts are counted per transport before the same
                        // threshold deletes them. Counting and deleting share one transaction, so
                        // the recorded drops match the rows removed.
                        String getMaxAttemptsQuery = "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= "+16+" GROUP BY transport_name";
                        Cursor cursor = sqlDB.rawQuery(getMaxAttemptsQuery, null);
                        try {

                            while (cursor.moveToNext()) {
                                store.recordDrop(cursor.getInt(0), DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
                            }
                        } finally {
                            cursor.close();
                        }
                        String deleteEventPayloadsRetryReachedQuery = "DELETE FROM events WHERE num_attempts >= 16";
                        sqlDB.compileStatement(deleteEventPayloadsRetryReachedQuery).execute();
                        sqlDB.setTransactionSuccessful();
                    } finally {
                        sqlDB.endTransaction();
                    }
                }
                long lastUpload = ((TimeSource) holder.clock).now();
                // The current time is stored by a separate transaction after the retry bookkeeping
                // has committed.
                UploadRequest storeUploadRequest = new UploadRequest(lastUpload, dest);
                store.runInTransaction(storeUploadRequest);
            }
        }
        return null;
    }

    @Override
    public Object launch(AbstractFutureAdapter future) {
        Scope scope = (Scope)secondArg ;
        Transformer  scope1 = (Transformer) firstArg;
        BinaryFunction block = (BinaryFunction) thirdArg;
        ScopeJob context2 = (ScopeJob) scope1.create(JobKey.KEY);
        TaskDispatcher onCancel = new TaskDispatcher(context2, (byte) 5);
        CompleterFuture pendingFuture = future.pendingFuture;
        if (pendingFuture != null) {
            // DirectExecutor runs onCancel on whichever thread completes pendingFuture, with no
            // executor hop. Without a pending future, no listener is attached.
            pendingFuture.addListener(onCancel, DirectExecutor.INSTANCE);
        }
        return Launcher.launch(ScopeFactory.createScopeWithDispatcher(scope1), null, scope, new ScopeTask(block, future, null, (byte) 5), 1);
    }

    @Override
    public TrackSelection createDecoder(int rendererIndex, FormatSpec trackGroups, int[] formatSupport) {
        String language = (String) secondArg;
        SelectorSettings capabilities=(SelectorSettings) firstArg;
        String filterUniqueName=(String) thirdArg;
        ListBuilder rendererCapabilities = ImmutableList2.builder();
        // One RankedMatch is built per track in the group, so formatSupport must have at least
        // trackGroups.count entries.
        for (int i = 0; i < trackGroups.count; i++) {
            RankedMatch trackSelection =
                    new RankedMatch(
                            rendererIndex,
                            trackGroups,
                            i,
                            capabilities,
                            formatSupport[i],
                            language,
                            filterUniqueName
                            );
            rendererCapabilities.add(trackSelection);
        }
        return rendererCapabilities.build();  
    }

    public TaskRunner3(Object firstArg, Object secondArg, Object thirdArg, byte kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
	
}
