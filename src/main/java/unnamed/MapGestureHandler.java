/*
 * Builds and configures the multi-gesture detector for a map, and runs animated zoom steps around
 * a focal point. Given a context, the constructor creates a SyncManager, replaces its mutually
 * exclusive gesture sets, sets thresholds read from dimension resources, and attaches one listener
 * per gesture type, each holding this handler. Zoom animators are either started at once or queued
 * in pendingAnimators, with delayedRunnable posted on a main-looper Handler 150 ms after the
 * latest queueing. cancelAnimations clears the queue and the posts and cancels running animators;
 * then, as in any idle check, map.d() is called and the camera dispatcher notified only when no
 * enabled gesture is still in progress.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.DecelerateInterpolator;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapGestureHandler {
    public final org.maplibre.android.maps.l map;
    public final org.maplibre.android.maps.j camera;
    /**
     * Listener lists are copy-on-write, so iterating one is not disturbed by adds or removes made
     * at the same time.
     */
    public final CopyOnWriteArrayList moveListeners;
    public final CopyOnWriteArrayList scaleListeners;
    public final CopyOnWriteArrayList rotateListeners;
    public final CopyOnWriteArrayList shoveListeners;
    public final CopyOnWriteArrayList flingListeners;
    public final CopyOnWriteArrayList doubleTapListeners;
    public final CopyOnWriteArrayList touchListeners;

    public ValueAnimator zoomAnimator;
    public ValueAnimator rotateAnimator;
    public PointF focalPoint;
    public boolean scaleStarted;
    public PointF lastFocalPoint;
    /**
     * Animators queued by scheduleAnimator; cancelAnimations empties it without starting them.
     */
    public final ArrayList pendingAnimators;
    public final Handler handler;
    public final DatabaseHolder uiSettings;

    public SyncManager multiDetector;
    public final MapUiManager gestureSettings;
    public final CameraChangeDispatcher cameraChangeDispatcher;
    public final DispatchRunnable2 delayedRunnable;

    public MapGestureHandler(Context context, org.maplibre.android.maps.l map, org.maplibre.android.maps.j camera, MapUiManager gestureSettings, DatabaseHolder uiSettings, CameraChangeDispatcher cameraChangeDispatcher) {
        this.moveListeners = new CopyOnWriteArrayList();
        this.scaleListeners = new CopyOnWriteArrayList();
        this.rotateListeners = new CopyOnWriteArrayList();
        this.shoveListeners = new CopyOnWriteArrayList();
        this.flingListeners = new CopyOnWriteArrayList();
        this.doubleTapListeners = new CopyOnWriteArrayList();
        this.touchListeners = new CopyOnWriteArrayList();
        this.focalPoint = new PointF();
        this.pendingAnimators = new ArrayList();
        // Bound to the main looper, so delayed posts run on the UI thread whichever thread built
        // this handler.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.handler = mainHandler;
        DispatchRunnable2 runnable = new DispatchRunnable2(this, (byte)27);
        this.delayedRunnable = runnable;
        this.uiSettings = uiSettings;
        this.map = map;
        this.camera = camera;
        this.gestureSettings = gestureSettings;
        this.cameraChangeDispatcher = cameraChangeDispatcher;
        // With a null context nothing below runs, so multiDetector stays null and no gesture
        // listeners are attached.
        if (context != null) {
            // The detector's mutually exclusive list is cleared and then refilled, so only the
            // three pairs given here apply, and the scale threshold is set to 3.
            SyncManager flag = new SyncManager(context, true);
            // gesture types that may not run at the same time
            List exclusiveGestures = Arrays.asList((Set)(new HashSet(Arrays.asList(3, 1))), (Set)(new HashSet(Arrays.asList(3, 2))), (Set)(new HashSet(Arrays.asList(1, 6))));
            ((ArrayList)flag.mutuallyExclusiveGestures).clear();
            ((ArrayList)flag.mutuallyExclusiveGestures).addAll(exclusiveGestures);
            ((ScaleSettings)flag.scaleSettings).threshold = 3.0F;
            RotateSettings rotateSettings = (RotateSettings)flag.rotateSettings;
            // The move threshold is read through the rotate settings' own context, not the
            // constructor argument.
            float moveThreshold = rotateSettings.context.getResources().getDimension(R.dimen.maplibre_minimum_move_threshold);
            rotateSettings.moveThreshold = moveThreshold;
            // Stored before the listeners are created so the assignments below can read the
            // detector back through this field.
            this.multiDetector = flag;
            float spanThreshold = context.getResources().getDimension(R.dimen.mapbox_defaultScaleSpanSinceStartThreshold);
            org.maplibre.android.maps.e zoomListener = new org.maplibre.android.maps.e(this, spanThreshold);
            RotateGestureHandler flag1 = new RotateGestureHandler(this, (byte)1);
            float density = context.getResources().getDimension(R.dimen.maplibre_density_constant);
            float minScaleSpeed = context.getResources().getDimension(R.dimen.maplibre_minimum_scale_speed);
            float minAngledScaleSpeed = context.getResources().getDimension(R.dimen.maplibre_minimum_angled_scale_speed);
            // Resources.getDimension returns pixel values, so density and the three minimum speed
            // and velocity limits reach the move listener already in pixels.
            MoveGestureHandler moveListener = new MoveGestureHandler(this, density, minScaleSpeed, minAngledScaleSpeed, context.getResources().getDimension(R.dimen.maplibre_minimum_scale_velocity));
            float minSpanWhenRotating = context.getResources().getDimension(R.dimen.maplibre_minimum_scale_span_when_rotating);
            // The same density dimension is read again, this time for the scale listener.
            density = context.getResources().getDimension(R.dimen.maplibre_density_constant);
            float angularVelocityMultiplier = context.getResources().getDimension(R.dimen.maplibre_angular_velocity_multiplier);
            float minAngularVelocity = context.getResources().getDimension(R.dimen.maplibre_minimum_angular_velocity);
            float spanSinceStartThreshold = context.getResources().getDimension(R.dimen.mapbox_defaultScaleSpanSinceStartThreshold);
            org.maplibre.android.maps.c scaleListener = new org.maplibre.android.maps.c(this, minSpanWhenRotating, density, angularVelocityMultiplier, minAngularVelocity, spanSinceStartThreshold);
            org.maplibre.android.maps.d shoveListener = new org.maplibre.android.maps.d(this);
            DoubleTapGestureHandler doubleTapListener = new DoubleTapGestureHandler(this);
            // Each settings object gets exactly one listener; the zoom slot takes zoomListener,
            // which carries spanThreshold.
            SyncManager detector = this.multiDetector;
            ((ZoomSettings)detector.zoomSettings).listener = zoomListener;
            ((RotateSettings)detector.rotateSettings).listener = flag1;
            ((MoveSettings)detector.moveSettings).listener = moveListener;
            ((ScaleSettings)detector.scaleSettings).listener = scaleListener;
            ((ShoveSettings)detector.shoveSettings).listener = shoveListener;
            ((DoubleTapSettings)detector.doubleTapSettings).listener = doubleTapListener;
        }

    }

    /**
     * Removing every pending post first keeps delayedRunnable from firing after the queue is
     * emptied; only animators that have started are cancelled.
     */
    public final void cancelAnimations() {
        this.handler.removeCallbacksAndMessages((Object) null);
        this.pendingAnimators.clear();
        ValueAnimator allSettings = this.zoomAnimator;
        if (allSettings != null && allSettings.isStarted()) {
            allSettings.cancel();
        }

        allSettings = this.rotateAnimator;
        if (allSettings != null && allSettings.isStarted()) {
            allSettings.cancel();
        }

        // Called last so that idle is reported only after the animations are cancelled, and only
        // if no enabled gesture is active.
        this.dispatchIdleIfDone();
    }

    /**
     * Animates float values from startZoom to startZoom + zoomDelta on a decelerating curve; for
     * example, 12.0 and -1 give 12.0 to 11.0 over duration ms. Both ends are narrowed to float,
     * and the animator is returned unstarted.
     */
    public final ValueAnimator createZoomAnimator(double startZoom, double zoomDelta, PointF focalPoint, long duration) {
        float from = (float)startZoom;
        float to = (float)(zoomDelta + startZoom);
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        AnimationUpdateListener3 updateListener = new AnimationUpdateListener3(this, focalPoint, (byte)1);
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)updateListener);
        AnimatorEndListener endListener = new AnimatorEndListener(this, (byte)7);
        animator.addListener(endListener);
        return animator;
    }

    public final void dispatchIdleIfDone() {
        if (this.noGesturesInProgress()) {
            this.map.d();
            this.cameraChangeDispatcher.notifyIdle();
        }

    }

    /**
     * A gesture type holds off idle only if it is enabled and its settings report inProgress; for
     * example, with rotate disabled, a rotate still in progress does not count. Needs
     * multiDetector to be set.
     */
    public final boolean noGesturesInProgress() {
        return (!this.gestureSettings.rotateEnabled || !((RotateSettings)this.multiDetector.rotateSettings).inProgress) && (!this.gestureSettings.moveEnabled || !((MoveSettings)this.multiDetector.moveSettings).inProgress) && (!this.gestureSettings.scaleEnabled || !((ScaleSettings)this.multiDetector.scaleSettings).inProgress) && (!this.gestureSettings.shoveEnabled || !((ShoveSettings)this.multiDetector.shoveSettings).inProgress);
    }

    /**
     * Each call removes all posts on the handler and posts delayedRunnable again 150 ms later, so
     * several animators queued within that window delay the run until 150 ms after the last one,
     * and all of them stay queued.
     */
    public final void scheduleAnimator(ValueAnimator animator) {
        this.pendingAnimators.add(animator);
        Handler mainHandler = this.handler;
        mainHandler.removeCallbacksAndMessages((Object) null);
        mainHandler.postDelayed((Runnable)this.delayedRunnable, 150L);
    }

    /**
     * A started zoom animation is cancelled first so the new step does not run alongside it; the
     * new step moves one unit up or down from map.c() over 300 ms.
     */
    public final void animateZoom(boolean isIncreased, PointF focalPoint, boolean startNow) {
        ValueAnimator animator = zoomAnimator;
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }

        double currentZoom = this.map.c();
        double zoomDelta = isIncreased ? (double)1.0F : (double)-1.0F;
        animator = this.createZoomAnimator(currentZoom, zoomDelta, focalPoint, 300L);
        this.zoomAnimator = animator;
        if (startNow) {
            animator.start();
        } else {
            // Not started here; it joins pendingAnimators and restarts the 150 ms delay.
            this.scheduleAnimator(animator);
        }

    }
}
