// Members of unnamed.AppEventReceiver that serve copied library internals (ExoPlayer audio capabilities, WorkManager constraint trackers, Play core install listener registry, Firebase analytics, vendor printer SDK connection); kept as written, not built.
// from imports (Play core internal install state)
import com.google.android.play.core.install.zza;
// from AppEventReceiver(AnalyticsContext) (Firebase analytics receiver)
    public AppEventReceiver(AnalyticsContext analyticsContext) {
        // The receiver kind is set to 17, and the AnalyticsContext is kept as the generic target.
        // The onReceive default branch reads it back as an AnalyticsContext to log warnings and
        // queue the batches-available task.
        this.kind = 17;
        this.target = analyticsContext;
    }
// from onReceive case 0 (vendor SDK connection broadcast listener)
            case 0:
                ((BroadcastListener) this.target).onBroadcastReceived();
                /**
                 * The vendor listener is told only that a broadcast arrived. The intent and
                 * context are not passed on.
                 */
                return;
// from onReceive case 1 (ExoPlayer audio route)
            case 1:
                AudioRouteHolder audioRouteHolder = (AudioRouteHolder) this.target;
                /**
                 * isInitialStickyBroadcast is true when the receiver is getting a sticky intent
                 * replayed at registration. That replay is skipped, so only a change reported
                 * after registering recomputes the route.
                 */
                if (!isInitialStickyBroadcast()) {
                    List devices = audioRouteHolder.getDevices();
                    AudioAttributesHolder audioAttributesHolder = (AudioAttributesHolder) audioRouteHolder.attributes;
                    // The holder's current device list, attributes and preferred device go into
                    // AudioRouteResolver.resolve along with the intent. The resolved route is
                    // written back through updateRoute.
                    audioRouteHolder.updateRoute(AudioRouteResolver.resolve(context, intent, audioAttributesHolder, (AudioDeviceInfo) audioRouteHolder.device, devices));
                }
                return;
