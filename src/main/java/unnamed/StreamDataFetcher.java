/*
 * Fetches data for a loader in one of three ways chosen by kind. Kind 0 resolves a content Uri to
 * a File through its _data column. Kind 1 decodes a byte array with a Decoder2. Any other kind
 * decodes a string with decodeDataUrl. handle delivers the result or failure to the DataCallback,
 * and getDataClass reports the matching type. payload holds the Uri or the decoder for the first
 * two kinds and receives the decoded result for the last, which run closes.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamDataFetcher implements Task2 {
    /**
     * Kind 0 queries only this column, which holds the file path.
     */
    public static final String[] DATA_PROJECTION = {"_data"};
    public final byte kind;
    public final Object source;
    public Object payload;

    public StreamDataFetcher(Object source, Object payload, byte kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return File.class;
            case 1:
                return ((Decoder2) this.payload).getType();
            default:
                return InputStream.class;
        }
    }

    @Override
    public final void cancel() {
        byte kind = this.kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            default:
                // payload stays null until handle succeeds for this kind, so before that there is
                // nothing to close. An IOException from close is ignored.
                if (this.payload == null) {
                    break;
                }
                try {
                    ((ByteArrayInputStream) this.payload).close();
                } catch (IOException e) {
                    break;
                }
                break;
        }
    }

    @Override
    public final void handle(LoadPriority priority, DataCallback callback) {
        byte kind = this.kind;
        Object decoded = this.source;
        switch (kind) {
            case 0:
                // Here source must be a Context and payload a Uri. A null cursor is handled like a
                // query with no rows.
                Cursor cursorQuery = ((Context) decoded).getContentResolver().query((Uri) this.payload, DATA_PROJECTION, null, null, null);
                String dataPath = null;
                if (cursorQuery != null) {
                    try {
                        if (cursorQuery.moveToFirst()) {
                            dataPath = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("_data"));
                        }
                    } finally {
                        // The cursor is closed in every case, even if the column lookup throws.
                        cursorQuery.close();
                    }
                }
                // No row, a null column value or an empty path all end in onLoadFailed with a
                // FileNotFoundException naming the Uri.
                if (TextUtils.isEmpty(dataPath)) {
                    Uri uri = (Uri) this.payload;
                    callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
                    return;
                }
                callback.onDataReady(new File(dataPath));
                return;
            case 1:
                callback.onDataReady(((Decoder2) this.payload).decode((byte[]) decoded));
                return;
            default:
                try {
                    // The decoded result is stored in payload before it is delivered, so run can
                    // close it later. An IllegalArgumentException from a malformed string goes to
                    // onLoadFailed.
                    callback.onDataReady(this.payload = TypedAction.decodeDataUrl((String) decoded));
                } catch (IllegalArgumentException e) {
                    callback.onLoadFailed(e);
                }
                return;
        }
    }

    @Override
    public final int getPriority() {
        byte kind = this.kind;
        // Every kind reports priority 1.
        return 1;
    }

    /**
     * Fixes kind 2 and leaves payload null until handle decodes. The TypedAction argument is not
     * stored.
     */
    public StreamDataFetcher(String source, TypedAction typedAction) {
        this.kind = (byte) 2;
        this.source = source;
    }
}
