// Members of unnamed.TaskDispatcher that serve copied library internals (RxJava observer group, MapLibre view refresh, WorkManager scheduled work, an MQTT client's reconnect timer, Material navigation binding, ExoPlayer's bandwidth meter, the PDF viewer, grpc/Firebase delayed tasks, lifecycle internals, Firebase Messaging's topic queue, a kotlinx-coroutines Job, the PDF viewer's page scroll listener); kept as written, not built.
// from run(), case 0
            case 0:
                {
                    //noinspection all
                    ObserverGroup group = (ObserverGroup) target;
                    // The counter i is declared outside this case and keeps its current value as
                    // the start index. Each entry is cast to GroupObserver and has getClass()
                    // called on it, so a null entry throws NullPointerException and an entry of
                    // another type throws ClassCastException; the loop has no other effect.
                    for (ArrayList arrayList = group.observers; i < arrayList.size(); ++i) {
                        ((GroupObserver) arrayList.get(i)).getClass();
                    }
                    return;
                }
// from run(), case 2
            case 2:
                ((MultiTypeHandler) target).process();
                /**
                 * Case 2 only hands off to process() on the target; it does nothing else.
                 */
                return;
// from run(), cases 9 and 10
            case 9:
                {
                    //noinspection all
                    MapView
                            mapView
                            = (MapView) target;
                    // The refresh is posted to the view rather than run directly, so it runs later
                    // on the view's message queue instead of inside this call.
                    mapView.post(new org.maplibre.android.maps.h(mapView));
                    // This case uses break rather than return, so it leaves the switch and not the
                    // method.
                    break;
                }
            case 10:
                ((ScheduledWork) target).execute();
                return;
// from run(), case 12
            case 12:
                {
                    //noinspection all
                    MqttClient client = (MqttClient) target;
                    // The timer is cancelled before stopped is read. A stopped client therefore
                    // ends this case with its timer cancelled and nothing new scheduled.
                    client.cancelTimer();
                    if (!client.stopped) {
                        // The client passes itself as the argument when it schedules its next run.
                        client.scheduleNext(client);
                    }
                    return;
                }
// from run(), case 14
            case 14:
                {
                    //noinspection all
                    ActivityHolder2
                            holder = (ActivityHolder2) target;
                    // The holder's three slots carry the binder and two navigation views. A null
                    // binder makes this case do nothing.
                    NavigationBinder binder = (NavigationBinder) holder.first;
                    if (binder != null) {
                        binder.bind(
                                (NavigationView) holder.second,
                                (NavigationView) holder.third,
                                true);
                    }
                    return;
                }
