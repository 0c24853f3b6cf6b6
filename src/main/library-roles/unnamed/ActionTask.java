// Members of unnamed.ActionTask that serve copied library internals (Firebase Messaging service starter, Firebase In-App Messaging proto cache); kept as written, not built. Also roles of unnamed.ActionTask that nothing in the app constructs (kinds 17 (report PDF) and 22 (template size)); kept as written, not built.
// from call(): case 7
                case 7:
                    /**
                     * Kind 7 returns startWorkerIfNeeded's code: -1 after a normal start, or 404,
                     * 401 or 402 when the start fails.
                     */
                    return startWorkerIfNeeded((Context) target, (Intent) argument);
// from call(): cases 14 and 15
                case 14:
                    /**
                     * Kind 14 returns the cached message, or null when the file is missing or
                     * cannot be parsed. Kind 15 writes the message and returns the same object.
                     */
                    return readCache();
                case 15:
                    return saveData((AppInfo) target, (CachedMessage) argument);
// from saveData
    private final CachedMessage saveData(AppInfo hostActivity, CachedMessage param) throws IOException {
        // readCache locks the same cache holder, so a write cannot interleave with a read. Mode 0
        // replaces any existing file rather than appending to it.
        synchronized (hostActivity) {
            try (FileOutputStream stream = hostActivity.application.openFileOutput(hostActivity.cacheName, 0)) {
                // try-with-resources closes the stream even if write throws, and the IOException
                // then propagates to the caller of call().
                stream.write(param.toBytes());
            }
        }

        return param;
    }
// from startWorkerIfNeeded/readCache
    private final int startWorkerIfNeeded(Context context, Intent param) {
        String serviceClassName = null;
        int resultCode = -1;
        CallInfo starter = CallInfo.getInstance();
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Starting service");
        }

        ((ArrayDeque) starter.pendingIntents).offer(param);
        // The incoming intent has just been queued on the starter. The start intent carries the
        // messaging event action and is limited to this app's package.
        Intent localIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
        localIntent.setPackage(context.getPackageName());

        // Resolves the messaging service class once and caches it on the starter
        synchronized (starter) {
            String cachedName = (String) starter.serviceClassName;
            // Only a successful resolution is cached. After a failure the field stays null, so the
            // lookup repeats on the next call and the intent goes out without a class name.
            if (cachedName != null) {
                serviceClassName = cachedName;
            } else {
                ResolveInfo resolveInfo = context.getPackageManager().resolveService(localIntent, 0);
                ServiceInfo serviceInfo = resolveInfo != null ? resolveInfo.serviceInfo : null;
                if (serviceInfo == null) {
                    Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                } else if (context.getPackageName().equals(serviceInfo.packageName) && serviceInfo.name != null) {
                    // A name starting with a dot is relative to the package, so the package name
                    // is prefixed: package com.example with name .MySvc gives com.example.MySvc.
                    if (serviceInfo.name.startsWith(".")) {
                        serviceClassName = context.getPackageName() + serviceInfo.name;
                    } else {
                        serviceClassName = serviceInfo.name;
                    }
                    starter.serviceClassName = serviceClassName;
                } else {
                    Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name);
                }
            }
        }

        if (serviceClassName != null) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Restricting intent to a specific service: ".concat(serviceClassName));
            }
            localIntent.setClassName(context.getPackageName(), serviceClassName);
        }

        try {
            ComponentName componentName;
            // With the wake lock permission the start goes through WakeLockStarter; otherwise
            // plain startService is used. Either way, a null component name becomes 404.
            if (starter.hasWakeLockPermission(context)) {
                componentName = WakeLockStarter.startWithWakeLock(context, localIntent);
            } else {
                componentName = context.startService(localIntent);
                Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
            }

            if (componentName == null) {
                Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                resultCode = 404;
            }
        } catch (SecurityException e) {
            // A SecurityException maps to 401 and an IllegalStateException to 402. The result
            // stays -1 only when a component was started.
            Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
            resultCode = 401;
        } catch (IllegalStateException e) {
            Log.e("FirebaseMessaging", "Failed to start service while in background: " + e);
            resultCode = 402;
        }

        return resultCode;
    }

    private final Object readCache() throws IOException {
        AppInfo cache = (AppInfo) this.target;
        MessageParser2 messageParser = (MessageParser2) this.argument;
        BaseMessage message;
        synchronized (cache) {
            try (FileInputStream inputStream = cache.application.openFileInput(cache.cacheName)) {
                MessageParser parser = (MessageParser) messageParser;
                ExtensionRegistryProvider registry = MessageParser.registry;
                RequestContext2 input;
                // A null stream is parsed as an empty input with offset and length 0 instead of
                // failing.
                if (inputStream == null) {
                    input = RequestContext2.create(EmptyBytes2.empty, 0, 0, false);
                } else {
                    input = new StreamRequestContext(inputStream);
                }
                message = parser.parseFrom(input, registry);
                input.checkLastTag(0);
                MessageParser.checkInitialized(message);
            } catch (ProtocolException3 | FileNotFoundException e) {
                // A missing file or a protocol error is logged and yields null. Any other
                // IOException propagates to the caller.
                HeadlessLog.info("Recoverable exception while reading cache: " + e.getMessage());
                return null;
            }
        }

        return message;
    }
