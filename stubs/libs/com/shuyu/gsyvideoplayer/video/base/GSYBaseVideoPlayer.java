// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), which Maven Central does not serve:
// the player view. It is a renderer only: it decodes nothing, shows a black frame with the thumb, a
// title, a back and a fullscreen button, and reports start and fullscreen changes to the callback.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    protected final FrameLayout thumbImageViewLayout;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;

    private String url;
    private String title;
    private VideoAllCallBack videoAllCallBack;
    private boolean playing;
    private boolean fullscreen;

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageViewLayout = new FrameLayout(context);
        addView(thumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int size = (int) (40 * getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        titleParams.leftMargin = size;
        addView(titleTextView, titleParams);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));

        // A tap on the picture starts playback.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLogic();
            }
        });
    }

    /** Sets the video and its title. */
    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
    }

    /** The url of the video set up. */
    public String getUrl() {
        return url;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /** The player that plays now; the stand-in never swaps players for fullscreen. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Starts playback: hides the thumb and reports onPrepared. */
    public void startPlayLogic() {
        if (playing) {
            return;
        }
        playing = true;
        thumbImageViewLayout.setVisibility(GONE);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
    }

    /** Nothing is decoded, so there is nothing to pause. */
    public void onVideoPause() {
    }

    /** Nothing is decoded, so there is nothing to resume. */
    public void onVideoResume(boolean seek) {
    }

    /** Stops playback and shows the thumb again. */
    public void release() {
        playing = false;
        thumbImageViewLayout.setVisibility(VISIBLE);
        if (fullscreen) {
            fullscreen = false;
            GSYVideoManager.setFullPlayer(null);
        }
    }

    /**
     * Enters fullscreen. The stand-in keeps its place in the layout; Back or a turn to portrait leaves it.
     * @return the player that shows the fullscreen
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        fullscreen = true;
        GSYVideoManager.setFullPlayer(this);
        return this;
    }

    /** Leaves fullscreen and reports onQuitFullscreen. */
    public void quitFullscreen() {
        fullscreen = false;
        GSYVideoManager.setFullPlayer(null);
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    /** Enters fullscreen when the screen turned to landscape, leaves it when it turned to portrait. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !fullscreen) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && fullscreen) {
            quitFullscreen();
        }
    }
}
