/*
 * Draws the image clipped to a rounded rectangle. onSizeChanged rebuilds the clip path for the new
 * size, and onDraw applies that path around the normal drawing.
 */
package com.seldevo.stardream.weight.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with rounded corners (covers, cards): the picture is clipped to a 6dp rounded rectangle.
 */
public class NiceImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final float cornerRadius;

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6dp to pixels. For example, a density of 3 gives an 18px radius.
        cornerRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clears the shape for the old size before the new one is added.
        clipPath.reset();
        // Covers the whole view, so the corners are cut at the view's edges, not the bitmap's.
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip from affecting anything drawn after the image.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
