/*
 * Reacts to playlist load errors for a PlaylistTracker. It counts how many URIs of the failing
 * entry and how many variants are currently excluded, then asks the retry policy for a decision.
 * Any exclusion it returns is applied either through the tracker's view state or on the entry
 * itself. The listener detaches from the tracker when the playlist changes.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;

public final class PlaylistErrorListener implements UrlInterceptor {
  public final PlaylistTracker tracker;

  public PlaylistErrorListener(PlaylistTracker playlistTracker) {
    this.tracker = playlistTracker;
  }

  @Override
  public final void onPlaylistChanged() {
    this.tracker.listeners.remove(this);
  }

  @Override
  public final boolean onPlaylistError(Uri uri, ActivityHolder activityHolder, boolean z) {
    PlaylistTracker playlistTracker = this.tracker;
    HashMap map = playlistTracker.playlistEntries;
    // Errors are ignored while a request is pending, and the method then returns false.
    if (playlistTracker.pendingRequest == null) {
      ViewModelState viewModelState = playlistTracker.viewState;
      boolean z2 = viewModelState != null && viewModelState.enabled;
      long elapsedRealtime = SystemClock.elapsedRealtime();
      PlaylistEntry playlistEntry = (PlaylistEntry) map.get(uri);
      UriGroup uriGroup = playlistEntry.group;
      // Count the excluded URIs of this entry and the excluded variants before asking the retry policy.
      int size = uriGroup.uris.size();
      int i = 0;
      for (Uri isBlocked : ImmutableSetBase.copyOf(uriGroup.uris.values())) {
        if (playlistTracker.isBlocked(isBlocked, elapsedRealtime)) {
          i++;
        }
      }
      int i2 = 0;
      int size2 = playlistTracker.variants.size();
      for (UriGroup uriGroup2 : playlistTracker.variants) {
        // With the view state enabled a variant counts by its current URI; otherwise the tracker's
        // variant check decides.
        boolean isBlocked2 = z2 ? playlistTracker.isBlocked(uriGroup2.getCurrentUri(), elapsedRealtime) : playlistTracker.isVariantBlocked(uriGroup2, elapsedRealtime);
        if (isBlocked2) {
          i2++;
        }
      }
      RetryDecision retryPolicy = TypeTag.getRetryPolicy(new LoadErrorInfo(z2, size, i, size2, i2), activityHolder);
      if (retryPolicy != null) {
        long j = retryPolicy.exclusionDurationMs;
        // Type 1 with the view state enabled excludes there. Otherwise the failing URI is excluded
        // on its entry for the decided duration, if that entry still exists.
        if (z2 && retryPolicy.type == 1) {
          ViewModelState viewModelState2 = playlistTracker.viewState;
          return viewModelState2.exclude(j);
        }
        PlaylistEntry playlistEntry2 = (PlaylistEntry) map.get(uri);
        if (playlistEntry2 != null) {
          return playlistEntry2.excludeUri(uri, j, null);
        }
      }
    }
    return false;
  }
}
