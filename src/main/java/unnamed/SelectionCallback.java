package unnamed;

/**
 * The three actions of a news/report card (ItemCardAdapter.selectedItem), called by its buttons:
 * select it, delete it, or run it again.
 */
public interface SelectionCallback {
    void onSelected(ReportTemplate item);

    void deleteAutoReport(ReportTemplate item);

    void refreshReport(ReportTemplate item);
}
