/*
 * Handles broadcasts for a live chat screen in one of two modes fixed at construction. Mode 0
 * first checks that the broadcast's ticket matches the one in AppPreferences. It then either ends
 * the chat on a header status update, or merges a JSON batch of messages into the activity's
 * adapter and then scrolls or shows the new-messages button. Any other mode treats the broadcast
 * as a finished download: it opens the file if the id is one the activity queued in downloadIds,
 * then removes that id.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * Purpose: A class to receive live chat events.
 */
public final class LiveChatReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive: 0 handles chat updates, and any other value handles
     * download completion.
     */
    public final byte mode;
    /**
     * Activity whose session, adapter, views and download list both branches read and change; both
     * branches dereference it, so it must not be null.
     */
    public final LiveChatActivity chatActivity;

    public LiveChatReceiver(LiveChatActivity activity, byte mode) {
        this.mode = mode;
        this.chatActivity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        byte mode = this.mode;
        LiveChatActivity chatActivity = this.chatActivity;
        switch (mode) {
            case 0:
                try {
                    if (intent != null && intent.getAction() != null) {
                        // A new AppPreferences replaces the activity's session on every broadcast,
                        // and its ticket is the one the broadcast must match.
                        chatActivity.chatSession = new AppPreferences(chatActivity.hostActivity);
                        AppPreferences prefs = chatActivity.chatSession;
                        String ticket = prefs.genchatTicket;
                        String stringExtra = intent.getStringExtra("ticket");
                        // A missing ticket extra becomes an empty string, so it matches only when
                        // the stored ticket is also empty.
                        if (stringExtra == null) {
                            stringExtra = "";
                        }
                        if (ticket.equals(stringExtra)) {
                            String action = intent.getAction();
                            action.getClass();
                            // The action is matched on its hash first, and each case then confirms
                            // the exact string with equals, so a colliding action returns without
                            // acting.
                            switch (action.hashCode()) {
                                case -1961738263:
                                    if (!action.equals("header_chats")) {
                                        return;
                                    }
                                    String stringExtra2 = intent.getStringExtra("status");
                                    String status = Objects.toString(stringExtra2, "");
                                    AppPreferences currentPrefs = chatActivity.chatSession;
                                    // The chat ends only when a ticket is stored and the status is
                                    // not "O", ignoring case. For example, "C" ends it, "o" keeps
                                    // it open, and a missing status counts as "" and ends it.
                                    if (currentPrefs.genchatTicket.isEmpty() || status.equalsIgnoreCase("O")) {
                                        return;
                                    }
                                    // The service is stopped before the session is reloaded, the
                                    // user is told and the screen is finished.
                                    GenChatService.stopChat(chatActivity.hostActivity);
                                    chatActivity.chatSession = new AppPreferences(chatActivity.hostActivity);
                                    Toast.makeText(chatActivity.hostActivity, "This chat has ended.", Toast.LENGTH_LONG).show();
                                    chatActivity.finishWithStatus();
                                    return;
                                case -1534581247:
                                    if (!action.equals("view_chats")) {
                                        return;
                                    }
                                    // Before the adapter exists there is nowhere to put messages,
                                    // so the whole batch is dropped.
                                    if (chatActivity.messageAdapter == null) {
                                        return;
                                    }
                                    // The position is read before any insert, so it reflects where
                                    // the user was before the list grew.
                                    boolean atBottom = chatActivity.isAtBottom();
                                    JSONArray jSONArray = new JSONArray(intent.getStringExtra("chats"));
                                    int i = 0;
                                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                                        JSONObject jSONObject = jSONArray.getJSONObject(i2);
                                        if (jSONObject != null) {
                                            SortKey message = RecordParsers.parseMessage(jSONObject);
                                            // Messages the adapter already holds are skipped, so a
                                            // repeated batch adds nothing and raises no flag.
                                            if (!chatActivity.messageAdapter.items.contains(message)) {
                                                // The flag i is set to 1 only for a new message
                                                // whose sender differs from the session code, so the
                                                // user's own messages never raise the button.
                                                if (!message.sender.equalsIgnoreCase(AppGlobals.sessionCode)) {
                                                    i = 1;
                                                }
                                                chatActivity.messageAdapter.upsertMessage(message);
                                            }
                                        }
                                    }
                                    // If the user had scrolled up and someone else wrote, the
                                    // button appears instead of a jump. Otherwise, including a
                                    // batch of only own or duplicate messages, the list scrolls to
                                    // the latest.
                                    if (!atBottom && i != 0) {
                                        chatActivity.newMessagesButton.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        chatActivity.scrollToLatest(false);
                                        return;
                                    }
                                default:
                                    return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged and the broadcast ignored; for example, a missing or
                    // malformed chats extra makes the JSONArray constructor throw.
                    Log.e("LiveChatReceiver", "Failed to handle chat broadcast", e);
                    return;
                }
                break;
            default:
                // When the extra is absent the id is -1, which matches a queued id only if -1 was
                // stored.
                long longExtra = intent.getLongExtra("extra_download_id", -1L);
                ArrayList<Long> arrayList = chatActivity.downloadIds;
                if (arrayList.contains(Long.valueOf(longExtra))) {
                    // DownloadManager returns null for a download that did not complete
                    // successfully, which leads to the retry toast.
                    Uri uriForDownloadedFile = ((DownloadManager) context.getSystemService("download")).getUriForDownloadedFile(longExtra);
                    if (uriForDownloadedFile != null) {
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        // For content URIs the type comes from the resolver, and for other URIs
                        // from the lowercased extension. For example, .../report.PDF gives pdf and
                        // then application/pdf.
                        String type = "content".equals(uriForDownloadedFile.getScheme()) ? chatActivity.getContentResolver().getType(uriForDownloadedFile) : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uriForDownloadedFile.toString()).toLowerCase());
                        intent2.setDataAndType(uriForDownloadedFile, type);
                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it, and GRANT_READ lets the viewer read a content URI.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // When no installed app can show this type, the Downloads directory is
                        // opened instead.
                        if (intent2.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent2);
                        } else {
                            AppUtils.openDirectory(chatActivity.hostActivity, Environment.DIRECTORY_DOWNLOADS);
                        }
                    } else {
                        Toast.makeText(context, "Couldn't download the file. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                    // The id is removed whatever the outcome, so each completed download is
                    // handled once.
                    arrayList.remove(Long.valueOf(longExtra));
                    return;
                }
                return;
        }
    }
}
