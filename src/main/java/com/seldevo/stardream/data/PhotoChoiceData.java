package com.seldevo.stardream.data;

/**
 * One local image of the photo picker; isClick is "1" when it is selected, else "0".
 */
public class PhotoChoiceData {

    private String photoPath;
    private String isClick = "0";

    public PhotoChoiceData(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getIsClick() {
        return isClick;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }
}
