/*
 * A suspend function object whose mode byte picks one of three jobs, with the constructor slots
 * holding different types per mode and cast on use. Mode 0 reads a store's current state on the
 * store's own scope, emits its value, then forwards later updates. Mode 1 resolves a URI and loads
 * a PDF on the IO dispatcher, then runs an activity step on the main dispatcher. Any other mode
 * may run a foreground step before starting a worker and returning its awaited result.
 */
package unnamed

import android.net.Uri
import android.os.Build
import com.rajat.pdfviewer.PdfViewerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withContext

class LoadCoroutine(
    val pdfActivity: Any?,
    val uriString: Any?,
    val originalUri: Any?,
    val mode: Byte
) : suspend (Any?) -> Any? {

    /**
     * Builds a mode 0 instance with the store kept in the originalUri slot and the other slots
     * null.
     */
    constructor(store: BackingStore) : this(null, null, store, 0)

    override suspend fun invoke(input: Any?): Any? {
        return when (mode.toInt()) {
            0 -> {
                // Emit the current stored value, then follow later updates
                val collector = input as FlowCollector<Any?>
                val store = originalUri as BackingStore
                val state = withContext(
                    store.scope.coroutineContext,
                    ReadStateBlock(store, null, 1) as suspend CoroutineScope.() -> Any?
                ) as StoreState
                // A FinalState returns Unit at once, so no update flow is subscribed; a
                // FailedState rethrows its stored error.
                when (state) {
                    is ValueState -> collector.emit(state.value)
                    is UnexpectedState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is FailedState -> throw state.error
                    is FinalState -> return Unit
                }
                // The update chain starts from the store's cached state flow; CompletionAction is
                // attached around the wrapped flow.
                val updates = CompletingFlow(
                    FlowWrapper(
                        OperatorFlow(
                            OperatorFlow(
                                OperatorFlow(StoreFlowAction(store, null, 2), store.cache.flow as CachedStateFlow, 0),
                                StatePredicate(2, null),
                                3
                            ),
                            AsyncBlock(state, null, 1),
                            2
                        ),
                        1
                    ),
                    CompletionAction(store, null)
                )
                // emitAll suspends until the updates flow completes, so Unit below is returned
                // only after that.
                collector.emitAll(updates)
                Unit
            }
            1 -> {
                val activity = pdfActivity as PdfViewerActivity
                val contentResolver = activity.contentResolver
                // Each withContext suspends until its block finishes, so the resolved Uri is ready
                // before loading and the activity step runs last.
                val uri = withContext(
                    Dispatchers.IO,
                    AsyncBlock(contentResolver, uriString as String, null, 2) as suspend CoroutineScope.() -> Any?
                ) as Uri
                withContext(
                    Dispatchers.IO,
                    PdfLoadBlock(activity, uri, originalUri as String, null, 2) as suspend CoroutineScope.() -> Any?
                )
                withContext(
                    Dispatchers.Main,
                    ActivityBlock(activity, null, 2) as suspend CoroutineScope.() -> Any?
                )
                Unit
            }
            else -> {
                val worker = uriString as WorkerTask
                val runner = pdfActivity as WorkRunner
                val spec = runner.spec
                // The foreground step runs only when the spec asks for it and the API level is
                // below 31.
                if (spec.foregroundRequired && Build.VERSION.SDK_INT < 31) {
                    val executor = runner.executors.mainExecutor as HandlerExecutor
                    withContext(
                        executor.asCoroutineDispatcher(),
                        ForegroundBlock(worker, spec, originalUri as ForegroundHandler, runner.context, null)
                            as suspend CoroutineScope.() -> Any?
                    )
                }
                WorkLog.get().debug(WorkRunnerSupport.TAG, "Starting work for " + spec.workerName)
                // The awaited result of the started worker becomes this mode's return value.
                WorkRunnerSupport.awaitResult(worker.start(), worker)
            }
        }
    }
}
