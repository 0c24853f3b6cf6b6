package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.work.impl.foreground.SystemForegroundService;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * One class serves many roles. Each constructor fixes type, and the meaning of holder, buffer and
 * extra depends on that constructor. Casting a field for a role other than the one it was built
 * for fails at runtime.
 */
public final class TaggedHolder2 implements ResultCallback2, StreamListener, ImageFileReader, TaskCompleteListener,
        ShareCallback, DrawableTranscoder, StreamPayloadReader, FetchListener, io.reactivex.rxjava3.core.SingleObserver {
   public static final ByteHolder2 FACTORY = new ByteHolder2();
   public static final PlaceholderToken DEFAULT = new PlaceholderToken((byte) 0);
   // Selects which of the merged roles this instance plays.
   public final byte type;
   public Object holder;
   public Object buffer;
   public Object extra;

   /**
    * Builds the processing chain as the caller's codecs followed by the silence stage and then the
    * speed stage. buffer and extra keep direct references to those last two entries. For example,
    * 3 codecs give a chain of 5, with silence at index 3 and speed at index 4.
    */
   public TaggedHolder2(BufferCodec[] codecs) {
      this.type = 8;
      FlagSparseArray silence = new FlagSparseArray();
      // Both stages start from a neutral state: no buffered or padding bytes, a speed and pitch of
      // 1.0, and every format set to NOT_SET until one is configured.
      silence.state = 0;
      silence.bufferedSize = 0;
      silence.paddingSize = 0;
      silence.paddingBuffer = silence.holdBuffer = AudioUtils.EMPTY_BYTES;
      SpeedProcessor speed = new SpeedProcessor();
      speed.speed = 1.0F;
      speed.pitch = 1.0F;
      AudioFormat3 notSet = AudioFormat3.NOT_SET;
      speed.pendingInputFormat = notSet;
      speed.pendingOutputFormat = notSet;
      speed.inputFormat = notSet;
      speed.outputFormat = notSet;
      speed.pendingBuffer = speed.outputBuffer = BufferCodec.EMPTY_BUFFER;
      BufferCodec[] chain = new BufferCodec[codecs.length + 2];
      this.holder = chain;
      System.arraycopy(codecs, 0, chain, 0, codecs.length);
      this.buffer = silence;
      this.extra = speed;
      chain[codecs.length] = silence;
      chain[codecs.length + 1] = speed;
   }

   /**
    * The returned holder owns the styled attributes, and recycleAttributes must be called once it
    * is finished with them.
    */
   public static TaggedHolder2 obtain(Context context, AttributeSet attrs, int[] attrIds, int defStyleAttr) {
      return new TaggedHolder2(context, context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, 0));
   }

   private final void onCreateNothing() {
   }

   private final void onDestroyNothing() {
   }

   private final void onPauseNothing() {
   }

   private final void onResumeNothing() {
   }

   private final void onAttachNothing(Releasable2 disposable) {
   }

   /**
    * Returns null when the attribute is absent or is not a resource reference (id 0). The shared
    * drawable manager is locked during the lookup.
    */
   public Drawable resolveDrawable(int position) {
      if (((TypedArray)this.buffer).hasValue(position)) {
         int id = ((TypedArray)this.buffer).getResourceId(position, 0);
         if (id != 0) {
            AppDrawableManager wrappedCache = AppDrawableManager.get();
            Context context = (Context)this.holder;
            Drawable drawable;
            synchronized (wrappedCache) {
               drawable = wrappedCache.resourceManager.getDrawable(context, id, true);
            }
            return drawable;
         }
      }

      return null;
   }

   /**
    * The TypedValue is created on first use and reused from extra. Null is returned when the id is
    * 0 or the context is restricted.
    */
   public Typeface resolveFont(int textViewId, int style, FontCallback callback) {
      int id = ((TypedArray)this.buffer).getResourceId(textViewId, 0);
      if (id != 0) {
         TypedValue value = (TypedValue)this.extra;
         if (value == null) {
            value = new TypedValue();
            this.extra = value;
         }

         Context context = (Context)this.holder;
         ThreadLocal threadLocal = FontResources.TYPED_VALUES;
         if (!context.isRestricted()) {
            return FontResources.loadFont(context, id, value, style, callback, true, false);
         }
      }
      return null;
   }

   /**
    * Pushed-back lines are returned first and exactly as stored. Lines from the reader are
    * trimmed, and blank ones are skipped. extra holds the current line, so repeated calls without
    * nextLine do not consume input.
    */
   public boolean hasNextLine() throws IOException {
      ArrayDeque pushbackLines = (ArrayDeque)this.buffer;
      if ((String)this.extra == null) {
         if (!pushbackLines.isEmpty()) {
            String line = (String)pushbackLines.poll();
            line.getClass();
            this.extra = line;
            return true;
         }

         String line;
         do {
            String rawLine = ((BufferedReader)this.holder).readLine();
            this.extra = rawLine;
            // At end of input, extra is left null, so the next call reads again and returns false
            // again.
            if (rawLine == null) {
               return false;
            }

            line = rawLine.trim();
            this.extra = line;
         } while (line.isEmpty());
      }

      return true;
   }

   /**
    * Stores the manager and listener only when an update check is allowed. On any failure, both
    * are cleared so finishUpdateCheck does nothing.
    */
   public void checkForUpdate() {
      MyAppActivity activity = (MyAppActivity)this.holder;

      try {
         if (AppUtils.canCheckForUpdates(activity)) {
            UpdateManager manager = UpdateManagerFactory.create(activity);
            this.buffer = manager;
            SourceHolder listener = new SourceHolder(this);
            this.extra = listener;
            manager.registerListener(listener);
         }
      } catch (Exception e) {
         ErrorLogger.logError(e, "APK_UPDATE");
         this.buffer = null;
         this.extra = null;
      }
   }

   /**
    * Requests update info only after checkForUpdate has stored a manager and the check is still
    * allowed. Errors are logged, not thrown.
    */
   public void finishUpdateCheck() {
      try {
         MyAppActivity activity = (MyAppActivity)this.holder;
         if ((UpdateManager)this.buffer != null && AppUtils.canCheckForUpdates(activity)) {
            PendingTask aInfo = ((UpdateManager)this.buffer).requestUpdateInfo();
            aInfo.addOnSuccessListener(new ActionDispatcher2(this, (byte)24));
            aInfo.addOnFailureListener(new MultiHandler((byte)29));
         }
      } catch (Exception e) {
         ErrorLogger.logError(e, "APK_UPDATE");
      }
   }

   /**
    * Copies the widget's state into the single shared measure object, calls the measurer, and
    * writes the results back. Because the object is reused, calls must not overlap.
    */
   public boolean measureWidget(int strategy, ConstraintWidget widget, WidgetMeasurer measurer) {
      ConstraintMeasurer measure = (ConstraintMeasurer)this.buffer;
      int[] behaviors = widget.dimensionBehaviors;
      int[] matchDefaults = widget.matchConstraintDefaults;
      measure.horizontalBehavior = behaviors[0];
      measure.verticalBehavior = behaviors[1];
      measure.horizontalDimension = widget.getWidth();
      measure.verticalDimension = widget.getHeight();
      measure.needsSolverPass = false;
      measure.strategy = strategy;
      boolean horizontalMatch = measure.horizontalBehavior == 3;
      boolean verticalMatch = measure.verticalBehavior == 3;
      boolean horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0F;
      boolean verticalRatio = verticalMatch && widget.dimensionRatio > 0.0F;
      // A match-constraint dimension (3) with a positive ratio and default 4 is measured with
      // behavior 1 instead.
      if (horizontalRatio && matchDefaults[0] == 4) {
         measure.horizontalBehavior = 1;
      }

      if (verticalRatio && matchDefaults[1] == 4) {
         measure.verticalBehavior = 1;
      }

      measurer.measure(widget, measure);
      widget.setWidth(measure.measuredWidth);
      widget.setHeight(measure.measuredHeight);
      widget.hasBaseline = measure.measuredHasBaseline;
      widget.baselineDistance = measure.measuredBaseline;
      // hasBaseline ends up true only when the measured baseline distance is positive, whatever
      // the measurer reported.
      widget.hasBaseline = widget.baselineDistance > 0;
      // strategy is reset so the next caller starts from 0. The return value tells the caller
      // whether a solver pass is still needed.
      measure.strategy = 0;
      return measure.needsSolverPass;
   }

   /**
    * Clearing extra lets the next hasNextLine advance. When input is exhausted, this goes to the
    * no-such-element path, and the return after it is reached only if that call returns.
    */
   public String nextLine() throws IOException {
      if (this.hasNextLine()) {
         String line = (String)this.extra;
         this.extra = null;
         return line;
      }
      MultiRoleHandler.throwNoSuchElement();
      return null;
   }

   /**
    * If the snackbar cannot be built or shown, the update is completed directly, without a prompt.
    */
   public void showInstallSnackbar() {
      MyAppActivity context = (MyAppActivity)this.holder;

      try {
         UpdateSnackbar sNack = UpdateSnackbar.makeUpdateSnackbar(context.findViewById(R.id.pageMain));
         ViewGroup sLayout = sNack.snackbarView;
         ClickHandler3 mClickListener = new ClickHandler3(this, (byte)8);
         Button mActionView = ((SnackbarContentLayout)sLayout.getChildAt(0)).getActionView();
         if (!TextUtils.isEmpty("INSTALL")) {
            sNack.touchExplorationActive = true;
            mActionView.setVisibility(0);
            mActionView.setText("INSTALL");
            mActionView.setOnClickListener(new ButtonClickListener(sNack, mClickListener, (byte)28));
         } else {
            mActionView.setVisibility(8);
            mActionView.setOnClickListener(null);
            sNack.touchExplorationActive = false;
         }

         int color = context.getColor(R.color.colorPrimary);
         ((SnackbarContentLayout)sLayout.getChildAt(0)).getActionView().setTextColor(color);
         sNack.updateTimeout();
      } catch (Exception e) {
         try {
            UpdateManager manager = (UpdateManager)this.buffer;
            if (manager != null) {
               manager.completeUpdate();
            }
         } catch (Exception e1) {
            e1.fillInStackTrace();
         }
      }
   }

   /**
    * The previously posted dispatch runs synchronously before the new one is queued, so earlier
    * events are never overtaken. The new one goes to the front of the main queue.
    */
   public void postRunnable(LifecycleEvent event) {
      DispatchRunnable mDelayedOPEHandler = (DispatchRunnable)this.extra;
      if (mDelayedOPEHandler != null) {
         mDelayedOPEHandler.run();
      }

      DispatchRunnable next_delayedOPEHandler = new DispatchRunnable((ViewModelCleaner)this.holder, event);
      this.extra = next_delayedOPEHandler;
      ((Handler)this.buffer).postAtFrontOfQueue(next_delayedOPEHandler);
   }

   public void recycleAttributes() {
      ((TypedArray)this.buffer).recycle();
   }

   /**
    * The minimum sizes are zeroed while the new size is set, so they cannot clamp it. They are
    * then restored, with negatives clamped to 0: a minWidth of -5 comes back as 0, and 40 stays
    * 40. The layout then runs on the container in extra, with the given optimization level.
    */
   public void layoutWidget(ConstraintWidgetContainer container, int optimizationLevel, int width, int height) {
      container.getClass();
      int minWidth = container.minWidth;
      int minHeight = container.minHeight;
      container.minWidth = 0;
      container.minHeight = 0;
      container.setWidth(width);
      container.setHeight(height);
      if (minWidth < 0) {
         container.minWidth = 0;
      } else {
         container.minWidth = minWidth;
      }

      if (minHeight < 0) {
         container.minHeight = 0;
      } else {
         container.minHeight = minHeight;
      }

      ConstraintWidgetContainer target = (ConstraintWidgetContainer)this.extra;
      target.optimizationLevel = optimizationLevel;
      target.layout();
   }

   /**
    * The list in holder is reused and cleared on each call. A widget is collected when either
    * dimension has behavior 3. The dependency graph is then marked dirty.
    */
   public void collectMatchConstraintWidgets(ConstraintWidgetContainer container) {
      ArrayList list = (ArrayList)this.holder;
      list.clear();
      int size = container.children.size();
      for (int i = 0; i < size; i++) {
         ConstraintWidget widget = (ConstraintWidget)container.children.get(i);
         int[] behaviors = widget.dimensionBehaviors;
         if (behaviors[0] == 3 || behaviors[1] == 3) {
            list.add(widget);
         }
      }
      container.dependencyGraph.dirty = true;
   }

   /**
    * Resolves the flag snapshot for the package name held in extra. The order is fixed: first the
    * locked-user check, then the bypass gate, then the shared file, then the local file from the
    * memoized supplier. Every path returns a non-null result except the invalid-name branch.
    */
   public LegacyBarcodeScanner loadFlagSnapshot() {
      String packageName = (String)this.extra;
      GmsConstants constants = (GmsConstants)this.holder;
      // When the user is not locked, this returns an empty snapshot with status (3, 17) and reads
      // no file.
      if (!DirectBootUtils.isUserLocked(constants.context)) {
         FlagSnapshot snapshot = FlagSnapshot.empty();
         SnapshotStatus status = new SnapshotStatus(3, 17, false);
         return new LegacyBarcodeScanner(snapshot, status);
      }

      if (!SnapshotGate.isBypassed()) {
         StorageConfig config = constants.flagConfig.getStorageConfig();
         StorageInfo storageInfo = config.storageInfo;
         StorageType fileType = StorageType.FILE;
         // Only the part before the first '#' is matched against the package lists. For example,
         // "com.a.b#x" is checked as "com.a.b". A name with no '#' that contains '@' is rejected.
         int hashIndex = packageName.indexOf("#");
         String basePackage;
         if (hashIndex < 0) {
            if (packageName.contains("@")) {
               ThrowHelper2.throwIllegalArgument("Invalid package name: ".concat(packageName));
               return null;
            }
            basePackage = packageName;
         } else {
            basePackage = packageName.substring(0, hashIndex);
         }

         // Reason 0 means the shared file may be read. Any other value records why it was skipped:
         // 14 if the config is unavailable, 3 if it is disabled or lacks FILE storage, 4 if the
         // storage version is 0, 5 if the package is missing from a non-empty allow list, and 6 if
         // it is on the block list. An empty allow list admits every package.
         int reason;
         if (config.available) {
            if (config.enabled && config.storageTypes.contains(fileType)) {
               if (storageInfo.getVersion() != 0) {
                  List allowed = config.allowedPackages;
                  if (!allowed.isEmpty() && !allowed.contains(basePackage)) {
                     reason = 5;
                  } else if (config.blockedPackages.contains(basePackage)) {
                     reason = 6;
                  } else {
                     reason = 0;
                  }
               } else {
                  reason = 4;
               }
            } else {
               reason = 3;
            }
         } else {
            reason = 14;
         }

         SnapshotResult result;
         readShared: {
            if (reason != 0) {
               SnapshotStatus status = new SnapshotStatus(reason, true);
               result = new SnapshotResult(null, status);
            } else {
               try {
                  String dataDir = config.dataDir;
                  // An empty configured data dir falls back to the application info. If that is
                  // absent, EMPTY is returned at once and the local file is never tried.
                  if (dataDir.isEmpty()) {
                     OptionalValue appInfo = (OptionalValue)constants.appInfoSupplier.get();
                     if (!appInfo.isPresent()) {
                        CryptoObjects.logAsync(Level.WARNING, constants.logTag(), null,
                                "Unable to get GMS application info, using defaults.");
                        SharedSnapshot empty = SharedSnapshot.EMPTY;
                        SnapshotStatus status = new SnapshotStatus(3, 7, false);
                        result = new SnapshotResult(empty, status);
                        break readShared;
                     }
                     dataDir = ((ApplicationInfo)appInfo.get()).dataDir;
                  }

                  SnapshotPath path = new SnapshotPath(storageInfo, packageName);
                  String separator = File.separator;
                  String directory = config.directory;
                  String relative = path.relativePath().toString();
                  // The length is only the builder's starting capacity. For example, "/d" + "/" +
                  // "f" + "/" + "p.pb" gives 2 + 1 + 1 + 1 + 4 = 9 characters.
                  int length = String.valueOf(dataDir).length() + String.valueOf(separator).length()
                          + String.valueOf(directory).length() + String.valueOf(separator).length() + relative.length();
                  String fullPath = new StringBuilder(length).append(dataDir).append(separator).append(directory)
                          .append(separator).append(relative).toString();
                  try (InputStream stream = new FileInputStream(fullPath)) {
                     SharedSnapshot shared = SharedSnapshot.parse(StreamUtils.readAll(stream));
                     SnapshotStatus status = new SnapshotStatus(5, 2, false);
                     result = new SnapshotResult(shared, status);
                  } catch (FileNotFoundException e1) {
                     CryptoObjects.logAsync(Level.INFO, constants.logTag(), null,
                             "Shared storage file not found for %s", packageName);
                     SnapshotStatus status = new SnapshotStatus(8, false);
                     result = new SnapshotResult(null, status);
                  } catch (SnapshotParseException parseError) {
                     CryptoObjects.logAsync(Level.SEVERE, constants.logTag(), parseError,
                             "Failed to parse snapshot from shared storage for %s", packageName);
                     SnapshotStatus status = new SnapshotStatus(9, false);
                     result = new SnapshotResult(null, status);
                  }
               } catch (Exception e) {
                  CryptoObjects.logAsync(Level.WARNING, constants.logTag(), e,
                          "Failed to read shared file for %s", packageName);
                  SharedSnapshot empty = SharedSnapshot.EMPTY;
                  SnapshotStatus status = new SnapshotStatus(3, 10, false);
                  result = new SnapshotResult(empty, status);
               }
            }
         }

         SnapshotStatus sharedStatus = result.status;
         boolean allowEmpty = sharedStatus.allowEmpty;
         SharedSnapshot shared = result.snapshot;
         if (shared != null) {
            return new LegacyBarcodeScanner(shared, sharedStatus);
         }

         // The fallback keeps the reason code from the shared attempt. Its allowEmpty flag picks
         // which empty result is returned if this read fails too.
         LegacyBarcodeScanner scanner;
         try {
            String snapshotPath = (String)((ValueSupplier)this.buffer).get();
            try (FileInputStream stream = new FileInputStream(snapshotPath)) {
               ExtensionRegistry2 registry = ExtensionRegistry2.EMPTY;
               int runtimeVersion = ProtoRuntime.VERSION;
               FlagSnapshot snapshot = FlagSnapshot.parseFrom(stream, ExtensionRegistry2.DEFAULT);
               SnapshotStatus status = new SnapshotStatus(4, sharedStatus.reasonCode, allowEmpty);
               scanner = new LegacyBarcodeScanner(snapshot, status);
            }
         } catch (IOException | RuntimeException e) {
            CryptoObjects.logAsync(Level.INFO, constants.logTag(), null,
                    "Unable to retrieve flag snapshot for %s, using defaults.", packageName);
            if (allowEmpty) {
               FlagSnapshot snapshot = FlagSnapshot.empty();
               SnapshotStatus status = new SnapshotStatus(3, 11, true);
               scanner = new LegacyBarcodeScanner(snapshot, status);
            } else {
               SharedSnapshot empty = SharedSnapshot.EMPTY;
               SnapshotStatus status = new SnapshotStatus(3, 16, false);
               scanner = new LegacyBarcodeScanner(empty, status);
            }
         }
         return scanner;
      }

      // When the bypass gate is on, this returns an empty snapshot with status (3, 18) without
      // touching storage.
      FlagSnapshot snapshot = FlagSnapshot.empty();
      SnapshotStatus status = new SnapshotStatus(3, 18, false);
      return new LegacyBarcodeScanner(snapshot, status);
   }

   /**
    * Decodes the stored parameters once and caches them in buffer. Each stored entry is {"n":
    * name, "t": type, "v": text value}. For example, {"n":"a","t":"l","v":"5"} becomes the long a
    * = 5.
    */
   public Bundle loadDefaultEventParameters() {
      PreferenceHolder preferences = (PreferenceHolder)this.extra;
      AnalyticsCore core = (AnalyticsCore)preferences.service;
      if ((Bundle)this.buffer == null) {
         String stored = preferences.getPreferences().getString("default_event_parameters", null);
         if (stored != null) {
            try {
               Bundle bundle = new Bundle();
               JSONArray array = new JSONArray(stored);
               for (int i = 0; i < array.length(); i++) {
                  try {
                     JSONObject jsonObject = array.getJSONObject(i);
                     String name = jsonObject.getString("n");
                     String valueType = jsonObject.getString("t");
                     switch (valueType) {
                        case "d":
                           bundle.putDouble(name, Double.parseDouble(jsonObject.getString("v")));
                           break;
                        case "l":
                           bundle.putLong(name, Long.parseLong(jsonObject.getString("v")));
                           break;
                        case "s":
                           bundle.putString(name, jsonObject.getString("v"));
                           break;
                        // Array values are stored as text like "[1, 2]", which parses as a JSON
                        // array. optInt and optLong turn unreadable elements into 0 instead of
                        // failing.
                        case "ia": {
                           JSONArray values = new JSONArray(jsonObject.getString("v"));
                           int length = values.length();
                           int[] ints = new int[length];
                           for (int j = 0; j < length; j++) {
                              ints[j] = values.optInt(j);
                           }
                           bundle.putIntArray(name, ints);
                           break;
                        }
                        case "la": {
                           JSONArray values = new JSONArray(jsonObject.getString("v"));
                           int length = values.length();
                           long[] longs = new long[length];
                           for (int j = 0; j < length; j++) {
                              longs[j] = values.optLong(j);
                           }
                           bundle.putLongArray(name, longs);
                           break;
                        }
                        default: {
                           AnalyticsLogger logger = core.logger;
                           AnalyticsCore.checkInitialized(logger);
                           logger.warning.logValue("Unrecognized persisted bundle type. Type", valueType);
                           break;
                        }
                     }
                  } catch (JSONException | NumberFormatException e) {
                     AnalyticsLogger logger = core.logger;
                     AnalyticsCore.checkInitialized(logger);
                     logger.warning.log("Error reading value from SharedPreferences. Value dropped");
                  }
               }
               this.buffer = bundle;
            } catch (JSONException e) {
               AnalyticsLogger logger = core.logger;
               AnalyticsCore.checkInitialized(logger);
               logger.warning.log("Error loading bundle from SharedPreferences. Values will be lost");
            }
         }

         // When nothing is stored or decoding failed, the empty bundle from holder is cached, so
         // later calls do not read preferences again.
         if ((Bundle)this.buffer == null) {
            this.buffer = (Bundle)this.holder;
         }
      }

      Bundle bundle = (Bundle)this.buffer;
      Preconditions2.checkNotNull(bundle);
      // Returns a copy, so callers cannot change the cache.
      return new Bundle(bundle);
   }

   /**
    * A null or empty bundle removes the stored key. Only String, Long, int[], long[] and Double
    * are persisted. Other types, including Integer, are logged and skipped, yet they stay in the
    * in-memory cache set below.
    */
   public void saveDefaultEventParameters(Bundle parameters) {
      PreferenceHolder preferences = (PreferenceHolder)this.extra;
      AnalyticsCore core = (AnalyticsCore)preferences.service;
      BaseBundle copy;
      if (parameters == null) {
         copy = new Bundle();
      } else {
         copy = new Bundle(parameters);
      }

      SharedPreferences.Editor editor = preferences.getPreferences().edit();
      if (copy.size() == 0) {
         editor.remove("default_event_parameters");
      } else {
         JSONArray array = new JSONArray();
         for (String key : copy.keySet()) {
            Object value = copy.get(key);
            if (value != null) {
               try {
                  JSONObject object = new JSONObject();
                  object.put("n", key);
                  if (value instanceof String) {
                     object.put("v", value.toString());
                     object.put("t", "s");
                  } else if (value instanceof Long) {
                     object.put("v", value.toString());
                     object.put("t", "l");
                  } else if (value instanceof int[]) {
                     object.put("v", Arrays.toString((int[])value));
                     object.put("t", "ia");
                  } else if (value instanceof long[]) {
                     object.put("v", Arrays.toString((long[])value));
                     object.put("t", "la");
                  } else {
                     if (!(value instanceof Double)) {
                        AnalyticsLogger logger = core.logger;
                        AnalyticsCore.checkInitialized(logger);
                        logger.warning.logValue("Cannot serialize bundle value to SharedPreferences. Type", value.getClass());
                        continue;
                     }
                     object.put("v", value.toString());
                     object.put("t", "d");
                  }
                  array.put(object);
               } catch (JSONException e) {
                  AnalyticsLogger logger = core.logger;
                  AnalyticsCore.checkInitialized(logger);
                  logger.warning.logValue("Cannot serialize bundle value to SharedPreferences", e);
               }
            }
         }
         editor.putString("default_event_parameters", array.toString());
      }

      // apply writes in the background. The cache is updated right away, so
      // loadDefaultEventParameters sees the new values before the write finishes.
      editor.apply();
      this.buffer = copy;
   }

   public boolean hasFileStorage() {
      FlagStorageOptions diff_flags = ((GmsConstants)this.holder).flagConfig.getOptions();
      return diff_flags.isEnabled() && diff_flags.getStorageTypes().contains(StorageType.FILE);
   }

   @Override
   public void onStart() {
      byte current = this.type;
   }

   @Override
   public void shareText() {
      MainActivity activity = (MainActivity)((ReceiptTextBuilder)this.extra).buffer;

      try {
         if (!AppUtils.shareText(activity.activeActivity, (String)this.holder)) {
            activity.activeActivity.dialogs.showError("Failed To Share Text, No Activity/App Found Supporting Sharing Of Texts");
         }
      } catch (Exception e) {
         MultiRoleHandler.wrapAndThrow(e);
      }
   }

   @Override
   public void onStop() {
   }

   @Override
   public void showAuthError() {
      ((MainActivity)((ReceiptTextBuilder)this.extra).buffer).activeActivity.dialogs.showError("Whoops, failed to generate auth code! Try Again Later");
   }

   /**
    * Does nothing when there is no bitmap. The shared image is named from a fixed prefix plus the
    * username.
    */
   @Override
   public void shareBitmap() {
      Bitmap bitmap = (Bitmap)this.buffer;
      ReceiptTextBuilder builder = (ReceiptTextBuilder)this.extra;
      MainActivity activity = (MainActivity)builder.buffer;
      if (bitmap != null) {
         try {
            if (!AppUtils.shareImage(activity.activeActivity, "genAuthCode_" + ((User)builder.holder).username, bitmap)) {
               activity.activeActivity.dialogs.showError("Failed To Share Text, No Activity/App Found Supporting Sharing Of Texts");
            }
         } catch (Exception e) {
            MultiRoleHandler.wrapAndThrow(e);
         }
      }
   }

   /**
    * The url argument is not used; the stored request data in holder and buffer is passed on
    * instead.
    */
   @Override
   public void onResult(String url, int status, Throwable error, byte[] body, Map headers) {
      ((MeasurementService)this.extra).handleResponse(true, status, error, body, (String)this.holder, (ArrayList)this.buffer, headers);
   }

   /**
    * The meaning of the fields depends on type. Result arrays carry a code at key 0 and text at
    * key 1. For type 3, key 999 holds the method used.
    */
   @Override
   public void onSuccess(Object obj) {
      switch (this.type) {
         case 2: {
            File file = (File)obj;
            ResultListener4 ri = (ResultListener4)this.holder;
            CoreActivity mpActivity = (AuthActivity)this.extra;
            mpActivity.hostActivity.dialogs.showStatus("", false);

            try {
               // The dialog in buffer is dismissed only when no exception occurs. Otherwise the
               // error goes to the callback and the dialog stays open.
               if (file != null) {
                  AppUtils.exportFile(mpActivity.hostActivity, file);
                  String path = AppUtils.exportFile(mpActivity.hostActivity, file);
                  SparseArray resError = new SparseArray<>();
                  if (!path.isEmpty()) {
                     resError.put(0, "X");
                     resError.put(1, path);
                  } else {
                     resError.put(0, "0");
                     resError.put(1, "Done");
                  }
                  ri.onResult(resError);
               } else {
                  SparseArray resError = new SparseArray<>();
                  resError.put(0, "X");
                  resError.put(1, "Couldn't create the file. Please try again.");
                  ri.onResult(resError);
               }

               ((AppDialog)this.buffer).dismiss();
            } catch (Exception e) {
               ri.onFailure(e);
            }
            return;
         }
         case 3: {
            SparseArray resData = (SparseArray)obj;
            String deviceIdStr = (String)this.buffer;
            SiteInfo tgid = (SiteInfo)this.holder;
            AuthActivity authActivity = (AuthActivity)this.extra;

            try {
               String code = AppUtils.getString(resData, 0);
               String result = AppUtils.getString(resData, 1);
               String methodUsed = AppUtils.getString(resData, 999);
               String message = result + "<br/><br/>Method USED: <b>" + methodUsed + "</b>";
               // An empty code shows an error. "0" moves on to the OTP dialog. "101" offers a
               // retry through the service hub. Any other code shows the message.
               if (code.isEmpty()) {
                  authActivity.dialogs.showError(message);
               } else if (code.equalsIgnoreCase("0")) {
                  authActivity.inputDialog.dismiss();
                  authActivity.showOtpDialog(tgid, deviceIdStr, methodUsed);
               } else {
                  boolean isRetry = code.equalsIgnoreCase("101");
                  DialogHost dialogs = authActivity.dialogs;
                  if (isRetry) {
                     dialogs.showErrorDialog(true, message, new ServiceHub((byte)4, methodUsed, this, tgid, deviceIdStr));
                  } else {
                     dialogs.showError(message);
                  }
               }
               authActivity.dialogs.showStatus("", false);
            } catch (Exception e) {
               authActivity.dialogs.showStatus("", false);
               authActivity.userCodeInput.setText("");
               authActivity.passwordInput.setText("");
               authActivity.dialogs.showError(e.getMessage());
               authActivity.dialogs.showStatus("", false);
            }
            return;
         }
         // For type 20, holder is the printer config, buffer is the loader and extra is the
         // fragment. The default branch reads the same roles from holder, buffer and extra as the
         // activity, config and loader.
         case 20: {
            SparseArray resData = (SparseArray)obj;
            ActivityLoader ef = (ActivityLoader)this.buffer;
            PrinterConfig printerSettings = (PrinterConfig)this.holder;
            PrinterSettingsFragment baseFragment = (PrinterSettingsFragment)this.extra;
            baseFragment.activity.dialogs.showStatus("", false);

            try {
               String code = AppUtils.getString(resData, 0);
               String repMessage = AppUtils.getString(resData, 1);
               if (code.equalsIgnoreCase("0")) {
                  // Only BT and USB print here. Only a successful BT print re-initializes the
                  // globals. Unlisted printer types show nothing.
                  switch (printerSettings.user) {
                     case "SERVICE":
                     case "A4":
                        baseFragment.activity.dialogs.showSuccess("Done.");
                        break;
                     case "BT": {
                        SparseArray printResult = ef.printBluetooth("^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n",
                                printerSettings.address);
                        String printCode = AppUtils.getString(printResult, 0);
                        String printMessage = AppUtils.getString(printResult, 1);
                        boolean printed = printCode.equalsIgnoreCase("0");
                        MyAppActivity activity = baseFragment.activity;
                        if (printed) {
                           AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
                           baseFragment.activity.dialogs.showSuccess("Done.");
                        } else {
                           activity.dialogs.showError(printMessage);
                        }
                        break;
                     }
                     case "NET":
                        baseFragment.activity.dialogs.showSuccess("Done.");
                        break;
                     case "USB": {
                        SparseArray printResult = ef.printUsb(printerSettings.copies, printerSettings.paperSize,
                                "^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n");
                        String printCode = AppUtils.getString(printResult, 0);
                        String printMessage = AppUtils.getString(printResult, 1);
                        boolean printed = printCode.equalsIgnoreCase("0");
                        MyAppActivity activity = baseFragment.activity;
                        if (printed) {
                           activity.dialogs.showSuccess("Done.");
                        } else {
                           activity.dialogs.showError(printMessage);
                        }
                        break;
                     }
                     case "WEB":
                     case "AP80":
                     case "SUNMI":
                     case "ZEB_NET":
                        baseFragment.activity.dialogs.showSuccess("Done.");
                        break;
                     default:
                        break;
                  }
               } else {
                  boolean isWarning = code.equalsIgnoreCase("2");
                  MyAppActivity activity = baseFragment.activity;
                  if (isWarning) {
                     activity.dialogs.showError(repMessage);
                  } else {
                     activity.dialogs.showError(repMessage);
                  }
               }
            } catch (Throwable e) {
               baseFragment.activity.dialogs.showError(e.getMessage());
            }

            // The loader is closed after both success and failure, and a failure to close is
            // ignored.
            try {
               ef.close();
            } catch (Exception e) {
               e.fillInStackTrace();
            }
            return;
         }
         default: {
            SparseArray resData = (SparseArray)obj;
            ActivityLoader ef = (ActivityLoader)this.extra;
            PrinterConfig printerSettings = (PrinterConfig)this.buffer;
            MyAppActivity mainActivity = (MyAppActivity)this.holder;
            mainActivity.dialogs.showStatus("", false);

            try {
               String code = AppUtils.getString(resData, 0);
               String repMessage1 = AppUtils.getString(resData, 1);
               if (code.equalsIgnoreCase("0")) {
                  switch (printerSettings.user) {
                     case "SERVICE":
                     case "A4":
                        mainActivity.dialogs.showSuccess("Done.");
                        break;
                     case "BT": {
                        SparseArray printResult = ef.printBluetooth("^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n",
                                printerSettings.address);
                        String printCode = AppUtils.getString(printResult, 0);
                        String printMessage = AppUtils.getString(printResult, 1);
                        if (printCode.equalsIgnoreCase("0")) {
                           AppGlobals.initialize(mainActivity, AppGlobals.accountId, AppGlobals.storeId);
                           mainActivity.dialogs.showSuccess("Done.");
                        } else {
                           mainActivity.dialogs.showError(printMessage);
                        }
                        break;
                     }
                     case "NET":
                        mainActivity.dialogs.showSuccess("Done.");
                        break;
                     case "USB": {
                        SparseArray printResult = ef.printUsb(printerSettings.copies, printerSettings.paperSize,
                                "^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n");
                        String printCode = AppUtils.getString(printResult, 0);
                        String printMessage = AppUtils.getString(printResult, 1);
                        boolean printed = printCode.equalsIgnoreCase("0");
                        DialogHost dialogs = mainActivity.dialogs;
                        if (printed) {
                           dialogs.showSuccess("Done.");
                        } else {
                           dialogs.showError(printMessage);
                        }
                        break;
                     }
                     case "WEB":
                     case "AP80":
                     case "SUNMI":
                     case "ZEB_NET":
                        mainActivity.dialogs.showSuccess("Done.");
                        break;
                     default:
                        break;
                  }
               } else {
                  boolean isWarning = code.equalsIgnoreCase("2");
                  DialogHost dialogs = mainActivity.dialogs;
                  if (isWarning) {
                     dialogs.showError(repMessage1);
                  } else {
                     dialogs.showError(repMessage1);
                  }
               }
            } catch (Throwable e) {
               mainActivity.dialogs.showError(e.getMessage());
            }

            try {
               ef.close();
            } catch (Exception e) {
               e.fillInStackTrace();
            }
            return;
         }
      }
   }

   /**
    * For types 2, 3 and 20, the disposable is handed to the owning screen's tracker. Other types
    * drop it.
    */
   @Override
   public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
      switch (this.type) {
         case 2:
            ((AuthActivity)this.extra).subscriptions.add(disposable);
            return;
         case 3:
            ((AuthActivity)this.extra).subscriptions.add(disposable);
            return;
         case 20:
            ((PrinterSettingsFragment)this.extra).sessionHelper.add(disposable);
            return;
         default:
            return;
      }
   }

   /**
    * Writes one frame to the track. -9223372036854775807L is treated as "no value": if there is no
    * last timestamp, the first timestamp is used, and nothing is written while either the
    * timestamp or the offset is unset.
    */
   @Override
   public void onFrame(ByteHolder data) {
      ((Timestamp2)this.buffer).getClass();
      String label = AudioUtils.LABEL;
      Timestamp2 adjuster = (Timestamp2)this.buffer;
      long timestamp;
      synchronized (adjuster) {
         long last = adjuster.lastTimestamp;
         timestamp = last != -9223372036854775807L ? last + adjuster.offset : adjuster.getFirstTimestamp();
      }

      Timestamp2 offsetSource = (Timestamp2)this.buffer;
      long offset;
      synchronized (offsetSource) {
         offset = offsetSource.offset;
      }

      if (timestamp != -9223372036854775807L && offset != -9223372036854775807L) {
         Format format = (Format)this.holder;
         // The format is rebuilt and sent to the track only when the offset changes. It goes out
         // before the sample data, so the track never holds samples under a stale offset.
         if (offset != format.subsampleOffset) {
            MediaFormatBuilder builder = format.buildUpon();
            builder.subsampleOffset = offset;
            Format updated = new Format(builder);
            this.holder = updated;
            ((Frame)this.extra).format(updated);
         }

         int size = data.bytesLeft();
         ((Frame)this.extra).sampleData(size, data);
         ((Frame)this.extra).sampleMetadata(timestamp, 1, size, 0, null);
      }
   }

   /**
    * Stores the adjuster before onFrame can use it, creates the track, and emits the initial
    * format once.
    */
   @Override
   public void startLoad(Timestamp2 adjuster, Stream2 output, TrackIdGenerator idGenerator) {
      this.buffer = adjuster;
      idGenerator.nextId();
      idGenerator.verifyInitialized();
      Frame track = output.track(idGenerator.trackId, 5);
      this.extra = track;
      track.format((Format)this.holder);
   }

   /**
    * Tries each parser in order over a fresh stream on the same descriptor. The first result other
    * than -1 wins, and -1 means no parser knew the orientation.
    */
   @Override
   public int getOrientation() {
      ArrayList parsers = (ArrayList)this.buffer;
      com.bumptech.glide.load.data.a rewinder = (com.bumptech.glide.load.data.a)this.extra;
      ByteArrayPool pool = (ByteArrayPool)this.holder;
      int size = parsers.size();

      for (int i = 0; i < size; i++) {
         HeaderParser parser = (HeaderParser)parsers.get(i);
         RecyclableStream stream = null;
         int orientation;
         try {
            stream = new RecyclableStream(new FileInputStream(rewinder.a().getFileDescriptor()), pool);
            orientation = parser.getOrientation(stream, pool);
         } catch (Throwable e) {
            if (stream != null) {
               stream.release();
            }
            rewinder.a();
            throw e;
         }

         stream.release();
         rewinder.a();
         if (orientation != -1) {
            return orientation;
         }
      }

      return -1;
   }

   /**
    * Removes the key from the pending map under its lock before cancelling. cancel(false) lets a
    * run that has already started finish without interruption.
    */
   @Override
   public void cancelTask(PendingTask task) {
      TaskScheduler scheduler = (TaskScheduler)this.holder;
      String key = (String)this.buffer;
      Future future = (ScheduledFuture)this.extra;
      WeakMap pending = scheduler.pendingTasks;
      synchronized (pending) {
         pending.remove(key);
      }
      future.cancel(false);
   }

   /**
    * Runs the load inside trace begin and mark. If the trace cleanup itself throws, that error is
    * added as suppressed to the original one.
    */
   @Override
   public void load(ConnectivityState status, ResultCallback4 progress, HttpRequest trailers) {
      ThreadTracer.begin();
      try {
         ThreadTracer.mark();
         this.runLoad(status, trailers);
      } catch (Throwable e) {
         try {
            ThreadTracer.INSTANCE.getClass();
         } catch (Throwable e1) {
            e.addSuppressed(e1);
         }
         throw e;
      }
      ThreadTracer.INSTANCE.getClass();
   }

   /**
    * The work is handed to the call's executor, and only the hand-off runs inside the trace.
    */
   @Override
   public void loadData(HttpRequest headers) {
      ClientCallImpl call = (ClientCallImpl)this.extra;
      ThreadTracer.begin();
      try {
         ThreadTracer.mark();
         ThreadTracer.link();
         call.callExecutor.execute(new StreamReadTask(this, headers));
      } catch (Throwable e) {
         try {
            ThreadTracer.INSTANCE.getClass();
         } catch (Throwable e1) {
            e.addSuppressed(e1);
         }
         throw e;
      }
      ThreadTracer.INSTANCE.getClass();
   }

   public ResourceHolder createWorkerConfig() {
      return new ResourceHolder((List)this.holder, (ConfigEntry)this.buffer, this.extra);
   }

   /**
    * Uses the same field layout per type as onSuccess. For types 20 and default, the loader is
    * closed after the error is shown.
    */
   @Override
   public void onError(Throwable error) {
      switch (this.type) {
         case 2:
            ((ResultListener4)this.holder).onFailure(error);
            return;
         case 3: {
            AuthActivity activity = (AuthActivity)this.extra;
            activity.dialogs.showStatus("", false);
            activity.inputDialog.dismiss();
            activity.dialogs.showError(error.getMessage());
            return;
         }
         case 20:
            ((PrinterSettingsFragment)this.extra).activity.dialogs.showError(error.getMessage());
            try {
               ((ActivityLoader)this.buffer).close();
            } catch (Exception e1) {
               e1.fillInStackTrace();
            }
            return;
         default:
            ((MyAppActivity)this.holder).dialogs.showError(error.getMessage());
            try {
               ((ActivityLoader)this.extra).close();
            } catch (Exception e1) {
               e1.fillInStackTrace();
            }
            return;
      }
   }

   /**
    * Same hand-off as loadData, with the message producer in place of headers.
    */
   @Override
   public void onMessages(EventHandler producer) {
      ClientCallImpl call = (ClientCallImpl)this.extra;
      ThreadTracer.begin();
      try {
         ThreadTracer.mark();
         ThreadTracer.link();
         call.callExecutor.execute(new StreamReadTask(this, producer));
      } catch (Throwable e) {
         try {
            ThreadTracer.INSTANCE.getClass();
         } catch (Throwable e1) {
            e.addSuppressed(e1);
         }
         throw e;
      }
      ThreadTracer.INSTANCE.getClass();
   }

   /**
    * On SDK 34, a HARDWARE request that needs the fix is decoded as ARGB_8888 and then converted.
    * The caller's options must ask for HARDWARE here, or checkArgument fails.
    */
   @Override
   public Bitmap decodeBitmap(BitmapFactory.Options options) {
      FileDescriptor fileDescriptor = ((com.bumptech.glide.load.data.a)this.extra).a().getFileDescriptor();
      int sdk = Build.VERSION.SDK_INT;
      if (sdk == 34 && Logger4.wantsHardware(options) && HardwareBitmapFix.isNeeded(this)) {
         Bitmap.Config inPreferredConfig = options.inPreferredConfig;
         Bitmap.Config config = Bitmap.Config.HARDWARE;
         Checks.checkArgument("", inPreferredConfig == config);
         options.inPreferredConfig = Bitmap.Config.ARGB_8888;
         Bitmap bitmap = null;
         Bitmap converted;
         // The intermediate bitmap is always recycled. The options go back to HARDWARE on both the
         // success and the failure path, so the caller sees the options it passed in.
         try {
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            converted = bitmap != null ? HardwareBitmapFix.toHardware(bitmap) : null;
         } catch (Throwable e) {
            if (bitmap != null) {
               bitmap.recycle();
            }
            options.inPreferredConfig = Bitmap.Config.HARDWARE;
            throw e;
         }

         if (bitmap != null) {
            bitmap.recycle();
         }
         options.inPreferredConfig = config;
         return converted;
      }
      return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
   }

   /**
    * Returns true as soon as any parser reports alpha, and false only if none does. Streams are
    * released on both paths, as in getOrientation.
    */
   @Override
   public boolean hasAlpha() throws HeaderReadException {
      ArrayList parsers = (ArrayList)this.buffer;
      com.bumptech.glide.load.data.a rewinder = (com.bumptech.glide.load.data.a)this.extra;
      ByteArrayPool pool = (ByteArrayPool)this.holder;
      int size = parsers.size();

      for (int i = 0; i < size; i++) {
         HeaderParser parser = (HeaderParser)parsers.get(i);
         RecyclableStream stream = null;
         boolean alpha;
         try {
            stream = new RecyclableStream(new FileInputStream(rewinder.a().getFileDescriptor()), pool);
            alpha = parser.hasAlpha(stream, pool);
         } catch (Throwable e) {
            if (stream != null) {
               stream.release();
            }
            rewinder.a();
            throw e;
         }

         stream.release();
         rewinder.a();
         if (alpha) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void checkNotNull() {
      ((ClientCallImpl)this.extra).listener.getClass();
   }

   @Override
   public void onCleared() {
   }

   /**
    * Returns the first type that is not UNKNOWN, and UNKNOWN if every parser fails to identify it.
    */
   @Override
   public ImageHeaderParser$ImageType getImageType() {
      ArrayList parsers = (ArrayList)this.buffer;
      com.bumptech.glide.load.data.a rewinder = (com.bumptech.glide.load.data.a)this.extra;
      ByteArrayPool pool = (ByteArrayPool)this.holder;
      int size = parsers.size();

      for (int i = 0; i < size; i++) {
         HeaderParser parser = (HeaderParser)parsers.get(i);
         RecyclableStream stream = null;
         ImageHeaderParser$ImageType imageType;
         try {
            stream = new RecyclableStream(new FileInputStream(rewinder.a().getFileDescriptor()), pool);
            imageType = parser.getType(stream);
         } catch (Throwable e) {
            if (stream != null) {
               stream.release();
            }
            rewinder.a();
            throw e;
         }

         stream.release();
         rewinder.a();
         if (imageType != ImageHeaderParser$ImageType.UNKNOWN) {
            return imageType;
         }
      }

      return ImageHeaderParser$ImageType.UNKNOWN;
   }

   /**
    * Registers only when there is a listener and a non-empty key. The set for that key is created
    * on first use, under the registry lock, and duplicate listeners are not added.
    */
   public void register() {
      if ((ConfigListener)this.holder != null && !TextUtils.isEmpty((String)this.buffer)) {
         synchronized (((ListenerRegistry)this.extra).listeners) {
            Set set;
            if (((ListenerRegistry)this.extra).listeners.containsKey((String)this.buffer)) {
               set = (Set)((ListenerRegistry)this.extra).listeners.get((String)this.buffer);
            } else {
               set = new HashSet<>();
               ((ListenerRegistry)this.extra).listeners.put((String)this.buffer, set);
            }
            if (!set.contains((ConfigListener)this.holder)) {
               set.add((ConfigListener)this.holder);
            }
         }
      }
   }

   /**
    * A CANCELLED status is replaced by the supplier's status, with fresh empty trailers, only when
    * a deadline exists and has passed. Once a deadline is marked expired, later calls replace the
    * status without checking the clock again.
    */
   public void runLoad(ConnectivityState status, HttpRequest trailers) {
      ClientCallImpl call = (ClientCallImpl)this.extra;
      CallDeadline deadline = call.callOptions.deadline;
      call.context.getClass();
      if (deadline == null) {
         deadline = null;
      }
      checkDeadline: {
         if (status.code == StatusCode.CANCELLED && deadline != null) {
            if (!deadline.expired) {
               // The remaining time is compared as a difference against zero, not as two absolute
               // nanoTime values.
               if (deadline.deadlineNanos - System.nanoTime() > 0L) {
                  break checkDeadline;
               }
               deadline.expired = true;
            }
            status = ((ClientCallImpl)this.extra).statusSupplier.create();
            trailers = new HttpRequest();
         }
      }
      ThreadTracer.link();
      ((ClientCallImpl)this.extra).callExecutor.execute(new StreamCloseTask(this, status, trailers));
   }

   /**
    * A resource reference is resolved through the compat resolver first. The plain TypedArray
    * lookup is used when there is no reference or the resolver returns null.
    */
   public ColorStateList getColorStateList(int textViewId) {
      TypedArray array = (TypedArray)this.buffer;
      if (array.hasValue(textViewId)) {
         int id = array.getResourceId(textViewId, 0);
         if (id != 0) {
            ColorStateList list = ColorResources.getColorStateList((Context)this.holder, id);
            if (list != null) {
               return list;
            }
         }
      }

      return array.getColorStateList(textViewId);
   }

   /**
    * Bitmap drawables go through the bitmap transcoder, and GIF drawables through extra. Any other
    * drawable gives null.
    */
   @Override
   public CacheValue transform(CacheValue resource, FormatBuilder options) {
      Drawable drawable = (Drawable)resource.get();
      if (drawable instanceof BitmapDrawable) {
         SuccessConsumer bitmapTranscoder = (SuccessConsumer)this.buffer;
         Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
         return bitmapTranscoder.transform(DrawableResource2.obtain((BitmapPool2)this.holder, bitmap), options);
      }
      if (drawable instanceof GifDrawable) {
         return ((AesEngine)this.extra).transform(resource, options);
      }
      return null;
   }

   /**
    * Prefers the compat drawable loader for resource references and otherwise falls back to the
    * TypedArray.
    */
   public Drawable getDrawableCompat(int textViewId) {
      TypedArray array = (TypedArray)this.buffer;
      if (array.hasValue(textViewId)) {
         int id = array.getResourceId(textViewId, 0);
         if (id != 0) {
            return DrawableResources.getDrawable((Context)this.holder, id);
         }
      }

      return array.getDrawable(textViewId);
   }

   /**
    * Note the argument order: extra comes first here.
    */
   public TaggedHolder2(Object extra, Object holder, Object buffer, byte type) {
      this.type = type;
      this.extra = extra;
      this.holder = holder;
      this.buffer = buffer;
   }

   /**
    * The boolean only selects this overload and is not stored.
    */
   public TaggedHolder2(Object holder, Object buffer, Object extra, byte type, boolean ordered) {
      this.type = type;
      this.holder = holder;
      this.buffer = buffer;
      this.extra = extra;
   }

   public TaggedHolder2() {
      this.type = 1;
      this.holder = new HashMap<>();
      this.buffer = new HashMap<>();
      this.extra = null;
   }

   /**
    * holder is the empty default bundle. buffer stays null until the first load, which is what
    * triggers reading preferences.
    */
   public TaggedHolder2(PreferenceHolder preferences) {
      this.type = 27;
      this.extra = preferences;
      Preconditions2.checkNotEmpty("default_event_parameters");
      this.holder = new Bundle();
   }

   /**
    * The local snapshot path is computed once, on first use, and then reused.
    */
   public TaggedHolder2(GmsConstants constants, String packageName) {
      this.type = 29;
      this.holder = constants;
      this.extra = packageName;
      this.buffer = Suppliers2.memoize(new SnapshotPathSupplier(constants, packageName, (byte)2));
   }

   public TaggedHolder2(SystemForegroundService service) {
      this.type = 21;
      this.holder = new ViewModelCleaner(service);
      this.buffer = new Handler(Looper.getMainLooper());
   }

   public TaggedHolder2(MyAppActivity activity) {
      this.type = 23;
      this.holder = activity;
   }

   /**
    * The container type is fixed, and only the sample type comes from the argument.
    */
   public TaggedHolder2(String mimeType) {
      this.type = 19;
      MediaFormatBuilder builder = new MediaFormatBuilder();
      builder.containerMimeType = MimeUtils.normalize("video/mp2t");
      builder.sampleMimeType = MimeUtils.normalize(mimeType);
      this.holder = new Format(builder);
   }

   public TaggedHolder2(Context context, TypedArray array) {
      this.type = 22;
      this.holder = context;
      this.buffer = array;
   }

   public TaggedHolder2(ConstraintWidgetContainer container) {
      this.type = 4;
      this.holder = new ArrayList<>();
      this.buffer = new ConstraintMeasurer();
      this.extra = container;
   }

   /**
    * Only the registry is kept; owner is not stored.
    */
   public TaggedHolder2(ListenerRegistry registry, ListenerOwner owner) {
      this.type = 11;
      this.extra = registry;
   }

   public TaggedHolder2(byte type) {
      this.type = type;
   }

   /**
    * The pool must not be null. The descriptor is wrapped once and shared by every parser pass.
    */
   public TaggedHolder2(ParcelFileDescriptor descriptor, ArrayList parsers, ByteArrayPool pool) {
      this.type = 13;
      Checks.checkNotNull("Argument must not be null", pool);
      this.holder = pool;
      this.buffer = parsers;
      this.extra = new com.bumptech.glide.load.data.a(descriptor);
   }

   public TaggedHolder2(ClientCallImpl call, StreamObserver2 observer) {
      this.type = 6;
      this.extra = call;
      ArgChecks.checkNotNull("observer", observer);
      this.holder = observer;
   }

   public TaggedHolder2(ArrayDeque pushbackLines, BufferedReader reader) {
      this.type = 12;
      this.buffer = pushbackLines;
      this.holder = reader;
   }

   /**
    * The context is held weakly, so the listener does not keep it alive. The listener is
    * registered through the session's executor.
    */
   public TaggedHolder2(DeviceSession session, Context context) {
      this.type = 10;
      this.extra = session;
      this.holder = new WeakReference<>(context);
      DeviceIdChangeListener listener = new DeviceIdChangeListener(this);
      this.buffer = listener;
      ExecutorHandle executor = session.executorFactory.create(session.executorName, null);
      context.registerDeviceIdChangeListener(new ForwardingExecutor(executor, (byte)2), listener);
   }
}
