package unnamed;

import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;

/**
 * The profile list's active-profile switch (ProfilesFragment.statusView, ProfileActionListener 1):
 * the active profile is the one the app's parameters 2, 3 and 4 name (customer number, company,
 * branch), which AppGlobals reads at start to pick AppGlobals.client.
 */
public final class ProfileStatus {
    public final ProfilesFragment fragment;

    public ProfileStatus(ProfilesFragment fragment) {
        this.fragment = fragment;
    }

    /** Makes the stored profile with this version (its row number) the active one; the app uses it from the next start. */
    public void setActive(int version) {
        HubDatabase db = fragment.database;
        for (SiteInfo profile : db.getProfilesByAppId(AppGlobals.accountId)) {
            if (profile.version == version) {
                db.updateSysParamValue(2, profile.countryCode);
                db.updateSysParamValue(3, profile.street);
                db.updateSysParamValue(4, profile.suburb);
                AppGlobals.settingsMap.put(2, profile.countryCode);
                AppGlobals.settingsMap.put(3, profile.street);
                AppGlobals.settingsMap.put(4, profile.suburb);
                AppGlobals.defaultClient = profile.countryCode;
                AppGlobals.defaultCompany = profile.street;
                AppGlobals.defaultBranch = profile.suburb;
                return;
            }
        }
    }
}
