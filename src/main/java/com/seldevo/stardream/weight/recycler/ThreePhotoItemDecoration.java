package com.seldevo.stardream.weight.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of a 3-column photo grid: space between columns and between rows, none at the outer edges.
 */
public class ThreePhotoItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ThreePhotoItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // Columns 1 and 2 get a left gap; every row after the first gets a top gap.
        if (position % 3 != 0) {
            outRect.left = space;
        }
        if (position >= 3) {
            outRect.top = space;
        }
    }
}
