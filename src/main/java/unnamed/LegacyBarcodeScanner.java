/*
 * One class whose five instance fields mean different things for each role it plays; the
 * constructor or factory in use sets them up, and each method reads them back through casts. The
 * flag constructors turn a snapshot into a built flag map in payload plus two tokens. initialize,
 * detect and release drive a native barcode detector kept in delegate through binder transactions.
 * writePayload then close buffer a request body and send it with the headers, the observer methods
 * forward results to an AuthActivity, and setCreator records one creator holder. Each method
 * expects its own role's field contents.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.Inflater;

import za.co.melsania.genesissystems.views.AuthActivity;

public final class LegacyBarcodeScanner implements RequestFramer, OutcomeObserver, Resource {
    public static final TimeHolder EMPTY_STATE = new TimeHolder(0);
    /**
     * closed is more than a closed marker: the flag constructors set it, initialize uses it to
     * request the module download once, close sets it, onResult forwards it, and setCreator stores
     * its explicit argument in it.
     */
    public boolean closed;
    /**
     * context, config, payload and delegate are untyped and each method casts them to what its
     * role expects; for example, payload is a built flag map after the flag constructors but a
     * byte array after writePayload.
     */
    public Object context;
    public Object config;
    public Object payload;
    public Object delegate;

    public LegacyBarcodeScanner() {
    }

    /**
     * Flattens a snapshot into a name-to-value map: each flag is stored under its name with the
     * value type chosen by its value case, then three token entries are added. The built map goes
     * to payload, and the snapshot and experiment tokens go to context and config.
     */
    public LegacyBarcodeScanner(FlagSnapshot snapshot, DelegateSource delegateSource) {
        this.closed = false;
        FlagSnapshot.getDefaultInstance().equals(snapshot);
        this.context = snapshot.getSnapshotToken();
        this.config = snapshot.getExperimentToken();
        int tableSize = FlagNameSet.MAX_TABLE_SIZE;
        Object[] emptyElements = PackedSet.EMPTY_ELEMENTS;
        // The builder is sized for every flag plus the three token entries put after the loop, so
        // 10 flags give 13.
        int expectedSize = snapshot.getFlagCount() + 3;
        Checks.checkNonNegative(expectedSize, "expectedSize");
        FlagMapBuilder values = new FlagMapBuilder(expectedSize);
        for (SnapshotFlag flag : (Iterable<SnapshotFlag>) snapshot.getFlags()) {
            int valueCase = flag.getValueCase();
            // A value case of 0 stops construction with a NullPointerException; cases 1 to 5 map
            // to long, boolean, double, string and byte-array values, and any higher case is
            // skipped.
            if (valueCase == 0) {
                throw null;
            }
            switch (valueCase - 1) {
                case 0:
                    values.put(flag.getName(), flag.getLongValue());
                    break;
                case 1:
                    values.put(flag.getName(), flag.getBooleanValue());
                    break;
                case 2:
                    values.put(flag.getName(), flag.getDoubleValue());
                    break;
                case 3:
                    values.put(flag.getName(), flag.getStringValue());
                    break;
                case 4:
                    values.put(flag.getName(), flag.getBytesValue().toByteArray());
                    break;
                default:
                    break;
            }
        }
        // The three reserved token entries go in after all flags, so they are present in every map
        // this constructor builds.
        values.put("__phenotype_server_token", snapshot.getServerToken());
        values.put("__phenotype_snapshot_token", snapshot.getSnapshotToken());
        values.put("__phenotype_configuration_version", snapshot.getConfigurationVersion());
        this.payload = values.build(false);
        this.delegate = delegateSource;
    }

    /**
     * Builds the same kind of map from the source's flag list after merging the snapshot's
     * overrides into it: an override whose key matches an existing flag replaces that flag's
     * value, and the rest are appended as new entries.
     */
    public LegacyBarcodeScanner(SnapshotSource source, DelegateSource delegateSource) {
        this.closed = true;
        FlagList flagList = source.flagList;
        ConfigSnapshot snapshot = source.snapshot;
        if (flagList.entries.isEmpty()) {
            ConfigSnapshot.getDefaultInstance().equals(snapshot);
        }
        this.context = snapshot.getSnapshotToken();
        this.config = snapshot.getExperimentToken();
        Map overrides;
        // overrides stays null when the snapshot has none, and the merge below is then skipped by
        // its own count check.
        if (snapshot.getOverrideCount() == 0) {
            overrides = null;
        } else {
            overrides = snapshot.getOverrides();
        }
        if (overrides != null) {
            FlagNameSet.copyOf(overrides.keySet());
        } else {
            int tableSize = FlagNameSet.MAX_TABLE_SIZE;
            Object[] emptyElements = PackedSet.EMPTY_ELEMENTS;
        }
        FlagList flags = source.flagList;
        if (flags != null) {
            if (snapshot.getOverrideCount() > 0) {
                Iterable overrideFlags = snapshot.getOverrides().values();
                FlagMap overrideValues;
                if (overrideFlags == null) {
                    overrideValues = FlagMap.EMPTY;
                } else {
                    FlagMapBuilder builder = FlagMap.builder();
                    for (OverrideFlag flag : (Iterable<OverrideFlag>) overrideFlags) {
                        int valueCase = flag.getValueCase();
                        if (valueCase == 0) {
                            throw null;
                        }
                        // Override values use the same case-to-type mapping as the snapshot
                        // constructor, but an unknown case here reports a failure naming the flag
                        // instead of being skipped.
                        switch (valueCase - 1) {
                            case 0:
                                builder.put(flag.getName(), flag.getLongValue());
                                break;
                            case 1:
                                builder.put(flag.getName(), flag.getBooleanValue());
                                break;
                            case 2:
                                builder.put(flag.getName(), flag.getDoubleValue());
                                break;
                            case 3:
                                builder.put(flag.getName(), flag.getStringValue());
                                break;
                            case 4:
                                builder.put(flag.getName(), flag.getBytesValue().toByteArray());
                                break;
                            default:
                                StateErrors.fail("Could not serialize Flag for override: "
                                        .concat(String.valueOf(flag.getName())));
                                throw null;
                        }
                    }
                    overrideValues = builder.build(false);
                }
                if (!overrideValues.isEmpty()) {
                    // remaining is a mutable copy: each existing flag that matches an override
                    // removes its key, so after this loop it holds only overrides for flags not in
                    // the list.
                    HashMap remaining = new HashMap<>(overrideValues);
                    FlagEntries entries = flags.entries;
                    FlagEntriesBuilder merged = new FlagEntriesBuilder(4);
                    ReadOnlyIterator iterator = entries.entryIterator();
                    while (iterator.hasNext()) {
                        FlagEntry entry = (FlagEntry) iterator.next();
                        String name = entry.name;
                        long id = entry.id;
                        // Unnamed flags are matched by their id in decimal, so an override keyed
                        // "12" targets the entry with id 12 and no name.
                        if (name == null) {
                            name = Long.toString(id);
                        }
                        Object value = remaining.remove(name);
                        if (value == null) {
                            merged.add(entry);
                            continue;
                        }
                        // The third FlagEntry argument is the stored kind: 0 or 1 for a boolean's
                        // own value, 2 long, 3 double as raw bits, 4 string and 5 byte array.
                        // Strings and arrays go in the object slot and numbers in the long slot.
                        if (value instanceof String) {
                            merged.add(new FlagEntry(entry.id, entry.name, 4, 0L, value));
                            continue;
                        }
                        if (value instanceof byte[]) {
                            merged.add(new FlagEntry(entry.id, entry.name, 5, 0L, value));
                            continue;
                        }
                        if (value instanceof Boolean) {
                            int booleanValue = ((Boolean) value).booleanValue() ? 1 : 0;
                            merged.add(new FlagEntry(entry.id, entry.name, booleanValue, 0L, null));
                            continue;
                        }
                        if (value instanceof Long) {
                            long longValue = (Long) value;
                            merged.add(new FlagEntry(entry.id, entry.name, 2, longValue, null));
                            continue;
                        }
                        if (value instanceof Double) {
                            // doubleToRawLongBits keeps the exact bit pattern, so the double comes
                            // back unchanged from the long slot.
                            long rawBits = Double.doubleToRawLongBits((Double) value);
                            merged.add(new FlagEntry(entry.id, entry.name, 3, rawBits, null));
                            continue;
                        }
                        String flagName = entry.name;
                        if (flagName == null) {
                            flagName = Long.toString(id);
                        }
                        // A value of any other type aborts the whole construction rather than
                        // skipping the flag.
                        throw new IllegalStateException("Cannot serialize override for existing flag "
                                + flagName + ": " + value.toString());
                    }
                    for (String key : (Set<String>) remaining.keySet()) {
                        Object value = remaining.get(key);
                        int length = key.length();
                        // A positive decimal key becomes the flag id; any other key stays a name with id 0.
                        long id;
                        parsed: {
                            invalid: {
                                // Worked cases: "42" gives 4 then 42 and leaves the labeled block
                                // with id 42; "042" starts at 0, fails the id >= 1 test and falls
                                // to id 0; "4x" meets a non-digit and breaks to invalid; an empty
                                // key, or one over 19 characters, also ends at 0.
                                if (length <= 19) {
                                    if (length == 0) {
                                        id = 0L;
                                        break parsed;
                                    }
                                    id = key.charAt(0) - 48;
                                    if (id >= 1L) {
                                        if (id > 9L) {
                                            id = 0L;
                                            break parsed;
                                        }
                                        for (int position = 1; position < length; position++) {
                                            int digit = key.charAt(position) - 48;
                                            if (((digit > 9 ? 1 : 0) | (digit < 0 ? 1 : 0)) != 0) {
                                                break invalid;
                                            }
                                            id = id * 10L + digit;
                                        }
                                        // Keys that parse but land outside 0 to
                                        // 2305843009213693951 are also kept as names with id 0.
                                        if (id >= 0L && id <= 2305843009213693951L) {
                                            break parsed;
                                        }
                                    }
                                }
                            }
                            id = 0L;
                        }
                        String name;
                        // A numeric key is stored by id alone with a null name, matching how
                        // unnamed entries were keyed above; a name key keeps id 0.
                        if (id == 0L) {
                            name = key;
                        } else {
                            name = null;
                        }
                        if (value instanceof String) {
                            merged.add(new FlagEntry(id, name, 4, 0L, value));
                            continue;
                        }
                        if (value instanceof byte[]) {
                            merged.add(new FlagEntry(id, name, 5, 0L, value));
                            continue;
                        }
                        if (value instanceof Boolean) {
                            int booleanValue = ((Boolean) value).booleanValue() ? 1 : 0;
                            merged.add(new FlagEntry(id, name, booleanValue, 0L, null));
                            continue;
                        }
                        if (value instanceof Long) {
                            long longValue = (Long) value;
                            merged.add(new FlagEntry(id, name, 2, longValue, null));
                            continue;
                        }
                        // The kind codes are the same as for existing flags, and a value of any
                        // other type aborts construction.
                        if (!(value instanceof Double)) {
                            throw new IllegalStateException("Cannot serialize override " + key + ": "
                                    + String.valueOf(value));
                        }
                        long rawBits = Double.doubleToRawLongBits((Double) value);
                        merged.add(new FlagEntry(id, name, 3, rawBits, null));
                    }
                    // The merged list replaces flags only when at least one override value
                    // existed; otherwise the source list is used as it is.
                    flags = new FlagList(merged.build());
                }
            }
            FlagEntries entries = flags.entries;
            // Sizing reads the size of the list wrapped by DelegatingFlagEntries, so entries must
            // be that type here, plus three for the token entries.
            int expectedSize = ((DelegatingFlagEntries) entries).delegate.size() + 3;
            Checks.checkNonNegative(expectedSize, "expectedSize");
            FlagMapBuilder values = new FlagMapBuilder(expectedSize);
            ReadOnlyIterator iterator = entries.entryIterator();
            while (iterator.hasNext()) {
                FlagEntry entry = (FlagEntry) iterator.next();
                String name = entry.name;
                if (name == null) {
                    name = Long.toString(entry.id);
                }
                // Each entry is keyed by its name, or by its id in decimal when unnamed, which is
                // the same key form used when matching overrides.
                values.put(name, entry.getValue());
            }
            values.put("__phenotype_server_token", snapshot.getServerToken());
            values.put("__phenotype_snapshot_token", snapshot.getSnapshotToken());
            values.put("__phenotype_configuration_version", snapshot.getConfigurationVersion());
            this.payload = values.build(false);
            this.delegate = delegateSource;
            return;
        }
        // No parsed flag list is available; inflating raw flags fails.
        try {
            if (false) {
                throw (IOException) null;
            }
            Inflater inflater = new Inflater(true);
            try {
                throw null;
            } catch (Throwable e) {
                try {
                    inflater.end();
                } catch (Throwable endError) {
                    e.addSuppressed(endError);
                }
                throw e;
            }
        } catch (IOException e) {
            IoErrors.illegalState("Failed to inflate raw flags", e);
            throw null;
        }
    }

    @Override
    public void prepare() {

    }

    /**
     * Creates the native detector on first use and returns false on every path that does not
     * throw. If the module yields no detector and no download was requested yet, it requests the
     * download, sets closed, reports the module as unavailable and throws with code 14. A later
     * call with closed already set reports no error and returns with delegate still null, and
     * detect turns that into its own code 14 error.
     */
    @Override
    public boolean initialize() throws ScanException {
        StatusLogger statusLogger = (StatusLogger) this.payload;
        Context context = (Context) this.context;
        if (((NativeDetector) this.delegate) != null) {
            return false;
        }
        try {
            NativeBarcodeDetectorCreator creator;
            // The module is loaded by name and the creator binder is fetched from it; a loading
            // failure arrives as ClientException and is rethrown as ScanException.
            IBinder binder = ModuleLoader.load(context, ModuleLoader.DEFAULT_OPTIONS, "com.google.android.gms.vision.dynamite").getModule("com.google.android.gms.vision.barcode.ChimeraNativeBarcodeDetectorCreator");
            int version = ModuleVersion.VERSION;
            if (binder == null) {
                creator = null;
            } else {
                // queryLocalInterface returns the local object when the binder lives in this
                // process; otherwise the binder is wrapped in a proxy that makes its calls as
                // transactions.
                IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator");
                if (queryLocalInterface instanceof NativeBarcodeDetectorCreator) {
                    creator = (NativeBarcodeDetectorCreator) queryLocalInterface;
                } else {
                    creator = new CreatorProxy(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator", (byte) 1);
                }
            }
            this.delegate = ((CreatorProxy) creator).createDetector(new BinderWrapper(context), (DetectorOptions) this.config);
            if (((NativeDetector) this.delegate) == null && !this.closed) {
                Log.d("LegacyBarcodeScanner", "Request optional module download.");
                ModuleInstaller.requestDownload(context);
                this.closed = true;
                BarcodeMappings.scheduleModuleLoad(statusLogger, ModuleStatus.OPTIONAL_MODULE_NOT_AVAILABLE);
                throw new ScanException("Waiting for the barcode module to be downloaded. Please wait.", 14);
            }
            BarcodeMappings.scheduleModuleLoad(statusLogger, ModuleStatus.NO_ERROR);
            return false;
        } catch (RemoteException e) {
            throw new ScanException(e, "Failed to create legacy barcode detector.");
        } catch (ClientException e2) {
            throw new ScanException(e2, "Failed to load deprecated vision dynamite module.");
        }
    }

    /**
     * Builds a request-role instance: context gets the request, config a SimpleName for the
     * holder's value (or null when the holder or its value is null), payload the adapter, and
     * delegate null.
     */
    public static LegacyBarcodeScanner create(ItemRequest request, NameHolder nameHolder,
                                              ValueAdapter adapter, boolean closed) {
        String name = nameHolder == null ? null : nameHolder.value;
        SimpleName simpleName = name != null ? new SimpleName(name) : null;
        return new LegacyBarcodeScanner(request,
                simpleName,
                adapter,
                null,
                closed);
    }

    @Override
    public RequestFramer setOptions(Options options) {
        return this;
    }

    /**
     * Sends the body buffered by writePayload together with the headers held in context. Because
     * payload and context are cleared afterwards, a second close fails the payload precondition.
     */
    @Override
    public void close() {
        this.closed = true;
        Preconditions3.checkArgument("Lack of request message. GET request is only supported for unary requests", this.payload != null);
        // The buffered message goes out together with the headers.
        ((OutboundStream) this.delegate).sink.writeHeaders((RequestHeaders) this.context, (byte[]) this.payload);
        this.payload = null;
        this.context = null;
    }

    /**
     * Reads the whole stream into payload, which must still be null so the body is buffered once.
     * It then runs each stage across all listeners before the next: onStart(0), onProgress(0, n,
     * n), onComplete(n), onFinish(n), where n is the byte count; a 120-byte body gives 120 in
     * every length argument.
     */
    @Override
    public void writePayload(BufferedSourceStream stream) {
        ListenerGroup listenerGroup = (ListenerGroup) this.config;
        StatsListener[] listeners = listenerGroup.listeners;
        Preconditions3.checkArgument("writePayload should not be called multiple times", this.payload == null);
        try {
            this.payload = BufferedSources.readAll(stream);
            for (StatsListener onStart : listeners) {
                onStart.onStart(0);
            }
            long length = (long) ((byte[]) this.payload).length;
            long length2 = (long) ((byte[]) this.payload).length;
            for (StatsListener statsListener : listenerGroup.listeners) {
                statsListener.onProgress(0, length, length2);
            }
            long length3 = (long) ((byte[]) this.payload).length;
            for (StatsListener statsListener : listeners) {
                statsListener.onComplete(length3);
            }
            long length4 = (long) ((byte[]) this.payload).length;
            for (StatsListener statsListener : listeners) {
                statsListener.onFinish(length4);
            }
        } catch (IOException e) {
            // If reading fails, no listener callbacks run and the IOException is handed to
            // wrapAndThrow.
            MultiRoleHandler.wrapAndThrow(e);
        }
    }

    @Override
    public void setMode(int n) {

    }

    /**
     * Runs one detection: it initializes lazily, sends the frame in a single binder transaction
     * and wraps each returned barcode.
     */
    @Override
    public ArrayList detect(InputValue input) throws ScanException {
        if (((NativeDetector) this.delegate) == null) {
            initialize();
        }
        NativeDetector detector = (NativeDetector) this.delegate;
        if (detector == null) {
            throw new ScanException("Error initializing the legacy barcode scanner.", 14);
        }
        int width = input.width;
        int height = input.height;
        int rotation = Rotations.fromDegrees(input.rotation);
        try {
            ByteBuffer byteBuffer = input.data;
            // The pixel buffer is passed as a strong binder wrapping the ByteBuffer, and the
            // frame's dimensions follow in a header-framed block.
            BinderWrapper wrapper = new BinderWrapper(byteBuffer);
            Parcel obtainAndWriteInterfaceToken = detector.obtainRequest();
            int i = NgFlags.FLAGS;
            obtainAndWriteInterfaceToken.writeStrongBinder(wrapper);
            obtainAndWriteInterfaceToken.writeInt(1);
            // The block is written as numbered fields, each preceded by a header with its field
            // number and byte size: 2 width, 3 height, 4 an int 0, 5 a long 0, 6 rotation.
            // finishHeader closes the block that beginHeader opened, so the two calls must pair.
            int headerStart = ParcelWriter.beginHeader(obtainAndWriteInterfaceToken, 20293);
            ParcelWriter.writeHeader(obtainAndWriteInterfaceToken, 2, 4);
            obtainAndWriteInterfaceToken.writeInt(width);
            ParcelWriter.writeHeader(obtainAndWriteInterfaceToken, 3, 4);
            obtainAndWriteInterfaceToken.writeInt(height);
            ParcelWriter.writeHeader(obtainAndWriteInterfaceToken, 4, 4);
            obtainAndWriteInterfaceToken.writeInt(0);
            ParcelWriter.writeHeader(obtainAndWriteInterfaceToken, 5, 8);
            obtainAndWriteInterfaceToken.writeLong(0);
            ParcelWriter.writeHeader(obtainAndWriteInterfaceToken, 6, 4);
            obtainAndWriteInterfaceToken.writeInt(rotation);
            ParcelWriter.finishHeader(obtainAndWriteInterfaceToken, headerStart);
            // The request goes out with transaction code 1, and the reply parcel is recycled as
            // soon as the barcode array is read, before the results are wrapped.
            Parcel transactAndReadException = detector.transact(obtainAndWriteInterfaceToken, 1);
            ParcelableBarcode[] parcelableBarcodeArr = transactAndReadException.createTypedArray(ParcelableBarcode.CREATOR);
            transactAndReadException.recycle();
            ArrayList arrayList = new ArrayList();
            for (ParcelableBarcode barcode : parcelableBarcodeArr) {
                arrayList.add(new BarcodeWrapper(new MultiCallbackAdapter(barcode, (byte) 25)));
            }
            return arrayList;
        } catch (RemoteException e) {
            throw new ScanException(e, "Failed to detect with legacy barcode detector");
        }
    }

    @Override
    public void flush() {

    }

    /**
     * Stores each argument as given, for roles whose fields are filled directly.
     */
    public LegacyBarcodeScanner(Object context, Object config, Object payload, Object delegate, boolean closed) {
        this.context = context;
        this.config = config;
        this.payload = payload;
        this.delegate = delegate;
        this.closed = closed;
    }

    /**
     * Handles a result for the AuthActivity held in delegate: the input dialog is dismissed first.
     * With a User in context, the site, branch, credentials, closed flag and barcodes go to
     * handleAuthResult; without one, an error message is shown.
     */
    @Override
    public void onResult(Object detections) {
        SparseArray barcodes = (SparseArray) detections;
        AuthActivity activity = (AuthActivity) this.delegate;
        activity.inputDialog.dismiss();
        User user = (User) this.context;
        if (user != null) {
            activity.handleAuthResult((SiteInfo) this.config,
                    (Branch) this.payload,
                    user.username,
                    user.password,
                    user.token,
                    this.closed,
                    barcodes);
            return;
        }
        activity.messageHandler.showError("This user profile is not recognized.");
    }

    /**
     * Clears the progress display, dismisses the input dialog and shows the throwable's message,
     * which is null for a throwable built without one.
     */
    @Override
    public void onError(Throwable th) {
        AuthActivity activity = (AuthActivity) this.delegate;
        activity.messageHandler.updateProgress("", false);
        activity.inputDialog.dismiss();
        activity.messageHandler.showError(th.getMessage());
    }

    @Override
    public void onStatusChanged(final Releasable2 releasable) {
        ((AuthActivity) this.delegate).sessionTimer.add(releasable);
    }

    /**
     * Accepts one creator holder: the first call applies typeIds to it, stores it in context and
     * records explicit in closed. Any later call, whatever its arguments, reports a conflict
     * naming kind, the stored creator and the new one, without storing the new holder.
     */
    public void setCreator(final TypeIds typeIds, final CreatorHolder holder, final String kind, final boolean explicit) {
        final CreatorHolder existing = (CreatorHolder) this.context;
        if (existing == null) {
            holder.apply(typeIds);
            this.context = holder;
            this.closed = explicit;
            return;
        }
        MultiRoleHandler.failFormatted("Conflicting property-based creators: already had %s creator %s, encountered another: %s",
                new Object[]{kind, existing.creator, holder.creator});
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    /**
     * Sends a one-way transaction with code 3 to the native detector and drops it. delegate is
     * cleared even when the call fails, so the next detect goes through initialize for a fresh
     * detector.
     */
    @Override
    public void release() {
        NativeDetector detector = (NativeDetector) this.delegate;
        if (detector != null) {
            try {
                Parcel obtainAndWriteInterfaceToken = detector.obtainRequest();
                detector.transactOneway(obtainAndWriteInterfaceToken, 3);
            } catch (RemoteException e) {
                Log.e("LegacyBarcodeScanner", "Failed to release legacy barcode detector.", e);
            }
            this.delegate = null;
        }
    }
}
