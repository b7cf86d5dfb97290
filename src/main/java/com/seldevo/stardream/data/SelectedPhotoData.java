package com.seldevo.stardream.data;

import java.io.Serializable;

/**
 * One picked image: its path and its position in the picker. Returned in the "imagePhoto" extra.
 */
public class SelectedPhotoData implements Serializable {

    private String photoPath;
    private int photoIndex;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getPhotoIndex() {
        return photoIndex;
    }

    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }
}
