// Stand-in for the Banner 1.x library (com.youth.banner), which Maven Central does not serve: the page tap callback.
package com.youth.banner.listener;

/**
 * Called when a banner page is tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
