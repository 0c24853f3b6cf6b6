/*
 * Copies and casts an AppWorker's three slots; a mismatched slot type throws ClassCastException in
 * the constructor.
 */
package unnamed;

public final class SessionInfo {
  public final CacheKey2 profile;

  public final Integer sessionId;

  public final SessionConfig config;


  public SessionInfo(AppWorker worker) {
    this.profile = (CacheKey2) worker.primary;
    this.sessionId = (Integer) worker.secondary;
    this.config = (SessionConfig) worker.tertiary;
  }
}
