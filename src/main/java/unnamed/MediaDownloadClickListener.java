package unnamed;

import android.view.View;

/**
 * The download button of a chat attachment in MessageAdapter (kinds 0-3: incoming video, incoming
 * image, outgoing video, outgoing image): the file is fetched through the chat screen's download
 * handler (the adapter's tag) under the attachment's title.
 */
public final class MediaDownloadClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final SortKey data;
    public final byte kind;

    public MediaDownloadClickListener(MessageAdapter adapter, SortKey data, byte kind) {
        this.adapter = adapter;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String url = "https://sys.example/".concat(data.mobilePhone);
        String title = data.workEmail;
        if (title.isEmpty()) {
            title = data.personalEmail;
        }
        if (title.isEmpty()) {
            title = "untitled";
        }
        ((MultiTypeHandler) adapter.tag).downloadFile(url, title);
    }
}
