package unnamed;

import java.util.concurrent.Callable;

/**
 * Records that the advert display played one media item of its deck (MoviePresentation.playAt):
 * an entry of type DISPLAYPLAY in the app's log (HubDatabase.logEvent) naming the deck and the
 * item (media file id and campaign). Returns whether the entry was stored.
 */
public final class PlayLogAction implements Callable<Object> {
    public final HubDatabase database;
    public final String deckId;
    public final String deckName;
    public final String deckCode;
    public final int mediaFileId;
    public final int campaignId;

    public PlayLogAction(HubDatabase database, String deckId, String deckName, String deckCode, int mediaFileId, int campaignId) {
        this.database = database;
        this.deckId = deckId;
        this.deckName = deckName;
        this.deckCode = deckCode;
        this.mediaFileId = mediaFileId;
        this.campaignId = campaignId;
    }

    @Override
    public Object call() {
        return database.logEvent("DISPLAYPLAY", deckName, deckCode,
                "Deck " + deckId + " played media " + mediaFileId + " of campaign " + campaignId,
                String.valueOf(mediaFileId), String.valueOf(campaignId));
    }
}
