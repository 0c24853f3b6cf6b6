/*
 * Handles the single result of a chat send made from LiveChatActivity. On success the response
 * SparseArray is read: a status of "0" at key 0 deselects the item and removes it from the
 * activity's message list, and any other status passes the text at key 1 to onSendFailed. kind
 * chooses the branch, with 0 for a message and any other value for a file; the two success
 * branches behave the same, and the branches differ only in the fixed text shown when the call
 * itself fails.
 */
package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.LiveChatActivity;

public final class ChatMessageCallback implements SingleObserver<Object> {

    /**
     * Selects message (0) or file (any other value) handling in onSuccess and onError.
     */
    public final byte kind;
    public final SortKey item;
    public final LiveChatActivity activity;

    public ChatMessageCallback(LiveChatActivity activity, SortKey item, byte kind) {
        this.kind = kind;
        this.item = item;
        this.activity = activity;
    }

    private final void onStart() {
    }

    private final void onStop() {
    }

    private final void onProgress(Disposable disposable) {
    }

    private final void onSuccess(Disposable disposable) {
    }


    public final void onCancel() {
        byte k = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        byte k = kind;
        SortKey chatItem = item;
        LiveChatActivity act = activity;

        switch (k) {
            case 0:
                SparseArray response = (SparseArray) result;
                // The status is compared case-insensitively with "0"; any other value, such as
                // "1", takes the failure branch.
                boolean success = AppUtils.getString(response, 0).equalsIgnoreCase("0");

                if (success) {
                    // The flag is cleared before the adapter lookup, so it is cleared even when
                    // messageAdapter is null.
                    chatItem.selected = false;
                    MessageAdapter adapter = act.messageAdapter;

                    if (adapter != null) {
                        // The item is found with indexOf, so removal depends on SortKey equality;
                        // if the item is no longer listed (index -1) nothing is removed or
                        // notified.
                        int index = adapter.items.indexOf(chatItem);
                        if (index >= 0) {
                            // Removal and notifyItemRemoved use the same index, so the adapter is
                            // told about exactly the row that left the list.
                            adapter.items.remove(index); adapter.notifyItemRemoved(index);
                        }
                    }
                } else {
                    // The error text at key 1 goes to the activity together with the item that
                    // failed.
                    String errorMsg = AppUtils.getString(response, 1);
                    int i = LiveChatActivity.MODE_NONE;
                    act.onSendFailed(chatItem, errorMsg);
                }

                break;

            default:
                // File sends check the response the same way as message sends.
                SparseArray fileResponse = (SparseArray) result;
                boolean success1 = AppUtils.getString(fileResponse, 0).equalsIgnoreCase("0");

                if (success1) {
                    chatItem.selected = false;
                    MessageAdapter adapter = act.messageAdapter;

                    if (adapter != null) {
                        int index = adapter.items.indexOf(chatItem);
                        if (index >= 0) {
                            adapter.items.remove(index); adapter.notifyItemRemoved(index);
                        }
                    }
                } else {
                    String errorMsg = AppUtils.getString(fileResponse, 1);
                    int i = LiveChatActivity.MODE_NONE;
                    act.onSendFailed(chatItem, errorMsg);
                }
        }
    }

    @Override
    public final void onSubscribe(Disposable releasable) {
        byte k = kind;
    }

    @Override
    public final void onError(Throwable t) {
        byte k = kind;
        SortKey chatItem = item;
        LiveChatActivity act = activity;

        switch (k) {
            case 0:
                int i = LiveChatActivity.MODE_NONE;
                // An error signalled to this observer gets a fixed retry message instead of any
                // text from the response.
                act.onSendFailed(chatItem, "Couldn't send your message. Please try again.");

                break;
            default:

                int i1 = LiveChatActivity.MODE_NONE;
                // Any kind other than 0 is treated as a file send.
                act.onSendFailed(chatItem, "Couldn't send the file. Please try again.");

        }
    }

}
