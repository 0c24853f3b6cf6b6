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
    /**
     * Selects which branch of run() executes; each value expects its own target type and casts
     * without checking.
     */
    public final byte kind;
    public final Object target;

    public DispatchRunnable2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Shared loop counter, used only by the branches that iterate from zero (8, 13 and 23).
        int index = 0;
        switch (kind) {
            case 0: {
                ConnectionConfig config = (ConnectionConfig) target;
                // Reads and handles frames until running is cleared; any other exit goes through a
                // single finish() call.
                while (true) {
                    if (!config.running) {
                        config.finish();
                        return;
                    }
                    Throwable failure;
                    try {
                        ClockState clockState = config.clockState;
                        ReentrantLock lock = clockState.lock;
                        // Only the frame read is under the lock; onFrame runs after unlocking, so
                        // a slow handler does not block other users of clockState.
                        lock.lock();
                        Frame2 frame;
                        try {
                            frame = Frame2.read(clockState.readBuffer, clockState.frameLimit);
                        } finally {
                            lock.unlock();
                        }
                        config.onFrame(frame);
                        continue;
                    } catch (Throwable ex) {
                        failure = ex;
                    }
                    try {
                        // An interrupt ends the loop without reporting or finishing
                        if (failure instanceof InterruptedException) {
                            return;
                        }
                        // Non-interrupt failures are reported once, then finish() runs even if
                        // reporting itself throws.
                        config.onFailure(failure);
                    } catch (Throwable ex) {
                        config.finish();
                        throw ex;
                    }
                    config.finish();
                    return;
                }
            }
            case 1: {
                ResourceTask task = (ResourceTask) target;
                try {
                    ThreadTracer.begin();
                    TraceScope scope;
                    try {
                        scope = ThreadTracer.monitor;
                        scope.getClass();
                        Resource resource = task.resource;
                        if (!resource.isClosed()) {
                            resource.pending += 2L;
                            resource.flush();
                        }
                    } catch (Throwable primary) {
                        try {
                            ThreadTracer.monitor.getClass();
                        } catch (Throwable addon) {
                            primary.addSuppressed(addon);
                        }
                        throw primary;
                    }
                    scope.getClass();
                } catch (Throwable ex) {
                    task.fail(ex);
                }
                return;
            }
            case 2: {
                ServiceHub hub = (ServiceHub) target;
                // Never returns. remove() blocks until a reference is enqueued, and the interrupt
                // flag is restored rather than ending the loop.
                while (true) {
                    try {
                        ResourceReference reference = (ResourceReference) ((ReferenceQueue) hub.middle).remove();
                        hub.onEntryReleased(reference);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 3: {
                FrameSender sender = (FrameSender) target;
                Transport transport = sender.transport;
                // Flush, sink close and socket close each have their own try, so an IOException in
                // one still lets the later steps run. Every failure goes to the transport.
                try {
                    Sink sink = sender.sink;
                    if (sink != null) {
                        Buffer2 buffer = sender.buffer;
                        long size = buffer.size;
                        // An empty buffer skips the write but still closes.
                        if (size > 0L) {
                            sink.write(size, buffer);
                        }
                    }
                } catch (IOException ioEx) {
                    transport.reportError(ioEx);
                }
                try {
                    Sink sink = sender.sink;
                    if (sink != null) {
                        sink.close();
                    }
                } catch (IOException ioEx) {
                    transport.reportError(ioEx);
                }
                try {
                    Socket socket = sender.socket;
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException ioEx) {
                    transport.reportError(ioEx);
                }
                return;
            }
            case 4: {
                FlingAnimator animator = (FlingAnimator) target;
                ListWidget list = animator.list;
                FlingState state = animator.state;
                if (animator.running) {
                    // The first tick stamps the start time and sets progress to 0.5 before any
                    // delta is computed.
                    if (animator.needsStart) {
                        animator.needsStart = false;
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        state.startTime = now;
                        state.endTime = -1L;
                        state.lastFrameTime = now;
                        state.progress = 0.5f;
                    }
                    // Keeps running while no end time is set, or until durationMs past it, and
                    // only while the animator reports active. Otherwise it clears running and
                    // stops reposting.
                    if ((state.endTime <= 0L ||
                            AnimationUtils.currentAnimationTimeMillis() <= state.endTime + state.durationMs) &&
                            animator.isActive()) {
                        // A one-time ACTION_CANCEL (3) stops the list's own touch handling from
                        // fighting the scripted scroll.
                        if (animator.needsCancel) {
                            animator.needsCancel = false;
                            long down = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(down, down, 3, 0.0f, 0.0f, 0);
                            list.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        if (state.lastFrameTime != 0L) {
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float progress = state.interpolate(now);
                            long deltaTime = now - state.lastFrameTime;
                            state.lastFrameTime = now;
                            // 4p(1-p) peaks at 1 when p = 0.5. For example, 16 ms at p = 0.5 with
                            // scaleFactor 2 scrolls 32 px; at p = 0 or 1 it scrolls 0.
                            float delta = (deltaTime * (-4.0f * progress * progress + 4.0f * progress)) * state.scaleFactor;
                            animator.scroller.scrollListBy((int) delta);
                            WeakHashMap tags = ViewCompat.tags;
                            // Reposts itself every animation frame until one of the checks above
                            // fails.
                            list.postOnAnimation(this);
                        } else {
                            ThrowHelper.throwRuntime("Cannot compute scroll delta before calling start()");
                        }
                    } else {
                        animator.running = false;
                    }
                }
                return;
            }
            case 5:
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // A null adapter means the device has no Bluetooth, so nothing is requested.
                    // Every exception is swallowed.
                    if (adapter != null && !adapter.isEnabled()) {
                        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                        // FLAG_ACTIVITY_NEW_TASK, needed when target is not an Activity context.
                        intent.addFlags(268435456);
                        ((Context) target).startActivity(intent);
                    }
                } catch (Exception ignored) {
                }
                return;
            case 6: {
                Splitter2 splitter = (Splitter2) target;
                // Cleared first so a postPosition call from here can schedule again.
                splitter.scheduled = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) splitter.owner;
                ScrollHelper scrollHelper = behavior.viewDragHelper;
                // While a drag is in progress the state change is deferred by one more frame.
                // Otherwise it is applied only if the behavior is still in state 2.
                if (scrollHelper != null && scrollHelper.isDragging()) {
                    splitter.postPosition(splitter.position);
                } else if (behavior.state == 2) {
                    behavior.setStateInternal(splitter.position);
                }
                return;
            }
            case 7:
                ((DeviceLink) target).getClass();
                return;
            case 8: {
                ConsumerExecutor consumer = (ConsumerExecutor) target;
                // 256 is only the initial capacity; drainTo decides how many items are taken.
                ArrayList drainBuffer = new ArrayList(256);
                try {
                    Queue queue = consumer.workQueue;
                    RabbitChannel drained = (RabbitChannel) queue.drainTo(drainBuffer);
                    if (drained != null) {
                        try {
                            int count = drainBuffer.size();
                            while (index < count) {
                                Object item = drainBuffer.get(index);
                                index++;
                                ((Runnable) item).run();
                            }
                        } finally {
                            // Runs even if a task throws. If complete() returns true, a fresh pass
                            // is queued on the executor.
                            if (consumer.workQueue.complete(drained)) {
                                consumer.executor.execute(new DispatchRunnable2(consumer, (byte) 8));
                            }
                        }
                    }
                } catch (RuntimeException ex) {
                    // Any RuntimeException ends this pass and leaves the thread's interrupt flag
                    // set.
                    Thread.currentThread().interrupt();
                }
                return;
            }
            case 9: {
                // If the anchor is null, the NPE is caught and anchorLocation stays {0, 0}.
                int[] location = {0, 0};
                int[] anchorLocation = {0, 0};
                FloatingView view = (FloatingView) target;
                view.getLocationOnScreen(location);
                try {
                    View anchor = FloatingView.anchorView;
                    if (anchor == null) {
                        Equator.failNull();
                        throw null;
                    }
                    anchor.getLocationOnScreen(anchorLocation);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Vertical screen distance from the view to the anchor. For example, anchor y 300
                // and view y 500 give offset -200 and translationY 200.
                float offset = anchorLocation[1] - location[1];
                view.translationOffset = offset;
                if (CalendarUtils.selectionMode == 0) {
                    view.setTranslationY(-offset);
                }
                return;
            }
            case 10:
                Preconditions3.checkState("Channel must have been shut down", ((ChannelRegistry) ((ChannelWrapper) target).owner.target).terminated.get());
                return;
            case 11:
                ((Stoppable) ((StoppableHolder) target).target).stop();
                return;
            case 12: {
                DialogFragmentBase fragment = (DialogFragmentBase) target;
                fragment.dismissListener.onDismiss(fragment.dialog);
                return;
            }
            case 13: {
                DrawerDragCallback callback = (DrawerDragCallback) target;
                DrawerLayout drawerLayout = callback.drawerLayout;
                int edgeSize = callback.dragHelper.edgeSize;
                byte gravity = callback.gravity;
                boolean leftEdge = gravity == 3;
                View drawer;
                int targetX;
                if (leftEdge) {
                    drawer = drawerLayout.findDrawerWithGravity(3);
                    // Left drawer peeks by edgeSize. For example, width 300 and edgeSize 20 give
                    // targetX -280.
                    targetX = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                } else {
                    drawer = drawerLayout.findDrawerWithGravity(5);
                    // Right drawer: a layout width of 1080 with edgeSize 20 gives targetX 1060.
                    targetX = drawerLayout.getWidth() - edgeSize;
                }
                // Peek only if it makes the drawer more visible and the drawer isn't locked
                if (drawer != null && (leftEdge && drawer.getLeft() < targetX || !leftEdge && drawer.getLeft() > targetX)
                        && drawerLayout.getDrawerLockMode(drawer) == 0) {
                    WeightedLayoutParams lp = (WeightedLayoutParams) drawer.getLayoutParams();
                    callback.dragHelper.settle(drawer, targetX, drawer.getTop());
                    lp.expanded = true;
                    drawerLayout.invalidate();
                    // Gravity 3 is left and 5 is right; the opposite drawer is closed while this
                    // one peeks.
                    int otherGravity = (gravity == 3) ? 5 : 3;
                    View other = drawerLayout.findDrawerWithGravity(otherGravity);
                    if (other != null) {
                        drawerLayout.closeDrawer(other, true);
                    }
                    // Children get the cancel event only once, until mChildrenCanceledTouch is
                    // reset elsewhere.
                    if (!drawerLayout.mChildrenCanceledTouch) {
                        long down = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(down, down, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (; index < childCount; index++) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        drawerLayout.mChildrenCanceledTouch = true;
                    }
                }
                return;
            }
            case 14: {
                ListWidget list = (ListWidget) target;
                list.pressedView = null;
                list.drawableStateChanged();
                return;
            }
            case 15: {
                FastScroller scroller = (FastScroller) target;
                ValueAnimator animator = scroller.showHideAnimator;
                byte state = scroller.animationState;
                // State 1 cancels the running animation and fades out from its current value.
                // State 2 fades out directly. Any other state leaves it untouched.
                if (state == 1) {
                    animator.cancel();
                } else if (state != 2) {
                    return;
                }
                scroller.animationState = 3;
                // Animates from wherever the value currently is down to 0 over 500 ms.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                animator.setDuration(500L);
                animator.start();
                return;
            }
            case 16: {
                DisplayTask displayTask = (DisplayTask) target;
                DisplayHost host = displayTask.host;
                WindowInsetsHelper helper = host.helper;
                Message message = displayTask.message;
                Activity activity = displayTask.activity;
                Message currentMessage = helper.callback;
                // Only one message view may be on screen at a time.
                boolean alreadyShowing = (currentMessage == null) ? false : currentMessage.getView().isShown();
                if (alreadyShowing) {
                    InAppLog.log("Fiam already active. Cannot show new Fiam.");
                } else if (activity.isFinishing() || activity.isDestroyed()) {
                    InAppLog.log("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                } else {
                    DialogParams config = message.getConfig();
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            config.width.intValue(),
                            config.height.intValue(),
                            1003,
                            config.windowType.intValue(),
                            -3);
                    Rect insets = WindowInsetsHelper.getContentInsets(activity);
                    // Gravity bit 48 (top) shifts the window below the top content inset.
                    if ((config.gravity.intValue() & 48) == 48) {
                        params.y = insets.top;
                    }
                    params.dimAmount = 0.3f;
                    params.gravity = config.gravity;
                    params.windowAnimations = 0;
                    WindowManager wm = (WindowManager) activity.getSystemService("window");
                    wm.addView(message.getView(), params);
                    Rect inset2 = WindowInsetsHelper.getContentInsets(activity);
                    InAppLog.logValues("Inset (top, bottom)", inset2.top, inset2.bottom);
                    InAppLog.logValues("Inset (left, right)", inset2.left, inset2.right);
                    if (message instanceof ViewMessage) {
                        CallbackDispatcher captureCallback = new CallbackDispatcher(message, (byte) 21);
                        // A width of -1 (match parent) gets a plain touch listener. Other widths
                        // get a drag listener that receives params and wm to move the window.
                        TouchListener touchListener = (config.width.intValue() == -1)
                                ? new TouchListener(((ViewMessage) message).view, captureCallback)
                                : new DragTouchListener(((ViewMessage) message).view, captureCallback, params, wm, message);
                        ((ViewMessage) message).view.setOnTouchListener(touchListener);
                    }
                    // Recorded only after addView succeeds, so the next call sees this message as
                    // showing.
                    helper.callback = message;
                }
                if (message.getConfig().animate) {
                    FadeAnimator anim = host.animator;
                    Application app = host.application;
                    View fadeView = message.getView();
                    anim.getClass();
                    fadeView.setAlpha(0.0f);
                    fadeView.measure(-2, -2);
                    // Jumps up by the measured height in 1 ms. For example, height 120 moves to y
                    // -120, and the listener takes over from there.
                    Point startPos = new Point(0, fadeView.getMeasuredHeight() * -1);
                    fadeView.animate()
                            .translationX((float) startPos.x)
                            .translationY((float) startPos.y)
                            .setDuration(1L)
                            .setListener(new FadeListener(fadeView, app, (byte) 1));
                }
                return;
            }
            case 17: {
                Fragment2 fragment2 = (Fragment2) target;
                if (fragment2.pendingAnimator != null) {
                    fragment2.performDismiss();
                }
                return;
            }
            case 18:
                ((FragmentLog) target).setActive(true);
                return;
            case 19: {
                SubchannelState subchannelState = (SubchannelState) ((ExecuteTask) target).owner;
                TaskScheduler2 scheduler2 = subchannelState.scheduler;
                // Fields are cleared before scheduling, so the UNAVAILABLE state cannot reach the
                // old transport through this object.
                subchannelState.transport = null;
                subchannelState.scheduler = null;
                scheduler2.schedule(ConnectivityState.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            }
            case 20: {
                Object current;
                // Take-and-reset happens under the lock; complete() runs outside it, so its
                // callbacks never hold the lock.
                synchronized (((ValueHolder) target).lock) {
                    current = ((ValueHolder) target).value;
                    ((ValueHolder) target).value = ValueHolder.NO_VALUE;
                }
                ((ValueHolder) target).complete(current);
                return;
            }
            case 21:
                ((Starter) target).start();
                return;
            case 22: {
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.resetHeaderAlpha();
                mainActivity.loadJobsPage(mainActivity.currentPage);
                Animator animator = mainActivity.headerAnimator;
                // Repeats every 60 000 ms only while the header animator is still running.
                if (animator != null && animator.isRunning()) {
                    mainActivity.uiHandler.postDelayed(this, 60000L);
                }
                return;
            }
            case 23: {
                ChannelRegistry registry = (ChannelRegistry) target;
                // Does nothing unless an idle timer is set.
                if (registry.idleTimer != null) {
                    registry.markIdle(true);
                    Object[] targets = new Object[2];
                    ChannelWrapper wrapper = registry.currentWrapper;
                    wrapper.reset(null);
                    registry.channelLog.log(2, "Entering IDLE state");
                    registry.stateManager.setState(ConnectivityState2.IDLE);
                    AbstractLogger logger = registry.idleWatchers;
                    targets[0] = registry.channelObject;
                    targets[1] = wrapper;
                    logger.getClass();
                    int count = 2;
                    // Leaves idle again right away if either the channel object or the wrapper is
                    // still in the watchers' member set.
                    for (; index < count; index++) {
                        Object candidate = targets[index];
                        if (((Set) logger.members).contains(candidate)) {
                            registry.exitIdle();
                            return;
                        }
                    }
                }
                return;
            }
            case 24: {
                ManagedChannelHelper helper2 = (ManagedChannelHelper) target;
                ChannelRegistry registryImpl = helper2.channel;
                Logger logger2 = ChannelRegistry.LOG;
                registryImpl.nameResolver.refresh();
                // After a resolver refresh, a scheduled idle timer is cancelled.
                if (registryImpl.idleTimerScheduled) {
                    registryImpl.idleTimerTask.cancel();
                }
                return;
            }
            case 25:
                ((DelegatingChannel) target).owner.exitIdle();
                return;
            case 26: {
                SubchannelState subState = ((ManagedSubchannelImpl) target).state;
                ConnectivityState shutdown = ChannelRegistry.SHUTDOWN_STATUS;
                subState.executor.execute(new ExecuteTask((byte) 25, subState, shutdown, false));
                return;
            }
            case 27:
                ((MapGestureHandler) target).cancelAnimations();
                return;
            case 28: {
                KeepAliveTask keepAlive = (KeepAliveTask) target;
                long nanos = keepAlive.nanos;
                // Doubles the interval, for example 10 s to 20 s. If 2 × nanos overflows to a
                // negative value, max keeps nanos and nothing changes.
                long next = Math.max(2L * nanos, nanos);
                // Applies and logs only if no other thread changed the value since it was read.
                if (((KeepAlive) keepAlive.enforcer).nanos.compareAndSet(nanos, next)) {
                    KeepAlive.LOG.log(Level.WARNING, "Increased {0} to {1}", new Object[]{"keepalive time nanos", next});
                }
                return;
            }
            default: {
                // The limit is raised and the empty pending-stream check is made under the
                // transport lock. The start task is queued after releasing it.
                synchronized (((Transport) target).lock) {
                    Transport transport = (Transport) target;
                    transport.maxConcurrentStreams = Integer.MAX_VALUE;
                    Preconditions3.checkState("Pending streams detected during transport start. RPCs should not be started before transport is ready.",
                            transport.pendingStreams.isEmpty());
                }
                Transport transport = (Transport) target;
                transport.executor.execute(transport.startTask);
                return;
            }
        }
    }

    /**
     * extra is accepted but not stored.
     */
    public DispatchRunnable2(Object target, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
