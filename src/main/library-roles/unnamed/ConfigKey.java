// Members of unnamed.ConfigKey that serve copied library internals (Play services availability cache, Firebase consent and deferred deep links, lifecycle and state callbacks, ExoPlayer segment index, ML Kit barcode, AppCompat Toolbar action mode); kept as written, not built.

// from ConfigKey(byte) (cases 19 and 21)
         case 19: {
            // reading the shared instance makes sure it is initialised
            Object availability = ApiAvailability.DEFAULT;
            target = new SparseIntArray();
            return;
         }
         case 21:
            target = new EnumMap<>(ConsentType.class);
            return;

// from onCreated
   private final void onCreated(CallbackResult result) {
   }

// from onStarted
   private final void onStarted(CallbackResult result) {
   }

// from onResumed
   private final void onResumed(CallbackResult result) {
   }

// from onPaused
   private final void onPaused(CallbackResult result) {
   }

// from onStopped
   private final void onStopped(CallbackResult result) {
   }

// from onDestroyed
   private final void onDestroyed(CallbackResult result) {
   }

// from getAvailability
   /**
    * Results are cached per minimum version, and -1 marks a version with no cached entry. The
    * lookup and the compute step take the lock separately, so two threads may both compute the
    * same version. The later put then overwrites the earlier one.
    */
   public int getAvailability(Context context, ApiClient client) {
      Checks.notNull(context);
      Checks.notNull(client);
      int minVersion = client.getMinVersion();
      SparseIntArray cache = (SparseIntArray) target;
      int cached;
      synchronized (cache) {
         cached = cache.get(minVersion, -1);
      }
      if (cached != -1) {
         return cached;
      }
      SparseIntArray results = (SparseIntArray) target;
      synchronized (results) {
         int result = 0;
         int index = 0;
         // a newer version already reported as available means this one is available too
         while (true) {
            if (index >= results.size()) {
               result = -1;
               break;
            }
            int key = results.keyAt(index);
            if (key > minVersion && results.get(key) == 0) {
               break;
            }
            index++;
         }
         // For example, with a cache of {5: 0} and minVersion 3, the loop finds key 5, so 3 is
         // stored as 0 without calling the checker. With a cache of {2: 0}, no larger key matches
         // and the checker decides.
         if (result == -1) {
            result = ApiAvailability.CHECKER.checkAvailability(context, minVersion);
         }
         results.put(minVersion, result);
         return result;
      }
   }

// from createEntry
   public NamedEntry createEntry(String name, boolean flag) {
      EntryStore store = (EntryStore) target;
      return new NamedEntry(name, store, flag);
   }

// from setStatusFromCode
   /**
    * The code mapping is: -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to INITIALIZATION, and
    * anything else to UNSET. The new status replaces any earlier one for the type. The target must
    * be the EnumMap set up for kind 21.
    */
   public void setStatusFromCode(ConsentType type, int code) {
      ConsentStatus status;
      if (code != -30) {
         if (code != -20) {
            if (code == -10) {
               status = ConsentStatus.MANIFEST;
            } else if (code != 0) {
               status = code != 30 ? ConsentStatus.UNSET : ConsentStatus.INITIALIZATION;
            } else {
               status = ConsentStatus.API;
            }
         } else {
            status = ConsentStatus.API;
         }
      } else {
         status = ConsentStatus.TCF;
      }
      ((EnumMap) target).put(type, status);
   }

// from setStatus
   public void setStatus(ConsentType type, ConsentStatus status) {
      ((EnumMap) target).put(type, status);
   }

// from onEmpty
   @Override
   public void onEmpty() {
      byte kind = this.kind;
   }

// from computeCount
   @Override
   public long computeCount() {
      return 0L;
   }

// from getValue
   @Override
   public long getValue(long var1) {
      return 1L;
   }

// from computeRatio
   @Override
   public long computeRatio(long var1, long var3) {
      return 1L;
   }

// from computeDelay
   @Override
   public long computeDelay(long var1) {
      return 0L;
   }

// from pickSecond
   /**
    * The first argument is ignored.
    */
   @Override
   public long pickSecond(long var1, long var3) {
      return var3;
   }

