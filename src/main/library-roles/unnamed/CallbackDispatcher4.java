// Members of unnamed.CallbackDispatcher4 that serve copied library internals (WorkManager Data-style map reader, Glide cache, firebase telemetry, protobuf message factory, Bluetooth RFCOMM socket, Dagger providers, Play app update); kept as written, not built.
// from class header (original implements list)
public final class CallbackDispatcher4 implements ResultListener4, SingleObserver, DialogCallback, ErrorHandler2, CloseListener, ActivityResultCallback, ValueProvider, ObjectFactory3, EventListener3, MessageFactory, ValueSource {
// from CallbackDispatcher4(byte) case 26 (ordered map)
                this.target = new OrderedMap();
// from public CallbackDispatcher4(Marker2 marker2, byte[] components)
    public CallbackDispatcher4(Marker2 marker2, byte[] components) {
        // The kind is always 29, with target holding the given byte array.
        this.kind = (byte) 29;
        this.target = components;
    }
// from public static byte[] readByteArray(DataInputStream stream) throws IOException
    public static byte[] readByteArray(DataInputStream stream) throws IOException {
        // The length prefix is unsigned 32-bit. Masking it into a long keeps values above
        // Integer.MAX_VALUE positive instead of negative.
        long length = ((long) stream.readInt()) & 0xffffffffL;
        int available = stream.available();
        // Rejecting a length beyond available() stops a bad prefix from allocating a huge array.
        // It also keeps the int cast below in range, since available() is itself an int.
        if (length > ((long) available)) {
            throw new PdfDownloadException("Claimed length " + length + " exceeds available data (" + available + " bytes)");
        }
        byte[] bytes = new byte[((int) length)];
        stream.readFully(bytes);
        return bytes;
    }
// from public static Object readValue(DataInputStream stream, int depth) throws IOException
    // Reads one table value; the leading byte is its type tag.
    public static Object readValue(DataInputStream stream, int depth) throws IOException {
        int type = stream.readUnsignedByte();
        if (type == 65) {
            // Depth grows by one for each nested array or table. More than 32 levels throws before
            // any nested content is read.
            if (depth > 32) {
                throw new PdfDownloadException("Too many levels of nested tables/arrays (max 32)");
            }
            // The length is masked as in readByteArray. Elements are read through a stream built
            // from this byte count, and the loop stops when it reports nothing left.
            long totalBytes = ((long) stream.readInt()) & 0xffffffffL;
            DataInputStream arrayStream = new DataInputStream(new LimitedInputStream(stream, totalBytes));
            ArrayList<Object> result = new ArrayList<>();
            while (arrayStream.available() > 0) {
                result.add(readValue(arrayStream, depth + 1));
            }
            return result;
        } else if (type == 86) {
            return null;
        } else {
            if (type == 66) {
                // Unsigned byte, 0 to 255, boxed as Integer.
                return Integer.valueOf(stream.readUnsignedByte());
            }
            if (type == 68) {
                // The scale is one unsigned byte (0 to 255), followed by a 4-byte signed
                // big-endian unscaled value. For example, scale 2 with 00 00 04 D2 yields 12.34.
                int scale = stream.readUnsignedByte();
                byte[] buf = new byte[4];
                stream.readFully(buf);
                return new BigDecimal(new BigInteger(buf), scale);
            } else if (type == 70) {
                return readMap(stream, depth);
            } else {
                if (type == 73) {
                    return Integer.valueOf(stream.readInt());
                }
                if (type == 98) {
                    // Signed byte, -128 to 127, unlike the unsigned tag above.
                    return Byte.valueOf(stream.readByte());
                }
                if (type == 100) {
                    return Double.valueOf(stream.readDouble());
                }
                if (type == 102) {
                    return Float.valueOf(stream.readFloat());
                }
                if (type == 105) {
                    long ch1 = (long) stream.read();
                    long ch2 = (long) stream.read();
                    long ch3 = (long) stream.read();
                    long ch4 = (long) stream.read();
                    // read() returns -1 at end of stream, so the OR goes negative if any of the
                    // four bytes is missing. Otherwise the big-endian value is unsigned: FF FF FF
                    // FF gives 4294967295, not -1.
                    if ((ch1 | ch2 | ch3 | ch4) >= 0) {
                        return Long.valueOf((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4);
                    }
                    throw new EOFException();
                } else if (type == 108) {
                    return Long.valueOf(stream.readLong());
                } else {
                    if (type == 115) {
                        return Short.valueOf(stream.readShort());
                    }
                    if (type == 84) {
                        // The stored value is seconds since the epoch, and Date expects
                        // milliseconds, hence the factor 1000.
                        return new Date(stream.readLong() * 1000);
                    }
                    if (type == 120) {
                        return readByteArray(stream);
                    }
                    if (type == 83) {
                        return new ByteArrayKey(readByteArray(stream));
                    }
                    if (type == 116) {
                        return stream.readBoolean() ? true : false;
                    }
                    if (type == 117) {
                        // Unsigned 16-bit value, 0 to 65535, boxed as Integer so it never goes
                        // negative.
                        return Integer.valueOf(stream.readUnsignedShort());
                    }
                    // Any tag not handled above aborts the whole read; no value is skipped.
                    throw new PdfDownloadException("Unrecognised type in table");
                }
            }
        }
    }
// from public static Map readMap(DataInputStream stream, int depth) throws IOException
    public static Map readMap(DataInputStream stream, int depth) throws IOException {
        // The depth is checked before the length is read, so an over-deep table consumes none of
        // its body.
        if (depth > 32) {
            throw new PdfDownloadException("Too many levels of nested tables/arrays (max 32)");
        }
        long totalBytes = ((long) stream.readInt()) & 0xffffffffL;
        // A zero-length table returns the shared immutable empty map, so callers must not add to
        // it.
        if (totalBytes == 0) {
            return Collections.emptyMap();
        }
        Map<String, Object> result = new HashMap<>();
        DataInputStream tableStream = new DataInputStream(new LimitedInputStream(stream, totalBytes));
        while (tableStream.available() > 0) {
            String key = readString(tableStream);
            Object value = readValue(tableStream, depth + 1);
            // When a key repeats, the first value is kept; later values are still read and then
            // discarded.
            if (!result.containsKey(key)) {
                result.put(key, value);
            }
        }
        return result;
    }
// from public final CacheEntry removeEntry(CacheKey cacheKey)
    public final CacheEntry removeEntry(CacheKey cacheKey) {
        // getClass() throws NullPointerException on a null key before the map is touched.
        cacheKey.getClass();
        // target must be the LinkedHashMap created by the byte-only constructor, that is, for a
        // kind other than 24 or 26.
        return (CacheEntry) ((LinkedHashMap) this.target).remove(cacheKey);
    }
// from public final List removeValuesByName(String name)
    public final List removeValuesByName(String name) {
        name.getClass();
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        // Matches are collected first and removed in a second loop. Removing from the map while
        // iterating its entry set would throw ConcurrentModificationException.
        Iterator<Map.Entry> it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = it.next();
            if (Equator.areEqual(((CacheKey) entry.getKey()).name, name)) {
                linkedHashMap2.put(entry.getKey(), entry.getValue());
            }
        }
        for (Object cacheKey : linkedHashMap2.keySet()) {
            linkedHashMap.remove((CacheKey) cacheKey);
        }
        // The returned values keep the map's insertion order. The list is empty when no key has
        // that name.
        return ListUtils.toList(linkedHashMap2.values());
    }
// from public final CacheEntry getOrCreateEntry(CacheKey cacheKey)
    public final CacheEntry getOrCreateEntry(CacheKey cacheKey) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
        Object obj = linkedHashMap.get(cacheKey);
        // A key mapped to null counts as absent and gets a fresh entry.
        if (obj == null) {
            obj = new CacheEntry(cacheKey);
            linkedHashMap.put(cacheKey, obj);
        }
        return (CacheEntry) obj;
    }
