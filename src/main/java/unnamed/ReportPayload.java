package unnamed;

/**
 * The result object that ReportGenerator's daily report and cash-up summary create once their
 * figures are collected. The collecting methods build it with no arguments and hand it nowhere;
 * it holds nothing.
 */
public final class ReportPayload {
}
