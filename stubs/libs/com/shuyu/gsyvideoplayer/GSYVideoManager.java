// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), which Maven Central does not serve:
// keeps the player that is in fullscreen so that Back can leave it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYBaseVideoPlayer fullPlayer;

    /** Set by a player entering fullscreen, cleared (null) when it leaves. */
    public static void setFullPlayer(GSYBaseVideoPlayer player) {
        fullPlayer = player;
    }

    /**
     * Leaves the fullscreen of the player shown in context.
     * @return true if a player was in fullscreen there (Back is then used up)
     */
    public static boolean backFromWindowFull(Context context) {
        if (fullPlayer == null || fullPlayer.getContext() != context) {
            return false;
        }
        fullPlayer.quitFullscreen();
        return true;
    }
}
