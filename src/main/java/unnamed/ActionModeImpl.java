/*
 * Backs a contextual action mode with an ActionBarContextView. Title, subtitle, custom view and
 * the title-optional flag are forwarded to that view. Menu preparation, item clicks and teardown
 * are routed to the TaskHandler held in callback. This object keeps the custom view only through a
 * weak reference. The finished flag guards finish, so destruction is reported to the callback at
 * most once.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements ActionModeCallback {
    public Context context;
    public ActionBarContextView contextView;
    public TaskHandler callback;
    public WeakReference customViewRef;
    /**
     * Set by the first finish call and never cleared here, so every later finish call does
     * nothing.
     */
    public boolean finished;
    public MenuPresenter menu;

    @Override
    public final View getCustomView() {
        // Null when no custom view was ever set or setCustomView(null) cleared it; a non-null
        // reference can still yield null once the view has been collected.
        Reference<View> previousReference = this.customViewRef;
        return previousReference != null ? (View) previousReference.get() : null;
    }

    @Override
    public final MenuPresenter getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        Context currentContext = this.contextView.getContext();
        // A new inflater is built on each call from the context view's context, not from the
        // context field.
        return new ActionMenuInflater(currentContext);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Re-runs the callback's menu preparation against the current menu; onDestroyActionMode
        // relies on this too.
        this.callback.onPrepareMenu(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        // Read from the context view rather than from the titleOptional field that
        // setTitleOptional also writes.
        return contextView.E0;
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        WeakReference<View> newReference = view != null ? new WeakReference(view) : null;
        this.customViewRef = newReference;
    }

    @Override
    public final void setSubtitle(int resId) {
        // Resource ids are resolved against the context field and then handled exactly like a
        // CharSequence subtitle.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean optional) {
        // Both copies are written, since isTitleOptional answers from the context view and not
        // from this field.
        this.titleOptional = optional;
        this.contextView.setTitleOptional(optional);
    }

    @Override
    public final boolean onActionItemClicked(MenuModel menuModel, MenuItem menuItem) {
        // The click goes to the callback's primary object, which must be a CallInfo or this cast
        // throws ClassCastException.
        return ((CallInfo) this.callback.primary).onItemClicked(this, menuItem);
    }

    @Override
    public final void onDestroyActionMode(MenuModel menuModel) {
        // Menu preparation runs once more before the presenter held by the context view, when
        // there is one, is dismissed.
        invalidate();
        SPfromJSON actionBarContextMenuPresenter = this.contextView.M;
        if (actionBarContextMenuPresenter != null) {
            actionBarContextMenuPresenter.dismiss();
        }
    }

    @Override
    public final void finish() {
        if (!this.finished) {
            this.finished = true;
            TaskHandler callbackMethods = this.callback;
            // Reached only on the first finish call, because the flag was set just above.
            callbackMethods.onDestroyActionMode2(this);
        }
    }
}
