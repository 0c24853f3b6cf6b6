// Members of unnamed.MultiRoleHandler2 that serve copied library internals (log4j, androidx savedstate, Jackson, ExoPlayer, RxJava, OkHttp, grpc, SMB, Glide); kept as written, not built.
// from class header
public final class MultiRoleHandler2 implements TimestampSeeker, ErrorListener, ResultObserver, SubscriptionListener, SelectionCallback, ReportListener, RedirectHandler, StreamListener, ResultListener4 {
// from MultiRoleHandler2(PropertyFileLoader)
   public MultiRoleHandler2(PropertyFileLoader loader) {
      try {
         this.kind = 3;
         primary = ConcurrentHashMap.newKeySet();
         secondary = new ThreadLocal<>();
         PropertyFileLoader systemProperties = new PropertyFileLoader("log4j2.system.properties", false);
         // Copies entries of log4j2.system.properties into Java system properties that are not set yet.
         try {
            for (Map.Entry<Object, Object> entry : systemProperties.properties.entrySet()) {
               String key = (String) entry.getKey();
               String value = (String) entry.getValue();
               // Properties already set in the JVM win over the file, so the file only fills gaps.
               if (System.getProperty(key) == null) {
                  System.setProperty(key, value);
               }
            }
         } catch (SecurityException e) {
            LoggerHolder.logger.warn("Unable to set Java system properties from {} file, due to security restrictions.",
                  "log4j2.system.properties", e);
         }
         ((ConcurrentHashMap.KeySetView) primary).add(loader);
         Class<PropertyProvider> sourceClass = PropertyProvider.class;
         Stream stream = ServiceStreams.streamServices(PropertyProvider.class, ServiceLoader.load(sourceClass, LoggerHolder.class.getClassLoader()), LoggerHolder.logger);
         ConcurrentHashMap.KeySetView sources = (ConcurrentHashMap.KeySetView) primary;
         Objects.requireNonNull(sources);
         stream.forEach(new SetAdder(sources, (byte) 1));
      } catch (Throwable undeclared) {
         // Rethrows any Throwable, checked ones included, without wrapping it.
         throw sneakyRethrow(undeclared);
      }
   }
// from ignoreSubscribe/ignoreDispose
   private final void ignoreSubscribe(DisposableHandle handle) {}

   private final void ignoreDispose(DisposableHandle handle) {}
// from onItemAdded/onIndexChanged/onItemRemoved
   @Override
   public void onItemAdded(RecordEntry entry) {}

   @Override
   public void onIndexChanged(int index) {}

   @Override
   public void onItemRemoved(RecordEntry entry) {}
// from attach/performRestore/performSave/readSchemaIndex/registerSavedStateProvider/registerRecreator/getPropertyFromSource/getForType/getForClass
   public void attach() {
      ((ReplyAction) primary).performAttach();
   }

