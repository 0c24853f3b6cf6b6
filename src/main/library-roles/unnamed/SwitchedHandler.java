// Members of unnamed.SwitchedHandler that serve copied library internals (grpc/OkHttp HTTP/2 frame logger, security-provider list reader, Kotlin function wrappers and coroutine requester, AndroidX model cache, data-fetcher callbacks); kept as written, not built.

// from SwitchedHandler(byte) (case 9 and default)
         case 9:
            Level level = Level.FINE;
            Logger logger = Logger.getLogger(ServiceNotification.class.getName());
            Preconditions3.checkNotNull("level", level);
            Preconditions3.checkNotNull("logger", logger);
            this.target = logger;
            return;
         default:
            this.target = new ModelCache(500L);

// from bufferPreview
   // Hex preview of at most 64 bytes of the buffer.
   public static String bufferPreview(Buffer2 buffer) {
      long size = buffer.size;
      // Each byte gives two hex digits, so the preview is at most 128 characters. For example, a
      // 100-byte buffer gives its first 64 bytes as 128 characters followed by "...".
      if (size <= 64L) {
         return buffer.readByteString().hex();
      }
      return buffer.readPrefix((int) Math.min(size, 64L)).hex() + "...";
   }

// from ignoreDisposable
   private final void ignoreDisposable(CallbackResult callback) {
   }

// from ignoreCallback
   private final void ignoreCallback(CallbackResult callback) {
   }

// from ignoreResult
   private final void ignoreResult(CallbackResult callback) {
   }

// from onMarkersLoaded (its @Override)
   @Override

// from apply
   @Override
   public Object apply(Object param) {
      // The single argument is wrapped in a one-element array because the wrapped function takes
      // varargs.
      return ((VarargFunction)((FunctionWrapper)this.target).function).apply(new Object[]{param});
   }

// from requestWithDefaults
   @Override
   public Object requestWithDefaults(FunctionBase function, SuspendContinuation continuation) {
      // The function is wrapped in an EditCoroutine before being passed to the target requester.
      return ((DataRequester)this.target).requestWithDefaults(new EditCoroutine(function, null, (byte)0), continuation);
   }

// from readStream
   /**
    * Loads provider entries from a text stream, one per line, as ";"-separated key=value tokens.
    * For example, "protocol=p; type=store; class=a.B; vendor=V" yields one STORE provider with a
    * null version. Reading stops at end of stream, and the stream is not closed here.
    */
   @Override
   public void readStream(InputStream stream) throws IOException {
      KeyStoreHolder holder = (KeyStoreHolder)this.target;
      LineReader reader = new LineReader(stream, 0);

      while(true) {
         String line = reader.readLine();
         if (line == null) {
            return;
         }

         // Lines starting with "#" and blank or whitespace-only lines are skipped without logging.
         if (line.startsWith("#") || line.trim().length() == 0) {
            continue;
         }

         StringTokenizer tokenizer = new StringTokenizer(line, ";");
         HandlerNode type = null;
         String protocol = null;
         String className = null;
         String vendor = null;
         String version = null;

         while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken().trim();
            // The value is everything after the first "=", so a value may itself contain "=". Keys
            // match by case-sensitive prefix, a key given twice keeps its last value, and unknown
            // keys are ignored.
            int separator = token.indexOf("=");
            if (token.startsWith("protocol=")) {
               protocol = token.substring(separator + 1);
            } else if (token.startsWith("type=")) {
               String typeName = token.substring(separator + 1);
               // Only "store" and "transport" are accepted, in any letter case. Any other type
               // value leaves the type null, which rejects the whole line.
               if (typeName.equalsIgnoreCase("store")) {
                  type = HandlerNode.STORE;
               } else if (typeName.equalsIgnoreCase("transport")) {
                  type = HandlerNode.TRANSPORT;
               }
            } else if (token.startsWith("class=")) {
               className = token.substring(separator + 1);
            } else if (token.startsWith("vendor=")) {
               vendor = token.substring(separator + 1);
            } else if (token.startsWith("version=")) {
               version = token.substring(separator + 1);
            }
         }

         // type, protocol and class are required, and protocol and class must be non-empty; vendor
         // and version may stay null.
         if (type != null && protocol != null && className != null && protocol.length() > 0 && className.length() > 0) {
            holder.addProvider(new MailProvider(type, protocol, className, vendor, version));
            continue;
         }

         // A malformed entry is logged at CONFIG and skipped rather than aborting the load.
         holder.logger.log(Level.CONFIG, "Bad provider entry: {0}", line);
      }
   }

// from isFineLoggable
   /**
    * Callers check FINE first so the message and hex preview are never built when FINE output is
    * off.
    */
   public boolean isFineLoggable() {
      return ((Logger)this.target).isLoggable(Level.FINE);
   }

// from logData
   public void logData(int direction, int streamId, Buffer2 buffer, int length, boolean endStream) {
      if (this.isFineLoggable()) {
         ((Logger)this.target)
            .log(
               Level.FINE,
               new StringBuilder(PrinterUtils.directionName(direction))
                  .append(" DATA: streamId=")
                  .append(streamId)
                  .append(" endStream=")
                  .append(endStream)
                  .append(" length=")
                  .append(length)
                  .append(" bytes=")
                  .append(bufferPreview(buffer))
                  .toString()
            );
      }
   }

