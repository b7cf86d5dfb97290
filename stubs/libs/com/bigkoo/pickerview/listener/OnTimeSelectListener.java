// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which Maven Central does not serve:
// the callback of a confirmed date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** @param v the view that confirmed; null in the stand-in */
    void onTimeSelect(Date date, View v);
}