   public void performRestore(Bundle bundle) {
      ReplyAction registry = (ReplyAction) primary;
      ViewModelOwner owner = (SavedStateOwner) registry.owner;
      if (!registry.attached) {
         registry.performAttach();
      }
      // Restore is allowed only before the owner reaches STARTED, and only once.
      if (owner.getLifecycle().getCurrentState().compareTo(LifecycleState.STARTED) < 0) {
         if (!registry.restored) {
            Bundle restoredState = null;
            // A missing key leaves restoredState null. A key that maps to a null bundle throws.
            if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
               restoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
               if (restoredState == null) {
                  Cam16Matrices.throwMissingKey("androidx.lifecycle.BundlableSavedStateRegistry.key");
                  throw null;
               }
            }
            registry.restoredState = restoredState;
            registry.restored = true;
            return;
         }
         LogWarnings.illegalState("SavedStateRegistry was already restored.");
         return;
      }
      MultiHandler.failWith("performRestore cannot be called when owner is ", owner.getLifecycle().getCurrentState());
   }

   public void performSave(Bundle bundle) {
      ReplyAction registry = (ReplyAction) primary;
      // Starts from restored state that no provider has consumed yet, so that state survives
      // another save. Providers overwrite entries with the same key.
      Bundle savedState = BundleUtils.bundleOf(Arrays.copyOf(new Pair3[0], 0));
      Bundle restoredState = registry.restoredState;
      if (restoredState != null) {
         savedState.putAll(restoredState);
      }
      synchronized ((SynchronizedObject) registry.lock) {
         SlotTable providers = (SlotTable) registry.keyToProviders;
         Object[] keys = providers.keys;
         Object[] values = providers.values;
         long[] metadata = providers.metadata;
         int lastGroup = metadata.length - 2;
         // Walks the occupied slots of the open-addressing table, eight control bytes per group.
         if (lastGroup >= 0) {
            int group = 0;
            while (true) {
               long controls = metadata[group];
               // A group is skipped only when every one of its eight control bytes has the high
               // bit set and the low bit clear, which is how slots without an entry are marked.
               // The constant on the right is 0x8080808080808080 written in decimal.
               if ((~controls << 7 & controls & 0x8080808080808080L) != -9187201950435737472L) {
                  // Worked number: with lastGroup 3, groups 0 to 2 give ~(negative) >>> 31 = 0, so
                  // 8 slots each. Group 3 gives ~0 >>> 31 = 1, so the final word is read for only
                  // 7 slots.
                  int slotCount = 8 - (~(group - lastGroup) >>> 31);
                  for (int slot = 0; slot < slotCount; slot++) {
                     // A control byte below 128 (high bit clear) marks a filled slot. Shifting by
                     // 8 after each slot moves the next slot's byte into the low position.
                     if ((0xffL & controls) < 128L) {
                        int index = (group << 3) + slot;
                        Object keyObject = keys[index];
                        StateProvider provider = (StateProvider) values[index];
                        String key = (String) keyObject;
                        Bundle providerState = provider.saveState();
                        key.getClass();
                        savedState.putBundle(key, providerState);
                     }
                     controls >>= 8;
                  }
                  // Only the last group is shorter than 8, so this ends the walk after the final
                  // group.
                  if (slotCount != 8) {
                     break;
                  }
               }
               if (group == lastGroup) {
                  break;
               }
               group++;
            }
         }
      }
      // Nothing is written when there is no state at all.
      if (!savedState.isEmpty()) {
         bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
      }
   }

   public void readSchemaIndex(SchemaReader reader) {
      SchemaIndex index = (SchemaIndex) primary;
      Map entries = (LinkedHashMap) secondary;
      // The index is read only into an empty map. Entry types 2, 3, 4, 6, 7 and 8 are accepted,
      // and any other type throws.
      if (entries.isEmpty()) {
         int count = reader.readInt();
         for (int i = 0; i < count; i++) {
            String name = reader.readString();
            int type = reader.readInt();
            SchemaEntry entry;
            if (type != 2) {
               if (type != 3) {
                  if (type != 4) {
                     if (type != 6) {
                        if (type != 7) {
                           if (type != 8) {
                              throw new SchemaException(DisplayUtils.concat(type, "Schema index has an unrecognized entry of type "), 5,
                                    index.fileName, name);
                           }
                           entry = new SchemaEntry8(index, name);
                        } else {
                           entry = new SchemaEntry7(index, name);
                        }
                     } else {
                        entry = new SchemaEntry6(index, name);
                     }
                  } else {
                     entry = new SchemaEntry4(index, name);
                  }
               } else {
                  entry = new SchemaEntry3(index, name);
               }
            } else {
               entry = new SchemaEntry2(index, name);
            }
            // A repeated name replaces the earlier entry and keeps its original position.
            entries.put(name, entry);
         }
         return;
      }
      LogWarnings.illegalState("Nonempty handle set before read");
   }

   public void registerSavedStateProvider(String key, StateProvider provider) {
      ReplyAction registry = (ReplyAction) primary;
      synchronized ((SynchronizedObject) registry.lock) {
         SlotTable providers = (SlotTable) registry.keyToProviders;
         // Hash lookup in the open-addressing table: a group of eight control bytes is probed at a time.
         int hash = key.hashCode() * -862048943;
         // The low 7 bits of the mixed hash become the tag kept in the control byte. The remaining
         // bits pick the first slot to probe.
         int mixed = hash ^ hash << 16;
         int tag = mixed & 0x7f;
         // The capacity is used directly as a bit mask for wrap-around, so it has to be one less
         // than a power of two.
         int mask = providers.capacity;
         int probe = mixed >>> 7 & mask;
         int step = 0;
         while (true) {
            long[] metadata = providers.metadata;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = metadata[word] >>> shift;
            // Reads eight control bytes starting at probe, even when they straddle two longs. When
            // shift is 0 the second term is masked to zero. Java would read a shift by 64 as a
            // shift by 0 and would otherwise OR in the whole next word.
            long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Multiplying by 0x0101010101010101 copies the tag into all eight bytes. The XOR then
            // turns every byte equal to the tag into zero.
            long matched = tag * 72340172838076673L ^ group;
            // The zero-byte bit trick sets the high bit of each byte that matched the tag. It can
            // also flag false positives, and the key comparison below weeds those out.
            long candidates = ~matched & matched - 72340172838076673L & 0x8080808080808080L;
            while (true) {
               int found;
               if (candidates != 0L) {
                  // Trailing zeros divided by 8 give the byte index inside the group. Example: bit
                  // 15 gives byte 1, so slot probe + 1, wrapped by mask.
                  found = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                  if (!StringUtils.areEqual(providers.keys[found], key)) {
                     // Clears the lowest candidate bit so the next matching byte is tried.
                     candidates &= candidates - 1L;
                     continue;
                  }
               } else {
                  // If the group has no empty slot, the key may lie further on. The probe then
                  // advances by a growing step (8, 16, 24, ...) and the outer loop reloads. If the
                  // group has an empty slot, the key is absent.
                  if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                     step += 8;
                     probe = probe + step & mask;
                     break;
                  }
                  found = -1;
               }
               // A key can be registered only once. A second registration throws and leaves the
               // first provider in place.
               if (found >= 0) {
                  throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
               }
               ((SlotTable) registry.keyToProviders).set(key, provider);
               return;
            }
         }
      }
   }

   public void registerRecreator() {
      // Adding a class to recreate is refused once saving state is no longer allowed.
      if (((ReplyAction) primary).isAllowingSavingState) {
         Recreator recreator = (Recreator) secondary;
         secondary = recreator == null ? new Recreator(this) : recreator;
         try {
            // Settings2 must have a no-argument constructor, or an exception is thrown before its
            // name is recorded.
            Settings2.class.getDeclaredConstructor(null);
         } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + Settings2.class.getSimpleName()
                  + " must have default constructor in order to be automatically recreated", e);
         }
         Recreator registered = (Recreator) secondary;
         if (registered != null) {
            String name = Settings2.class.getName();
            ((LinkedHashSet) registered.classes).add(name);
         }
         return;
      }
      LogWarnings.illegalState("Can not perform this action after onSaveInstanceState");
   }

   public String getPropertyFromSource(PropertyProvider source, String key) {
      ThreadLocal current = (ThreadLocal) secondary;
      // The thread-local marks the source being queried on this thread. A nested lookup from
      // inside getProperty finds the mark set and gets null.
      PropertyProvider previous = (PropertyProvider) current.get();
      if (previous == null) {
         current.set(source);
         try {
            return source.getProperty(key);
         } catch (Exception e) {
            Logger2 logger = LoggerHolder.logger;
            logger.getClass();
            String fqcn = Logger2.FQCN;
            LogLevel level = LogLevel.WARN;
            if (logger.isEnabled(level)) {
               LogMessage message = logger.messageFactory.newMessage("Failed to retrieve Log4j property {} from property source {}.", key, source, e);
               logger.logMessage(fqcn, level, null, message, message.getThrowable());
            }
            return null;
         } finally {
            // The mark is cleared even when the source throws, so later lookups on this thread
            // still go through.
            current.remove();
         }
      }
      LoggerHolder.logger.error("Recursive call to `getProperty()` from property source {}.", previous);
      return null;
   }

   public Converter getForType(ItemRequest type) {
      synchronized (this) {
         ConverterCache cache = (ConverterCache) primary;
         ConverterKey cacheKey = new ConverterKey(type, false);
         return (Converter) ((LruMap) cache.entries).get(cacheKey);
      }
   }

   public Converter getForClass(Class type) {
      synchronized (this) {
         ConverterCache cache = (ConverterCache) primary;
         ConverterKey cacheKey = new ConverterKey(type, false);
         return (Converter) ((LruMap) cache.entries).get(cacheKey);
      }
   }
