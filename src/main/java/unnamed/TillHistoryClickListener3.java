/*
 * A click handler for a TillHistoryActivity date field that opens AppUtils.showInputDialog for the
 * NoImeEditText it holds. The byte tag picks both the boolean passed to the dialog and the tag
 * given to its DatePickedCallback. Tags 0 to 2 pass false with callback tags 2 to 4, while tag 3
 * and any other value pass true with callback tags 0 and 1. Exceptions thrown while opening the
 * dialog are swallowed, and the click then has no further effect.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class TillHistoryClickListener3 implements View.OnClickListener {
    public final TillHistoryActivity _activity;
    public final byte _dis;
    public final NoImeEditText _el;

    public TillHistoryClickListener3(TillHistoryActivity tillHistoryActivity, NoImeEditText noImeEditText, byte b) {
        this._dis = b;
        this._activity = tillHistoryActivity;
        this._el = noImeEditText;
    }

    @Override
    public final void onClick(View view) {
        switch (this._dis) {
            case 0:
                int i = TillHistoryActivity.DEFAULT_INDEX;
                try {
                    // Tag 0 pairs with callback tag 2, and the callback gets the same activity and
                    // field.
                    AppUtils.showInputDialog(_activity, _el, false, new DatePickedCallback(_activity, _el, (byte) 2));
                    return;
                } catch (Exception e) {
                    // fillInStackTrace only refreshes the trace on the exception object; nothing
                    // is logged or rethrown.
                    e.fillInStackTrace();
                    return;
                }
            case 1:
                int i2 = TillHistoryActivity.DEFAULT_INDEX;
                try {
                    AppUtils.showInputDialog(_activity, _el, false, new DatePickedCallback(_activity, _el, (byte) 3));
                    return;
                } catch (Exception e2) {
                    e2.fillInStackTrace();
                    return;
                }
            case 2:
                int i3 = TillHistoryActivity.DEFAULT_INDEX;
                try {
                    AppUtils.showInputDialog(_activity, _el, false, new DatePickedCallback(_activity, _el, (byte) 4));
                    return;
                } catch (Exception e3) {
                    e3.fillInStackTrace();
                    return;
                }
            case 3:
                int i4 = TillHistoryActivity.DEFAULT_INDEX;
                try {
                    // Tag 3 is the first case that passes true to the dialog, paired with callback
                    // tag 0.
                    AppUtils.showInputDialog(_activity, _el, true, new DatePickedCallback(_activity, _el, (byte) 0));
                    return;
                } catch (Exception e4) {
                    e4.fillInStackTrace();
                    return;
                }
            default:
                // Any tag other than 0 to 3 lands here and passes true with callback tag 1.
                int i5 = TillHistoryActivity.DEFAULT_INDEX;
                try {
                    AppUtils.showInputDialog(_activity, _el, true, new DatePickedCallback(_activity, _el, (byte) 1));
                    return;
                } catch (Exception e5) {
                    e5.fillInStackTrace();
                    return;
                }
        }
    }
}
