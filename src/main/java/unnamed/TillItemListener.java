package unnamed;

/**
 * What a till row of the till masters list can ask for: a click, a confirm, the till's history,
 * its stats dialog and its print dialog.
 */
public interface TillItemListener {
    void onTillItemClick(int i);

    void onItemConfirm(int i);

    void openTillHistory(RecordEntry selectedTill);

    void showTillDialog(RecordEntry selectedTill);

    void showPrintDialog(RecordEntry selectedTill);
}