// from onComplete
   @Override
   public void onComplete() {
      byte kind = this.kind;
   }
// from searchForTimestamp/onSuccess (kind 11)/setDisposable
   @Override
   public SeekResult searchForTimestamp(SeekInput input, long targetTimestamp) {
      long position = input.getPosition();
      // The search window is at most 20000 bytes and never runs past the end of the input. That
      // keeps the int cast in range.
      int bytesToSearch = (int) Math.min(20000L, input.getLength() - position);
      ParsableBytes buffer = (ParsableBytes) secondary;
      buffer.reset(bytesToSearch);
      input.peekFully(0, buffer.data, bytesToSearch);
      int lastPackEnd = -1;
      int lastPackStart = -1;
      // This value marks "no timestamp seen yet", here and for an unreadable SCR.
      long lastTimestamp = -9223372036854775807L;
      while (buffer.bytesLeft() >= 4) {
         // 442 is the pack start code.
         if (PsBytes.peekIntAt(buffer.data, buffer.position) != 442) {
            buffer.skipBytes(1);
            continue;
         }
         buffer.skipBytes(4);
         long scr = ScrReader.readTimestamp(buffer);
         if (scr != -9223372036854775807L) {
            long adjusted = ((TimestampAdjuster) primary).adjust(scr);
            if (adjusted > targetTimestamp) {
               // If the first timestamp found is already past the target, the result carries that
               // timestamp and no earlier pack position.
               if (lastTimestamp == -9223372036854775807L) {
                  return new SeekResult(-1, adjusted, position);
               }
               // An earlier pack was found, so the seek position is the start of that pack.
               return new SeekResult(0, -9223372036854775807L, position + lastPackStart);
            }
            lastTimestamp = adjusted;
            lastPackStart = buffer.position;
            // Once a pack lies within 100000 timestamp units below the target, it is used directly
            // and the search stops.
            if (100000L + lastTimestamp > targetTimestamp) {
               return new SeekResult(0, -9223372036854775807L, position + lastPackStart);
            }
         }
         int limit = buffer.limit;
         // Skips the rest of the pack: header, stuffing, optional system header and following PES packets.
         skipPack: {
            // If fewer than 10 bytes remain, the fixed pack header is cut off by the window. The
            // rest of the buffer is then treated as part of this pack.
            if (buffer.bytesLeft() < 10) {
               buffer.setPosition(limit);
            } else {
               buffer.skipBytes(9);
               // Only the low three bits of this byte give the stuffing length, so 0 to 7 bytes.
               int stuffingLength = buffer.readUnsignedByte() & 7;
               if (buffer.bytesLeft() < stuffingLength) {
                  buffer.setPosition(limit);
               } else {
                  buffer.skipBytes(stuffingLength);
                  if (buffer.bytesLeft() >= 4) {
                     // 443 is the system header start code. The header is skipped using its 2-byte
                     // length.
                     if (PsBytes.peekIntAt(buffer.data, buffer.position) == 443) {
                        buffer.skipBytes(4);
                        int systemHeaderLength = buffer.readUnsignedShort();
                        if (buffer.bytesLeft() < systemHeaderLength) {
                           buffer.setPosition(limit);
                           break skipPack;
                        }
                        buffer.skipBytes(systemHeaderLength);
                     }
                     while (buffer.bytesLeft() >= 4) {
                        int startCode = PsBytes.peekIntAt(buffer.data, buffer.position);
                        // The loop stops at the next pack start (442), at the program end code
                        // (441), or at any 4 bytes that do not begin with the 0x000001 start-code
                        // prefix.
                        if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                           break;
                        }
                        buffer.skipBytes(4);
                        if (buffer.bytesLeft() < 2) {
                           buffer.setPosition(limit);
                           break;
                        }
                        int packetLength = buffer.readUnsignedShort();
                        // A PES packet whose length runs past the window is clamped to the buffer
                        // limit.
                        buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                     }
                  } else {
                     buffer.setPosition(limit);
                  }
               }
            }
         }
         lastPackEnd = buffer.position;
      }
      if (lastTimestamp != -9223372036854775807L) {
         // No pack reached the target. The result carries the last timestamp and the end of the
         // last pack, so the search can continue after it.
         return new SeekResult(-2, lastTimestamp, position + lastPackEnd);
      }
      return SeekResult.NOT_FOUND;
   }

   @Override
   public void onSuccess(Object value) {
      ((ResultObserver) secondary).onSuccess(value);
   }

   @Override
   public void setDisposable(CancelHandle handle) {
      DisposableHelper.setOnce((DisposableRef) primary, handle);
   }
