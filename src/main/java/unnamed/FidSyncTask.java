/*
 * Runs one of two jobs on an InstallationIdManager, chosen by mode: modes other than 1 just call
 * manager.execute(), and mode 1 refreshes the stored installation entry. The refresh reads the
 * entry under the shared InstallationIdManager.lock, registers or updates it outside that lock,
 * and then writes the result back under the same lock. Next, under the manager's monitor, it tells
 * listeners when a valid ID has appeared or changed and caches that ID. Finally it reports success
 * or failure to the manager.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.HashSet;

public final class FidSyncTask implements Runnable {
    public final byte mode;
    public final InstallationIdManager manager;

    public FidSyncTask(InstallationIdManager manager, byte mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                manager.execute();
                return;
            case 1: {
                Object lock = InstallationIdManager.lock;
                InstallationEntry previous;
                // The static lock and the tracker obtained from the app context surround the store
                // read; the finally block releases the tracker even if readEntry throws.
                synchronized (lock) {
                    AppHandle app = manager.app;
                    app.checkState();
                    DefaultTracker tracker = DefaultTracker.obtain(app.context);
                    try {
                        previous = manager.store.readEntry();
                    } finally {
                        if (tracker != null) {
                            tracker.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    int status = previous.status;
                    // Statuses 5 and 3 go through registerEntry. Any other status is updated only
                    // when needsRefresh agrees; otherwise the task returns without writing or
                    // notifying.
                    if (status == 5 || status == 3) {
                        updated = manager.registerEntry(previous);
                    } else {
                        if (!manager.utils.needsRefresh(previous)) {
                            return;
                        }
                        updated = manager.updateEntry(previous);
                    }
                } catch (InstallationException e) {
                    manager.notifyFailure(e);
                    return;
                }
                // The write uses the same lock and tracker steps as the read, so store access from
                // this path is never concurrent with other holders of that lock.
                synchronized (lock) {
                    AppHandle app = manager.app;
                    app.checkState();
                    DefaultTracker tracker = DefaultTracker.obtain(app.context);
                    try {
                        manager.store.writeEntry(updated);
                    } finally {
                        if (tracker != null) {
                            tracker.release();
                        }
                    }
                }
                synchronized (manager) {
                    boolean changed = false;
                    String id = updated.id;
                    // A change counts only when the new entry has status 4 and a non-empty id, and
                    // either the id differs from the old one or the old entry was not yet status
                    // 4. For example, an old status 3 with the same id still counts as a change.
                    if (updated.status == 4 && !TextUtils.isEmpty(id)) {
                        if (!TextUtils.equals(previous.id, id)) {
                            changed = true;
                        } else if (previous.status != 4) {
                            changed = true;
                        }
                    }
                    if (changed) {
                        // For each listener whose messaging.d() is non-null, g(0L) is called under
                        // that object's monitor, and only while its k field is false.
                        for (IdChangeListener listener : (HashSet<IdChangeListener>) manager.listeners) {
                            FirebaseMessaging firebaseMessaging = listener.messaging;
                            if (firebaseMessaging.d() != null) {
                                if (Log.isLoggable("FirebaseMessaging", 3)) {
                                    Log.d("FirebaseMessaging", "FID Change detected! Triggering re-sync");
                                }
                                synchronized (firebaseMessaging) {
                                    if (!firebaseMessaging.k) {
                                        firebaseMessaging.g(0L);
                                    }
                                }
                            }
                        }
                    }
                }
                // Only status-4 entries update lastId; every other outcome leaves the cached id
                // unchanged.
                if (updated.status == 4) {
                    String str = updated.id;
                    synchronized (manager) {
                        manager.lastId = str;
                    }
                }
                // Status 5 reports an InstallationException, statuses 1 and 2 report an
                // IOException asking for a retry, and every other status reports success with the
                // updated entry.
                int status = updated.status;
                if (status == 5) {
                    manager.notifyFailure(new InstallationException());
                    return;
                } else if (status != 2 && status != 1) {
                    manager.notifySuccess(updated);
                    return;
                } else {
                    manager.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    return;
                }
            }
            default:
                manager.execute();
                return;
        }
    }
}
