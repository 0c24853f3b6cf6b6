/*
 * A Callable for a LiveChatActivity that does one of two jobs, chosen by its byte type, both using
 * the activity's chat session ticket. Type 0 clears the settings log and returns the online
 * contact chats as a list. Any other type ends the ticket online and returns a SparseArray.
 * Exceptions are caught in both branches, so call never throws.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.LiveChatActivity;

public final class ChatLoadTask implements Callable {

    public final byte type;
    public final LiveChatActivity activity;

    public ChatLoadTask(LiveChatActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        byte type = this.type;
        LiveChatActivity activity = this.activity;

        switch (type) {
            case 0: {
                // Starts empty so that a failed lookup still returns a list rather than null.
                ArrayList chats = new ArrayList<>();
                try {
                    AppGlobals.settings.clearLog();
                    chats = AppGlobals.settings.getOnlineContactChats(activity.chatSession.genchatTicket);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                return chats;
            }
            default: {
                // If endTicketOnline throws, this empty array is the one that gets the fallback
                // entries below.
                SparseArray result = new SparseArray<>();
                try {
                    result = AppGlobals.settings.endTicketOnline(activity.chatSession.genchatTicket);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    // On failure, key 0 holds an error code and key 1 holds a message for the
                    // user.
                    result.put(0, "E-0006");
                    result.put(1, "Couldn't end the chat. Please try again.");
                }
                return result;
            }
        }
    }
}
