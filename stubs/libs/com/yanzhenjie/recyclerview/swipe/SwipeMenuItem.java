// Stand-in for the recyclerview-swipe 1.x library (com.yanzhenjie.recyclerview.swipe), which Maven Central does not serve:
// one menu button: an image on a background colour, of a set size.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;

public class SwipeMenuItem {

    int backgroundColor;
    int image;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /** @param resId drawable resource of the button */
    public SwipeMenuItem setImage(int resId) {
        image = resId;
        return this;
    }

    /** @param width px, or a ViewGroup.LayoutParams constant */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /** @param height px, or MATCH_PARENT for the row's height */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
