/*
 * Holds two static helpers. One turns an SSLSession into a TlsHandshake of protocol version,
 * cipher suite and both certificate lists. The other runs a Callable on an executor once the user
 * state check passes, either at once or after a USER_UNLOCKED broadcast. That check caches a
 * positive answer in a static volatile flag, so it is computed at most until the first time it
 * succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.UserManager;
import android.util.Log;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public abstract class DirectBootUtils {
    public static UserManager userManager;
    public static volatile boolean storageLocked;

    /**
     * Returns null, with a warning, when the session has no cipher suite or protocol, or when
     * either is the NULL or NONE placeholder of a session without a handshake.
     */
    public static TlsHandshake handshakeOf(SSLSession sslSession) {
        String cipherSuite = sslSession.getCipherSuite();
        if (cipherSuite == null) {
            LogWarnings.warn("cipherSuite == null");
            return null;
        }
        if (cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") || cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
            Logger2.warn("cipherSuite == " + cipherSuite);
            return null;
        }
        CipherSuiteInfo javaName = CipherSuiteInfo.CIPHER_SUITES.forJavaName(cipherSuite);
        String protocol = sslSession.getProtocol();
        if (protocol == null) {
            LogWarnings.warn("tlsVersion == null");
            return null;
        }
        if ("NONE".equals(protocol)) {
            Logger2.warn("tlsVersion == NONE");
            return null;
        }

        ProtocolVersion.COMPANION.getClass();
        ProtocolVersion value = ConfigProvider.parseTlsVersion(protocol);
        List list;
        try {
            // A peer that was never verified gives an empty peer list rather than an error.
            list = CertificateUtil.toList(sslSession.getPeerCertificates());
        } catch (SSLPeerUnverifiedException unused) {
            list = Empty.LIST;
        }
        return new TlsHandshake(value, javaName, CertificateUtil.toList(sslSession.getLocalCertificates()),
                new CertificateChain(list, (byte) 2));
    }


    /**
     * When the check already passes, the task is queued on the executor and its future returned;
     * otherwise a receiver waits for USER_UNLOCKED and a deferred future is returned.
     */
    public static UnlockedFuture callWhenUnlocked(
            Context context,
            Callable callable,
            Executor executor) {
        MultiCallbackAdapter task =
                new MultiCallbackAdapter(callable, (byte) 24);

        if (isUserLocked(context)) {
            FutureResult future = new FutureResult();
            future.listener = new
                    FutureAdapter(future, task);
            executor.execute(future);
            return future;
        }

        DeferredResult deferredFuture = new DeferredResult();
        // The flag is also handed to the receiver, so whichever side sets it first with
        // compareAndSet is the one that starts the task.
        AtomicBoolean once = new AtomicBoolean();
        UnlockReceiver unlockReceiver = new UnlockReceiver(
                once, context, deferredFuture, task, executor);
        context.registerReceiver(unlockReceiver, new IntentFilter("android.intent.action.USER_UNLOCKED"));

        // Checking again after registering covers an unlock that happened just before the receiver
        // was in place; the receiver is removed and the task started here.
        if (isUserLocked(context) && once.compareAndSet(false, true)) {
            try {
                context.unregisterReceiver(unlockReceiver);
            } catch (IllegalArgumentException e) {
                Log.w("DirectBootUtils", "Failed to unregister receiver", e);
            }
            FutureResult future = new FutureResult();
            future.listener = new FutureAdapter(future, task);
            executor.execute(future);
            deferredFuture.complete(future);
            return deferredFuture;
        }
        // The listener gets the same flag, context and receiver, and is run by the immediate
        // executor when the deferred future completes.
        deferredFuture.addListener(
                new UnlockTask(
                        deferredFuture,
                        once,
                        context,
                        unlockReceiver,
                        (byte) 15,
                        false),
                ImmediateExecutor.INSTANCE);
        return deferredFuture;
    }

    /**
     * Returns true when the user is unlocked, when the user is not running, or when no UserManager
     * can be obtained; once true, the answer is kept for good.
     */
    public static boolean isUserLocked(Context context) {
        // The volatile flag gives a lock-free fast path; it is checked again inside the lock
        // before computing.
        if (storageLocked) {
            return true;
        }
        synchronized (DirectBootUtils.class) {
            if (storageLocked) {
                return true;
            }
            boolean result = false;
            // Up to two tries: a NullPointerException from UserManager drops the cached manager,
            // so the second try fetches a fresh one.
            for (int i = 1; i <= 2; i++) {
                UserManager um = userManager;
                if (um == null) {
                    um = context.getSystemService(UserManager.class);
                    userManager = um;
                }
                if (um == null) {
                    result = true;
                    break;
                }
                try {
                    result = um.isUserUnlocked()
                            || !um.isUserRunning(android.os.Process.myUserHandle());
                    break;
                } catch (NullPointerException e) {
                    Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e);
                    userManager = null;
                }
            }
            // A positive answer releases the cached manager and sets the flag, so later calls
            // return true at once without asking UserManager.
            if (result) {
                userManager = null;
            }
            if (result) {
                storageLocked = true;
            }
            return result;
        }
    }
}
