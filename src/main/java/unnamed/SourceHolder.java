/*
 * Install-state listener for in-app updates that asks its TaggedHolder2 to show the install
 * snackbar once an update has downloaded; every other state is ignored.
 */
package unnamed;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public final class SourceHolder implements InstallStateUpdatedListener {
   public final TaggedHolder2 source;

   public SourceHolder(TaggedHolder2 source) {
      this.source = source;
   }

   @Override
   public void onStateUpdate(InstallState state) {
      // install status 11 means the update has been downloaded
      if (state.installStatus() == InstallStatus.DOWNLOADED) {
         source.showInstallSnackbar();
      }
   }
}
