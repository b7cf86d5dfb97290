/*
 * Shows the star teacher's personal introduction in one TextView, filled from the hosting
 * StarTeacherActivity's synopsis. The TextView found in initView must already exist when initData
 * sets its text.
 */
package com.seldevo.stardream.mvp.starteacher.fragment;

import android.view.View;
import android.widget.TextView;

import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseFragment;
import com.seldevo.stardream.mvp.starteacher.StarTeacherActivity;

public class StarTeacherResumeFragment extends BaseFragment {
    private TextView starTeacherPersonIntroduce;

    @Override
    protected void initView(View view) {
        starTeacherPersonIntroduce = (TextView) view.findViewById(R.id.star_teacher_person_introduce);
    }

    @Override
    protected void initData(View view) {
        // This works only inside StarTeacherActivity; any other host makes this cast throw
        // ClassCastException.
        StarTeacherActivity activity = (StarTeacherActivity) getActivity();
        starTeacherPersonIntroduce.setText(activity.getSynopsis());
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected int layoutID() {
        return R.layout.star_teacher_resume;
    }

}
