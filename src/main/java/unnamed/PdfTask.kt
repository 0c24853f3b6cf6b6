/*
 * Holds suspend routines for a PDF viewer and its background work. downloadPdf fetches url into a
 * temp file beside sourceFile and keeps the result only if it passes a validity check. openRender
 * builds a renderer on the IO dispatcher and reports success or failure to the view on the main
 * dispatcher. releaseAndCollect holds per-table counts raised for as long as it collects tracker
 * changes. updateNotification passes a worker's foreground info to a serial update queue.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import com.rajat.pdfviewer.PdfRendererView
import java.io.File
import java.io.IOException
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PdfTask
constructor(
    private val sourceFile: File,
    private val request: Request2,
    private val url: String) {
    @Throws(IOException::class)
    suspend fun downloadPdf(): Int {
        // The temp file sits in sourceFile's directory; the catch block deletes it on any failure.
        val tempFile = File.createTempFile(
            "download_", ".tmp", this.sourceFile.parentFile)
        try {
            // An existing file that fails the FileTask check is deleted before fetching; a valid
            // one is left in place here.
            if (this.sourceFile.exists()) {
                val isValid = withContext(Dispatchers.IO, FileTask(this.sourceFile, null, 2))
                if (!isValid) {
                    this.sourceFile.delete()
                }
            }

            val kerasResult = this.request.fetch(this.url)
            Request2.checkResponse(kerasResult)
            val responseBody = kerasResult.body ?: throw IOException("Empty response body received for PDF")

            // use closes both the stream and the body even when the copy throws.
            responseBody.use { body ->
                body.openStream().use { inputStream ->
                    StreamUtils.copyToFile(inputStream, tempFile, CallbackTask(this.request, body, 5))
                }
            }

            val wasRenamed = tempFile.renameTo(this.sourceFile)
            if (!wasRenamed) {
                tempFile.delete()
                throw IOException("Failed to rename temp file to final PDF path")
            }

            // The moved file is checked again, and an invalid download is deleted so it does not
            // remain at sourceFile.
            val validPdf = withContext(Dispatchers.IO, FileTask(this.sourceFile, null, 2))
            if (!validPdf) {
                this.sourceFile.delete()
                throw InvalidPdfException("Downloaded file is not a valid PDF")
            }

            // The returned Int is Log.d's own return value, not a download status.
            return Log.d("PdfDownloader", "Downloaded PDF to: ${this.sourceFile.absolutePath}")
        } catch (e: Exception) {
            tempFile.delete()
            throw e
        }
    }

    suspend fun openRender(view: PdfRendererView, uri: Uri, key: String) {
        // Only set when renderer setup fails, so the descriptor is closed before reporting the error
        var fd: ParcelFileDescriptor? = null
        try {
            val descriptor = view.context.contentResolver.openFileDescriptor(uri, "r")
                ?: throw IllegalArgumentException(
                    "Failed to open file descriptor — verify URI is valid and app has read permission")
            // Only a setup failure stores the descriptor in fd for the outer catch to close; if
            // openFileDescriptor returns null, nothing was opened.
            val renderer = try {
                val context = view.context
                withContext(Dispatchers.IO, PdfRenderSetup(descriptor, context, key, view.M, null))
            } catch (e: Exception) {
                fd = descriptor
                throw e
            }
            withContext(Dispatchers.Main, RenderUiTask(view, renderer, uri, null, 1))
        } catch (e: Exception) {
            fd?.close()
            // Failures are passed to the view on the main dispatcher instead of being rethrown.
            withContext(Dispatchers.Main, RenderErrorTask(view, e, null, 1))
        }
    }

    suspend fun releaseAndCollect(
        collector: FlowSink,
        tracker: TableTracker,
        indexes: IntArray,
        tableNames: Array<String>) {
        val holder: ResourceHolder = tracker.states
        var added = false
        holder.lock.withLock {
            for (i in indexes) {
                // The post-increment test is true only when a count goes from 0 to 1: counts [0,2]
                // with indexes [0,1] become [1,3], and only table 0 sets changed.
                if (holder.counts[i]++ == 0L) {
                    holder.changed = true
                    added = true
                }
            }
        }
        // TrackerTask runs on the database's context only if some count left zero.
        if (added) {
            withContext(DatabaseContexts.contextFor(tracker.database), TrackerTask(tracker, null, 7))
        }
        // collect never completes normally; the counts are released when it fails or is cancelled
        try {
            val latest = Ref.ObjectRef<Any?>()
            tracker.changes.collect(ChangeCollector(latest, collector, tableNames, indexes))
        } finally {
            val states: ResourceHolder = tracker.states
            states.lock.withLock {
                for (i in indexes) {
                    // The mirror test marks changed only when a count drops from 1 to 0.
                    if (states.counts[i]-- == 1L) {
                        states.changed = true
                    }
                }
            }
        }
    }

    suspend fun updateNotification(
        worker: TaskWorker,
        workSpec: WorkSpecRecord,
        updater: NotificationUpdater,
        context: Context): Any? {
        val workerId = workSpec.name
        // A null result means the worker supplied no foreground info, which is an error here.
        val tag = FutureAwaits.await(worker.foregroundInfoAsync(), worker)
        if (tag == null) {
            throw IllegalStateException(
                "Worker was marked important ($workerId) but did not provide ForegroundInfo")
        }
        Log2.get().debug(
            WorkSpecTag.TAG, "Updating notification for $workerId")
        val id = worker.params.id
        val queue = updater.executor.serialQueue
        val task = ForegroundUpdateTask(updater, id, tag, context)
        // The update is queued on the updater's serial queue inside a callback future, and the
        // method suspends until that future yields its result.
        val future = CallbackFutures.create(QueuedTask(queue, task, 15))
        return FutureResults.await(future)
    }
}
