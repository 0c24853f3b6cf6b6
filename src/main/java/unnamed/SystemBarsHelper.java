/*
 * Colors an Android window's status and navigation bars from two BarColorStyle values. It then
 * sets their light appearance through an insets controller chosen by SDK level: one type from API
 * 35, another from API 30, and a fallback below that. prepareWindow is an empty hook here.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class SystemBarsHelper {
   public void prepareWindow(Window window) {
   }

   public void applyBarColors(BarColorStyle statusColor, BarColorStyle navColor, Window window, View contentView, boolean isLightStatus, boolean isLightNav) {
      // Each getClass call rejects a null argument with a NullPointerException before the window
      // is changed.
      statusColor.getClass();
      navColor.getClass();
      window.getClass();
      contentView.getClass();
      WindowUtils.configureWindow(window);
      window.setStatusBarColor(isLightStatus ? statusColor.lightColor : statusColor.defaultColor);
      window.setNavigationBarColor(isLightNav ? navColor.lightColor : navColor.defaultColor);
      ActionDispatcher dispatcher = new ActionDispatcher(contentView);
      int sdkInt = Build.VERSION.SDK_INT;
      InsetsControllerCompat compat;
      if (sdkInt >= 35) {
         compat = new Api35InsetsController(window, dispatcher);
      } else if (sdkInt >= 30) {
         compat = new WindowInsetsHelper2(window, dispatcher);
      } else {
         compat = new WindowSystemUiController(window, dispatcher);
      }

      // Each controller call gets the inverse of the flag that chose that bar's color.
      compat.setLightNavigationBars(!isLightNav);
      compat.setLightStatusBars(!isLightStatus);
   }
}
