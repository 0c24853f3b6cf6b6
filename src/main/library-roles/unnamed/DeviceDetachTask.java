// Members of unnamed.DeviceDetachTask that serve copied library internals (Glide disk cache, Firebase Messaging, Choreographer vsync, Material TextInputLayout and SideSheet, SwipeRefreshLayout, ExoPlayer video); kept as written, not built.
// from imports
import com.google.android.material.sidesheet.SideSheetBehavior;
// from run(): default and case 14
            // Every kind not listed, including negative bytes and values above 14, lands here and
            // treats target as a ServiceHub.
            default:
                ServiceHub serviceHub = (ServiceHub) object;
                ((LogDatabase) serviceHub.extra).enqueue(new HubTask(serviceHub, (byte) 8));
                return;
            case 14:
                IntentHolder2 intentHolder2 = (IntentHolder2) object;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentHolder2.intent.getAction() + " finishing.");
                // The timeout path still completes state, with null as the value.
                intentHolder2.state.complete(null);
                return;
// from run(): case 12
            case 12:
                VsyncCallback vsyncCallback = (VsyncCallback) object;
                vsyncCallback.choreographer.postVsyncCallback(vsyncCallback);
                return;
// from run(): case 6
            case 6:
                TextInputLayout textInputLayout = (TextInputLayout) object;
                int[][] stateSets = TextInputLayout.M1;
                textInputLayout.Q.requestLayout();
                return;
// from run(): cases 4, 3, 2
            case 4:
                View targetView = ((InsetsTarget) object).view;
                ViewParent viewParent = targetView.getParent();
                // The view is detached only when its parent is a ViewGroup. A null or other parent
                // leaves it untouched.
                if (viewParent instanceof ViewGroup)
                    ((ViewGroup) viewParent).removeView(targetView);
                return;
            case 3:
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) object;
                int[] layoutAttrs = SwipeRefreshLayout.W0;
                swipeRefreshLayout.l();
                return;
            case 2:
                VideoListenersProvider videoListenersProvider = (VideoListenersProvider) object;
                int q = VideoListenersProvider.INIT_MARKER;
                Surface surface = videoListenersProvider.surface;
                // Players are detached from the surface before the surface and texture are
                // released, so none keeps a released surface.
                if (surface != null) {
                    for (PlayerBinding binding : (CopyOnWriteArrayList<PlayerBinding>) videoListenersProvider.listeners)
                        binding.player.setVideoSurface(null);
                }
                SurfaceTexture surfaceTexture = videoListenersProvider.surfaceTexture;
                if (surfaceTexture != null)
                    surfaceTexture.release();
                if (surface != null)
                    surface.release();
                // The fields are cleared so a later run skips both releases instead of releasing
                // twice.
                videoListenersProvider.surfaceTexture = null;
                videoListenersProvider.surface = null;
                return;
// from run(): case 0
            case 0:
                // Kind 0 leaves the switch and runs the side-sheet code below it.
                break;
// from run(): the side-sheet code after the switch (kind 0)
        Splitter2 splitter2 = (Splitter2) object;
        // scheduled is cleared on every run, whichever branch follows.
        splitter2.scheduled = false;
        SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior<?>) splitter2.owner;
        ScrollHelper scrollHelper = sideSheetBehavior.r0;
        // While scrolling is still in progress the position is posted again instead of applied.
        // Otherwise w runs only when Z equals 2.
        if (scrollHelper != null && scrollHelper.isScrolling()) {
            splitter2.postPosition(splitter2.position);
        } else if (sideSheetBehavior.Z == 2) {
            sideSheetBehavior.w(splitter2.position);
        }
