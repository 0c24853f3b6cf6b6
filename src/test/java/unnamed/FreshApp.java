package unnamed;

/**
 * The app keeps its preferences and databases in static singletons for the life of its process;
 * Robolectric gives each test a new application, so each test starts them afresh.
 */
public final class FreshApp {

  private FreshApp() {
  }

  public static void reset() {
    AppPreferences.preferences = null;
    HubDatabase.instance = null;
    StockDatabase.instance = null;
    LineActions.instance = null;
    AccountDao.instance = null;
    DocumentDb.instance = null;
    ProfileDatabase.instance = null;
    AppGlobals.sessionCode = "";
  }
}