// from onPageChanged
   @Override
   public void onPageChanged(int page) {
      byte kind = this.kind;
   }
// from redirect/onSlotChanged
   @Override
   public Object redirect(HostRequest request) {
      String path = request.path;
      Decoder decoder = (Decoder) secondary;
      HostRequest original = (HostRequest) primary;
      String host = request.host;
      String originalHost = original.host;
      if (!Equality.areEqual(host, originalHost)) {
         Decoder.LOG.debug("Re-routing the connection to host {}", host);
         decoder = decoder.forRequest(request);
      }
      // The same host and path means there is nothing to follow, so null is returned. A new host
      // gets a decoder rebuilt for that host before the fetch.
      if (Equality.areEqual(host, originalHost) && Equality.areEqual(path, original.path)) {
         return null;
      }
      return decoder.fetch(path);
   }

   @Override
   public void onSlotChanged(int slot) {}
// from onStreamClosed/onRequestHeaders
   @Override
   public void onStreamClosed(CallStatus status, EventData progress, CallMetadata trailers) {
      Integer pushbackMillis = -1;
      synchronized (((Cipher2) secondary).lock) {
         Cipher2 stream = (Cipher2) secondary;
         stream.state = stream.state.substreamClosed((Pair2) primary);
         InsightList insight = ((Cipher2) secondary).closedSubstreamsInsight;
         Pair5 code = status.code;
         insight.entries.add(String.valueOf(code));
      }
      int remaining = ((Cipher2) secondary).inFlightSubStreams.decrementAndGet();
      int pushback = 0;
      // When the decrement lands on Integer.MIN_VALUE, none of the close handling below runs here.
      // The work goes to the call executor instead.
      if (remaining == Integer.MIN_VALUE) {
         ((Cipher2) secondary).callExecutor.execute(new Pair4(this, (byte) 0));
         return;
      }
      Pair2 substream = (Pair2) primary;
      // A substream already marked closed is committed straight away. Only the winning substream
      // reports the status to the listener.
      if (substream.closed) {
         Cipher2 stream = (Cipher2) secondary;
         CommitTask commitTask = stream.commit(substream);
         if (commitTask != null) {
            stream.listenerExecutor.execute(commitTask);
         }
         if (((Cipher2) secondary).state.winningSubstream == (Pair2) primary) {
            ((Cipher2) secondary).closeListener(status, progress, trailers);
            return;
         }
      } else {
         EventData miscarried = EventData.MISCARRIED;
         // Transparent retries are counted across the whole call. Past 1000, the call is committed
         // and closed with an INTERNAL status that wraps the original one.
         if (progress == miscarried && ((Cipher2) secondary).transparentRetries.incrementAndGet() > 1000) {
            Cipher2 stream = (Cipher2) secondary;
            CommitTask commitTask = stream.commit((Pair2) primary);
            if (commitTask != null) {
               stream.listenerExecutor.execute(commitTask);
            }
            if (((Cipher2) secondary).state.winningSubstream == (Pair2) primary) {
               CallStatus internal = StatusFactory.statusWithCause(Pair5.INTERNAL, "Too many transparent retries. Might be a bug in gRPC", status);
               ((Cipher2) secondary).closeListener(internal, progress, trailers);
               return;
            }
         } else {
            if (((Cipher2) secondary).state.winningSubstream == null) {
               // MISCARRIED always allows a transparent retry. REFUSED allows it only once per
               // call, because the compare-and-set flips the flag from false to true a single
               // time.
               if (progress == miscarried || progress == EventData.REFUSED && ((Cipher2) secondary).noMoreTransparentRetry.compareAndSet(false, true)) {
                  // Transparent retry on a fresh substream with the same attempt count.
                  Pair2 newSubstream = ((Cipher2) secondary).createSubstream(((Pair2) primary).previousAttempts, true, false);
                  if (newSubstream == null) {
                     return;
                  }
                  Cipher2 stream = (Cipher2) secondary;
                  if (stream.hedging) {
                     Object lock;
                     lock = stream.lock;
                     synchronized (lock) {
                        Cipher2 current = (Cipher2) secondary;
                        // When hedging, the new substream takes the closed one's place among the
                        // active hedges. State is replaced as a whole under the lock, never edited
                        // in place.
                        current.state = current.state.replaceActiveHedge((Pair2) primary, newSubstream);
                     }
                  }
                  ((Cipher2) secondary).listenerExecutor.execute(new Pair6(this, newSubstream, (byte) 10));
                  return;
               }
               EventData dropped = EventData.DROPPED;
               Cipher2 stream = (Cipher2) secondary;
               // A DROPPED close stops further hedging but starts no retry. It falls through to
               // commit.
               if (progress == dropped) {
                  if (stream.hedging) {
                     stream.freezeHedging();
                  }
               } else {
                  // Any other close ends transparent retries for the rest of the call.
                  stream.noMoreTransparentRetry.set(true);
                  Cipher2 retrying = (Cipher2) secondary;
                  if (retrying.hedging) {
                     // A missing pushback header gives null. A value that is not a number leaves
                     // pushbackMillis at its initial -1, which counts as a negative pushback.
                     String pushbackValue = (String) trailers.get(Cipher2.PUSHBACK_KEY);
                     if (pushbackValue != null) {
                        try {
                           pushbackMillis = Integer.valueOf(pushbackValue);
                        } catch (NumberFormatException e) {}
                     } else {
                        pushbackMillis = null;
                     }
                     Cipher2 hedged = (Cipher2) secondary;
                     boolean nonFatal = hedged.hedgingPolicy.nonFatalCodes.contains(status.code);
                     boolean throttled;
                     // The throttle records a failure only for a non-fatal code or a negative
                     // pushback. If recordFailure returns false, the call counts as throttled.
                     if (hedged.throttle != null && (nonFatal || pushbackMillis != null && pushbackMillis.intValue() < 0)) {
                        throttled = !hedged.throttle.recordFailure();
                     } else {
                        throttled = false;
                     }
                     if (nonFatal && !throttled && !status.isOk() && pushbackMillis != null && pushbackMillis.intValue() > 0) {
                        pushbackMillis = 0;
                     }
                     if (nonFatal && !throttled) {
                        pushback = 1;
                     }
                     if (pushback != 0) {
                        ((Cipher2) secondary).pushbackHedging(pushbackMillis);
                     }
                     Object lock;
                     lock = ((Cipher2) secondary).lock;
                     synchronized (lock) {
                        Cipher2 current = (Cipher2) secondary;
                        Pair7 state = current.state;
                        Pair2 closedSubstream = (Pair2) primary;
                        // activeHedges is copied before removal, so earlier state objects keep
                        // their own collection.
                        ArrayList hedges = new ArrayList<>(state.activeHedges);
                        hedges.remove(closedSubstream);
                        Collection remainingHedges = Collections.unmodifiableCollection(hedges);
                        current.state = new Pair7(state.buffer, state.drainedSubstreams, remainingHedges, state.winningSubstream, state.cancelled, state.passThrough, state.hedgingFrozen, state.hedgingAttemptCount);
                        if (pushback != 0) {
                           Cipher2 updated = (Cipher2) secondary;
                           // While more hedges may still start or others are active, the call is
                           // not committed yet.
                           if (updated.hasPotentialHedging(updated.state) || !((Cipher2) secondary).state.activeHedges.isEmpty()) {
                              return;
                           }
                        }
                     }
                  } else {
                     Pair8 policy = retrying.retryPolicy;
                     long backoff = 0L;
                     Pair9 decision;
                     if (policy == null) {
                        decision = new Pair9(false, 0L);
                     } else {
                        // A missing retry policy means no retry. The same holds for a throttled
                        // call or for one whose next attempt would reach maxAttempts.
                        boolean retryable = policy.retryableCodes.contains(status.code);
                        String pushbackValue = (String) trailers.get(Cipher2.PUSHBACK_KEY);
                        if (pushbackValue != null) {
                           try {
                              pushbackMillis = Integer.valueOf(pushbackValue);
                           } catch (NumberFormatException e) {}
                        } else {
                           pushbackMillis = null;
                        }
                        boolean throttled = retrying.throttle != null && (retryable || pushbackMillis != null && pushbackMillis.intValue() < 0)
                              ? !retrying.throttle.recordFailure() : false;
                        boolean shouldRetry;
                        // Worked number: with maxAttempts 3, previousAttempts 1 gives 3 > 2, so a
                        // retry is allowed. previousAttempts 2 gives 3 > 3, so no retry.
                        if (retrying.retryPolicy.maxAttempts > ((Pair2) primary).previousAttempts + 1 && !throttled) {
                           if (pushbackMillis == null) {
                              if (!retryable) {
                                 shouldRetry = false;
                              } else {
                                 // Exponential backoff with random jitter.
                                 long currentBackoff = retrying.nextBackoffNanos;
                                 Random random = Cipher2.RANDOM;
                                 backoff = (long) (currentBackoff
                                       * (Cipher2.JITTER ? random.nextDouble() * 0.4 + 0.8 : random.nextDouble()));
                                 double previousBackoff = retrying.nextBackoffNanos;
                                 Pair8 retryPolicy = retrying.retryPolicy;
                                 // Worked number: initial 1 s, multiplier 2, max 5 s gives a next
                                 // backoff of 2 s, then 4 s, then 5 s from then on.
                                 retrying.nextBackoffNanos = Math.min((long) (previousBackoff * retryPolicy.backoffMultiplier), retryPolicy.maxBackoffNanos);
                                 shouldRetry = true;
                              }
                           } else if (pushbackMillis.intValue() < 0) {
                              shouldRetry = false;
                           } else {
                              // A non-negative pushback replaces the computed wait and resets the
                              // backoff to its initial value.
                              backoff = TimeUnit.MILLISECONDS.toNanos(pushbackMillis.intValue());
                              retrying.nextBackoffNanos = retrying.retryPolicy.initialBackoffNanos;
                              shouldRetry = true;
                           }
                        } else {
                           shouldRetry = false;
                        }
                        decision = new Pair9(shouldRetry, backoff);
                     }
                     if (decision.shouldRetry) {
                        Pair2 nextSubstream = ((Cipher2) secondary).createSubstream(((Pair2) primary).previousAttempts + 1, false, false);
                        // If no substream can be created, nothing is scheduled and nothing is
                        // committed.
                        if (nextSubstream == null) {
                           return;
                        }
                        Cipher2 scheduling;
                        TypefaceListener retryFuture;
                        synchronized (((Cipher2) secondary).lock) {
                           scheduling = (Cipher2) secondary;
                           // The retry future is published under the lock before the task is
                           // scheduled. The scheduled future is attached to it afterwards.
                           retryFuture = new TypefaceListener(scheduling.lock);
                           scheduling.scheduledRetry = retryFuture;
                        }
                        retryFuture.setFuture(scheduling.scheduler.schedule(new AckRunnable(this, retryFuture, nextSubstream, (byte) 5), decision.backoffNanos, TimeUnit.NANOSECONDS));
                        return;
                     }
                  }
               }
            }
            // Every close that neither retried nor returned ends here. It commits this substream
            // and reports the status only if it is the winner.
            Cipher2 stream = (Cipher2) secondary;
            CommitTask commitTask = stream.commit((Pair2) primary);
            if (commitTask != null) {
               stream.listenerExecutor.execute(commitTask);
            }
            if (((Cipher2) secondary).state.winningSubstream == (Pair2) primary) {
               ((Cipher2) secondary).closeListener(status, progress, trailers);
            }
         }
      }
   }

   @Override
   public void onRequestHeaders(CallMetadata headers) {
      // The previous-attempts header is sent only on retries. Existing values are discarded first,
      // so exactly one value goes out.
      if (((Pair2) primary).previousAttempts > 0) {
         MetadataKey attemptsKey = Cipher2.PREVIOUS_ATTEMPTS_KEY;
         headers.discardAll(attemptsKey);
         headers.put(attemptsKey, String.valueOf(((Pair2) primary).previousAttempts));
      }
      Cipher2 stream = (Cipher2) secondary;
      Pair2 substream = (Pair2) primary;
      MetadataKey attemptsKey = Cipher2.PREVIOUS_ATTEMPTS_KEY;
      CommitTask commitTask = stream.commit(substream);
      if (commitTask != null) {
         stream.listenerExecutor.execute(commitTask);
      }
      if (((Cipher2) secondary).state.winningSubstream == (Pair2) primary) {
         Pair10 throttle = ((Cipher2) secondary).throttle;
         if (throttle != null) {
            // Adds tokens back up to the maximum after a successful response.
            AtomicInteger tokens = throttle.tokenCount;
            int current;
            int max;
            do {
               current = tokens.get();
               max = throttle.maxTokens;
            } while (current != max && !tokens.compareAndSet(current, Math.min(throttle.tokenRatio + current, max)));
         }
         ((Cipher2) secondary).callExecutor.execute(new Pair6(this, headers, (byte) 9));
      }
   }
