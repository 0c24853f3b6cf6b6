// Members of unnamed.ServiceTask that serve copied library internals (an activity launcher's key resolver (no app caller builds type 2) and WorkManager's rescheduling of work specs); kept as written, not built.
// from run(), cases 2 and 3
            case 2: {
                ActivityLoader loader = (ActivityLoader) this.text;
                StringBuilder label = (StringBuilder) this.target;
                Factory2 callback = (Factory2) this.payload;
                MyAppActivity host = (MyAppActivity) this.extra;
                String resolved = loader.resolveKey(label.toString());
                ActivityLoader.launch(host, callback, resolved);
                return;
            }
            case 3: {
                WorkDatabase db = (WorkDatabase) this.text;
                CacheKey key = (CacheKey) this.target;
                List<WorkItem> items = (List<WorkItem>) this.payload;
                ServiceHolder holder = (ServiceHolder) this.extra;
                WorkSpecQueries queries = db.w();
                String specId = key.name;
                // Hands the items back to the scheduler only when the read-only query for this id is false
                if (!(Boolean) DbUtils.runBlocking(queries.database, true, false, new KeyedFunction(specId, (byte) 16))) {
                    for (WorkItem item : items) {
                        // Every item gets the key's name before it is passed to scheduling.
                        item.assignKey(key.name);
                    }
                    SchedulerUtils.scheduleEligibleWork(holder, db, items);
                }
                return;
            }
