// Members of unnamed.TaggedValueHandler that serve copied library internals (Firebase/Play services flags and location, ML Kit, ReLinker, SLF4J, Guava, protobuf, image decoders); kept as written, not built.
// from class header
public class TaggedValueHandler implements PreloadErrorListener, SizeEstimator, LocationCall, DataConverter,
        ListFactory, ByteConverter, ItemMatcher, DefaultsProvider,
        FieldEncoder, SignatureChecker, StateRestorer, StreamListener,
        DataReader, FlagValueSupplier, MessageConsumer {
// from createDefaultOptions/toBytes/rejectsText/decode
    @Override
    public Event3 createDefaultOptions() {
        // The value passed equals Long.MIN_VALUE + 1.
        return new TimeoutOptions(-9223372036854775807L);
    }

    @Override
    public byte[] toBytes(Object value) {
        // Returns the same array without copying. A non-byte[] argument throws ClassCastException.
        return (byte[]) value;
    }

    public boolean rejectsText(CharSequence q) {
        return false;
    }

    @Override
    public Object decode(byte[] m) {
        return m;
    }
// from findNativeLibrary/listNativeLibraryAbis/throwFormatted/onError/getApkPaths and the interface methods onPreloadError..getFlagValue
    /**
     * Searches the base APK and then each split, in that order. Within each APK the ABIs are tried
     * in the order given, so the first APK holding any match wins. The returned handler keeps the
     * ZipFile open, and its holder is responsible for closing it. Returns null when no APK
     * contains the library.
     */
    public static TaskHandler findNativeLibrary(Context context, String[] supportedABIs, String fileName) {
        String[] apks = getApkPaths(context);
        int length = apks.length;

        for (int i = 0; i < length; ++i) {
            String apkPath = apks[i];
            int numAttempts = 0;

            // Up to five attempts to open the APK.
            ZipFile zipfile;
            // An APK that still fails to open after five attempts is skipped rather than aborting
            // the search.
            while (true) {
                ++numAttempts;
                if (numAttempts > 5) {
                    zipfile = null;
                    break;
                }

                try {
                    zipfile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }

            if (zipfile != null) {
                numAttempts = 0;

                while (true) {
                    ++numAttempts;
                    if (numAttempts > 5) {
                        break;
                    }

                    String[] abis = supportedABIs;
                    int abiCount = supportedABIs.length;

                    for (int abiIndex = 0; abiIndex < abiCount; ++abiIndex) {
                        String abi = abis[abiIndex];
                        // On Android File.separatorChar is '/', which is also the separator used
                        // in zip entry names, e.g. "lib/arm64-v8a/libfoo.so".
                        String entryName = "lib" + File.separatorChar + abi + File.separatorChar + fileName;
                        GifLibraryLoader.logFormat("Looking for %s in APK %s...", new Object[]{entryName, apkPath});
                        ZipEntry zipEntry = zipfile.getEntry(entryName);
                        if (zipEntry != null) {
                            TaskHandler handler = new TaskHandler((byte) 10, false);
                            // Ownership of the open ZipFile passes to the handler here. It is
                            // closed below only when nothing matched.
                            handler.primary = zipfile;
                            handler.secondary = zipEntry;
                            return handler;
                        }
                    }
                }

                try {
                    zipfile.close();
                } catch (IOException ignored) {
                }
            }
        }

        return null;
    }

    /**
     * Collects every ABI directory name under lib/ that contains fileName, across the base APK and
     * all splits. APKs that cannot be opened are skipped. Duplicates across APKs collapse into one
     * entry, and the result order is not defined because a HashSet is used.
     */
    public static String[] listNativeLibraryAbis(Context context, String fileName) {
        // fileName is inserted into the pattern as written, so any regex metacharacters in it act
        // as regex syntax. The group excludes the separator, so only entries exactly one level
        // below lib/ match. "lib/x86/libfoo.so" yields "x86", while "lib/a/b/libfoo.so" does not
        // match.
        Pattern pat = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + fileName);
        Set abis = new HashSet();
        String[] apks = getApkPaths(context);
        int apkCount = apks.length;

        for (int apkIndex = 0; apkIndex < apkCount; ++apkIndex) {
            String apk = apks[apkIndex];

            ZipFile zipfile;
            try {
                zipfile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
            } catch (IOException ignored) {
                continue;
            }

            Enumeration entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                Matcher matcher = pat.matcher(entry.getName());
                if (matcher.matches()) {
                    abis.add(matcher.group(1));
                }
            }

            try {
                zipfile.close();
            } catch (IOException ignored) {
            }
        }

        return (String[]) abis.toArray(new String[abis.size()]);
    }

    /**
     * Always throws and never returns normally.
     */
    public static void throwFormatted(String messagePattern, Object[] argArray) {
        throw new FormatException2(messagePattern, argArray);
    }

    @Override
    public void onError(Throwable t) {
    }

    /**
     * The base APK always comes first, followed by the splits in the order reported. With two
     * splits the array has 3 entries, and with none it has exactly 1.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String[] splitSourceDirs = appInfo.splitSourceDirs;
        if (splitSourceDirs != null && splitSourceDirs.length != 0) {
            String[] apks = new String[splitSourceDirs.length + 1];
            apks[0] = appInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, apks, 1, splitSourceDirs.length);
            return apks;
        } else {
            return new String[]{appInfo.sourceDir};
        }
    }

    /**
     * Logs only when the tag is loggable at level 6, which is Log.ERROR.
     */
    @Override
    public void onPreloadError(Exception paramException) {
        RfcommSocketConnector logger = MobileVisionDetector.LOG_TAG;
        if (Log.isLoggable(logger.address, 6))
            Log.e("MobileVisionBase", logger.prefixMessage("Error preloading model resource"), paramException);
    }

    @Override
    public long getSizeHint(PeekableInput inputStream) {
        return -1;
    }

    /**
     * Picks one of three service calls from the feature versions the client advertised. It tries
     * "location_updates_with_callback" at version 1 or higher first, then
     * "get_last_location_with_request", and otherwise falls back to a plain call. In the first two
     * paths the result reaches the completion wrapper through the callback stub, so nothing here
     * sets it. Any throwable, checked or not, leaves through sneakyThrow.
     */
    @Override
    public void accept(Object clientObject, Object completionObject) {
        try {
            TaskCompletionSourceWrapper localTaskCompletionSourceWrapper = (TaskCompletionSourceWrapper) completionObject;
            LocationClient LocationRequester = (LocationClient) clientObject;
            LocationRequestData locationRequest = new LocationRequestData(Long.MAX_VALUE, 0, false, null);
            ParcelableResponse featureCollection;
            FeatureVersion[] availableFeatures;
            // A null response leaves both feature lists null, so both lookups miss and the
            // fallback call is taken.
            if (LocationRequester.response == null) {
                featureCollection = null;
                availableFeatures = null;
            } else {
                featureCollection = LocationRequester.response;
                availableFeatures = featureCollection.items;
            }
            FeatureVersion feature = null;

            if (availableFeatures != null) {
                for (FeatureVersion feature1 : availableFeatures) {
                    if ("location_updates_with_callback".equals(feature1.name)) {
                        feature = feature1;
                        break;
                    }
                }
            }
            if (feature != null && feature.getVersion() >= 1) {
                LocationService iGoogleLocationManagerService = (LocationService) LocationRequester.getService();
                LocationCallbackStub callback = new LocationCallbackStub(localTaskCompletionSourceWrapper);
                Parcel localParcel = Parcel.obtain();
                localParcel.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
                int version = ApiVersions.VERSION;
                // The int 1 tells the reader that a non-null parcelable follows. Dropping it would
                // shift every later field.
                localParcel.writeInt(1);
                locationRequest.writeToParcel(localParcel, 0);
                localParcel.writeInt(1);
                // The returned position must be passed to finishHeader once the fields are
                // written, so the header can be closed around them.
                int i = ParcelWriter.beginHeader(localParcel, 20293);
                ParcelWriter.writeHeader(localParcel, 1, 4);
                localParcel.writeInt(4);
                ParcelWriter.writeBinder(localParcel, 3, callback);
                ParcelWriter.finishHeader(localParcel, i);
                iGoogleLocationManagerService.invoke(localParcel, 90);
                return;
            }
            FeatureVersion[] availableFeatures2;
            if (LocationRequester.response == null) {
                availableFeatures2 = null;
            } else {
                availableFeatures2 = LocationRequester.response.items;
            }
            FeatureVersion feature2 = null;

            if (availableFeatures2 != null) {
                for (FeatureVersion feature3 : availableFeatures2) {
                    if ("get_last_location_with_request".equals(feature3.name)) {
                        feature2 = feature3;
                        break;
                    }
                }
            }
            if (feature2 != null && feature2.getVersion() >= 1L) {
                LocationService iGoogleLocationManagerService = (LocationService) LocationRequester.getService();
                LocationCallbackStub callback = new LocationCallbackStub(localTaskCompletionSourceWrapper);
                Parcel localParcel = Parcel.obtain();
                localParcel.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
                int version = ApiVersions.VERSION;
                localParcel.writeInt(1);
                locationRequest.writeToParcel(localParcel, 0);
                localParcel.writeStrongBinder(callback);
                iGoogleLocationManagerService.invoke(localParcel, 82);
                return;
            }
            // Neither feature is available: fall back to the plain last-location call.
            LocationService iGoogleLocationManagerService = (LocationService) LocationRequester.getService();
            Parcel localParcel = Parcel.obtain();
            localParcel.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
            // The reply parcel is kept open on success because the Location is read from it after
            // the call. It is recycled early only when the call throws.
            Parcel localParcel2 = Parcel.obtain();
            try {
                iGoogleLocationManagerService.binder.transact(7, localParcel, localParcel2, 0);
                // Rethrows an exception that the remote side wrote into the reply before any
                // result is read.
                localParcel2.readException();
            } catch (RuntimeException e) {
                localParcel2.recycle();
                throw e;
            } finally {
                localParcel.recycle();
            }
            Parcelable.Creator<Location> localCreator = Location.CREATOR;
            int i = ApiVersions.VERSION;
            // A leading 0 means no Location was returned, and the completion is then given null.
            // Any other value means a Location parcel follows.
            Location localObject = (0 != localParcel2.readInt()) ? localCreator.createFromParcel(localParcel2) : null;
            localParcel2.recycle();
            localTaskCompletionSourceWrapper.setResult(localObject);
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept(Object message) {
    }

    @Override
    public Object newList() {
        return new ArrayList();
    }

    @Override
    public Class getType() {
        return InputStream.class;
    }

    @Override
    public Object convert(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void onException(Throwable e) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void setLimit(long paramLong) {
    }

    @Override
    public void onRestore(SparseArray container) {
    }

    @Override
    public boolean matches(Object paramT) {
        // Calling getClass here only forces the cast and a null check. A null argument throws
        // NullPointerException and a wrong type throws ClassCastException. Otherwise the result is
        // always true.
        switch (this.type) {
            case 14:
                ((TypedListA) paramT).getClass();
                break;
            default:
                ((TypedListB) paramT).getClass();
        }
        return true;
    }

    @Override
    public int score(Object paramT) {
        // Same type check as matches. Any argument that passes it scores 5.
        switch (this.type) {
            case 14:
                ((TypedListA) paramT).getClass();
                break;
            default:
                ((TypedListB) paramT).getClass();
        }
        return 5;
    }

    @Override
    public int encode(ValueWriter writer, int fieldNumber, Object value, int flags) {
        // Void cannot be instantiated, so only null passes this cast. Any other value throws
        // ClassCastException before anything is written.
        Void unused = (Void) value;
        writer.writeEmpty(fieldNumber);
        return 0;
    }

    // Checks for the 0xFC 'S' 'M' 'B' header.
    @Override
    public boolean matchesSignature(byte[] bytes) {
        // The length check keeps arrays shorter than 4 from throwing. As a signed Java byte, -4 is
        // 0xFC.
        return bytes.length >= 4 && bytes[0] == -4 && bytes[1] == 83 && bytes[2] == 77 && bytes[3] == 66;
    }

    @Override
    public DecodedData read(byte[] bytes) throws DecodeException {
        return new ByteArrayData(bytes);
    }

    @Override
    public String toString() {
        // Only type 12 has its own name. Every other type uses Object's default toString.
        switch (this.type) {
            case 12:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }

    // Reads the measurement flag selected by the type.
    @Override
    public Object getFlagValue() {
        // Only types 24, 26, 27 and 28 have their own flag. Every other type falls to the default,
        // so UPLOAD_DELAY_FLAG (25) and INITIAL_UPLOAD_DELAY_FLAG (29) both read the initial
        // upload delay. The result type depends on the type: Boolean for 24 and 28, String for 26,
        // Long otherwise, so callers must cast to match.
        switch (this.type)
        {
            case 24: {
                FlagProvider flagProvider = (FlagProvider) FlagHolder.INSTANCE.config.value;
                boolean enabled = (Boolean) FlagProvider.values.get();
                return new Boolean(enabled);
            }
            case 26: {
                List keys = FlagKeys.keys;
                FlagSource.INSTANCE.get();
                String flagName = "measurement.gbraid_campaign.campaign_params_triggering_info_update";
                String defaultValue = "gclid,gbraid,gad_campaignid";
                // The default is a comma-separated list of three parameter names, returned as a
                // single string.
                return (String) FlagFactory.flags.getString(4, flagName, defaultValue).get();
            }
            case 27: {
                List keys2 = FlagKeys.keys;
                FlagSource.INSTANCE.get();
                String flagName2 = "measurement.sgtm.batch.retry_max_wait";
                return (Long) FlagFactory.flags.getLong(42, 7200000L, flagName2).get();
            }
            case 28: {
                List keys3 = FlagKeys.keys;
                BooleanFlagFactory flagFactory = (BooleanFlagFactory) BooleanFlagHolder.INSTANCE.config.value;
                return (Boolean) BooleanFlagFactory.flags.getBoolean("45847121", 1, false).get();
            }
            default: {
                List keys4 = FlagKeys.keys;
                FlagSource.INSTANCE.get();
                String flagName4 = "measurement.upload.initial_upload_delay_time";
                return (Long) FlagFactory.flags.getLong(69, 15000L, flagName4).get();
            }
        }
    }
// from the static fields (WorkManager's Operation.SUCCESS / IN_PROGRESS, read only by ActionRunnable2's copied OperationImpl run)
    public static final OperationState LEGACY_TYPE_ONE = new OperationState((byte) 1);
    public static final OperationState LEGACY_TYPE_ZERO = new OperationState((byte) 0);
