// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), which Maven Central does not serve:
// turns the activity between portrait and landscape for the player's fullscreen. It has no sensor
// listener, so the screen only turns on a click.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    /** Turning by the sensor is what this switches; the stand-in has none. */
    public void setEnable(boolean enable) {
    }

    /** Would stop the sensor listener; the stand-in has none. */
    public void releaseListener() {
    }

    /** Turns the activity to landscape, or back to portrait when it is landscape. */
    public void resolveByClick() {
        activity.setRequestedOrientation(isLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Turns a landscape activity back to portrait.
     * @return the milliseconds to wait for the turn, 0 when it was not landscape
     */
    public int backToProtVideo() {
        if (!isLandscape()) {
            return 0;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    private boolean isLandscape() {
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
