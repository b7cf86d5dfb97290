// Stand-in for the recyclerview-swipe 1.x library (com.yanzhenjie.recyclerview.swipe), which Maven Central does not serve:
// the callback of a tap on a row.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
