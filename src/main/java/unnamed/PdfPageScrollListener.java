/*
 * Tracks which page of a RecyclerView-based PDF view is current and shows a short-lived "page N of
 * M" label. onScrolled picks a page by scroll direction; when the page changes, it notifies
 * pageNavigator, updates the label and restarts a 3-second hide timer. onScrollStateChanged
 * cancels that timer while a scroll is under way. When scrolling goes idle, it arms the timer
 * again and reports the middle visible item to pageChangeListener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

public final class PdfPageScrollListener extends ScrollListener {
    /**
     * Sign of the last non-zero scroll; it is reused when a callback reports dy of 0.
     */
    public int direction;
    public final PageCallback pageChangeListener;
    public final PageCallback pageNavigator;
    public final PageCountSource pageStateHolder;
    public final TaskDispatcher hideRunnable;
    /**
     * Starts at -1 so that the first valid page is always reported.
     */
    public int lastPage;
    public final TextView pageLabel;

    public PdfPageScrollListener(TextView pageLabel, PageCountSource pageStateHolder, PageCallback pageNavigator, PageCallback pageChangeListener) {
        super();
        this.pageLabel = pageLabel;
        this.pageStateHolder = pageStateHolder;
        this.pageNavigator = pageNavigator;
        this.pageChangeListener = pageChangeListener;
        this.lastPage = -1;
        this.hideRunnable = new TaskDispatcher(this, (byte) 18);
    }

    @Override
    public void onScrollStateChanged(int newState, RecyclerView recyclerView) {
        // State 0 is RecyclerView's idle state. Removing the callback before posting keeps at most
        // one hide pending, so the 3 seconds restart from now.
        if (newState == 0) {
            final View label = this.pageLabel;
            TaskDispatcher hide = this.hideRunnable;
            label.removeCallbacks(hide);
            label.postDelayed(hide, 3000L);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinearLayoutManager manager;
            if (layoutManager instanceof LinearLayoutManager) {
                manager = (LinearLayoutManager) layoutManager;
            } else {
                manager = null;
            }
            // With a layout manager that is not linear, no page is reported, but the hide timer is
            // still armed.
            if (manager == null) {
                return;
            }

            int first = manager.findFirstVisibleItemPosition();
            // Example: first 3 and last 6 give (3+6)/2 = 4 by integer division; with no visible
            // items both are -1, and -1 is passed on.
            int middle = (first + manager.findLastVisibleItemPosition()) / 2;
            this.pageChangeListener.onPage(middle);
        } else {
            View label = this.pageLabel;
            TaskDispatcher hide = this.hideRunnable;
            label.removeCallbacks(hide);
        }
    }

    @Override
    public void onScrolled(int dy, RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Requires a LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int page = manager.findFirstVisibleItemPosition();
        // Scans children forward for the first one that is fully visible; partially visible
        // children are not accepted.
        View firstCompleteView = manager.findOneVisibleChild(0, manager.getChildCount(), true, false);
        int firstComplete;
        if (firstCompleteView == null) {
            firstComplete = -1;
        } else {
            firstComplete = manager.getPosition(firstCompleteView);
        }

        int lastVisible = manager.findLastVisibleItemPosition();
        // Same search run backward from the last child, giving the last fully visible position.
        View lastCompleteView = manager.findOneVisibleChild(manager.getChildCount() - 1, -1, true, false);
        int lastComplete;
        if (lastCompleteView == null) {
            lastComplete = -1;
        } else {
            lastComplete = manager.getPosition(lastCompleteView);
        }

        int direction;
        if (dy > 0) {
            direction = 1;
        } else if (dy < 0) {
            direction = -1;
        } else {
            direction = this.direction;
        }

        this.direction = direction;
        // scrolling up picks the first fully shown page, scrolling down the last one
        if (direction == -1) {
            if (firstComplete != -1) {
                page = firstComplete;
            } else if (page == -1) {
                page = lastVisible;
            }
        } else if (direction == 1) {
            // Example: pages 4 and 5 on screen with only 5 fully visible, scrolling down, gives
            // page 5.
            if (lastComplete != -1) {
                page = lastComplete;
            } else if (lastVisible != -1) {
                page = lastVisible;
            }
        }

        // Reports only real changes; -1 (nothing visible) and a repeat of lastPage are skipped.
        if (page != this.lastPage && page != -1) {
            this.pageNavigator.onPage(page);
            TextView label = this.pageLabel;
            // Positions are 0-based, so position 0 is shown as page 1 of pageCount.
            label.setText(label.getContext().getString(R.string.pdfView_page_no, Integer.valueOf(page + 1), this.pageStateHolder.pageCount()));
            // 0 is View.VISIBLE; the pending hide task hides the label again after 3 seconds.
            label.setVisibility(0);
            TaskDispatcher hide = this.hideRunnable;
            label.removeCallbacks(hide);
            label.postDelayed(hide, 3000L);
            this.lastPage = page;
        }

    }
}
