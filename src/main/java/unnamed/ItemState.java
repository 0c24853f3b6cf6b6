/*
 * Mutable holder for one item's views, menu, saved Bundle, indexes and flags. It has no behavior,
 * so the code that fills these fields defines what they mean.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ItemState {
  public MenuPopup adapter;
  public DialogContentLayout listener;
  public Bundle savedState;
  public byte kind;
  public boolean visible;
  public boolean dirty;
  public boolean pinned;
  public boolean expanded;
  public View contentView;
  public View anchorView;
  public int selectedIndex;
  public boolean selected;
  public int lastIndex;
  public int depth;
  public MenuPresenter menu;
  public ThemeContext controller;
}
