// Stand-in for the SmartRefreshLayout 1.x library, which Maven Central does not serve: the layout type
// handed to the refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * A pull-to-refresh layout, as the listeners see it.
 */
public interface RefreshLayout {

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more. */
    RefreshLayout finishLoadMore();
}
