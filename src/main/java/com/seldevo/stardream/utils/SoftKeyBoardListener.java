/*
 * Detects the soft keyboard from changes in the visible height of the window. The constructor
 * registers a global layout listener on the decor view. The first layout only records a baseline
 * height. After that, a drop of more than 200px reports keyBoardShow and a rise of more than 200px
 * reports keyBoardHide, each with the size of the change. The baseline then moves to the new
 * height.
 */
package com.seldevo.stardream.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard coming up and going down, seen as a change of the window's visible
 * height.
 */
public class SoftKeyBoardListener {

    private final View rootView;
    //上次的可见高度
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                // The first layout has nothing to compare with, so it only stores the height.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Smaller changes (status or navigation bar) are not the keyboard.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // Without a listener the event is dropped, but the baseline still moves.
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline changes only on a reported change. For example, a drop from
                    // 2000 to 1200 calls keyBoardShow(800), and the return to 2000 calls
                    // keyBoardHide(800).
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Can be set after construction; changes before that are not reported.
     */
    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
