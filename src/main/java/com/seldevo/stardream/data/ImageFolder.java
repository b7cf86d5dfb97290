package com.seldevo.stardream.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the photo picker: the folder name and the paths of its images.
 */
public class ImageFolder {

    public String name;
    public List<String> images = new ArrayList<>();
}
