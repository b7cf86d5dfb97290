// Stand-in for the recyclerview-swipe 1.x library (com.yanzhenjie.recyclerview.swipe), which Maven Central does not serve:
// a RecyclerView that reports a tap on a row and, on a long press, shows the creator's menu items over
// the right end of the row as a row of image buttons; a tap on one reports it with the row's position.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator menuCreator;
    private SwipeItemClickListener itemClickListener;
    private SwipeMenuItemClickListener menuItemClickListener;
    private PopupWindow menuWindow;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, getChildAdapterPosition(v));
                        }
                    }
                });
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (menuCreator == null) {
                            return false;
                        }
                        showMenu(v);
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /** Swipe-to-dismiss; the stand-in has none. */
    public void setItemViewSwipeEnabled(boolean enabled) {
    }

    /** Drag after a long press; the stand-in has none (a long press opens the menu). */
    public void setLongPressDragEnabled(boolean enabled) {
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /** Reports a tap on button menuPosition of the menu of row adapterPosition, as a tap in the menu does. */
    public void clickMenu(int adapterPosition, int menuPosition) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onItemClick(new SwipeMenuBridge(this, adapterPosition, menuPosition));
        }
    }

    /** Shows the menu of itemView's row over the row's right end. */
    private void showMenu(View itemView) {
        final int adapterPosition = getChildAdapterPosition(itemView);
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        menuCreator.onCreateMenu(leftMenu, rightMenu, getAdapter().getItemViewType(adapterPosition));
        List<SwipeMenuItem> items = new ArrayList<>(leftMenu.items);
        items.addAll(rightMenu.items);

        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            ImageView button = new ImageView(getContext());
            button.setBackgroundColor(item.backgroundColor);
            button.setImageResource(item.image);
            button.setScaleType(ImageView.ScaleType.CENTER);
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMenu(adapterPosition, menuPosition);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(itemView.getHeight(), MeasureSpec.EXACTLY));

        closeMenu();
        menuWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, itemView.getHeight(), true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.showAsDropDown(itemView, itemView.getWidth() - row.getMeasuredWidth(), -itemView.getHeight());
    }

    /** Closes the open menu, if any. */
    void closeMenu() {
        if (menuWindow != null) {
            menuWindow.dismiss();
            menuWindow = null;
        }
    }
}
