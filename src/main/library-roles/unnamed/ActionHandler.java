// Members of unnamed.ActionHandler that serve copied library internals (Firebase measurement/install referrer, Play services binder call, Glide file encoder, smbj symlink resolution, ML Kit/barcode client options); kept as written, not built.
// from class header
public final class ActionHandler implements FileAcceptor, ResultSink, SingleObserver, ResultListener4, DialogCallback, ActionTarget, EventListener3, CloseListener {
// from ActionHandler(MeasurementService)
    public ActionHandler(MeasurementService service) {
        this.kind = 18;
        this.target = service.delegate;
    }
// from isPlayStoreUpToDate
    /**
     * Returns false for a Play Store older than minVersionCode and also for any failure to read
     * its package info, so false does not tell the two apart.
     */
    public boolean isPlayStoreUpToDate() {
        AnalyticsContext analytics = ((AnalyticsContext) this.target);
        int flags = 128;
        int minVersionCode = 80837300;
        String packageName = "com.android.vending";
        int versionCode;
        try {
            versionCode = PackageInfoHelper.forContext(analytics.context).getPackageInfo(flags, packageName).versionCode;
            if (versionCode < minVersionCode) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            AppLogger logger = analytics.logger;
            AnalyticsContext.ensureInitialized(logger);
            logger.errorLog.error("Failed to retrieve Play Store version for Install Referrer", e);
            return false;
        }
    }
// from onStart
    @Override
    public void onStart() {

        byte current = this.kind;
    }
// from accept
    /**
     * Sends message to the bound service as a one-way transaction with code 31. Nothing comes back
     * from the call; the completion wrapper travels inside the marker written into the parcel.
     */
    @Override
    public void accept(Object clientArg, Object completionArg) {
        TaskCompletionSourceWrapper completion = ((TaskCompletionSourceWrapper) completionArg);
        BinderHolder client = ((BinderSource) clientArg);
        int flags = ConstantsHolder.flags;
        Marker2 marker = new Marker2(completion);
        TitledMessage message = ((TitledMessage) this.target);
        RemoteProxy proxy = ((ProxyImpl) client.getService());
        byte[] payload = message.encodeBytes();
        int code = 31;
        Parcel parcel = proxy.obtainRequest();
        // The marker is written before the payload. Parcel data is read back in write order, so
        // swapping these writes changes what the receiver reads.
        ParcelUtil.writeMarker(parcel, marker);
        parcel.writeByteArray(payload);
        proxy.transactOneway(parcel, code);
    }
// from getOptions
    @Override
    public StatusPolicy getOptions() {
        TypeTag tag = ((TypeTag) this.target);

        return tag;
    }
// from accept3
    /**
     * Copies the whole input stream into file using a pooled 64 KiB buffer. Returns true only when
     * the end of the stream was reached and the file was closed. An IOException is logged at debug
     * level and yields false, and the partly written file is left in place. The input stream is
     * not closed here.
     */
    @Override
    public boolean accept3(Object data, File file, Options options) {
        InputStream input = ((InputStream) data);
        ByteArrayPool pool = ((ByteArrayPool) this.target);
        int bufferSize = 65536;
        byte[] buffer = ((byte[]) pool.get(bufferSize, byte[].class));
        String tag = "StreamEncoder";

        OutputStream output = null;
        boolean success = false; // Track whether encoding succeeded

        try {
            output = new FileOutputStream(file);
            while (true) {
                int read = input.read(buffer);
                if (read != -1) {
                    output.write(buffer, 0, read);
                } else {
                    // Closing inside the try lets a failed close count as failure. The second
                    // close in finally is then a no-op on an already closed FileOutputStream.
                    output.close();
                    success = true; // Encoding completed successfully
                    break;
                }
            }
        } catch (IOException e) {
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }

            // The buffer goes back to the pool on every path, including failures.
            pool.release(buffer);
        }

        return success;
    }
// from handleDirectDelegate
    /**
     * Passes the path through unchanged.
     */
    @Override
    public Object handleDirectDelegate(ReadHandler handler, FilePath path, Chain chain) {

        Object result = chain.proceed(path);
        return result;
    }
