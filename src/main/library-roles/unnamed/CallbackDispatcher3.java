// Members of unnamed.CallbackDispatcher3 that serve copied library internals (Firebase In-App Messaging and Messaging, ExoPlayer seek map and extractors, Material slider, Dagger-style providers); kept as written, not built.

// from accept (cases 6 and 7)
            case 6: {
                hn1 response = (hn1) arg;
                sa eventsManager = (sa)obj;
                // The set drops duplicate names, so each trigger name is passed on once no matter
                // how many conditions repeat it.
                HashSet eventNames = new HashSet();
                for(Object content: response.p()) {
                    for(Object item: ((a70)content).t()) {
                        pg0 condition = (pg0)item;
                        // TextUtils.isEmpty also rejects null, so conditions without a name are
                        // skipped.
                        if(!TextUtils.isEmpty(condition.n().o())) {
                            eventNames.add(condition.n().o());
                        }
                    }
                }

                if(eventNames.size() > 0x32) {
                    im8.b("Too many contextual triggers defined - limiting to 50");
                }

                im8.a("Updating contextual triggers for the following analytics events: " + eventNames);
                eventsManager.c.e(eventNames);
                return;
            }
            case 7: {
                hn1 response = (hn1) arg;
                rd0 helper = (rd0) obj;
                m62 preferences = (m62) helper.e;
                // Once b is set, this whole block is skipped on every later response, so
                // test-device marking and the fresh-install countdown both stop.
                if(!helper.b) {
                    // The counter only advances while c is still true, because of short-circuit
                    // evaluation. On the fifth such response, fresh_install is cleared and c stops
                    // further counting.
                    if(helper.c && ++helper.d >= 5) {
                        helper.c = false;
                        preferences.a("fresh_install", false);
                    }

                    // The device is marked as a test device only if some entry's q() is true. If
                    // none is, the method returns and nothing is stored.
                    Iterator iterator = response.p().iterator();
                    while(true) {
                        if(!iterator.hasNext()) {
                            return;
                        }

                        if(((a70)iterator.next()).q()) {
                            break;
                        }
                    }

                    helper.b = true;
                    preferences.a("test_device", true);
                    im8.b("Setting this device as a test device");
                }
                return;
            }

// from a
    @Override
    public long a(long timeUs) {
        ms1 metadata = (ms1) this.target;
        // The multiplication happens before dividing by 1,000,000 to keep precision. For example,
        // timeUs 2,500,000 with e 44100 gives 110250. The result is clamped to the range 0 through
        // j - 1.
        return tg6.j(timeUs * metadata.e / 0xF4240L, 0L, metadata.j - 1L);
    }

// from get
    @Override
    public Object get() {
        // Every call returns a fresh instance; nothing is cached.
        return new g42();
    }

// from p
    @Override
    public fu0 p() {
        // The target must be a TypedDispatcher whose own target implements eu0.
        return ((eu0)((TypedDispatcher)this.target).target).p();
    }

// from m
    @Override
    public Object m(os8 task) {
        xz2 messaging = (xz2)this.target;
        // Only failed tasks are inspected. Successful tasks, and failures for any other reason,
        // are returned unchanged.
        if(!task.k()) {
            Throwable error = task.h();
            if(error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((pr1)messaging.M).c.k().delete();
                // The cached file is deleted before retrying, so W() starts without it.
                return messaging.W();
            }
        }

        return task;
    }

// from onFloatValue
    @Override
    public void onFloatValue(float value) {
        nb3 owner = (nb3) this.target;
        ak6 state = owner.V1.b;
        // Writing and calling c(false) happen only on a real change. D0 below runs on every call
        // regardless.
        if(state.f != value) {
            state.f = value;
            state.c(false);
        }

        owner.D0(owner.V0);
    }

// from d
    @Override
    public void d(sh4 provider) {
        ((ai4)this.target).a = provider.get();
    }

// from f
    @Override
    public void f(long timestamp, m34 buffer) {
        byte kind = this.kind;
        Object source = this.target;
        switch(kind) {
            case 1: {
                // Kind 1 reads K from a pz1 target. Every other kind falls to the default branch
                // and needs an eh2 target.
                by7.a(timestamp, buffer, ((pz1)source).K);
                return;
            }
            default: {
                by7.a(timestamp, buffer, (q56[])((eh2)source).L);
            }
        }
    }

// from c (its @Override of an obfuscated interface)
    @Override

// from the class header (as written)
public final class CallbackDispatcher3 implements Consumer, gs4, ky3, ErrorHandler2, no0, eu0, fn0, ScanResultCallback, FloatConsumer, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, av5, ResultListener5 {
