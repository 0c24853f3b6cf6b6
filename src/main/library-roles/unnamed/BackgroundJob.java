// Members of unnamed.BackgroundJob that serve copied library internals (WorkManager's job-id store, OkHttp/grpc value holder, Play services callback); kept as written, not built.

// from nextJobSchedulerId (case 10: WorkManager IdGenerator copy)
   /**
    * Returns the current job scheduler id and saves the next one. The first call on an empty store
    * returns 0 and stores 1.
    */
   private final Object nextJobSchedulerId() {
      WorkDatabase database = (WorkDatabase) ((Request) this.target).database;
      Long stored = database.s().getLongValue("next_job_scheduler_id");
      int result = 0;
      int current;
      if (stored != null) {
         // The cast keeps only the low 32 bits of the stored long, so a large stored value can
         // come back negative.
         current = (int) stored.longValue();
      } else {
         current = 0;
      }

      // The counter wraps to 0 after Integer.MAX_VALUE, so the stored value never overflows. For
      // example, a stored 2147483647 is returned, and 0 is stored for the next call.
      int next = current == Integer.MAX_VALUE ? 0 : current + 1;
      PreferenceStore store = database.s();
      PreferenceEntry entry = new PreferenceEntry("next_job_scheduler_id", (long) next);
      DbTransactions.run(store.db, false, true, new StoreTask(store, entry, (byte) 6));
      // An int can never exceed Integer.MAX_VALUE, so only the lower bound decides this. If the
      // stored value casts to a negative int, this returns 0 and stores 1, replacing the value
      // written just above.
      if (current >= 0 && current <= Integer.MAX_VALUE) {
         result = current;
      } else {
         PreferenceStore resetStore = database.s();
         PreferenceEntry resetEntry = new PreferenceEntry("next_job_scheduler_id", 1L);
         DbTransactions.run(resetStore.db, false, true, new StoreTask(resetStore, resetEntry, (byte) 6));
      }
      return result;
   }

// from call(), case 5
      case 5:
         // Returns the value the holder already has. No work is done in the background.
         return ((ValueHolder) target).value;

// from call(), case 9
      case 9:
         ((Callback) target).setResult(null);
         return null;

// from call(), case 10
      case 10:
         return this.nextJobSchedulerId();