// from onActionItemClicked
   @Override
   public boolean onActionItemClicked(MenuModel menu, MenuItem item) {
      return false;
   }

// from computeSpan
   @Override
   public long computeSpan(long var1, long var3) {
      return 0L;
   }

// from getBounds
   /**
    * This returns the axis-aligned box around the corner points. For example, points (2,5) and
    * (8,1) give Rect(2,1,8,5). When points is null the result is null. An empty array skips the
    * loop, leaving left and top at MAX_VALUE and right and bottom at MIN_VALUE. A null element
    * throws.
    */
   @Override
   public Rect getBounds() {
      Point[] points = ((BarcodeResult) target).points;
      if (points != null) {
         int right = Integer.MIN_VALUE;
         int left = Integer.MAX_VALUE;
         int top = Integer.MAX_VALUE;
         int bottom = Integer.MIN_VALUE;
         for (int index = 0; index < points.length; index++) {
            Point point = points[index];
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
         }
         return new Rect(left, top, right, bottom);
      }
      return null;
   }

// from onQueryComplete (its @Override of ResultObserver)
   @Override

// from getFormat
   @Override
   public int getFormat() {
      return ((BarcodeResult) this.target).format;
   }

// from onChanged
   @Override
   public void onChanged(CallbackResult result) {
      byte kind = this.kind;
   }

// from computeMax
   @Override
   public long computeMax(long var1, long var3) {
      // This is one above Long.MIN_VALUE, not Long.MIN_VALUE itself.
      return -9223372036854775807L;
   }

// from getLabel
   @Override
   public String getLabel() {
      return ((BarcodeResult) this.target).label;
   }

// from getLimit
   @Override
   public int getLimit() {
      return ((BarcodeResult) this.target).limit;
   }

// from getRecord
   /**
    * The argument is ignored, and the same target comes back for every value.
    */
   @Override
   public SegmentUri getRecord(long var1) {
      return (SegmentUri) this.target;
   }

// from computeOffset
   @Override
   public long computeOffset(long var1, long var3) {
      return 0L;
   }

