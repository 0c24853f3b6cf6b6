package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.NewsRoomActivity;

/**
 * The action button of NewsRoomActivity's article dialog (kind 2): a REPORT article opens its
 * report template (the article's label) for the signed-in store, as the news card's button does.
 */
public final class ArticleActionListener implements View.OnClickListener {
    public final NewsRoomActivity activity;
    public final ResultKey article;
    public final byte kind;

    public ArticleActionListener(NewsRoomActivity activity, ResultKey article, byte kind) {
        this.activity = activity;
        this.article = article;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NewsRoomActivity newsRoom = this.activity;
        try {
            newsRoom.hostActivity.dialogs.showStatus("Please wait...", true);
            if (AppGlobals.client != null && this.article.owner.equalsIgnoreCase("REPORT")) {
                SiteInfo client = AppGlobals.client;
                ReportTemplate template = newsRoom.displayPolicy.getReportTemplate(client.street, client.suburb, this.article.label);
                if (template != null) {
                    AppUtils.openReport(newsRoom.hostActivity, template, newsRoom.resultLauncher);
                }
            }
            newsRoom.hostActivity.dialogs.showStatus("", false);
        } catch (Exception e) {
            newsRoom.hostActivity.dialogs.showError(e.getMessage());
        }
    }
}
