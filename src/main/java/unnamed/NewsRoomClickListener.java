/*
 * Click handler shared by several NewsRoomActivity views. The byte passed at construction picks
 * the action, and for the paging actions the clicked view's tag supplies the page number.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.NewsRoomActivity;

public final class NewsRoomClickListener implements View.OnClickListener {
    public final byte actionId;
    public final NewsRoomActivity activity;

    public NewsRoomClickListener(NewsRoomActivity activity, byte b) {
        this.actionId = b;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Cases 1, 2 and 3, and any byte outside 0 to 6, all load the page held in the view's tag,
        // which is cast to Integer.
        switch (this.actionId) {
            case 0:
                int i = NewsRoomActivity.BASE_INDEX;
                this.activity.finishWithStatus();
                return;
            case 1:
                int i2 = NewsRoomActivity.BASE_INDEX;
                this.activity.loadPage((Integer) view.getTag());
                return;
            case 2:
                int i3 = NewsRoomActivity.BASE_INDEX;
                this.activity.loadPage((Integer) view.getTag());
                return;
            case 3:
                int i4 = NewsRoomActivity.BASE_INDEX;
                this.activity.loadPage((Integer) view.getTag());
                return;
            case 4:
                int i5 = NewsRoomActivity.BASE_INDEX;
                // Clears the search text and both filters, empties the search box and reloads page
                // 1; any exception is dropped without a message.
                try {
                    NewsRoomActivity newsRoomActivity = this.activity;
                    newsRoomActivity.searchText = "";
                    newsRoomActivity.categoryFilter = "";
                    newsRoomActivity.typeFilter = "";
                    newsRoomActivity.searchBox.setText("");
                    this.activity.loadPage(1);
                    return;
                } catch (Exception e) {
                    e.fillInStackTrace();
                    return;
                }
            case 5:
                int i6 = NewsRoomActivity.BASE_INDEX;
                try {
                    // Opens an input dialog tied to searchBox, with a ServerImportCallback2 built
                    // with byte 6 receiving the result. A failure is shown as an error carrying
                    // the exception's message.
                    AppUtils.showInputDialog(this.activity.hostActivity, this.activity.searchBox, true, new ServerImportCallback2(this.activity, (byte) 6));
                    return;
                } catch (Exception e2) {
                    this.activity.hostActivity.dialogs.showError(e2.getMessage());
                    return;
                }
            case 6:
                int i7 = NewsRoomActivity.BASE_INDEX;
                // Closes the article dialog only; no page is reloaded.
                this.activity.articleDialog.dismiss();
                return;
            default:
                int i8 = NewsRoomActivity.BASE_INDEX;
                this.activity.loadPage((Integer) view.getTag());
                return;
        }
    }
}
