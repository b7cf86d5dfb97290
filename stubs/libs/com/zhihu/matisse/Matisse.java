// Stand-in for the Matisse library (com.zhihu.matisse), which Maven Central does not serve in an androidx
// build: instead of its own gallery it opens the system's picker (ACTION_GET_CONTENT) and reads the
// picked Uris back from the result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    /** Starts a selection whose result goes to activity's onActivityResult. */
    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** The Uris picked, from the data of a RESULT_OK result. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The types the user may pick. */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }
}
