// Members of unnamed.TaskAdapter that serve copied library internals (ExoPlayer subtitle sample buffer, ML Kit overlay redraw, transport-runtime event store cleanup, concurrent-futures completer, Firebase messaging request map); kept as written, not built.

// from imports
import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

// from class header
public final class TaskAdapter implements GuardedWork, Acceptor, Decorator, ResultCallback4, CompleterResolver {

// from accept
   @Override
   public void accept(Object value){
      SubtitleSampleBuffer buffer = (SubtitleSampleBuffer) owner;
      AtomicLong atomicLong = (AtomicLong) payload;
      TimedCues cues = (TimedCues) value;
      CueSample sample = new CueSample(cues.startTimeUs, CueSerializer.encode(cues.cues, cues.durationUs));
      buffer.samples.add(sample);
      // The counter keeps the greatest end time seen. -9223372036854775807 is ignored as an end
      // time, and on the counter it means nothing has been recorded yet.
      long endTimeUs = cues.endTimeUs;
      if (endTimeUs != -9223372036854775807L) {
         atomicLong.set(atomicLong.get() != -9223372036854775807L ? Math.max(atomicLong.get(), endTimeUs) : endTimeUs);
      }
      // Every sample is stored, but it is written only when no seek is pending or when its end
      // reaches the seek time.
      if (buffer.seekTimeUs == -9223372036854775807L || endTimeUs >= buffer.seekTimeUs) {
         buffer.writeSample(sample);
      }
   }

// from onResult
   @Override
   public void onResult(Object value) {
      ((VisionProcessor) owner).redraw((GraphicOverlay) payload);
   }

// from execute
   @Override
   public Object execute() {
      byte kind = this.kind;
      Object delegate = this.payload;
      UploadScheduler instance = (UploadScheduler) owner;
      switch (kind) {
         case 11: {
            ArrayList ids = (ArrayList) delegate;
            LogDatabase logDatabase = (LogDatabase) instance.eventStore;
            // An empty id list issues no statement.
            if (ids.iterator().hasNext()) {
               String statement = "DELETE FROM events WHERE _id in ".concat(LogDatabase.toInClause(ids));
               logDatabase.getDatabase().compileStatement(statement).execute();
            }
            return null;
         }
         default:
            // Any kind other than 11 records each map entry as dropped, using its count.
            for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) delegate).entrySet()) {
               ((LogDatabase) instance.metricsStore).recordDropped(entry.getValue().intValue(), DropReason.INVALID_PAYLOD, entry.getKey());
            }
            return null;
      }
   }

// from attach
   @Override
   public Object attach(FutureCompleter completer) {
      Executor executor = (Executor) owner;
      Action action = (Action) payload;

      // The listener sets a flag shared with the runnable when the completer's future finishes. It
      // is attached before the work is scheduled.
      AtomicBoolean completed = new AtomicBoolean(false);
      FlagSetter listener = new FlagSetter(completed, (byte)1);

      ListenableTask continuation = completer.future;
      if (continuation != null) {
         continuation.addListener(listener, SameThreadExecutor.INSTANCE);
      }

      executor.execute(new TaskRunnable2(completed, completer, action, (byte)24));
      return UnitValue.INSTANCE;
   }

// from decorate
   @Override
   public Object decorate(OrderedMap map) {
      MultiRoleHandler2 td = (MultiRoleHandler2)owner;
      String messageId = (String) payload;
      // Removal happens under the owner's lock, and the map is returned unchanged.
      synchronized(td) {
         ((ArrayMap3) td.requests).remove(messageId);
         return map;
      }
   }
