/*
 * Applies big-text notification styling to the platform builder held in a CallInfo, and reports
 * the matching compat style class name.
 */
package unnamed;

import android.app.Notification;

public final class BigTextStyleCompat extends NotificationStyle {

  public CharSequence mBigText;

  public BigTextStyleCompat(byte kind) {
    super(kind);
  }

  @Override
  public final void apply(CallInfo info) {
    // Passing the builder attaches the style to it; the big content title is cleared, and summary
    // text is added only when mHasSummary is true.
    Notification.BigTextStyle style =  new Notification.BigTextStyle((Notification.Builder) info.builder)
        .setBigContentTitle(null)
        .bigText(mBigText);
    if (mHasSummary) {
      style.setSummaryText((CharSequence) mSummaryText);
    }
  }

  @Override
  public final String getStyleName() {
    return "androidx.core.app.NotificationCompat$BigTextStyle";
  }

}
