package com.seldevo.stardream.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.seldevo.stardream.R;

public class Utils {

    /**
     * Lets the content draw under the status bar (pages add a getStatusBarHeight() spacer).
     *
     * @param useThemeColor status bar in the theme colour instead of transparent
     * @param whiteText     keep light icons; false gives dark icons for a light page
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean whiteText) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(useThemeColor ? ContextCompat.getColor(activity, R.color.red_D30000) : Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!whiteText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 状态栏高度 in pixels
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
