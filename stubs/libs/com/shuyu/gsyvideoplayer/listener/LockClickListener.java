// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), which Maven Central does not serve:
// the callback of the fullscreen lock button.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