// from onReceive case 4 (WorkManager battery/storage constraint trackers)
            case 4:
                BatteryStateTarget batteryStateTarget = (BatteryStateTarget) this.target;
                /**
                 * mode picks which tracker this target is. Mode 0 follows power connection and
                 * charging, mode 1 follows battery low or okay, and any other mode follows device
                 * storage. Each mode reports TRUE or FALSE through setState.
                 */
                switch (batteryStateTarget.mode) {
                    case 0:
                        String action2 = intent.getAction();
                        // A missing action returns before logging, so "Received null" is never
                        // written and the state is left as it was.
                        if (action2 != null) {
                            Log2.getInstance().log(PowerLogTags.TAG, "Received ".concat(action2));
                            // Any action not listed reaches the default label and returns without
                            // calling setState. For example, a BATTERY_CHANGED intent here keeps
                            // the last reported value.
                            switch (action2) {
                                // Power disconnected and discharging both report FALSE. Power
                                // connected and charging both report TRUE.
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    batteryStateTarget.setState(Boolean.FALSE);
                                    return;
                                case "android.os.action.DISCHARGING":
                                    batteryStateTarget.setState(Boolean.FALSE);
                                    return;
                                case "android.os.action.CHARGING":
                                    batteryStateTarget.setState(Boolean.TRUE);
                                    return;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    batteryStateTarget.setState(Boolean.TRUE);
                                    return;
                                default:
                                    return;
                            }
                        }
                        return;
                    case 1:
                        // getAction is read again after the null check. The second null check
                        // protects the switch on action3 as well.
                        if (intent.getAction() != null) {
                            Log2.getInstance().log(BatteryLogTags.TAG, "Received " + intent.getAction());
                            String action3 = intent.getAction();
                            if (action3 != null) {
                                int hashCode = action3.hashCode();
                                // The integer comparison on hashCode only rules out strings that
                                // cannot match. The equals call then decides. BATTERY_LOW reports
                                // FALSE, BATTERY_OKAY reports TRUE, and any other action changes
                                // nothing.
                                if (hashCode != -1980154005) {
                                    if (hashCode == 490310653 && action3.equals("android.intent.action.BATTERY_LOW")) {
                                        batteryStateTarget.setState(Boolean.FALSE);
                                        return;
                                    }
                                } else if (action3.equals("android.intent.action.BATTERY_OKAY")) {
                                    batteryStateTarget.setState(Boolean.TRUE);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        if (intent.getAction() != null) {
                            Log2.getInstance().log(StorageLogTags.TAG, "Received " + intent.getAction());
                            String action4 = intent.getAction();
                            if (action4 != null) {
                                int hashCode2 = action4.hashCode();
                                // The same hash-then-equals test is used for storage.
                                // DEVICE_STORAGE_LOW reports FALSE, DEVICE_STORAGE_OK reports
                                // TRUE, and anything else leaves the state alone.
                                if (hashCode2 != -1181163412) {
                                    if (hashCode2 == -730838620 && action4.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                        batteryStateTarget.setState(Boolean.TRUE);
                                        return;
                                    }
                                } else if (action4.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                    batteryStateTarget.setState(Boolean.FALSE);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                }
// from onReceive case 12 (executor holder)
            case 12:
                ((ExecutorHolder) this.target).executor.execute(new ConnectivityRunnable(this, context, (byte) 28));
                /**
                 * onReceive returns right after scheduling. The ConnectivityRunnable, built with
                 * this receiver and the context, runs later on the holder's executor instead of
                 * inside the broadcast callback.
                 */
                return;
// from onReceive case 16 (Play core install-state listener registry)
            case 16:
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.target;
                /**
                 * Only broadcasts whose package.name extra equals this app's package are
                 * processed. Broadcasts for other packages fall through to the log at the end of
                 * this case.
                 */
                if (context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                    listenerRegistry.logger.log("List of extras in received intent:");
                    // Every extra is logged by key and value before the install state is built, so
                    // the log shows the full intent even when some fields are missing.
                    Iterator<String> it2 = intent.getExtras().keySet().iterator();
                    while (it2.hasNext()) {
                        String str = it2.next();
                        APICallbacks aPICallbacks = listenerRegistry.logger;
                        aPICallbacks.log("Key: %s; value: %s", str, intent.getExtras().get(str));
                    }
                    APICallbacks aPICallbacks2 = listenerRegistry.logger;
                    aPICallbacks2.log("List of extras in received intent needed by fromUpdateIntent:");
                    aPICallbacks2.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0));
                    aPICallbacks2.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0));
                    // A missing extra defaults to 0 or 0L, so an intent without install.status
                    // yields status 0. packageName may be null if the extra is absent.
                    int installStatus = intent.getIntExtra("install.status", 0);
                    long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L);
                    long totalBytesToDownload = intent.getLongExtra("total.bytes.to.download", 0L);
                    int errorCode = intent.getIntExtra("error.code", 0);
                    String packageName = intent.getStringExtra("package.name");
                    // The five values are passed to the zza constructor in this fixed order. The
                    // comparison below reads field a, which receives installStatus.
                    zza fromUpdateIntent = new zza(installStatus, bytesDownloaded, totalBytesToDownload, errorCode, packageName);
                    listenerRegistry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", fromUpdateIntent);
                    // The listener set is copied into a new HashSet while holding the registry's
                    // lock. The loop then walks the copy, so a listener added or removed during a
                    // callback cannot disturb this iteration.
                    synchronized (listenerRegistry) {
                        for (Iterator iterator = new HashSet<>(listenerRegistry.listeners).iterator(); iterator.hasNext();) {
                            SourceHolder sourceHolder = (SourceHolder) iterator.next();
                            TaggedHolder2 taggedHolder2 = sourceHolder.source;
                            // A failing listener is logged under the APK_UPDATE tag and the loop
                            // moves on, so one bad listener does not stop the rest from being
                            // notified.
                            try {
                                // install status 11 means the update has been downloaded
                                if (fromUpdateIntent.a == 11) {
                                    taggedHolder2.showInstallSnackbar();
                                }
                            } catch (Exception e17) {
                                // String.valueOf turns a null message into the text "null", so the
                                // requireNonNull that follows cannot throw.
                                String message = String.valueOf(e17.getMessage());
                                Objects.requireNonNull(message);
                                Log.e("APK_UPDATE", message);
                            }
                        }
                    }
                    return;
                }
                listenerRegistry.logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
                return;
// from onReceive default (Firebase analytics batches available)
                AnalyticsContext analyticsContext = (AnalyticsContext) this.target;
                /**
                 * A null intent, a null action and an unknown action each log a warning and return
                 * without queuing any work. Each logger goes through checkInitialized before it is
                 * used.
                 */
                if (intent == null) {
                    AppLogger appLogger = analyticsContext.logger;
                    AnalyticsContext.checkInitialized(appLogger);
                    appLogger.warning.log("App receiver called with null intent");
                    return;
                }
                String action5 = intent.getAction();
                if (action5 == null) {
                    AppLogger appLogger2 = analyticsContext.logger;
                    AnalyticsContext.checkInitialized(appLogger2);
                    appLogger2.warning.log("App receiver called with null action");
                    return;
                } else if (action5.hashCode() != 1279883384 || !action5.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                    AppLogger appLogger3 = analyticsContext.logger;
                    AnalyticsContext.checkInitialized(appLogger3);
                    appLogger3.warning.log("App receiver called with unknown action");
                    return;
                } else {
                    AppLogger appLogger4 = analyticsContext.logger;
                    AnalyticsContext.checkInitialized(appLogger4);
                    appLogger4.info.log("[sgtm] App Receiver notified batches are available");
                    ExecutorQueue executorQueue = analyticsContext.executorQueue;
                    AnalyticsContext.checkInitialized(executorQueue);
                    // The BatchesAvailableTask holds this receiver and runs on the analytics
                    // executor queue, not inside onReceive.
                    executorQueue.enqueue(new BatchesAvailableTask(this, (byte) 4));
                    return;
                }
// from onReceive case 7 (ExoPlayer media clock battery receiver)
            case 7:
                /**
                 * Only BATTERY_CHANGED is handled here. Every other action returns without posting
                 * anything.
                 */
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    // The plugged extra defaults to -1. Any value of 0 or less counts as
                    // unplugged, so a missing extra or 0 gives z = true, and 1 gives z = false.
                    // The flag is posted to the clock's handler in a RunnableDispatcher.
                    boolean z = intent.getIntExtra("plugged", -1) <= 0;
                    ((Handler) ((PlayerMediaClock) this.target).params).post(new RunnableDispatcher((byte) 3, this, z));
                    return;
                }
                return;
