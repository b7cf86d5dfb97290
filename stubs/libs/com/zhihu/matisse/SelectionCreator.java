// Stand-in for the Matisse library (com.zhihu.matisse), which Maven Central does not serve in an androidx
// build: the options of one selection, ending in forResult, which opens the system's picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {

    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    /** The system's picker numbers nothing; not used. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** More than one lets the system's picker return several files. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** The system's picker keeps its own orientation; not used. */
    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    /** The system's picker sizes its own thumbnails; not used. */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /** The system's picker has its own look; not used. */
    public SelectionCreator theme(int themeId) {
        return this;
    }

    /** The system's picker draws its own thumbnails; not used. */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /**
     * Opens the system's picker for the chosen types: "image/*" when they are all images ("video/*"
     * when all videos, else any type), the exact types as EXTRA_MIME_TYPES.
     */
    public void forResult(int requestCode) {
        String[] names = new String[mimeTypes.size()];
        String major = null;
        int i = 0;
        for (MimeType mimeType : mimeTypes) {
            names[i++] = mimeType.toString();
            String typeMajor = mimeType.toString().split("/")[0];
            major = major == null || major.equals(typeMajor) ? typeMajor : "*";
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(major + "/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, names);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
