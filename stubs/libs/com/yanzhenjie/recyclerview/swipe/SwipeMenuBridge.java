// Stand-in for the recyclerview-swipe 1.x library (com.yanzhenjie.recyclerview.swipe), which Maven Central does not serve:
// tells the menu-item listener which row and button were tapped, and closes the menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView recyclerView;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int adapterPosition, int position) {
        this.recyclerView = recyclerView;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    /** Closes the open menu. */
    public void closeMenu() {
        recyclerView.closeMenu();
    }

    /** The adapter position of the row. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** The index of the button in the menu, left menu first. */
    public int getPosition() {
        return position;
    }
}
