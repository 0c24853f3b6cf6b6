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
    AccountQueries.instance = null;
    DocumentDb.instance = null;
    ProfileDatabase.instance = null;
    AppGlobals.sessionCode = "";
    AppGlobals.userName = "";
    AppGlobals.settingsMap = new android.util.SparseArray<>();
    AppGlobals.settings = null;
    AppGlobals.client = null;
    AppGlobals.accountId = "";
    AppGlobals.storeId = "";
    AppGlobals.tillNo = "";
    AppGlobals.branchShare = null;
    AppGlobals.userAccess = new android.util.SparseArray<>();
    AppGlobals.posSettings = new android.util.SparseArray<>();
    AppGlobals.lastItemSettings = new android.util.SparseArray<>();
    AppGlobals.userParams = new android.util.SparseArray<>();
    AppGlobals.mqttClient = null;
    za.co.melsania.genesissystems.services.MqttServiceHelper.instance = null;
    AppGlobals.isRunning = false;
    AppGlobals.mqttConnected = false;
    ChatNotifications.recentMessages.clear();
    ChatNotifications.unreadCount = 0;
    // WorkManager keeps its instance in static fields too: the last test's WorkManager (its
    // application, executors and work) must not run this test's work, e.g. a StartUpWorker that
    // closes the databases while the main screen loads.
    androidx.work.impl.WorkManagerImpl.setDelegate(null);
    org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
    // RecyclerView's prefetcher keeps every attached list of the thread (the test thread) in a
    // thread-local: the earlier tests' screens, which stay open, must not stay in memory with it.
    try {
      ((ThreadLocal<?>) org.robolectric.util.ReflectionHelpers.getStaticField(
          Class.forName("androidx.recyclerview.widget.GapWorker"), "sGapWorker")).remove();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
