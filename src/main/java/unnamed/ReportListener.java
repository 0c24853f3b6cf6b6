package unnamed;

/**
 * Listens to a report list: a template picked, added to or taken out of the selection.
 */
public interface ReportListener {
   void onReportSelected(ReportTemplate report);

   void onReportAdded(ReportTemplate report);

   void onReportDeselected(ReportTemplate report);
}
