/*
 * A Thread whose run behaviour depends on the id byte its constructor sets. A name alone gives 0,
 * a group and name give 5, a runnable alone gives 1, and the three-argument form takes any byte.
 * Id 5 idles, id 0 drives the TimeoutNode loop, ids 1 and 2 run the runnable at a changed
 * priority, and other ids run it unchanged.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class PriorityThread extends Thread {
    public final byte id;

    public PriorityThread(String str) {
        super(str);
        id = 0;
    }

    public PriorityThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
        id = 5;
    }

    public PriorityThread(Runnable runnable, String str, byte b) {
        super(runnable, str);
        id = b;
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
        id = 1;
    }

    @Override
    public void run() {
        switch (id) {
            case 5:
                // Parks the thread at lowest priority until interrupted
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
                return;

            case 0:
                // Fires expired entries until the queue head is reached again
                while (true) {
                    // An InterruptedException restarts the outer loop rather than ending the
                    // thread.
                    try {
                        while (true) {
                            // TimeoutNode.lock guards both the wait for the next timed-out node
                            // and the head check. Getting head itself back clears head and ends
                            // the thread.
                            ReentrantLock reentrantLock = TimeoutNode.lock;
                            reentrantLock.lock();
                            TimeoutNode timedOut;
                            try {
                                timedOut = WindowUtils.awaitTimedOut();
                                if (timedOut == TimeoutNode.head) {
                                    TimeoutNode.head = null;
                                    return;
                                }
                            } finally {
                                reentrantLock.unlock();
                            }
                            // onTimedOut runs after the lock is released, so callbacks never hold
                            // it. A null result just loops again.
                            if (timedOut != null) {
                                timedOut.onTimedOut();
                            }
                        }
                    } catch (InterruptedException unused2) {
                    }
                }
            // Android thread priorities are nice values where larger means lower priority: 9 and
            // 10 sit below the default of 0, and the 19 used by id 5 is the lowest.
            case 1:
                android.os.Process.setThreadPriority(9);
                super.run();
                break;
            case 2:
                android.os.Process.setThreadPriority(10);
                super.run();
                break;
            default:
                super.run();
                return;
        }
    }
}
