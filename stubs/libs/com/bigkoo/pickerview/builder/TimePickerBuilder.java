// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which Maven Central does not serve:
// collects the options of a date picker. The picker is the system's DatePickerDialog, so only the title,
// the button texts and cancelling on an outside tap are applied; the other options are accepted as they are.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private String titleText, submitText, cancelText;
    private boolean outSideCancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    /** The system's dialog always shows year, month and day. */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder setTitleSize(int titleSize) {
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColor) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, titleText, submitText, cancelText, outSideCancelable);
    }
}
