// Members of unnamed.ActionRunnable that serve copied library internals (PDF viewer, media3 ui/ExoPlayer, HLS steering, androidx core fonts, kotlinx); kept as written, not built.
// from imports (media3 ui)
import androidx.media3.ui.PlayerView;
// from run() case 0 (the PDF viewer library's own activity)
            case 0:
                /**
                 * Case 0 passes the message in second to the activity in first: it calls y(false),
                 * stores the message in Z0, and then either marks a1 or calls A(true).
                 */
                PdfViewerActivity activity = (com.rajat.pdfviewer.PdfViewerActivity) this.first;
                String message = (String) this.second;
                activity.y(false);
                activity.Z0 = message;
                /**
                 * When V0 is still null, A(true) is not called; only a1 is set to true. Otherwise
                 * A(true) runs at once.
                 */
                if (activity.V0 == null) {
                    activity.a1 = true;
                } else {
                    activity.A(true);
                }
                break;
// from run() case 1 (media3 PlayerView artwork)
            case 1:
                /**
                 * Case 1 passes the bitmap in second to d on the PlayerView in first. Both fields
                 * must hold these types, or the casts throw ClassCastException.
                 */
                PlayerView view = (PlayerView) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                view.d(bitmap);
                break;
// from run() case 3 (ExoPlayer cache listeners)
            case 3:
                ListenerRegistry registry = (ListenerRegistry) this.first;
                CacheKey key = (CacheKey) this.second;
                // Copy the listeners under the lock, notify them outside of it
                ArrayList snapshot;
                synchronized (registry.lock) {
                    snapshot = new ArrayList<>(registry.listeners);
                }
                /**
                 * The size is read once from the snapshot, so listeners added or removed during
                 * the callbacks do not change this loop. Each listener gets the key with false as
                 * its second argument.
                 */
                int listenerCount = snapshot.size();
                for (int i = 0; i < listenerCount; i++) {
                    ((CacheListener) snapshot.get(i)).onCacheChanged(key, false);
                }
                break;
// from run() case 4 (timer event)
            case 4:
                ((TimerConfig) this.first).handle((Event3) this.second);
                break;
// from run() case 6 (androidx core FontRequest callback)
            case 6:
                FontRequestCallback req = (FontRequestCallback) this.first;
                Typeface typeface = (Typeface) this.second;
                /**
                 * Case 6 forwards the typeface in second to onFontLoaded on the callback in first,
                 * on whatever thread runs this runnable.
                 */
                req.onFontLoaded(typeface);
                break;
// from run() case 7 (cancelable task)
            case 7:
                CancelableTask task = (CancelableTask) this.first;
                Runnable runnable = (Runnable) this.second;
                /**
                 * The runnable runs only if the cancelled flag is still false at this check. A
                 * cancellation set after the check does not stop a run that has already started.
                 */
                if (!((AtomicBoolean) task.cancelled).get()) {
                    runnable.run();
                }
                break;