// from onError case 11
         case 11:
            ((ResultObserver) secondary).onError(e);
            return;
// from onNextItem
   @Override
   public void onNextItem(InputStreamHolder producer) {
      Pair7 state = ((Cipher2) secondary).state;
      // A message arriving before any substream has won fails this check.
      Preconditions3.checkState("Headers should be received prior to messages.", state.winningSubstream != null);
      if (state.winningSubstream != (Pair2) primary) {
         // Messages of a substream that lost are drained and closed.
         Logger logger = StatusFactory.LOGGER;
         // Each message from a losing substream is closed until the producer returns null, so none
         // are left open.
         while (true) {
            InputStream message = producer.next();
            if (message == null) {
               return;
            }
            StatusFactory.closeQuietly(message);
         }
      }
      ((Cipher2) secondary).callExecutor.execute(new Pair6(this, producer, (byte) 11));
   }
// from onReady/onReadyToSend
   @Override
   public void onReady() {
      ParsableBytes buffer = (ParsableBytes) secondary;
      byte[] empty = ByteArrays.EMPTY;
      // Resets the buffer to an empty array, so it holds no data until the next search.
      buffer.resetData(empty, empty.length);
   }

   @Override
   public void onReadyToSend() {
      Cipher2 stream = (Cipher2) secondary;
      if (!stream.isReady()) {
         return;
      }
      stream.callExecutor.execute(new Pair4(this, (byte) 1));
   }
