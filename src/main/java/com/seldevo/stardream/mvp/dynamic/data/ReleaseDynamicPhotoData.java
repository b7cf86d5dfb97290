/*
 * Serializable holder of one image File for a post being published, read and set through its
 * accessors.
 */
package com.seldevo.stardream.mvp.dynamic.data;

import java.io.File;
import java.io.Serializable;

/*    发布动态 */

public class ReleaseDynamicPhotoData implements Serializable {

    private File imagePath;

    public File getImagePath() {
        return imagePath;
    }

    public void setImagePath(File imagePath) {
        this.imagePath = imagePath;
    }
}