// from run() case 10 (ExoPlayer video surface listeners)
            case 10:
                VideoListenersProvider videoListenersProvider = (VideoListenersProvider) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                /**
                 * The old texture and surface are read before the fields are overwritten. This
                 * lets them be released only after every listener's player has moved to the new
                 * surface.
                 */
                SurfaceTexture oldTexture = videoListenersProvider.surfaceTexture;
                Surface oldSurface = videoListenersProvider.surface;
                Surface newSurface = new Surface(surfaceTexture);
                videoListenersProvider.surfaceTexture = surfaceTexture;
                videoListenersProvider.surface = newSurface;
                /**
                 * Iterating a CopyOnWriteArrayList walks a fixed snapshot, so a listener added
                 * during the loop cannot cause a ConcurrentModificationException.
                 */
                for (ComponentListener listener : (CopyOnWriteArrayList<ComponentListener>) videoListenersProvider.listeners) {
                    listener.player.setVideoOutput(newSurface);
                }
                /**
                 * On the first run no earlier texture or surface exists, so both are null and
                 * nothing is released.
                 */
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
// from run() case 11 (ExoPlayer HLS content steering)
            case 11:
                DispatchAdapter applyAdapter = (DispatchAdapter) this.first;
                UpdateBatch updateBatch = (UpdateBatch) this.second;
                /**
                 * Case 11 applies a steering update. It reaches the pathway tracker through the
                 * adapter's session, and checkState fails unless the tracker is prepared. It then
                 * handles each pathway clone of the batch in order.
                 */
                SteeringSession steeringSession = (SteeringSession) ((SessionWrapper) applyAdapter.target).session;
                PathwayTracker tracker = (PathwayTracker) steeringSession.tracker;
                Checks.checkState(tracker.prepared);
                FrozenList pathwayClones = updateBatch.pathwayClones;
                HashSet pathwayIds = tracker.pathwayIds;
                FrozenListIterator cloneIterator = pathwayClones.listIterator(0);
                while (cloneIterator.hasNext()) {
                    PathwayClone clone = (PathwayClone) cloneIterator.next();
                    String baseId = clone.baseId;
                    UriReplacement replacement = clone.uriReplacement;
                    String cloneId = clone.cloneId;
                    // Only clone from a known pathway into one that does not exist yet
                    if (pathwayIds.contains(baseId) && !pathwayIds.contains(cloneId)) {
                        // For each variant, the base pathway's URI is mapped to a clone URI. An
                        // explicit per-variant URI in the replacement wins; otherwise one is built
                        // from the base URI. Both builders are appended together, so entry i of
                        // clonedUris always pairs with entry i of baseUris.
                        FrozenListBuilder clonedUris = new FrozenListBuilder(4);
                        FrozenListBuilder baseUris = new FrozenListBuilder(4);
                        FrozenList variants = tracker.variants;
                        FrozenMap perVariantUris = replacement.perVariantUris;
                        int variantCount = variants.size();
                        for (int i = 0; i < variantCount; i++) {
                            Variant variant = (Variant) variants.get(i);
                            Uri uri = (Uri) variant.pathwayUris.get(baseId);
                            String variantId = variant.format.id;
                            // A variant with no URI for the base pathway makes requireNonNull
                            // throw NullPointerException. The rest of this batch, including the
                            // reload URI, is then not applied.
                            Objects.requireNonNull(uri);
                            Uri clonedUri;
                            if (perVariantUris.containsKey(variantId)) {
                                clonedUri = (Uri) perVariantUris.get(variantId);
                                Objects.requireNonNull(clonedUri);
                            } else {
                                clonedUri = PathwayTracker.buildCloneUri(uri, replacement).build();
                            }
                            if (clonedUri != null) {
                                clonedUris.add(clonedUri);
                                baseUris.add(uri);
                            }
                        }
                        PathwayTracker.addClonedRenditions(clone, tracker.videoRenditions, clonedUris, baseUris);
                        PathwayTracker.addClonedRenditions(clone, tracker.audioRenditions, clonedUris, baseUris);
                        PathwayTracker.addClonedRenditions(clone, tracker.subtitleRenditions, clonedUris, baseUris);
                        // The clone id is added here, and its URIs are put into each variant's
                        // pathway map below. A later clone in the same batch can therefore use it
                        // as a base, while a second clone with the same id is skipped by the check
                        // above.
                        pathwayIds.add(cloneId);
                        RegistryHandle registryHandle = tracker.registry;
                        ArrayFrozenList newUris = clonedUris.build();
                        ArrayFrozenList oldUris = baseUris.build();
                        HashMap bundles = ((PlaylistRegistry) registryHandle.registry).bundles;
                        // Each new URI is matched to the bundle of its paired base URI. The clone
                        // id is added to that variant's pathway map, and the bundle is also
                        // registered under the new URI. If a playlist for the URI already exists,
                        // the clone id becomes one of its aliases instead of creating a second
                        // playlist.
                        Checks.checkState(newUris.size == oldUris.size);
                        for (int i = 0; i < newUris.size; i++) {
                            PlaylistBundle bundle = (PlaylistBundle) bundles.get(oldUris.get(i));
                            Uri pathUri = (Uri) newUris.get(i);
                            bundle.variant.pathwayUris.put(cloneId, pathUri);
                            HashMap playlists = bundle.playlists;
                            PathwayPlaylist playlist = (PathwayPlaylist) playlists.get(pathUri);
                            if (playlist == null) {
                                playlists.put(pathUri, new PathwayPlaylist(bundle.owner, pathUri, cloneId));
                            } else {
                                playlist.aliases.add(cloneId);
                            }
                            bundles.put(pathUri, bundle);
                        }
                    }
                }
                /**
                 * These two steps run even when the batch held no applicable clone, so the reload
                 * URI always follows the latest batch.
                 */
                tracker.reloadUri = updateBatch.reloadUri;
                tracker.scheduleUpdate(-9223372036854775807L);
                break;
