// A member of unnamed.CryptoObjects that serves a copied logging library's internals (deferred log calls:
// DeferredCall, LoggingState, Logger, LoggerProvider, AckRunnable; its only caller is the left-out
// MultiTaskCallable); kept as written, not built.
// from the class body
    public static final void logAsync(final Level level, final Executor executor, final Exception ex, final String s, final Object... args) {
        final DeferredCall call = new DeferredCall(level, ex, s, args, (byte)17, false);
        final int generation = LoggingState.generation;
        final Logger logger = LoggerProvider.current();
        final ValueHolder4 holder = new ValueHolder4();
        executor.execute(new AckRunnable(holder, logger, call, (byte)22, false));
    }
