/*
 * Captures the application context, first-open and install times and, when a RemoteSettings is
 * given, copies its collection flag, update time, app version and the dataCollectionDefaultEnabled
 * extra into public fields.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

public final class CollectionSettings {

  public final Context context;

  public final Long firstOpenTime;

  public final Long installTime;

  public RemoteSettings remoteSettings;

  public long lastUpdateTime;

  public Boolean defaultEnabled;

  public String appVersion;

  public boolean dataCollectionEnabled = true;

  public CollectionSettings(
      Context context,
      RemoteSettings remoteSettings,
      Long firstOpenTime,
      Long installTime) {

    Preconditions2.checkNotNull(context);
    Context appContext = context.getApplicationContext();
    Preconditions2.checkNotNull(appContext);
    this.context = appContext;
    this.firstOpenTime = firstOpenTime;
    this.installTime = installTime;
    // Without remote settings, dataCollectionEnabled keeps its true default, lastUpdateTime stays
    // 0 and the other fields stay null.
    if (remoteSettings == null) {
      return;
    }
    this.remoteSettings = remoteSettings;

    this.dataCollectionEnabled = remoteSettings.dataCollectionEnabled;
    this.lastUpdateTime = remoteSettings.lastUpdateTime;
    this.appVersion = remoteSettings.appVersion;
    BaseBundle bundle = remoteSettings.extras;
    if (bundle != null) {
      // A missing key yields true; with no extras bundle, defaultEnabled stays null.
      this.defaultEnabled =
          bundle.getBoolean("dataCollectionDefaultEnabled", true);
    }
  }

}