// from public void onComplete()
    @Override
    public void onComplete() {
        byte kind = this.kind;
    }
// from public void accept(Object obj, Object obj2)
    @Override
    public void accept(Object obj, Object obj2) {
        try {
            ResultCallback resultCallback = (ResultCallback) obj2;
            TelemetryClient requireRemote = (RemoteProxy) ((ClientNotificationTelemetryClient) obj).getService();
            ParcelableTicket ticket = (ParcelableTicket) this.target;
            Parcel newRequest = requireRemote.newRequest();
            Serializer.writeParcelable(newRequest, ticket);
            // The request parcel is recycled in finally, so it goes back to the pool even when
            // transact throws.
            try {
                // No reply parcel is passed, so nothing is read back from the remote side.
                requireRemote.remote.transact(1, newRequest, null, 1);
            } finally {
                newRequest.recycle();
            }
            // The result is set only after transact returns. Any earlier failure is rethrown
            // unchecked instead.
            resultCallback.setResult(null);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
// from public MessageTypeInfo createMessage(Class messageType)
    @Override
    public MessageTypeInfo createMessage(Class messageType) {
        // target must be an array of at least two MessageFactory. The first factory that accepts
        // the type wins, so their order decides which one serves a type both can create.
        for (int i = 0; i < 2; i++) {
            MessageFactory factory = ((MessageFactory[]) this.target)[i];
            if (factory.canCreate(messageType)) {
                return factory.createMessage(messageType);
            }
        }
        // Reached only when neither factory accepts the type.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(messageType.getName()));
    }
// from public void close()
    @Override
    public void close() {
        try {
            ((BluetoothSocket) this.target).close();
        } catch (Throwable th) {
            // BluetoothSocket throws IOException here; rethrow passes it on unchanged without this
            // method declaring it.
            throw rethrow(th);
        }
    }
// from public Object get()
    @Override
    public Object get() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, and target must be a
        // Context.
        return (ConnectivityManager) ((Context) this.target).getSystemService("connectivity");
    }
// from public InputStream getInputStream()
    @Override
    public InputStream getInputStream() {
        try {
            return ((BluetoothSocket) this.target).getInputStream();
        } catch (Throwable th) {
            // The socket's IOException propagates unchanged and undeclared.
            throw rethrow(th);
        }
    }
// from public OutputStream getOutputStream()
    @Override
    public OutputStream getOutputStream() {
        try {
            return ((BluetoothSocket) this.target).getOutputStream();
        } catch (Throwable th) {
            // The socket's IOException propagates unchanged and undeclared.
            throw rethrow(th);
        }
    }
// from public boolean canCreate(Class messageType)
    @Override
    public boolean canCreate(Class messageType) {
        for (int i = 0; i < 2; i++) {
            // Returns true as soon as either of the first two factories accepts, matching the
            // lookup in createMessage.
            if (((MessageFactory[]) this.target)[i].canCreate(messageType)) {
                return true;
            }
        }
        return false;
    }
// from public Object provideValue()
    @Override
    public Object provideValue() {
        // target must be another ValueSource, whose value is cast to UpdateInstaller.
        UpdateInstaller updateInstaller = (UpdateInstaller) ((ValueSource) this.target).provideValue();
        // A non-null value passes straight through. Null goes to Preconditions5.fail and is
        // returned only if that call comes back.
        if (updateInstaller != null) {
            return updateInstaller;
        }
        Preconditions5.fail("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }
// from onSuccess case 17 (TillStatsActivity's list: the row listener is an instance of the library copy MultiTypeHelper)
                    activity.statsAdapter.listener = new MultiTypeHelper((byte) 22);
// from onClose case 6 (target is the library copy SettingsHolder, which has no activity; nothing builds kind 6)
            case 6:
                ((SettingsHolder) this.target).activity.nfcBusy = false;
                return;
// from onError case 6 (the same)
            case 6:
                ((SettingsHolder) this.target).activity.nfcBusy = false;
                return;