// from toString cases 0 and 9
         case 0:
            {
               Pair11 node = (Pair11) primary;
               String text = "[ ";
               if (node != null) {
                  for (int i = 0; i < 9; i++) {
                     text = new StringBuilder(text).append(((Pair11) primary).values[i]).append(" ").toString();
                  }
               }
               return StringBuilders.builderOf(text, "] ").append((Pair11) primary).toString();
            }
         case 9:
            return "Request{url=" + (RequestUrl) primary + "}";
// from onItemUpdated
   @Override
   public void onItemUpdated(RecordEntry entry) {}
// from consumeRestoredStateForKey/nextSequenceNumbers/getDigestKey/setHeader
   public Bundle consumeRestoredStateForKey(String key) {
      ReplyAction registry = (ReplyAction) primary;
      if (registry.restored) {
         Bundle restoredState = registry.restoredState;
         if (restoredState == null) {
            return null;
         }
         Bundle state;
         // Each key can be consumed once. After removal, a second call for the same key returns
         // null.
         if (restoredState.containsKey(key)) {
            state = restoredState.getBundle(key);
            if (state == null) {
               Cam16Matrices.throwMissingKey(key);
               throw null;
            }
         } else {
            state = null;
         }
         restoredState.remove(key);
         // Once every key is consumed, the map is dropped, so later calls return null straight
         // away.
         if (restoredState.isEmpty()) {
            registry.restoredState = null;
         }
         return state;
      }
      LogWarnings.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
      return null;
   }

   public long[] nextSequenceNumbers(int count) {
      Semaphore credits = (Semaphore) secondary;
      try {
         // Waits up to 5000 ms for count permits. The permits are taken and not given back here. A
         // count of 0 succeeds at once and returns an empty array.
         if (credits.tryAcquire(count, 5000L, TimeUnit.MILLISECONDS)) {
            AtomicLong sequence = (AtomicLong) primary;
            long requested = count;
            long first = sequence.getAndAdd(requested);
            int size = (int) (requested + first - first);
            long[] numbers = new long[size];
            for (int i = 0; i < size; i++) {
               // Worked number: with the sequence at 10 and count 3, the result is [10, 11, 12]
               // and the sequence moves to 13.
               numbers[i] = i + first;
            }
            return numbers;
         }
      } catch (InterruptedException e) {
         // The interrupt flag is restored before the failure is thrown.
         Thread.currentThread().interrupt();
         throw new MalformedPacketException(Messages.withNumber(count, "Got interrupted waiting for ",
               " to be available. Credits available at this moment: ").append(credits.availablePermits())
               .toString());
      }
      throw new MalformedPacketException("Not enough credits (" + credits.availablePermits() + " available) to hand out " + count
            + " sequence numbers");
   }

   public String getDigestKey(CacheKey key) {
      String safeKey;
      synchronized ((SizedLruCache) primary) {
         safeKey = (String) ((SizedLruCache) primary).get(key);
      }
      // Two threads missing the same key may both compute the digest. Both store the same string.
      if (safeKey == null) {
         MessageDigestHolder holder = (MessageDigestHolder) ((ActivityHolder2) secondary).acquire();
         try {
            key.updateDigest(holder.messageDigest);
            byte[] hash = holder.messageDigest.digest();
            char[] buffer = LoggerHolder4.HEX_BUFFER;
            // Hex-encodes the digest into the shared buffer.
            synchronized (buffer) {
               for (int i = 0; i < hash.length; i++) {
                  byte value = hash[i];
                  int offset = i * 2;
                  char[] digits = LoggerHolder4.HEX_DIGITS;
                  buffer[offset] = digits[(value & 0xff) >>> 4];
                  buffer[offset + 1] = digits[value & 0xf];
               }
               // The whole buffer becomes the key, so its length has to be exactly twice the
               // digest length.
               safeKey = new String(buffer);
            }
         } finally {
            ((ActivityHolder2) secondary).release(holder);
         }
      }
      synchronized ((SizedLruCache) primary) {
         ((SizedLruCache) primary).put(key, safeKey);
         return safeKey;
      }
   }

   public void setHeader(String name, String value) {
      ArrayList namesAndValues = ((HeaderStore) secondary).namesAndValues;
      if (!name.isEmpty()) {
         int length = name.length();
         int i = 0;
         for (int index = 0; index < length; index++) {
            char c = name.charAt(index);
            // Header names and values may contain only characters 0x20 to 0x7E. Control characters
            // and non-ASCII characters are rejected.
            if (c <= '\u001f' || c >= '\u007f') {
               ThrowHelper2.fail(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s",
                     Integer.valueOf(c), Integer.valueOf(index), name));
               return;
            }
         }
         if (value != null) {
            int valueLength = value.length();
            for (int index = 0; index < valueLength; index++) {
               char c = value.charAt(index);
               if (c <= '\u001f' || c >= '\u007f') {
                  ThrowHelper2.fail(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s",
                        Integer.valueOf(c), Integer.valueOf(index), value));
                  return;
               }
            }
            // Removes every existing pair with this name before adding the new one.
            for (; i < namesAndValues.size(); i += 2) {
               // Names are matched ignoring case. Removing the name and its value shifts the list,
               // and i -= 2 makes the next check look at the pair that moved into this spot.
               if (name.equalsIgnoreCase((String) namesAndValues.get(i))) {
                  namesAndValues.remove(i);
                  namesAndValues.remove(i);
                  i -= 2;
               }
            }
            namesAndValues.add(name);
            // Only the value is trimmed. The name is stored as given.
            namesAndValues.add(value.trim());
            return;
         }
         ThrowHelper2.fail("value == null");
         return;
      }
      ThrowHelper2.fail("name is empty");
   }
