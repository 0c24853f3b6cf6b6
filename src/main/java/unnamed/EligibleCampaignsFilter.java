/*
 * Serves a CampaignCache as a result consumer, storing or clearing its cachedCampaigns depending
 * on kind. It also serves as a predicate that decides whether a loaded CampaignSnapshot is still
 * fresh.
 */
package unnamed;

import java.io.File;

public final class EligibleCampaignsFilter implements ResultConsumer, ResultPredicate {
    // 0: stores the loaded campaigns, otherwise: clears them on error
    public final byte kind;
    public final CampaignCache owner;

    public EligibleCampaignsFilter(CampaignCache owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                this.owner.cachedCampaigns = (CampaignSnapshot) value;
                return;
            default:
                Throwable error = (Throwable) value;
                // Any kind other than 0 drops the cached snapshot when given an error.
                this.owner.cachedCampaigns = null;
        }
    }

    @Override
    public boolean test(Object value) {
        CampaignSnapshot snapshot = (CampaignSnapshot) value;
        CampaignCache cache = this.owner;
        long expiryTime = snapshot.getExpiryTime();
        // getClass on clock acts only as a null check; the current time comes from
        // System.currentTimeMillis.
        cache.clock.getClass();
        long now = System.currentTimeMillis();
        File cacheFile = new File(cache.context.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
        // without an expiry time the cache file stays valid for one day
        return expiryTime != 0L ? now < expiryTime : (!cacheFile.exists() || now < cacheFile.lastModified() + 86400000L);
    }
}
