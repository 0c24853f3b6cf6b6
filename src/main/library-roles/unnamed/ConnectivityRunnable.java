// Members of unnamed.ConnectivityRunnable that serve copied library internals (ExoPlayer/media3 player, metrics and network-type observer, Glide, Play services tasks, datatransport, AndroidX view-model store, PDF viewer's error dialog); kept as written, not built.

// from run(), case 1
            case 1: {
                // Case 1 treats the target as the player and the argument as a state update. It
                // counts down pending acknowledgements and applies the update only once none
                // remain.
                FeatureFlags2 player = (FeatureFlags2) this.target;
                StateUpdate msg = (StateUpdate) this.argument;

                // The compound assignment both stores the reduced pendingCount and yields it. With
                // pendingCount 3 and ackCount 2, the field becomes 1 and the block below is
                // skipped until a later update brings it to 0.
                int insignificantPositionDiscontinuityCount = player.pendingCount -= msg.ackCount;
                // A position carried by any intermediate update is kept and marks a reset. That
                // way, a position seen while acknowledgements were still outstanding still reaches
                // applyUpdate when the final update arrives.
                if (msg.hasPosition) {
                    player.pendingPosition = msg.position;
                    player.pendingReset = true;
                }

                if (insignificantPositionDiscontinuityCount == 0) {
                    boolean positionDiscontinuity;
                    int discontinuityWindowIndex = -1;
                    // This sentinel, Long.MIN_VALUE + 1, and the window index of -1 are what
                    // applyUpdate receives when no discontinuity is found.
                    long discontinuityPositionMs = -9223372036854775807L;
                    MediaTimeline newTimeline = ((StateSnapshot) msg.state).timeline;

                    // Only a change from a non-empty timeline to an empty one clears the pending
                    // window and offset; an empty-to-empty update leaves them alone.
                    if (!player.player.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.pendingWindow = -1;
                        player.pendingOffset = 0L;
                    }

                    if (!newTimeline.isEmpty()) {
                        // The new timeline is cast to CompositeTimeline and its parts are handed
                        // out one per period holder by index. The part count must equal the holder
                        // count, or checkState fails before any holder is changed.
                        List<MediaTimeline> timelines = Arrays.asList(((CompositeTimeline) newTimeline).timelines);
                        Preconditions3.checkState(timelines.size() == player.periodHolders.size());

                        for (int i = 0; i < timelines.size(); i++) {
                            player.periodHolders.get(i).timeline = timelines.get(i);
                        }
                    }

                    if (player.pendingReset) {
                        // When both the old and the new timelines are empty, no discontinuity is
                        // reported, whatever the handle or index comparisons say.
                        boolean timelineChangeReason = ((StateSnapshot) msg.state).timeline.isEmpty() && player.player.timeline.isEmpty();
                        boolean periodIdChanged = !((StateSnapshot) msg.state).handle.matches(player.player.currentHandle);
                        boolean windowChanged = ((StateSnapshot) msg.state).positionValue != player.player.currentIndex;
                        // Otherwise, a change in either the period handle or the position value
                        // compared with the player's current index counts as a discontinuity.
                        positionDiscontinuity = !timelineChangeReason && (periodIdChanged || windowChanged);

                        if (positionDiscontinuity) {
                            discontinuityWindowIndex = player.computeWindow();
                            // For a non-ad period in a non-empty timeline, the period's positionUs
                            // is looked up by uid into the shared periodScratch and added to the
                            // reported position. With positionValue 1000 and positionUs 500, the
                            // discontinuity position is 1500. Ads and empty timelines use
                            // positionValue unchanged.
                            if (!newTimeline.isEmpty() && !((StateSnapshot) msg.state).handle.isAd()) {
                                StateSnapshot event = (StateSnapshot) msg.state;
                                Handle periodId = event.handle;
                                long contentPositionMs = event.positionValue;
                                Object periodUid = periodId.uid;
                                AdState period = player.periodScratch;
                                newTimeline.getPeriodByUid(periodUid, period);
                                contentPositionMs += period.positionUs;
                                discontinuityPositionMs = contentPositionMs;
                            } else {
                                discontinuityPositionMs = ((StateSnapshot) msg.state).positionValue;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // The reset flag is cleared before applyUpdate, so the next round of updates
                    // starts without a pending reset; pendingPosition is passed on as it stands
                    // and is not cleared here.
                    player.pendingReset = false;
                    player.applyUpdate((StateSnapshot) msg.state, 1, positionDiscontinuity, player.pendingPosition,  discontinuityPositionMs, discontinuityWindowIndex,false);
                }
                break;
            }

// from run(), case 2
            case 2: {
                ((Batch)this.target).add((Request) this.argument);
                break;
            }

// from run(), case 3
            case 3: {
                // Case 3 requires the store to be initialized; checkState fails otherwise, before
                // any key is removed.
                ViewModelState store = (ViewModelState) this.target;
                String storeKey = (String) this.argument;
                Preconditions3.checkState(store.initialized);
                store.pending.remove(storeKey);
                // A refresh is requested only when a timer exists, and it is passed the same
                // sentinel constant used in case 1.
                if (store.timer != null) {
                    store.refresh(-9223372036854775807L);
                }
                break;
            }

// from run(), case 4
            case 4: {
                ModelRef glide = (ModelRef) this.target;
                UpdateRequest request = (UpdateRequest) this.argument;
                // The target's argument is itself a handler whose target is the store, so both
                // casts must match for this path to run.
                MultiTypeHandler key = (MultiTypeHandler) glide.argument;
                Store url = (Store) key.target;
                Uri uri = request.uri;
                // Items are looked up by the request's uri. An unknown uri is skipped without
                // effect, and a known one is marked updated with true.
                final var dataNode = url.owner.items.get(uri);
                if (dataNode != null) {
                    dataNode.markUpdated(uri, true);
                }
                break;
            }

// from run(), case 5
            case 5: {
                Producer producer = (Producer) target;
                TaskCompletionSourceWrapper wrapper = (TaskCompletionSourceWrapper) argument;
                // Whatever the producer returns becomes the wrapper's result, and any Exception it
                // throws becomes the wrapper's failure, so the wrapper completes either way. An
                // Error is not caught and propagates out of run().
                try {
                    wrapper.setResult(producer.produce());
                } catch (Exception e) {
                    wrapper.setException(e);
                }
                break;
            }

// from run(), case 6
            case 6: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                int i = JobInfoSchedulerService.c;
                // Passing false to jobFinished tells the platform the job is done and should not
                // be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                break;
            }

// from run(), case 11
            case 11: {
                ((EventReporter) this.target).reporter.reportTrackChangeEvent((TrackChangeEvent) argument);
                // Cases 11 to 15 each forward the argument unchanged to the same reporter,
                // differing only in the event type cast and the reporter method called.
                break;
            }

// from run(), case 12
            case 12: {
                ((EventReporter) this.target).reporter.reportNetworkEvent((NetworkEvent) argument);
                break;
            }

// from run(), case 13
            case 13: {
                ((EventReporter) this.target).reporter.reportPlaybackErrorEvent((PlaybackErrorEvent) argument);
                break;
            }

// from run(), case 14
            case 14: {
                ((EventReporter) this.target).reporter.reportPlaybackMetrics((PlaybackMetrics) argument);
                break;
            }

// from run(), case 15
            case 15: {
                ((EventReporter) this.target).reporter.reportPlaybackStateEvent((PlaybackStateEvent) argument);
                break;
            }

// from run(), case 16
            case 16: {
                EventSink sink = (EventSink) this.target;
                SinkEvent event = (SinkEvent) this.argument;
                // Case 16 hands the event to the sink directly, on whichever thread runs this
                // runnable.
                sink.accept(event);
                break;
            }

// from run(), case 24
            case 24: {
                ((Factory2) this.target).apply((SparseArray<Screen>) this.argument);
                break;
            }

// from run(), case 27
            case 27: {
                ExecutorHolder holder = (ExecutorHolder) this.target;
                Context context = (Context) this.argument;
                // Case 27 registers a receiver for the platform connectivity-change broadcast,
                // built with kind 12 around the holder.
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(new AppEventReceiver(holder, (byte) 12), filter);
                break;
            }

// from run(), case 28
            case 28: {
                AppEventReceiver externalCallback = (AppEventReceiver) this.target;
                Context context = (Context) this.argument;
                ExecutorHolder holder = (ExecutorHolder) externalCallback.target;
                int connectionType;
                // Case 28 maps the active network to a connection code and reports it to the
                // holder taken from the receiver's target.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    NetworkInfo activeNetwork;
                    // A null manager, no active network, or a network that is not connected all
                    // skip the type mapping and fall to the else branch.
                    if (connectivityManager != null && (activeNetwork = connectivityManager.getActiveNetworkInfo()) != null && activeNetwork.isConnected()) {
                        // The outer switch follows ConnectivityManager network types: Wi-Fi (1)
                        // gives 2, WiMAX (6) gives 5, and Ethernet (9) gives 7. The mobile types
                        // 0, 4 and 5 are refined by subtype, and any other type gives 8.
                        switch (activeNetwork.getType()) {
                            case 1: {
                                connectionType = 2;
                                break;
                            }
                            case 6: {
                                connectionType = 5;
                                break;
                            }
                            case 9: {
                                connectionType = 7;
                                break;
                            }
                            case 0:
                            case 4:
                            case 5: {
                                // Subtypes follow TelephonyManager network types. For example, LTE
                                // (13) gives 5 and IWLAN (18) gives 2, while an unlisted subtype
                                // such as 16 or 19 gives 6.
                                switch (activeNetwork.getSubtype()) {
                                    case 1:
                                    case 2: {
                                        connectionType = 3;
                                        break;
                                    }
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17: {
                                        connectionType = 4;
                                        break;
                                    }
                                    case 13: {
                                        connectionType = 5;
                                        break;
                                    }
                                    case 18: {
                                        connectionType = 2;
                                        break;
                                    }
                                    case 20: {
                                        // Subtype 20 maps to 9 only from API 29 on; on older
                                        // releases it gives 0.
                                        if (Build.VERSION.SDK_INT < 29) {
                                            connectionType = 0;
                                            break;
                                        } else {
                                            connectionType = 9;
                                            break;
                                        }
                                    }
                                    default: {
                                        connectionType = 6;
                                        break;
                                    }
                                }
                                break;
                            }
                            default: {
                                connectionType = 8;
                                break;
                            }
                        }
                    } else {
                        // Without a connected network the code is 1, except that a missing
                        // ConnectivityManager gives 0.
                        connectionType = connectivityManager == null ? 0 : 1;
                    }
                } catch (SecurityException unused) {
                    // A SecurityException from querying network state also yields 0.
                    connectionType = 0;
                }
                // On API 31 and later, a code of 5 (reached only through WiMAX or LTE) is not
                // reported here. Instead, a telephony callback on the holder's executor is
                // registered and unregistered at once. Only a RuntimeException from that step
                // makes this case report 5 itself.
                if (Build.VERSION.SDK_INT >= 31 && connectionType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        PhoneStateCallback callback = new PhoneStateCallback(holder);
                        telephonyManager.registerTelephonyCallback(holder.executor, callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                        break;
                    } catch (RuntimeException unused) {
                        holder.reportStatus(5);
                        break;
                    }
                } else {
                    // All other codes, and every code below API 31, are reported directly.
                    holder.reportStatus(connectionType);
                    break;
                }
            }

// from run(), default
            default: {
                // The default case builds an error dialog for the PDF viewer from the throwable
                // passed as the argument.
                PdfViewerActivity activity = (PdfViewerActivity) this.target;
                Throwable throwable = (Throwable) this.argument;

                activity.y(false);
                String errorBodyHead = "";
                PdfStrings resourceManager = StringsProvider.get(activity);
                // Exception types are checked first, then message substrings in a fixed order, and
                // the first match picks the text. A message containing both "Incomplete download"
                // and "Failed to download after" gets the incomplete-download text.
                if (throwable instanceof UnknownHostException) {
                    errorBodyHead = resourceManager.networkErrorMessage;
                } else if (throwable instanceof SocketTimeoutException) {
                    errorBodyHead = "Network timeout! Please check your connection.";
                } else if (throwable instanceof FileNotFoundException) {
                    errorBodyHead = "File not found on the server.";
                } else {
                    // Every substring check first tests getMessage() for null, so a throwable with
                    // no message falls through to the generic text built from
                    // getLocalizedMessage().
                    if (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Invalid content type received", false)) {
                        errorBodyHead = "The server returned a non-PDF file. Please check the URL.";
                    } else {
                        if (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Downloaded file is not a valid PDF", false)) {
                            errorBodyHead = "The file appears to be corrupted or is not a valid PDF.";
                        } else {
                            if (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Incomplete download", false)) {
                                errorBodyHead = "The download was incomplete. Please check your internet connection and try again.";
                            } else {
                                if (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Failed to download after", false)) {
                                    errorBodyHead = "Failed to download the PDF after multiple attempts. Please check your internet connection.";
                                } else {
                                    errorBodyHead = "An unexpected error occurred: " + throwable.getLocalizedMessage();
                                }
                            }
                        }
                    }
                }

                // Retry is offered for unknown-host and timeout errors and for any message
                // containing "Failed to download" or "Incomplete download"; a
                // FileNotFoundException or a non-PDF response gets no retry button. For example,
                // "Failed to download after 3 attempts" both picks the multiple-attempts text and
                // shows the retry button.
                boolean showRetry = (throwable instanceof UnknownHostException) || (throwable instanceof SocketTimeoutException) ||
                        (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Failed to download", false)) ||
                        (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Incomplete download", false));

                PdfStrings strings = StringsProvider.get(activity);

                // The title comes from the strings provider, while the message is the text chosen
                // above.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                        .setTitle(strings.title)
                        .setMessage(errorBodyHead);

                if (showRetry) {
                    dialog.setPositiveButton(activity.R0, new PdfViewerClickListener(activity, (byte) 2));
                }
                // The negative button has a null listener, so pressing it only dismisses the
                // dialog; show() is called for every error that reaches this case.
                dialog.setNegativeButton(activity.T0, null).show();
                break;
            }

// from constructor ConnectivityRunnable(MoviePresentation, DisplayDeck, LoadMarker), kind 17 (no caller; LoadMarker is named nowhere else)
    public ConnectivityRunnable(MoviePresentation moviePresentation, DisplayDeck movie, LoadMarker marker) {
        // Kind 17 selects the branch of run() that will use this target and argument.
        this.kind = 17;
        this.target = moviePresentation;
        this.argument = movie;
    }

// from run() (no constructor of this kind in the tree), case 19
            case 19: {
                // Case 19 casts the target to the activity and the argument to a string. That
                // string is passed to downloadApk together with the global account id and the
                // activity's downloadUrl, with the leading flag set to true.
                MyAppActivity activity = (MyAppActivity) this.target;
                String s = (String) this.argument;
                // Start the download process
                AppGlobals.downloadApk(true, activity, AppGlobals.accountId, s, activity.downloadUrl);
                break;
            }

// from run() (no constructor of this kind in the tree), case 23
            case 23: {
                ActivityLoader loader = (ActivityLoader) this.target;
                StringBuilder htmlBuilder = (StringBuilder) this.argument;
                Context context = loader.context;
                // The title passed to the client is the app_name resource followed by " Document".
                String appName = context.getString(R.string.app_name) + " Document";
                // The fixed HTML is appended, so any text already in the builder comes before it
                // in the loaded page.
                htmlBuilder.append("<html><body><h1>Test Content</h1>" +
                        "<p>Testing, testing, testing...</p>" +
                        "</body></html>");

                // Each run of this case replaces any earlier WebView in loader.webView with a new
                // one. Its client is set before loading so that it sees the load.
                loader.webView = new WebView(context);
                loader.webView.setWebViewClient(new HtmlContentClient(loader, appName));
                // With a null base URL and a null history URL, the HTML is loaded as data, using
                // "text/HTML" as the MIME type and "UTF-8" as the encoding.
                loader.webView.loadDataWithBaseURL(null, htmlBuilder.toString(), "text/HTML", "UTF-8", null);
                break;
            }

