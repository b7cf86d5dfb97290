package com.seldevo.stardream.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a left gap of spaceLeft pixels before items at odd layout positions only, so in each pair
 * of neighbouring items only the second one is shifted.
 */
public class VoteItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceLeft;


    public VoteItemDecoration(int spaceLeft) {
        this.spaceLeft = spaceLeft;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = spaceLeft;
        // Even positions 0, 2, 4 get no inset; with spaceLeft 16, position 3 gets a 16-pixel left
        // offset.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
        }
    }

}
