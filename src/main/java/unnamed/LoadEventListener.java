/*
 * Declares callbacks for the life of a LoadTask, each given elapsed and duration times: cancel,
 * completion and error are required. onLoadError returns a LoadErrorDecision, and data-discard
 * notices do nothing unless overridden.
 */
package unnamed;

import java.io.IOException;

public interface LoadEventListener {
   default void onDataDiscarded(LoadTask task, long elapsedMs, long durationMs, int count) {
   }

   void onLoadCanceled(LoadTask task, long elapsedMs, long durationMs);

   void onLoadCompleted(LoadTask task, long elapsedMs, long durationMs, boolean flag);

   LoadErrorDecision onLoadError(LoadTask task, long elapsedMs, long durationMs, IOException error, int errorCount);
}
