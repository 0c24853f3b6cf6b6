// Members of unnamed.CallbackAdapter that serve copied library internals (Play services binder calls, ExoPlayer's codec adapter, Firebase Analytics logging, task listeners); kept as written, not built.
// from class header (the kept header drops ClientCall, CodecControl, TaskListener, ValueSource, EventListener3)
public final class CallbackAdapter implements ResultListener4, DialogCallback, ClientCall, CodecControl, ActivityResultCallback, SingleObserver, TaskListener, ValueSource, EventListener3 {
// from accept(Object, Object)
    @Override
    public void accept(Object obj, Object obj2) {
        // obj must be a RemoteClient whose service is a ServiceProxy, and `target` must be a
        // ListenerKey. The Marker2 pairs that key with the completion source and goes out as a
        // one-way transaction with code 27.
        TaskCompletionSourceWrapper taskCompletionSourceWrapper = (TaskCompletionSourceWrapper) obj2;
        RemoteProxy proxy = (ServiceProxy) ((RemoteClient) obj).getService();
        Marker2 marker = new Marker2((ListenerKey) this.target, taskCompletionSourceWrapper);
        Parcel request = proxy.obtainRequest();
        ParcelUtil.writeCallback(request, marker);
        proxy.transactOneway(request, 27);
    }
// from flush()
    @Override
    public void flush() {
    }
// from onNotify()
    @Override
    public void onNotify() {
    }
// from onProgress(int), onComplete()
    /**
     * This forwards to the target, which must be a ProgressTarget.
     */
    @Override
    public void onProgress(int progress) {
        ((ProgressTarget) this.target).onProgress(progress);
    }

    @Override
    public void onComplete() {
        ((ProgressTarget) this.target).onComplete();
    }
// from queueInputBuffer3, queueSecureInputBuffer3, setParameters3
    @Override
    public void queueInputBuffer3(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void queueSecureInputBuffer3(int index, CryptoData cryptoData, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoData.cryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public void setParameters3(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }
// from userReject(int, String, List, boolean, boolean)
    /**
     * Level 1 goes to error, 2 to warn, 4 to debug and 5 to verbose; any other level, 3 included,
     * goes to info. For levels 2 and 5, isService takes precedence over isInternal.
     */
    public void userReject(int level, String message, List args, boolean isService, boolean isInternal) {
        AnalyticsCore analyticsCore = (AnalyticsCore) ((AnalyticsHost) this.target).core;
        LogChannel channel;
        // Pick the channel for the level and flags, then log with up to three arguments
        switch (level) {
            case 1: {
                AppLogger logger = analyticsCore.logger;
                // The logger is checked for readiness before each channel is read from it.
                AnalyticsCore.checkReady(logger);
                channel = logger.errorLog;
                break;
            }
            case 2:
                if (isService) {
                    AppLogger logger = analyticsCore.logger;
                    AnalyticsCore.checkReady(logger);
                    channel = logger.warnServiceLog;
                } else if (!isInternal) {
                    AppLogger logger = analyticsCore.logger;
                    AnalyticsCore.checkReady(logger);
                    channel = logger.warnLog;
                } else {
                    AppLogger logger = analyticsCore.logger;
                    AnalyticsCore.checkReady(logger);
                    channel = logger.warnInternalLog;
                }
                break;
            case 4: {
                AppLogger logger = analyticsCore.logger;
                AnalyticsCore.checkReady(logger);
                channel = logger.debugLog;
                break;
            }
            case 5:
                if (isService) {
                    AppLogger logger = analyticsCore.logger;
                    AnalyticsCore.checkReady(logger);
                    channel = logger.verboseServiceLog;
                } else if (!isInternal) {
                    AppLogger logger = analyticsCore.logger;
                    AnalyticsCore.checkReady(logger);
                    channel = logger.verboseLog;
                } else {
                    AppLogger logger = analyticsCore.logger;
                    AnalyticsCore.checkReady(logger);
                    channel = logger.verboseInternalLog;
                }
                break;
            default: {
                AppLogger logger = analyticsCore.logger;
                AnalyticsCore.checkReady(logger);
                channel = logger.infoLog;
                break;
            }
        }
        // With zero arguments, or more than three, only the message is logged. For example, four
        // arguments log the message alone.
        switch (args.size()) {
            case 1:
                channel.log(message, args.get(0));
                return;
            case 2:
                channel.log(message, args.get(0), args.get(1));
                return;
            case 3:
                channel.log(message, args.get(0), args.get(1), args.get(2));
                return;
            default:
                channel.log(message);
                return;
        }
    }
// from getPayload()
    @Override
    public Object getPayload() {
        // The target must be a PayloadHolder.
        return ((PayloadHolder) this.target).payload;
    }
// from reset()
    private final void reset() {
    }
// from release(), shutdown(), start()
    @Override
    public void release() {
        byte type = this.type;
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }
// from onResult case 0 (SetupActivity's set-up value result: nothing in the app constructs CallbackAdapter kind 0; a role of unnamed.CallbackAdapter that nothing in the app constructs, kept as written, not built)
            case 0:
                String setupCode = AppUtils.getString(sparseArray, 0);
                String setupMessage = AppUtils.getString(sparseArray, 1);
                String setupValue = AppUtils.getString(sparseArray, 2);
                if (setupCode.equalsIgnoreCase("0")) {
                    ((SetupActivity) this.target).resultText.setText(setupValue);
                } else {
                    ((SetupActivity) this.target).dialogs.showError(setupMessage);
                }
                break;
