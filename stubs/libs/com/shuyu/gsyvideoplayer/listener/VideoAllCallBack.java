// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), which Maven Central does not serve:
// the player's events.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Events of a player. objects holds the video title and the player.
 */
public interface VideoAllCallBack {

    /** Playback has started. */
    void onPrepared(String url, Object... objects);

    /** The player has left fullscreen. */
    void onQuitFullscreen(String url, Object... objects);
}
