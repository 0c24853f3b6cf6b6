/*
 * Waits 100 ms, then renders the page range from startPage to endPage at the given size;
 * cancelling during the delay skips rendering.
 */
package unnamed

import kotlinx.coroutines.delay

internal class DelayedRenderTask
constructor(
    private val renderer: PdfPageRenderer,
    private val startPage: Int,
    private val endPage: Int,
    private val width: Int,
    private val height: Int) {
    suspend operator fun invoke() {
        delay(100L)
        renderer.renderPages(startPage, endPage, width, height)
    }
}
