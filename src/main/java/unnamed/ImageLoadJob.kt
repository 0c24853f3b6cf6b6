/*
 * Fetches a bitmap by running FetchJob under withContext on IoDispatcher, then tries to show it in
 * the request's view at a width taken from the image view, then its container, then the screen. If
 * nothing is shown, it may queue an ImageDisplayJob, and it reposts a shared task on the request's
 * handler until a shared retry count reaches maxRetries. invoke builds a fresh copy through create
 * and runs it.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.widget.ImageView

class ImageLoadJob(
    private val request: ImageRequest,
    private val index: Int,
    private val loader: ImageLoader,
    private val retryCounter: RetryCounter,
    maxRetries: Int,
    private val taskHolder: ValueHolder4,
    delayMillis: Long,
    continuation: Continuation<*>?,
) : ContinuationImpl2(
    2,
    continuation,
), BinaryFunction {
    /**
     * Stored narrowed, so only values in -128..127 keep their value; create widens it back with
     * toInt for each copy.
     */
    private val maxRetries: Byte = maxRetries.toByte()
    private val delayMillis: Short = delayMillis.toShort()
    /**
     * Set before withContext, so a resumed call skips the fetch and passes the delivered result
     * straight to loadImage.
     */
    private var started = false

    override fun invoke(param1: Any?, param2: Any?): Any? {
        val invokeSuspend = create(param2 as Continuation<*>, param1) as ImageLoadJob

        return invokeSuspend.invokeSuspend(Unit)
    }

    override fun create(param1: Continuation<*>, param2: Any?): Continuation<*> {
        return ImageLoadJob(request, index, loader, retryCounter, maxRetries.toInt(), taskHolder, delayMillis.toLong(), param1)
    }


    override fun invokeSuspend(param1: Any?): Any? {
        val view: View = request.view
        val target = request.holder
        var result = param1

        if (started) {
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val continuationInterceptorImpl = CoroutineDispatchers.defaultDispatcher
            val fetchJob = FetchJob(loader, index, null, 1.toByte())
            started = true
            // Returns the fetched value directly, or COROUTINE_SUSPENDED, in which case this
            // object is resumed later with the value.
            result = CoroutineBuilders.withContext(IoDispatcher.INSTANCE, fetchJob, this)

            if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result
            }
        }
        return loadImage(
            request,
            view,
            target,
            index,
            loader,
            result
        )
    }

    private fun loadImage(
        request: ImageRequest,
        view: View,
        holder: ValueHolder,
        index: Int,
        loader: ImageLoader,
        result: Any?
    ): Any? {
        val bitmap = result as Bitmap?
        if (bitmap != null && request.index == index) {
            // Prefer the image view's width, then the container's, then the screen width
            val targetWidth = (holder.target as ImageView).width
            val width = if (targetWidth > 0) {
                targetWidth
            } else {
                val viewWidth = view.width
                if (viewWidth > 0) viewWidth else loader.context.resources.displayMetrics.widthPixels
            }

            // A true return means the bitmap was shown, which ends the job with no queued display
            // and no retry.
            if (request.display(bitmap, width)) {
                return Unit
            }
        }

        // The loading flag lets only one ImageDisplayJob be queued, and the index check skips
        // requests now bound to another index.
        if (!request.loading && request.index == index && !request.isDone()) {
            request.loading = true
            val requestLoader: ImageLoader = request.loader
            val targetWidth = (holder.target as ImageView).width
            val width = if (targetWidth > 0) {
                targetWidth
            } else {
                val viewWidth = view.width
                if (viewWidth > 0) viewWidth else requestLoader.context.resources.displayMetrics.widthPixels
            }

            requestLoader.dispatcher.submit(index, ImageDisplayJob(request, index, width, 0.toByte()))
        }

        // retryCounter is shared and each run adds one, so with count 0 and maxRetries 3 the first
        // two runs repost the task and the third does not.
        if (++retryCounter.count < maxRetries) {
            val handler: Handler = request.handler
            val task = taskHolder.value
            if (task == null) {
                Equator.throwUninitializedPropertyAccess("task")
                throw NullPointerException()
            }
            handler.postDelayed(task as Runnable, delayMillis.toLong())
        }

        return Unit
    }
}
