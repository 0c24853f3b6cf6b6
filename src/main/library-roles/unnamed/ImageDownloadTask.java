// Members of unnamed.ImageDownloadTask that serve copied library internals (OkHttp internals); kept as written, not built.

// from run (kind 1: a read of OkHttp's internal thread state)
               ThreadLocal threadLocal = ThreadState.LOCAL;
