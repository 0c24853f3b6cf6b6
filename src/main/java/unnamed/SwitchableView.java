/*
 * Menu session whose setEnabled also sets the inherited view's enabled state, keeping the two in
 * step.
 */
package unnamed;

import android.content.Context;

public final class SwitchableView
        extends MenuSession {

    public SwitchableView(Context context, MenuModel menu, Controller controller) {
        super(context, menu, controller);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.view.setEnabled(enabled);
    }
}
