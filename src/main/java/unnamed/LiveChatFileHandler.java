/*
 * Handles three callbacks for the live chat screen, all acting on the activity passed to the
 * constructor. Pull-to-refresh reloads the chats. A picked-file result is turned into a MIME type
 * and an open stream, and a placeholder message is shown. The file is then uploaded on an IO
 * thread, with the outcome handed to ChatMessageCallback on the main thread. Window inset changes
 * pad the root view and may scroll the message list.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.io.InputStream;

import za.co.melsania.genesissystems.views.LiveChatActivity;

public final class LiveChatFileHandler implements OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    public final LiveChatActivity activity;

    public LiveChatFileHandler(LiveChatActivity liveChatActivity) {
        this.activity = liveChatActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadChats(true);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.getData();
        // Cancelled picks and results without a URI are ignored with no message to the user.
        if (activityResult.getResultCode() == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            LiveChatActivity liveChatActivity = this.activity;
            // Without an adapter there is nowhere to show the placeholder, so nothing is sent.
            if (liveChatActivity.messageAdapter != null) {
                try {
                    Context context = liveChatActivity.hostActivity;
                    // Content URIs report their own type; anything else is guessed from the file extension
                    String mimeType;
                    if ("content".equals(data.getScheme())) {
                        mimeType = context.getContentResolver().getType(data);
                    } else {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(data.toString());
                        // A URL with no extension gives an empty extension, so mimeType can end up
                        // null and is passed to the upload as is.
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                    }
                    // If the stream can't be opened, the exception is caught below before any
                    // placeholder is added.
                    InputStream openInputStream = this.activity.getContentResolver().openInputStream(data);
                    // The same placeholder key goes to the callback, so the callback can find and
                    // update this message once the upload ends.
                    SortKey buildMessage = this.activity.buildMessage("Sending file...");
                    this.activity.messageAdapter.upsertMessage(buildMessage);
                    this.activity.hideNewMessagesAndScroll();
                    FileUploadTask uploadTask = new FileUploadTask(openInputStream, mimeType, buildMessage, (byte) 6);
                    // Upload in the background, then handle the outcome on the main thread
                    Single.fromCallable(uploadTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatMessageCallback(this.activity, buildMessage, (byte) 1));
                } catch (Exception e) {
                    // Only failures on this thread land here; upload errors reach the subscriber
                    // instead.
                    Log.e("LIVE_CHAT", e.toString());
                    this.activity.dialogs.showError("Couldn't open that file. Please try again.");
                }
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                Insets insets = windowInsetsCompat.getInsets(647);
        Insets insets2 = windowInsetsCompat.getInsets(8);
        // The bottom padding is the larger of the two bottoms, so with 48 and 300 the view is
        // padded by 300.
        view.setPadding(insets.left, insets.top, insets.right, Math.max(insets.bottom, insets2.bottom));
        if (windowInsetsCompat.isVisible(8)) {
            LiveChatActivity liveChatActivity = this.activity;
            if (liveChatActivity.messageAdapter != null) {
                // Posting runs the scroll after the new padding has been laid out.
                liveChatActivity.messageList.post(liveChatActivity::hideNewMessagesAndScroll);
            }
        }
        // Returning CONSUMED keeps the insets from also reaching child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
