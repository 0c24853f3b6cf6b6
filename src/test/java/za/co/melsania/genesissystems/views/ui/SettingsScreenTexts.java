/*
 * Joins, depth first, the text of every TextView under a view, each followed by a newline, so that
 * tests can search a row or dialog for a phrase.
 */
package za.co.melsania.genesissystems.views.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Every text that a row shows, one after another. */
public final class SettingsScreenTexts {

  private SettingsScreenTexts() {
  }

  public static String of(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString() + "\n";
    }
    // Views that are neither text nor a group add nothing.
    StringBuilder texts = new StringBuilder();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.append(of(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts.toString();
  }
}