// from logGoAway
   public void logGoAway(int direction, int lastStreamId, ErrorCode errorCode, ByteString3 debugData) {
      if (this.isFineLoggable()) {
         Logger logger = (Logger)this.target;
         Level level = Level.FINE;
         StringBuilder builder = new StringBuilder(PrinterUtils.directionName(direction))
            .append(" GO_AWAY: lastStreamId=")
            .append(lastStreamId)
            .append(" errorCode=")
            .append(errorCode)
            .append(" length=")
            .append(debugData.size())
            .append(" bytes=");
         // debugData is copied into a new Buffer2 because bufferPreview accepts only a Buffer2.
         Buffer2 buffer = new Buffer2();
         buffer.write(debugData);
         logger.log(level, builder.append(bufferPreview(buffer)).toString());
      }
   }

// from getData
   @Override
   public DataStream getData() {
      return ((DataRequester)this.target).getData();
   }

// from setCallback
   /**
    * Kind 4 keeps only the latest callback as activeTask, kinds 7 and 17 collect every callback in
    * disposables, and all other kinds drop it.
    */
   @Override
   public void setCallback(CallbackResult callback) {
      switch(this.kind) {
         case 1:
            break;
         case 4:
            ((MyStoreActivity)this.target).activeTask = callback;
            break;
         case 7:
            ((NewTicketActivity)this.target).disposables.add(callback);
            return;
         case 17:
            ((ReportViewerActivity)this.target).disposables.add(callback);
            return;
         default:
            return;
      }
   }

// from logPing
   public void logPing(int direction, long data) {
      if (this.isFineLoggable()) {
         ((Logger)this.target)
            .log(Level.FINE, new StringBuilder(PrinterUtils.directionName(direction)).append(" PING: ack=false bytes=").append(data).toString());
      }
   }

// from logRstStream
   public void logRstStream(int direction, int streamId, ErrorCode errorCode) {
      if (this.isFineLoggable()) {
         ((Logger)this.target)
            .log(
               Level.FINE,
               new StringBuilder(PrinterUtils.directionName(direction))
                  .append(" RST_STREAM: streamId=")
                  .append(streamId)
                  .append(" errorCode=")
                  .append(errorCode)
                  .toString()
            );
      }
   }

// from logSettings
   /**
    * Logs only the settings whose bit is set in mask, reading each value at the key's id. For
    * example, mask 0b101 logs the keys with ids 0 and 2. EnumMap prints them in enum declaration
    * order.
    */
   public void logSettings(int direction, Settings settings) {
      if (this.isFineLoggable()) {
         Logger logger = (Logger)this.target;
         Level level = Level.FINE;
         StringBuilder builder = new StringBuilder(PrinterUtils.directionName(direction)).append(" SETTINGS: ack=false settings=");
         EnumMap<SettingKey, Integer> map = new EnumMap<>(SettingKey.class);
         for (SettingKey key : SettingKey.values()) {
            byte id = key.id;
            // The shift is on an int, so ids must stay below 32; a larger id wraps onto a low bit,
            // so 33 tests the same bit as 1.
            if ((1 << id & settings.mask) != 0) {
               map.put(key, Integer.valueOf(settings.values[id]));
            }
         }
         logger.log(level, builder.append(map.toString()).toString());
      }
   }

// from logWindowUpdate
   public void logWindowUpdate(int direction, int streamId, long increment) {
      if (this.isFineLoggable()) {
         Logger logger = (Logger)this.target;
         Level level = Level.FINE;
         StringBuilder builder = new StringBuilder(PrinterUtils.directionName(direction));
         StringUtils2.appendLabeled(builder, " WINDOW_UPDATE: streamId=", streamId, " windowSizeIncrement=");
         logger.log(level, builder.append(increment).toString());
      }
   }

// from the class header (as written)
public final class SwitchedHandler implements SingleObserver, CloseErrorListener, ResultCallback2, ResultFunction, ErrorCallback2, DataRequester, ErrorCallback {
// from onClose()/onError(Throwable) kinds 6, 10, 12: nothing constructs them (line 390)
         case 6:
            ((JobHolder)this.target).holder.activity.finish();
            return;
// from onClose()/onError(Throwable) kinds 6, 10, 12: nothing constructs them (line 393)
         case 10:
            ((PasswordActivity)((PasswordActivityHolder)this.target).holder).finishWithStatus();
            return;
// from onClose()/onError(Throwable) kinds 6, 10, 12: nothing constructs them (line 396)
         case 12: {
            Intent intent = new Intent();
            // Status "707" is returned together with RESULT_OK, not with a failure result code.
            intent.putExtra("Status", "707");
            ActivityHolder holder = ((DelegateListener)this.target).holder;
            holder.activity.setResult(-1, intent);
            holder.activity.finish();
            return;
         }
// from onClose()/onError(Throwable) kinds 6, 10, 12: nothing constructs them (line 449)
         case 6:
            ((JobHolder)this.target).holder.activity.finish();
            return;
// from onClose()/onError(Throwable) kinds 6, 10, 12: nothing constructs them (line 457)
         case 12: {
            Intent intent = new Intent();
            intent.putExtra("Status", "707");
            ActivityHolder holder = ((DelegateListener)this.target).holder;
            holder.activity.setResult(-1, intent);
            holder.activity.finish();
            break;
         }
