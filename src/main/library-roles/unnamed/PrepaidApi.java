// Members of unnamed.PrepaidApi that serve copied library internals (OkHttp internals); kept as written, not built.
// from fetchPrepaidAccount() (an unused OkHttp-internal constant read while building the body)
                int bodyFlag = ht4.a;
