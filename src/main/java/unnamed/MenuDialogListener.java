/*
 * Connects an AlertDialogHost that lists a MenuPopup's items to a MenuSession presenter. A click
 * runs the chosen item's action, dismissal tells the menu it closed, and a tracked menu or back
 * key press closes the presenter and the dialog. The menu and presenter fields must be set before
 * the dialog sends events, because the callbacks read them without null checks.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, SelectionCallback2 {

 public AlertDialogHost dialog;
 public MenuPopup menu;
 public MenuSession presenter;

 // onSelectionChanged callback
 @Override
 public final void onSelectionChanged(MenuPresenter p, boolean allMenusAreClosing) {
  if (allMenusAreClosing || p == presenter) {
   AlertDialogHost d = dialog;
   if (d != null) {
    d.dismiss();
   }
  }
 }

 // isSelectable
 @Override
 public final boolean isSelectable(MenuPresenter p) {
  return false;
 }

 // MenuDialogListener.onClick
 @Override
 public final void onClick(DialogInterface dialog, int which) {
  MenuSession presenter = this.presenter;
  MenuPopup menu = this.menu;

  MenuAdapter adapter = menu.adapter;
  // The adapter is built on first use and cached on the menu, so later clicks reuse it.
  if (adapter == null) {
   adapter = new MenuAdapter(menu);
   menu.adapter = adapter;
  }

  presenter.performItemAction(
   adapter.getItem(which),
   null,
   0
  );
 }

 // MenuDialogListener.onDismiss
 @Override
 public final void onDismiss(DialogInterface dialog) {
  menu.onMenuClosed(presenter, true);
 }

 // MenuDialogListener.onKey
 @Override
 public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
  MenuSession presenter = this.presenter;

  // menu or back key
  if (keyCode == 82 || keyCode == 4) {
   // On the first key-down (action 0, no repeat), start tracking so that the matching key-up can
   // be recognised; returning true consumes the event.
   if (event.getAction() == 0 && event.getRepeatCount() == 0) {
    Window win = this.dialog.getWindow();
    if (win != null) {
     View decor = win.getDecorView();
     if (decor != null) {
      KeyEvent.DispatcherState state = decor.getKeyDispatcherState();
      if (state != null) {
       state.startTracking(event, this);
       return true;
      }
     }
    }
   } 
   else if (event.getAction() == 1 && !event.isCanceled()) {
    // A non-cancelled key-up (action 1) closes things only if tracking was started; an untracked
    // key-up falls through to shortcut handling.
    Window win = this.dialog.getWindow();
    if (win != null) {
     View decor = win.getDecorView();
     if (decor != null) {
      KeyEvent.DispatcherState state = decor.getKeyDispatcherState();
      if (state != null && state.isTracking(event)) {
       presenter.close(true);
       // This is the DialogInterface argument, not the dialog field.
       dialog.dismiss();
       return true;
      }
     }
    }
   }
  }

  // Other keys, and menu or back events not consumed above, are offered to the presenter as
  // shortcuts.
  return presenter.performShortcut(keyCode, event, 0);
 }
}