// from MultiRoleHandler2(byte) cases 13 and 22
         case 13:
            primary = new SizedLruCache(1000L);
            secondary = RequestState.threadSafePool(10, new TypeTag((byte) 18));
            return;
         case 22:
            {
               secondary = new AtomicReference<>();
               // This gives 64, so the converter cache is built with 64 and 4000.
               int min = Math.min(64, 1000);
               primary = new ConverterCache(min, 4000);
               return;
            }
// from constructors (ReplyAction, byte), (MultiRoleHandler2), (OwnerNode), (SchemaIndex), (ExecutorService), (TimestampAdjuster)
   public MultiRoleHandler2(ReplyAction registry, byte kind) {
      this.kind = kind;
      switch (kind) {
         case 15:
            primary = registry;
            // Kind 15 wraps a kind-14 handler that shares the same registry.
            secondary = new MultiRoleHandler2(registry, (byte) 14);
            return;
         default:
            primary = registry;
            return;
      }
   }

   public MultiRoleHandler2(MultiRoleHandler2 request) {
      this.kind = 9;
      primary = (RequestUrl) request.primary;
      HeaderStore headers = (HeaderStore) request.secondary;
      headers.getClass();
      // Kind 9 copies the request URL and takes a snapshot of the headers, so changes made later
      // to the source headers do not reach it.
      secondary = new HeaderSnapshot(headers);
   }

   public MultiRoleHandler2(OwnerNode node) {
      kind = 0;
      secondary = node;
   }

   public MultiRoleHandler2(SchemaIndex index) {
      kind = 16;
      secondary = new LinkedHashMap<>();
      new LinkedHashMap<>();
      primary = index;
   }

   public MultiRoleHandler2(ExecutorService service) {
      kind = 10;
      secondary = new ArrayMap3(0);
      primary = service;
   }

   public MultiRoleHandler2(TimestampAdjuster adjuster) {
      kind = 6;
      primary = adjuster;
      secondary = new ParsableBytes();
   }