// from run(), case 15
            case 15:
                {
                    //noinspection all
                    NetworkWatcher watcher = (NetworkWatcher) target;
                    // The listener reference can return null, and then the network change is
                    // ignored.
                    NetworkListener listener = (NetworkListener) watcher.listenerRef.get();
                    if (listener != null) {
                        int networkType = watcher.monitor.currentNetworkType();
                        BandwidthEstimator estimator = listener.estimator;
                        // The estimator's fields are read and reset while holding its lock, so
                        // other code that takes the same lock never sees a half-reset state.
                        synchronized (estimator) {
                            int previousType = estimator.networkType;
                            // The estimate is only updated when the previous type is 0 or resets
                            // are allowed, and also when the type changed or no country is known
                            // yet. Example: previous type 2, new type 3 and resetOnNetworkChange
                            // false gives no update; previous type 0 and new type 3 goes on.
                            if ((previousType == 0 || estimator.resetOnNetworkChange)
                                    && (previousType != networkType || estimator.countryCode == null)) {
                                // The new type is stored even for the types that keep the current
                                // estimate.
                                estimator.networkType = networkType;
                                // Types 0, 1 and 8 keep the current estimate.
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (estimator.countryCode == null) {
                                        Context context = estimator.context;
                                        String deviceInfo = PlatformUtil.DEVICE_INFO;
                                        String country;
                                        TelephonyManager systemService;
                                        String networkCountryIso;
                                        // The country comes from the telephony network ISO code
                                        // when a context, a telephony service and a non-empty code
                                        // all exist. Otherwise it falls back to the default
                                        // locale's country.
                                        if (context != null
                                                && (systemService = (TelephonyManager) context.getSystemService("phone"))
                                                != null
                                                && !TextUtils.isEmpty(networkCountryIso = systemService.getNetworkCountryIso())) {
                                            country = StringUtil.toUpperCase(networkCountryIso);
                                        } else {
                                            country = StringUtil.toUpperCase(Locale.getDefault().getCountry());
                                        }
                                        // The country is filled in only once while it is null;
                                        // later network changes reuse it.
                                        estimator.countryCode = country;
                                    }
                                    // The new starting estimate is chosen from the network type.
                                    estimator.bitrateEstimate = estimator.initialBitrate(networkType);
                                    // getClass() here only fails fast with NullPointerException
                                    // when clock is null. The time itself is read from
                                    // SystemClock.
                                    estimator.clock.getClass();
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    // The elapsed time is counted from sampleStartTime only while
                                    // a stream is active (streamCount > 0); otherwise 0 is
                                    // reported along with the bytes gathered so far.
                                    estimator.notifyEstimate(
                                            estimator.streamCount > 0 ? (int) (elapsedRealtime - estimator.sampleStartTime) : 0,
                                            estimator.sampleBytes, estimator.bitrateEstimate);
                                    // The sample window restarts now, and the byte and time totals
                                    // go back to zero, so earlier traffic no longer affects the
                                    // estimate.
                                    estimator.sampleStartTime = elapsedRealtime;
                                    estimator.sampleBytes = 0L;
                                    estimator.totalBytes = 0L;
                                    estimator.totalElapsed = 0L;
                                    PercentileWindow percentiles = estimator.percentiles;
                                    ((ArrayList) percentiles.samples).clear();
                                    // The percentile window is emptied back to its starting state:
                                    // no samples, sortOrder -1, index 0 and weight 0.
                                    percentiles.sortOrder = -1;
                                    percentiles.nextSampleIndex = 0;
                                    percentiles.totalWeight = 0;
                                }
                            }
                        }
                    }
                    return;
                }
// from run(), cases 19 to 25
            case 19:
                ((PdfViewerActivity) target).v();
                return;
            case 20:
                ((DeferredTask) target).start();
                return;
            case 21:
                ((DelayedTask) target).start();
                return;
            case 22:
                ((PendingCounter) target).count--;
                return;
            case 23:
                ((ViewRefresher) target).refresh();
                return;
            case 24:
                ((PlayerView) target).invalidate();
                return;
            case 25:
                androidx.lifecycle.a.a((androidx.lifecycle.a) target);
                return;
// from run(), case 28 and default
            case 28:
                {
                    //noinspection all
                    MultiRoleHandler2 roleHandler = (MultiRoleHandler2) target;
                    try {
                        ((SetupActivity) ((MultiRoleHandler2) roleHandler.owner).owner).context.getClass();
                    } catch (Exception e2) {
                        // The exception is neither rethrown nor logged, so the run ends quietly.
                        e2.fillInStackTrace();
                    }
                    return;
                }
            default:
                {
                    //noinspection all
                    ActivityHolder2 holder = (ActivityHolder2) target;
                    // The deque is locked while it is iterated, so code that locks the same deque
                    // cannot change it while the string is built.
                    synchronized ((ArrayDeque) holder.second) {
                        SharedPreferences.Editor editor = ((SharedPreferences) holder.first).edit();
                        StringBuilder builder = new StringBuilder();
                        // Each topic operation is followed by a comma, trailing one included.
                        // Example: ["a","b"] gives "a,b,", and an empty deque stores an empty
                        // string.
                        for (String s : (ArrayDeque<String>) holder.second) {
                            builder.append(s);
                            builder.append(",");
                        }
                        // apply() writes the preference asynchronously and reports no failure to
                        // this code.
                        editor.putString("topic_operation_queue", builder.toString()).apply();
                    }
                    return;
                }
