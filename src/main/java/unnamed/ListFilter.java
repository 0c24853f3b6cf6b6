package unnamed;

import java.util.List;

/**
 * The row handler a list page hands its card adapter as tag (ResultHandler2 kinds 26 and 28):
 * it holds the page's rows. The row listeners of those cards only check that it is there; a tap
 * on such a row starts nothing.
 */
public final class ListFilter {
    public final List items;

    public ListFilter(List items) {
        this.items = items;
    }
}
