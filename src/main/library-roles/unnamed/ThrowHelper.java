// Members of unnamed.ThrowHelper that serve copied library internals (Firebase transport registrar and component providers, Guava-style task queue, a byte-array mapper, Jackson's parser exception, an activity outcome); kept as written, not built.
// from class header (the kept header implements RxJava's Consumer and RabbitMQ's CancelCallback)
public final class ThrowHelper implements ResultListener5,
        ByteArrayMapper, ActivityCallback, Acceptor, ProviderCallback, TaskQueueHandler, TaskQueueListener, ComponentCreator
// from create(ServiceHolder)
    /**
     * Kind 25 uses TransportRegistrar.c; every other kind uses TransportRegistrar.a.
     */
    @Override
    public final Object create(ServiceHolder supplier)
    {
        switch (kind)
        {
        default:
            return TransportRegistrar.a(supplier);

        case 25:
            return TransportRegistrar.c(supplier);
        }
    }

// from accept(Object), case 14
        case 14:
            ((PendingEntry)p1).payload.getClass();
            return;
// from apply(Object), onResult(Provider2), onOutcome(Object), onQueued(TaskQueue, QueuedTask, boolean)
    /**
     * Casts only: the same array comes back, and a non-array input throws ClassCastException.
     */
    @Override
    public final Object apply(Object p1)
    {
        return (byte[])p1;
    }

    @Override
    public final void onResult(Provider2 p1)
    {
    }

    /**
     * Only reads the flag; a result of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public final void onOutcome(Object obj)
    {
        ActivityOutcome result = (ActivityOutcome)obj;
        int flag = ReportViewerActivity.DEFAULT_FLAG;
    }

    /**
     * Kind 22 submits the task; other kinds flush the queue and ignore the task.
     */
    @Override
    public final void onQueued(TaskQueue queue, QueuedTask task, boolean b)
    {
        switch (kind)
        {
        default:
            queue.flush();
            return;

        case 22:
            queue.submit(task);
            return;
        }
    }

// from throwCheckedFailure(String, Object)
    public static void throwCheckedFailure(java.lang.String prefix,
                                             java.lang.Object detail) throws CheckedFailure {
        java.lang.String msg = new java.lang.StringBuilder(prefix).append(detail).toString();
        throw new CheckedFailure(msg);
    }

// from throwWrapped(String, Object, Object, JsonParser2)
    public static void throwWrapped(java.lang.String prefix,
                                              java.lang.Object first,
                                              java.lang.Object second,
                                              JsonParser2 parser) {
        java.lang.String msg = new java.lang.StringBuilder(prefix).append(first).append(second).toString();
        // The outer throw is never reached, because sneakyThrow throws the ParserException first.
        throw sneakyThrow(new ParserException(parser, msg, (byte)1));
    }