// from run() case 14 (ExoPlayer wake lock event)
            case 14:
                /**
                 * Case 14 queues the entry in second on the holder's owner with event code 3.
                 */
                CallInfo info = (CallInfo) this.first;
                CacheEntry entry = (CacheEntry) this.second;
                ((WakeLockOwner) info.holder).enqueueEvent(entry, 3);
                break;
// from run() case 15 (release guard)
            case 15:
                Runnable runnablePoll = (Runnable) this.first;
                ReleaseGuard releaseGuard = (ReleaseGuard) this.second;
                /**
                 * Because the release sits in finally, the guard is released even when the
                 * runnable throws, and the exception still propagates afterwards.
                 */
                try {
                    runnablePoll.run();
                } finally {
                    releaseGuard.release();
                }
                break;
// from run() case 22 (ExoPlayer video size)
            case 22:
                PlayerHolder playerHolder = (PlayerHolder) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                /**
                 * The size is stored on the player before event 25 is sent. A listener that reads
                 * the player's video size inside its callback therefore sees the new value.
                 */
                PlayerImpl boundPlayer = playerHolder.binding.player;
                boundPlayer.videoSize = videoSize;
                boundPlayer.listeners.sendEvent(25, new VideoSizeEvent(videoSize));
                break;
// from run() case 23 (ExoPlayer analytics)
            case 23:
                PlayerHolder playerHolder1 = (PlayerHolder) this.first;
                Session session = (Session) this.second;
                synchronized (session) {
                }
                AnalyticsCollector collector = playerHolder1.binding.player.analyticsCollector;
                /**
                 * The event time is built for the period queue's reading period, then sent as
                 * event 1020 with an action that carries the session.
                 */
                EventTime eventTime = collector.createEventTime((PeriodId) collector.periodQueue.readingPeriod);
                collector.sendEvent(eventTime, 1020, new EventAction(eventTime, session, (byte) 15));
                break;
// from run() case 24 (ExoPlayer event sink)
            case 24:
                PlayerHolder playerHolder2 = (PlayerHolder) this.first;
                PlayerEvent event = (PlayerEvent) this.second;
                playerHolder2.binding.player.eventSink.accept(event);
                break;
// from run() case 26 (ExoPlayer WakeLockManager)
            case 26:
                WakeLockController controller = (WakeLockController) this.first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                WakeLockOwner owner = (WakeLockOwner) controller.owner;
                /**
                 * Case 26 does nothing unless the flag is already true. Then it starts a thread
                 * named ExoPlayer:WakeLockManager that runs kind 27 with the same owner and flag,
                 * so the release happens off the calling thread.
                 */
                if (atomicBoolean.get()) {
                    new Thread(new ActionRunnable(owner, atomicBoolean, (byte) 27), "ExoPlayer:WakeLockManager").start();
                }
                break;
// from run() case 27 (ExoPlayer WakeLockManager)
            case 27:
                WakeLockOwner wakeLockOwner2 = (WakeLockOwner) this.first;
                AtomicBoolean audioThreadFinished = (AtomicBoolean) this.second;
                /**
                 * The flag is read again while holding the owner's monitor. The wake lock is
                 * released only if the flag is still true and a lock exists.
                 */
                synchronized (wakeLockOwner2) {
                    if (audioThreadFinished.get()) {
                        PowerManager.WakeLock lock = (PowerManager.WakeLock) wakeLockOwner2.wakeLock;
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                break;
// from run() case 12 (TillMastersFragment's view set-up: nothing in the app constructs ActionRunnable kind 12; a role of unnamed.ActionRunnable that nothing in the app constructs, kept as written, not built)
            case 12:
                TillMastersFragment frag = (TillMastersFragment) this.first;
                View root = (View) this.second;
                /**
                 * Case 12 builds a loader for the fragment's activity and first runs a sync on the
                 * fragment's database when one is pending. It then posts DeferredAction kind 22,
                 * with the fragment, loader and root view, to the fragment's handler, so that work
                 * runs on a later turn of the handler.
                 */
                ActivityLoader loader = new ActivityLoader(frag.activity);
                if (AppGlobals.isSyncPending()) {
                    AppGlobals.sync(frag.database, null);
                }
                frag.handler.post(new DeferredAction(frag, loader, root, (byte) 22));
                break;
