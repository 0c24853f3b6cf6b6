/*
 * Forwards a list item click to the dialog click listener held in the handler's transactionStore
 * field, passing the dialog and the clicked position. It then dismisses the dialog unless the
 * handler's enabled flag is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final RabbitMqHandler params;
    public final DialogController dialogHolder;

    public DialogItemClickListener(RabbitMqHandler rabbitMqHandler, DialogController dialogController) {
        this.params = rabbitMqHandler;
        this.dialogHolder = dialogController;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        RabbitMqHandler rabbitMqHandler = this.params;
        // The stored object must be a DialogInterface.OnClickListener, otherwise this cast throws
        // ClassCastException.
        DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) rabbitMqHandler.transactionStore;
        DialogController dialogController = this.dialogHolder;
        onClickListener.onClick(dialogController.dialog, position);

        // The listener runs before the dismiss, so it still sees the dialog open.
        if (!rabbitMqHandler.enabled) {
            dialogController.dialog.dismiss();
        }
    }

}
