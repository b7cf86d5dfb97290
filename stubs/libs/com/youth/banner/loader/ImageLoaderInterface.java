// Stand-in for the Banner 1.x library (com.youth.banner), which Maven Central does not serve: makes and fills
// the view of one banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    /** Shows the image at path (whatever the app put into setImages) in view. */
    void displayImage(Context context, Object path, T view);

    /** Makes the view of one page. */
    T createImageView(Context context);
}