// from run(), case 26: the copied RabbitMQ ConnectionFactory's defaults (com.rabbitmq.client.ConnectionFactory's own constructor sets them)
                        factory.virtualHost = "/";
                        factory.host = "localhost";
                        /**
                         * The port is set to -1 rather than a concrete number.
                         */
                        factory.port = -1;
                        factory.channelMax = 2047;
                        factory.heartbeat = 60;
                        factory.connectionTimeout = 60000;
                        ErrorCodeEnumHolder defaultHolder = RabbitLogger.DEFAULT;
                        HashMap properties = new HashMap<>();
                        /**
                         * Every value in properties is wrapped with ByteStrings.of, except the
                         * capabilities map, which holds plain Booleans.
                         */
                        properties.put("product", ByteStrings.of("RabbitMQ"));
                        properties.put("version", ByteStrings.of(ClientVersion.VALUE));
                        properties.put("platform", ByteStrings.of("Java"));
                        properties.put("copyright", ByteStrings.of("Copyright (c) 2007-2024 Broadcom Inc. and/or its subsidiaries."));
                        properties.put("information", ByteStrings.of("Licensed under the MPL. See https://www.rabbitmq.com/"));

                        HashMap capabilities = new HashMap<>();
                        Boolean bool = Boolean.TRUE;
                        capabilities.put("publisher_confirms", bool);
                        capabilities.put("exchange_exchange_bindings", bool);
                        capabilities.put("basic.nack", bool);
                        capabilities.put("consumer_cancel_notify", bool);
                        capabilities.put("connection.blocked", bool);
                        capabilities.put("authentication_failure_close", bool);

                        properties.put("capabilities", capabilities);
                        /**
                         * The client properties map is assigned only after the capabilities map
                         * has been added to it.
                         */
                        factory.clientProperties = properties;
                        factory.frameHandlerFactory = FrameHandler.SOCKET_FACTORY;
                        factory.threadFactory = Executors.defaultThreadFactory();
                        factory.taskAwaiter = TaskAwaiter.INSTANCE;
                        factory.typeHelper = new MultiTypeHelper((byte) 0);
                        factory.credentials = new RfcommSocketConnector("guest", "guest", (byte) 1);
                        /**
                         * Automatic recovery and topology recovery are both on, with
                         * recoveryInterval set to 5000.
                         */
                        factory.automaticRecovery = true;
                        factory.topologyRecovery = true;
                        factory.recoveryInterval = 5000;
                        factory.infoCallback = InfoCallback.DEFAULT;
                        factory.defaultSettings = RabbitConnectionFactory.DEFAULT_SETTINGS;
                        factory.workPoolTimeout = -1;
                        factory.channelConfig = FrameHandler.CHANNEL_CONFIG;
                        /**
                         * 67108864 equals 64 × 1024 × 1024.
                         */
                        factory.maxBodySize = 67108864;
// from run(), case 5 (kotlinx-coroutines Job copy: cancel)
            case 5:
                {
                    //noinspection all
                    Job4 job4 = (Job4) target;
                    // A null job is skipped. Otherwise it is cancelled with a null argument, so no
                    // cause is given.
                    if (job4 != null) {
                        job4.cancel(null);
                    }
                    return;
                }
// from run(), case 18 (the PDF viewer's page scroll listener copy)
            case 18:
                /**
                 * Case 18 hides the page label through hideView().
                 */
                hideView();
                return;
// from hideView() (the PDF viewer's page scroll listener copy, PdfPageScrollListener)
    private void hideView() {
        View view = ((PdfPageScrollListener) target).pageLabel;
        // Only a visible label is changed, so repeated calls after the first have no effect. GONE
        // also removes the label's space from the layout, unlike INVISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

