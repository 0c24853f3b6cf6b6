package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

import unnamed.FreshApp;

/** The start-up import that the job list enqueues when it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartUpWorkerTest {

    private Context context;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        FreshWorkManager.start(context);
    }

    @After
    public void letTheWorkersFinish() throws Exception {
        FreshWorkManager.stop(context);
    }

    private List<WorkInfo> startUpWork() throws Exception {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("StartUpWorker").get();
    }

    @Test
    public void openedOfflineTheStartUpImportIsRetriedLater() throws Exception {
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        DeskFixture.signIn(context);

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(DeskFixture.waitUntil(() -> {
            try {
                List<WorkInfo> work = startUpWork();
                // The first run is over once WorkManager has taken its result (the worker's own
                // running flag drops before that).
                return !work.isEmpty() && work.get(0).getRunAttemptCount() == 1 && work.get(0).getState() != WorkInfo.State.RUNNING;
            } catch (Exception e) {
                return false;
            }
        }));

        WorkInfo work = startUpWork().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        assertEquals(1, work.getRunAttemptCount());
    }
}
