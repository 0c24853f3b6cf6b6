package za.co.melsania.genesissystems.services;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Executors;

import za.co.melsania.genesissystems.control.printers.PrintWorker;

/**
 * WorkManager keeps its instance in a static field for the life of the process, while Robolectric
 * gives each test a new application: each test gets its own WorkManager (in-memory work database,
 * background executors), as WorkManager's own test support sets one up.
 */
public final class FreshWorkManager {

    private FreshWorkManager() {
    }

    public static void start(Context context) {
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Executors.newFixedThreadPool(4))
                .build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context.getApplicationContext(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** Cancels the test's work and waits for the workers still running, so none outlives its test. */
    public static void stop(Context context) throws Exception {
        WorkManager.getInstance(context).cancelAllWork().getResult().get();
        for (int i = 0; i < 400 && (MailWorker.running.get() || MqttWorker.running.get() || EODWorker.running.get()
                || AdvertWorker.running.get() || PrintWorker.running.get() || StartUpWorker.running.get()); i++) {
            Thread.sleep(50);
        }
    }
}
