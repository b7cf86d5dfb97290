// Stand-in for the recyclerview-swipe 1.x library (com.yanzhenjie.recyclerview.swipe), which Maven Central does not serve:
// fills the menus of a row.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    /** Adds the items of the left and right menu of a row of viewType. */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
