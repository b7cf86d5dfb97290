// Stand-in for the LabelsView library (com.donkingliang.labels), which Maven Central does not serve: a
// ViewGroup that shows one clickable TextView per label, placed in rows that wrap at the right edge.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends ViewGroup {

    /** Called when a label is tapped; data is the label's text. */
    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final int spacing;      // gap between labels and between rows, in px
    private OnLabelClickListener labelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In this stub the gap is a fixed 8 dp, and the text size, colors and padding set in
        // setLabels are fixed too; the library instead takes the label spacing and look from the
        // view's XML attributes, which this stub ignores.
        spacing = dp(8);
    }

    /** Replaces the labels shown. */
    public void setLabels(List<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final String label = labels.get(i);
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.DKGRAY);
            textView.setBackgroundColor(0xFFF0F0F0);
            textView.setPadding(dp(10), dp(5), dp(10), dp(5));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (labelClickListener != null) {
                        labelClickListener.onLabelClick(textView, label, position);
                    }
                }
            });
            addView(textView);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        labelClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int right = maxWidth - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth(), height = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + width > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + width, y + height);
            x += width + spacing;
            rowHeight = Math.max(rowHeight, height);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