// from onNetworkResponse
   /**
    * Only 200, 204 and 304 count as a response; any other status is logged with the error and
    * nothing else changes. Kind 20 reaches the analytics core through a task, and every other kind
    * holds the core directly as target.
    */
   @Override
   public void onNetworkResponse(int status, Throwable error, byte[] body) {
      switch (this.kind) {
         case 20: {
            CoreTask task = (DeepLinkTask) target;
            if (status != 200 && status != 204) {
               if (status != 304) {
                  AppLogger logger = ((AnalyticsCore) task.core).logger;
                  AnalyticsCore.ensureLogger(logger);
                  logger.errorLog.logWith("Network Request for Deferred Deep Link failed. response, exception", status, error);
                  return;
               }
               status = 304;
            }
            // An accepted status that still arrives with an error is logged as a failed request,
            // and the checked flag is not set.
            if (error == null) {
               AnalyticsCore core = (AnalyticsCore) task.core;
               PreferenceHolder settings = core.settings;
               RemoteConfig remoteConfig = core.remoteConfig;
               AppLogger logger = core.logger;
               LinkValidator linkValidator = core.linkValidator;
               AnalyticsCore.requireNonNull(settings);
               // The link is marked as checked before the body is read, so an empty, blank or
               // unparsable response still counts as checked.
               settings.deepLinkChecked.set(true);
               if (body != null && body.length != 0) {
                  // Bytes are decoded with the platform default charset, which is UTF-8 on
                  // Android.
                  String response = new String(body);
                  try {
                     JSONObject json = new JSONObject(response);
                     // Missing fields fall back to empty strings, and a missing timestamp falls
                     // back to 0.0. Only an empty deep link stops processing here.
                     String deepLink = json.optString("deeplink", "");
                     if (TextUtils.isEmpty(deepLink)) {
                        AnalyticsCore.ensureLogger(logger);
                        logger.infoLog.info("Deferred Deep Link is empty.");
                        return;
                     }
                     String gclid = json.optString("gclid", "");
                     String gbraid = json.optString("gbraid", "");
                     String gadSource = json.optString("gad_source", "");
                     double timestamp = json.optDouble("timestamp", 0.0);
                     Bundle params = new Bundle();
                     AnalyticsCore.requireNonNull(linkValidator);
                     // When the link fails validation, a campaign event is still sent if the
                     // deferred-links flag is on and the config flag is supported. That event
                     // carries only what applyParams takes from the URI plus the ddp source, with
                     // no click ids, and no timestamp is recorded.
                     if (!linkValidator.isValid(deepLink)) {
                        AnalyticsCore.ensureLogger(logger);
                        logger.errorLog.logWithFields("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid,
                              deepLink);
                        FlagDefaults.load();
                        if (remoteConfig.getBoolean(null, FlagKeys.DEFERRED_LINKS) && LinkValidator.isSupported(core.getConfig().getEnabledFlag())) {
                           linkValidator.applyParams(params, Uri.parse(deepLink), false);
                           params.putString("_cis", "ddp");
                           EventLogger eventLogger = core.eventLogger;
                           AnalyticsCore.ensureEvents(eventLogger);
                           eventLogger.logEvent("auto", "_cmp", params);
                           return;
                        }
                        return;
                     }
                     // gbraid and gad_source are added only when non-empty, but gclid is always
                     // put, even as an empty string.
                     if (!TextUtils.isEmpty(gbraid)) {
                        params.putString("gbraid", gbraid);
                     }
                     if (!TextUtils.isEmpty(gadSource)) {
                        params.putString("gad_source", gadSource);
                     }
                     params.putString("gclid", gclid);
                     params.putString("_cis", "ddp");
                     FlagDefaults.load();
                     if (remoteConfig.getBoolean(null, FlagKeys.DEFERRED_LINKS) && LinkValidator.isSupported(core.getConfig().getEnabledFlag())) {
                        linkValidator.applyParams(params, Uri.parse(deepLink), true);
                     }
                     EventLogger eventLogger = core.eventLogger;
                     AnalyticsCore.ensureEvents(eventLogger);
                     eventLogger.logEvent("auto", "_cmp", params);
                     // The timestamp is recorded only for a link that passed validation, after its
                     // event has been logged.
                     linkValidator.recordTimestamp(deepLink, timestamp);
                     return;
                  } catch (JSONException e) {
                     AppLogger parseLogger = core.logger;
                     AnalyticsCore.ensureLogger(parseLogger);
                     parseLogger.warnLog.warn("Failed to parse the Deferred Deep Link response. exception", e);
                     return;
                  }
               }
               AnalyticsCore.ensureLogger(logger);
               logger.infoLog.info("Deferred Deep Link response empty.");
               return;
            }
            AppLogger logger = ((AnalyticsCore) task.core).logger;
            AnalyticsCore.ensureLogger(logger);
            logger.errorLog.logWith("Network Request for Deferred Deep Link failed. response, exception", status, error);
            return;
         }
         default: {
            AnalyticsCore core = (AnalyticsCore) target;
            EventLogger eventLogger = core.eventLogger;
            RemoteConfig remoteConfig = core.remoteConfig;
            AppLogger logger = core.logger;
            if (status != 200 && status != 204) {
               if (status != 304) {
                  AnalyticsCore.ensureLogger(logger);
                  logger.errorLog.logWith("Network Request for Deferred Deep Link failed. response, exception", status, error);
                  return;
               }
               status = 304;
            }
            if (error == null) {
               PreferenceHolder settings = core.settings;
               AnalyticsCore.requireNonNull(settings);
               settings.deepLinkChecked.set(true);
               if (body != null && body.length != 0) {
                  String response = new String(body);
                  try {
                     JSONObject json = new JSONObject(response);
                     String deepLink = json.optString("deeplink", "");
                     if (TextUtils.isEmpty(deepLink)) {
                        AnalyticsCore.ensureLogger(logger);
                        logger.infoLog.info("Deferred Deep Link is empty.");
                        return;
                     }
                     String gclid = json.optString("gclid", "");
                     String gbraid = json.optString("gbraid", "");
                     String gadSource = json.optString("gad_source", "");
                     double timestamp = json.optDouble("timestamp", 0.0);
                     Bundle params = new Bundle();
                     LinkValidator linkValidator = core.linkValidator;
                     AnalyticsCore.requireNonNull(linkValidator);
                     if (!linkValidator.isValid(deepLink)) {
                        AnalyticsCore.ensureLogger(logger);
                        logger.errorLog.logWithFields("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid,
                              deepLink);
                        FlagDefaults.load();
                        if (remoteConfig.getBoolean(null, FlagKeys.DEFERRED_LINKS) && LinkValidator.isSupported(core.getConfig().getEnabledFlag())) {
                           linkValidator.applyParams(params, Uri.parse(deepLink), false);
                           params.putString("_cis", "ddp");
                           eventLogger.logEvent("auto", "_cmp", params);
                           return;
                        }
                        return;
                     }
                     if (!TextUtils.isEmpty(gbraid)) {
                        params.putString("gbraid", gbraid);
                     }
                     if (!TextUtils.isEmpty(gadSource)) {
                        params.putString("gad_source", gadSource);
                     }
                     params.putString("gclid", gclid);
                     params.putString("_cis", "ddp");
                     FlagDefaults.load();
                     if (remoteConfig.getBoolean(null, FlagKeys.DEFERRED_LINKS) && LinkValidator.isSupported(core.getConfig().getEnabledFlag())) {
                        linkValidator.applyParams(params, Uri.parse(deepLink), true);
                     }
                     eventLogger.logEvent("auto", "_cmp", params);
                     linkValidator.recordTimestamp(deepLink, timestamp);
                     return;
                  } catch (JSONException e) {
                     AnalyticsCore.ensureLogger(logger);
                     logger.warnLog.warn("Failed to parse the Deferred Deep Link response. exception", e);
                     return;
                  }
               }
               AnalyticsCore.ensureLogger(logger);
               logger.infoLog.info("Deferred Deep Link response empty.");
               return;
            }
            AnalyticsCore.ensureLogger(logger);
            logger.errorLog.logWith("Network Request for Deferred Deep Link failed. response, exception", status, error);
            return;
         }
      }
   }