// from ActionTask(ReportViewerActivity, ReportTemplate, String, String, String) (sets kind 17; nothing constructs it) -- roles of unnamed.ActionTask that nothing in the app constructs (kinds 17 and 22), kept as written, not built

    public ActionTask(ReportViewerActivity hostActivity, ReportTemplate pdf, String productCode, String accountCode, String documentNo) {
        // Only the activity and template are kept; the product, account and document codes are not
        // stored.
        taskType = 17;
        target = hostActivity;
        argument = pdf;
    }

// from call(): case 17
                case 17:
                    return prepareReportFile((ReportViewerActivity) target, (ReportTemplate) argument);
// from call(): case 22
                case 22:
                    return calculateTemplateSize((TypedDelegate) target, (FormItem) argument);
// from calculateTemplateSize (kind 22; AppUtils.calculateSize is held by no file)
    private final String calculateTemplateSize(TypedDelegate delegate, FormItem param) {
        try {
            // The fragment is reached through the delegate's secondary handler. App parameter 39
            // under SYS/SYS supplies the auto-A4 flag, which defaults to N when the parameter is
            // absent.
            TemplatesFragment hostDelegate = (TemplatesFragment) ((ActionHandler) delegate.secondary).target;
            AppParam appParam = hostDelegate.database.findAppParam(39, "SYS", "SYS");
            String autoA4 = appParam == null ? "N" : appParam.value;
            double width = param.cmx;
            // Centimetres to inches
            double pageHeight = param.cmy * 0.3937;
            String orientation = param.orientation.toLowerCase();
            // Both sides are converted at 0.3937 inches per centimetre: a 21 by 29.7 cm form
            // becomes about 8.27 by 11.69 inches.
            return AppUtils.calculateSize(param.code, autoA4, orientation, width * 0.3937, pageHeight);
        } catch (Exception e) {
            // Any exception here, such as a null orientation or a failing lookup, makes the method
            // return null instead of throwing.
            e.fillInStackTrace();
            return null;
        }
    }

// from prepareReportFile (kind 17; PdfReportBuilder is held by no file)
    private final SparseArray prepareReportFile(ReportViewerActivity hostActivity, ReportTemplate report) {
        ReportViewerActivity activity = hostActivity;
        SparseArray result = new SparseArray<>();

        try {
            Date now = new Date();
            AppGlobals.dateFormat.format(now);
            AppGlobals.timeFormat.format(now);
            activity.displayPolicy.findBranch(report.company, report.branch);
            // The name comes from the report code, so code 12 gives EM_REPORT_12.pdf in the PDF
            // directory. Any existing file is deleted first, and a failed delete is ignored.
            String fileName = "EM_REPORT_" + report.code + ".pdf";
            File file = new File(AppGlobals.pdfDir, fileName);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            file.getPath();
            new PdfReportBuilder();
            // Always fails here, so the error result is returned
            throw null;
        } catch (Exception e) {
            // The caught exception is stored in the result array by putError, so callers get a
            // SparseArray carrying the error rather than an exception.
            ErrorLogger.putError(e, result, 0, "X", 1);
            return result;
        }
    }

