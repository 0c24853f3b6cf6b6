// Members of unnamed.ScheduledFrameTask that serve copied library internals (a scheduled-executor wrapper of a futures library: TaskScheduler, ProcessorHost); kept as written, not built.

// from class header
public final class ScheduledFrameTask implements TaskScheduler, ResultCallback4 {

// from constructor ScheduledFrameTask(ProcessorHost, Runnable, long, long, TimeUnit, byte)
    public ScheduledFrameTask(ProcessorHost host, Runnable runnable, long initialDelay, long period, TimeUnit timeUnit, byte kind) {
        this.kind = kind;
        this.owner = host;
        this.overlay = runnable;
        this.initialDelay = initialDelay;
        this.period = period;
        this.payload = timeUnit;
    }

// from schedule (TaskScheduler)
    @Override
    public final ScheduledFuture schedule(CallbackDispatcher dispatcher) {
        byte kind = this.kind;
        ProcessorHost host = (ProcessorHost) this.owner;
        Runnable runnable = (Runnable) this.overlay;
        TimeUnit unit = (TimeUnit) this.payload;
        switch (kind) {
            case 0:
                ScheduledExecutorService fixedRateExecutor = host.executor;
                return fixedRateExecutor.scheduleAtFixedRate(new ExecutorRunnable(host, runnable, dispatcher, (byte) 0), this.initialDelay, this.period, unit);
            default:
                ScheduledExecutorService fixedDelayExecutor = host.executor;
                return fixedDelayExecutor.scheduleWithFixedDelay(new ExecutorRunnable(host, runnable, dispatcher, (byte) 2), this.initialDelay, this.period, unit);
        }
    }