// from getTitle
   @Override
   public String getTitle() {
      return ((BarcodeResult) this.target).title;
   }

// from getPoints
   @Override
   public Point[] getPoints() {
      return ((BarcodeResult) this.target).points;
   }

// from onDestroyActionMode
   @Override
   public void onDestroyActionMode(MenuModel menu) {
      Toolbar toolbar = (Toolbar) target;
      OverflowPresenter presenter = toolbar.c.F0;
      // listeners are only told to prepare the menu when no overflow is about to show
      if (presenter == null || !presenter.isOverflowPending()) {
         // CopyOnWriteArrayList iterates over a snapshot, so listeners may add or remove
         // themselves during refreshMenu without a ConcurrentModificationException.
         for (MenuListener listener : (CopyOnWriteArrayList<MenuListener>) toolbar.S0.L) {
            listener.owner.refreshMenu();
         }
      }
      // The toolbar's own callback is told in every case, whether or not listeners were refreshed.
      DispatchAdapter callback = toolbar.a1;
      if (callback != null) {
         callback.onDestroyActionMode(menu);
      }
   }

// from isFixed
   @Override
   public boolean isFixed() {
      return true;
   }

// from toString (case 21)
         case 21:
            StringBuilder builder = new StringBuilder("1");

            for (ConsentType type : ConsentType.values()) {
               ConsentStatus status = (ConsentStatus) ((EnumMap) this.target).get(type);
               if (status == null) {
                  status = ConsentStatus.UNSET;
               }

               builder.append(status.code);
            }

            return builder.toString();

// from ConfigKey(EnumMap)
   /**
    * The map is copied, so later changes to the caller's map do not reach this instance. Keys must
    * be ConsentType values, or putAll throws.
    */
   public ConfigKey(EnumMap map) {
      this.kind = 21;
      EnumMap copy = new EnumMap<>(ConsentType.class);
      this.target = copy;
      copy.putAll(map);
   }

// from the class header (as written; the second line moved)
public final class ConfigKey implements SingleObserver, DialogCallback, ActivityResultCallback, ResultObserver, StateListener, BarcodeSource, MenuCallback,
      ActivityResultHandler, ResponseCallback, SegmentLookup {
