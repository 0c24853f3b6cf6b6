/*
 * Prefetches PDF pages near the current one and hands bitmaps to per-page callbacks on a
 * background IO scope. scheduleRender cancels any earlier prefetch and runs renderPages. That
 * method keeps in-range neighbours that the repository has not loaded, orders them with
 * DistanceComparator, and passes each a pooled bitmap sized by its aspect ratio. deliverPage
 * registers a callback, and notifyPageRendered drains and runs the callbacks for that index on the
 * main thread. Every change to pageCallbacks goes through lock.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

class PdfPageRenderer(
    private val fileDescriptor: ParcelFileDescriptor,
    private val repository: ServiceHolder,
    private val pdfRenderer: PdfRenderer
) {
    private var ready: Boolean = true
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val cache = PageCache()
    /**
     * The count is read once, when the renderer is constructed.
     */
    private val pageCount = AtomicInteger(pdfRenderer.pageCount)
    private val lock = Any()
    private val activeRenders = ConcurrentHashMap<Int, Job4>()
    private val pageCallbacks = ConcurrentHashMap<Int, CopyOnWriteArrayList<(Boolean, Int, Bitmap?) -> Unit>>()
    private val pageSizes = mutableMapOf<Int, Size>()
    private var renderJob: Job? = null

    /**
     * The entry is removed only while it still maps to this job, so a newer job stored for the
     * same index is kept.
     */
    fun removeRender(index: Int, job: Job4) = synchronized(lock) {
        if (activeRenders[index] == job) activeRenders.remove(index)
    }

    suspend fun notifyPageRendered(index: Int, success: Boolean, bitmap: Bitmap?) {
        // Callbacks are taken out under the lock, so each one runs at most once; a later delivery
        // for the same index finds none.
        val callbacks = synchronized(lock) { pageCallbacks.remove(index) } ?: return
        // NonCancellable lets the callbacks finish even if the calling coroutine is cancelled
        // partway through.
        withContext(NonCancellable + Dispatchers.Main) {
            callbacks.forEach { it(success, index, bitmap) }
        }
    }

    fun addCallback(index: Int, callback: (Boolean, Int, Bitmap?) -> Unit) {
        synchronized(lock) {
            val callbacks = pageCallbacks[index] ?: CopyOnWriteArrayList<(Boolean, Int, Bitmap?) -> Unit>().also {
                pageCallbacks[index] = it
            }
            callbacks.add(callback)
        }
    }

    /**
     * While ready is false this returns 0, so every range check rejects every index.
     */
    fun getPageCount(): Int = if (ready) pageCount.get() else 0

    /**
     * A cached size is answered at once on the caller's thread. Otherwise renderPage re-checks on
     * IO and calls back only if a size has appeared by then.
     */
    fun getPageSize(index: Int, callback: (Size) -> Unit) {
        pageSizes[index]?.let {
            callback(it)
            return
        }
        scope.launch {
            renderPage(index, callback)
        }
    }

    suspend fun renderPages(
        page: Int,
        width: Int,
        height: Int,
        direction: Int
    ) {
        // For page 10, direction -1 gives 8 and 9, direction 1 gives 11 and 12, and any other
        // value gives 8 through 12, including the page itself.
        val range = when (direction) {
            -1 -> page - 2 until page
            1 -> page + 1..page + 2
            else -> page - 2..page + 2
        }

        val missingPages = range
            .filter {
                it in 0 until getPageCount() &&
                    !withContext(Dispatchers.IO) { repository.isPageLoaded(it) }
            }
            .sortedWith(
                DistanceComparator(page)
            )
        missingPages.forEach { index ->
            if (activeRenders[index]?.isActive() == true) return@forEach
            // Without a known page size, the requested width and height set the aspect ratio.
            val size = renderPage(index) {} ?: Size(width, height)
            val ratio = size.width.toFloat() / size.height
            // A 600x800 page gives ratio 0.75, so a width of 300 yields a height of 400.
            val h = (width / ratio).toInt()
            // max(1, h) keeps the bitmap height positive for very wide pages.
            val bitmap = BitmapPool.getBitmap(width, max(1, h))
            deliverPage(index, bitmap, false, CacheCallback(bitmap, 2))
        }
    }

    fun deliverPage(index: Int, bitmap: Bitmap?, success: Boolean, callback: (Boolean, Int, Bitmap?) -> Unit) {
        // Indices out of range fail synchronously on the caller's thread, with a null bitmap.
        if (index !in 0 until getPageCount()) {
            Log.w("PdfRendererCore_Metrics", "⚠️ Skipped invalid render for page $index")
            callback(false, index, null)
            return
        }
        scope.launch {
            addCallback(index, callback)
            notifyPageRendered(index, success, bitmap)
        }
    }

    fun scheduleRender(page: Int, width: Int, height: Int, direction: Int) {
        if (!(repository.settings as PrefetchSettings).enabled) return
        // Only the most recently scheduled prefetch keeps running.
        renderJob?.cancel()
        renderJob = scope.launch {
            renderPages(page, width, height, direction)
        }
    }

    suspend fun renderPage(index: Int, callback: (Size) -> Unit): Size? = withContext(Dispatchers.IO) {
        pageSizes[index]?.also(callback)
    }
}
