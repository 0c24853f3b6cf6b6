package unnamed;

import android.webkit.MimeTypeMap;

import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Sends a file picked in LiveChatActivity to the chat (kind 6): the stream goes to the server under
 * a file name made from its type, on the message's ticket; the answer is CloudApi's result array.
 */
public final class FileUploadTask implements Callable<Object> {
    public final InputStream stream;
    public final String mimeType;
    public final SortKey message;
    public final byte kind;

    public FileUploadTask(InputStream stream, String mimeType, SortKey message, byte kind) {
        this.stream = stream;
        this.mimeType = mimeType;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        try {
            String extension = this.mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(this.mimeType);
            String fileName = "file_" + this.message.timestamp + (extension == null ? "" : "." + extension);
            return AppGlobals.settings.sendOnlineFile(this.stream, fileName, this.message.nickname, this.message.lastName);
        } finally {
            this.stream.close();
        }
    }
}
