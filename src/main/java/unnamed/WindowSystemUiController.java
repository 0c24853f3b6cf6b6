/*
 * Changes how a Window's system bars look, using window flags and the decor view's system UI
 * visibility bits. Setting a light bar clears the matching translucent window flag, asks the
 * window to draw the bar backgrounds, and then sets one visibility bit. Clearing it removes only
 * that bit through clearSystemUiFlags. setSystemBarsOnFocus goes through bar types as powers of
 * two and hands focus to the owner's target.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class WindowSystemUiController extends InsetsControllerCompat {

  public final Window window;

  public final ActionDispatcher owner;

  public WindowSystemUiController(Window window, ActionDispatcher owner) {
    this.window = window;
    this.owner = owner;
  }

  @Override
  public final void setLightNavigationBars(boolean isVisible) {
    if (isVisible) {
      // Keep the navigation bar from being translucent.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      // Let the window draw the system bar backgrounds.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      View decorView = window.getDecorView();
      // The read-modify-write keeps every other visibility bit as it was and adds bit 0x10.
      int vis = decorView.getSystemUiVisibility();
      vis |= 0x00000010;
      decorView.setSystemUiVisibility(vis);
    } else {
      clearSystemUiFlags(0x00000010);
    }
  }

  @Override
  public final void setLightStatusBars(boolean isLight) {
    if (isLight) {
      // Keep the status bar from being translucent.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // Let the window draw the system bar backgrounds.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      View decorView = window.getDecorView();
      int vis = decorView.getSystemUiVisibility();
      // Same pattern as the navigation bar, adding bit 0x2000 instead.
      vis |= 0x00002000;
      decorView.setSystemUiVisibility(vis);
    } else {
      clearSystemUiFlags(0x00002000);
    }
  }

  @Override
  public final void setSystemBarsOnFocus() {
    // Only the bar type with bit 8 is requested here.
    for (int type = 1; type <= 512; type <<= 1) {
      if ((8 & type) == 0) {
        continue;
      }
      switch (type) {
        case 1:
          // Fullscreen is cleared both as a visibility flag and as a window flag, because the two
          // are held separately.
          clearSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
          window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
          break;
        case 2:
          clearSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
          break;
        case 8:
          ((DispatchAdapter)owner.target).focusFirstView();
          break;
        default:
      }
    }
  }

  /**
   * Clears only the given bits. For example, a visibility of 0x2010 with flags 0x10 becomes
   * 0x2000.
   */
  public final void clearSystemUiFlags(int flags) {
    View decorView = window.getDecorView();
    int vis = decorView.getSystemUiVisibility();
    vis &= ~flags;
    decorView.setSystemUiVisibility(vis);
  }

}
