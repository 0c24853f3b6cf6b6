/*
 * A Runnable whose run branches on a kind byte fixed at construction, casting the stored target to
 * the type that branch needs. Kind 5 asks the user to turn Bluetooth on through a Context, and
 * kind 22 refreshes a MainActivity's job page and can reschedule itself. Any other kind returns
 * without doing anything.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solrinix.genservicedesk.MainActivity;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs one of several deferred tasks on its target, selected by {@code kind}.
 */
public final class DispatchRunnable2 implements Runnable {
    public final byte kind;
    public final Object target;

    public DispatchRunnable2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                try {
                    // getDefaultAdapter returns null on devices without Bluetooth, so the request
                    // is only sent when an adapter exists and is off; any exception here,
                    // including a failed cast of target, is swallowed.
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null && !adapter.isEnabled()) {
                        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when target is a
                        // Context that is not an Activity, such as the application.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ((Context) target).startActivity(intent);
                    }
                } catch (Exception ignored) {
                }
                return;
            case 22: {
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.resetHeaderAlpha();
                mainActivity.loadJobsPage(mainActivity.currentPage);
                Animator animator = mainActivity.headerAnimator;
                // Reposting this same instance 60000 ms later repeats the refresh every minute for
                // as long as headerAnimator exists and is running; once it stops, the chain ends.
                if (animator != null && animator.isRunning()) {
                    mainActivity.uiHandler.postDelayed(this, 60000L);
                }
                return;
            }
        }
    }

    public DispatchRunnable2(Object target, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