// from resolveSymlinkPath
    /**
     * Applies when the server reports that the path stops at a symbolic link. It rebuilds the path
     * from the link's target and the unparsed remainder, normalises it and proceeds with that. Any
     * other status proceeds with the original path.
     */
    @Override
    public Object resolveSymlinkPath(ReadHandler handler, Smb2Message message, FilePath path, SymlinkCallback callback) {
        try {
            // status reported when the requested path stops at a symbolic link
            long symlinkStatus = 2147483693L;
            if (((SmbPacketState) message.getHeader()).status == symlinkStatus) {
                BoundsBuilder entries = message.sessionKey;
                // Uses the first SymlinkEntry among the entries and skips other entry types.
                SymlinkEntry symlink;
                if (entries != null) {
                    ArrayList points = entries.points;
                    Iterator<PathEntry> iterator = points.iterator();
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        if (hasNext) {
                            Object next = iterator.next();
                            if (next instanceof SymlinkEntry) {
                                symlink = (SymlinkEntry) next;
                                break;
                            }
                        } else {
                             symlink = null;
                            break;
                        }
                    }
                } else {
                    symlink = null;
                }
                // Without link data the redirect cannot be built, so the original status is thrown
                // with the path in the message.
                if (symlink == null) {
                    long status = ((SmbPacketState) message.getHeader()).status;
                    String prefix = "Create failed for ";
                    String withPath = prefix + path;
                    String detail = withPath + ": missing symlink data";
                    CodedException failure = new CodedException(status, detail);
                    throw failure;
                }
                // unparsedLength counts trailing bytes of the encoded name. For example, name
                // "a\link\x\y" (10 bytes) with unparsedLength 4 gives unparsed "\x\y". A null name
                // encodes as empty, so only 0 fits. A length larger than the encoded name makes
                // the String constructor throw.
                String name = path.name;
                int unparsedLength = symlink.length;
                byte[] nameBytes;
                if (name == null) {
                    nameBytes = Bytes.EMPTY;
                } else {
                    Charset nameCharset = Encodings.DEFAULT;
                    nameBytes = name.getBytes(nameCharset);
                }
                int offset = nameBytes.length - unparsedLength;
                Charset charset = Encodings.DEFAULT;
                String unparsed = new String(nameBytes, offset, unparsedLength, charset);
                String substitute = symlink.target;
                String resolved;
                // An absolute link is combined with the unparsed tail. A relative one is joined
                // using the prefix up to and including the last separator of the parsed part.
                if (!symlink.relative) {
                    resolved = ErrorLogger.concat(substitute, unparsed);
                } else {
                    byte[] parentBytes = Bytes.EMPTY;
                    if (name != null) {
                        parentBytes = name.getBytes(charset);
                    }
                    // For the example above, parent is "a\link" and the prefix becomes "a\". A
                    // parent with no separator gives an empty prefix.
                    String parent = new String(parentBytes, 0, parentBytes.length - unparsedLength, charset);

                    StringBuilder prefixBuilder = new StringBuilder();
                    int separator = parent.lastIndexOf("\\");
                    if (separator != -1) {
                        prefixBuilder.append(parent, 0, separator);
                        prefixBuilder.append('\\');
                    }
                    resolved = PathJoiner.joinWithPrefix(substitute, unparsed, prefixBuilder);
                }
                // Splits on every backslash and keeps empty segments, so "a\\b" gives ["a", "",
                // "b"].
                ArrayList<String> parts = new ArrayList<String>();
                int start = 0;
                int index = resolved.indexOf('\\', start);
                while (index != -1) {
                    parts.add(resolved.substring(start, index));
                    start = index + 1;
                    index = resolved.indexOf('\\', start);
                }
                parts.add(resolved.substring(start));

                // Removes "." segments, and ".." drops itself plus the segment before it. After a
                // removal the same position is checked again. At position 0 only the ".." is
                // dropped, so the result never climbs above the first segment. For example,
                // "a\b\..\.\c" becomes "a\c".
                int position = 0;
                while (position < parts.size()) {
                    String part = (String) parts.get(position);
                    String current = ".";
                    boolean isCurrent = current.equals(part);
                    if (isCurrent) {
                        parts.remove(position);
                    } else {
                        String up = "..";
                        boolean isUp = up.equals(part);
                        if (isUp) {
                            if (position > 0) {
                                parts.remove(position);
                                position -= 1;
                            }
                            parts.remove(position);
                        } else {
                            position += 1;
                        }
                    }
                }

                StringBuilder joined = new StringBuilder();
                position = 0;
                while (position < parts.size()) {
                    boolean needsSeparator = position > 0;
                    if (needsSeparator) {
                        joined.append('\\');
                    }
                    joined.append((String) parts.get(position));
                    position += 1;
                }
                String normalized = joined.toString();
                // Volume and depth are carried over from the original path; only the name changes.
                FilePath redirected = new FilePath(path.volume, path.depth, normalized);
                Object result = callback.proceed(redirected);
                return result;
            }

            Object fallback = callback.proceed(path);
            return fallback;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
// from onReport
    @Override
    public void onReport(String name, int status, Throwable error, byte[] body, Map headers) {
        ((MeasurementService) this.target).record(name, status, error, body, headers);
    }
// from buildWebView
    @Override
    public DebugLogger buildWebView() {

        RequestInit _config = new RequestInit();
        // The terminal type is thick when BarcodeMappings reports the module available and thin
        // otherwise.
        TerminalType terminalType = BarcodeMappings.isModuleAvailable() ? TerminalType.TYPE_THICK : TerminalType.TYPE_THIN;
        ConfigSource configSource = (ConfigSource) this.target;
        _config.terminalType = terminalType;
        // The config source reaches the config holder through an ActionDispatcher of kind 28.
        ActionDispatcher dispatcher = new ActionDispatcher((byte) 28);
        dispatcher.target = configSource;
        _config.holder = new ConfigHolder4(dispatcher);


        return new DebugLogger(_config, 0);


    }
