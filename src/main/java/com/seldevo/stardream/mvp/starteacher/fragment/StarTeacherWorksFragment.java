/*
 * Shows a star teacher's works page as two lists: representative works in a three-column grid and
 * projects in a horizontal strip. initView sets up both RecyclerViews and their layout managers.
 * initData then pulls both lists from the hosting StarTeacherActivity and attaches the adapters.
 * Tapping a project opens ProjectDetailActivity for that project's column id.
 */
package com.seldevo.stardream.mvp.starteacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseFragment;
import com.seldevo.stardream.mvp.project.ProjectDetailActivity;
import com.seldevo.stardream.mvp.starteacher.StarTeacherActivity;
import com.seldevo.stardream.mvp.starteacher.adapter.DeputyWorksAdapter;
import com.seldevo.stardream.mvp.starteacher.adapter.PartakeProjectAdapter;
import com.seldevo.stardream.mvp.starteacher.bean.StarTeacherData;
import com.seldevo.stardream.weight.recycler.StarTeacherWorksItemDecoration;

import java.util.List;

/**
 * 明星老师作品Fragment
 */
public class StarTeacherWorksFragment extends BaseFragment {
    private LinearLayout deputyWorksMoreBtn;    //代表作品-更多
    private RecyclerView recyclerDeputyWorks;       //代表作品-recycler
    private LinearLayout partakeProjectBtn;         //合作项目-更多
    private RecyclerView recyclerPartakeProject;    //合作项目-recycler


    private List<StarTeacherData.ResultBean.AppTeacherRepresentativeWorksListBean> teacherDeputyWorksList;  //代表作品数据
    private List<StarTeacherData.ResultBean.AppProjectColumnListBean> teacherPartakeProjectList;    //合作项目数据
    private DeputyWorksAdapter deputyWorksAdapter;
    private PartakeProjectAdapter partakeProjectAdapter;

    @Override
    protected void initView(View view) {
        //代表作品
        deputyWorksMoreBtn = (LinearLayout) view.findViewById(R.id.deputy_works_more_btn);
        recyclerDeputyWorks = (RecyclerView) view.findViewById(R.id.recycler_deputy_works);
        // Three columns match DeputyWorksAdapter, which sets each row to a third of the usable
        // screen width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        recyclerDeputyWorks.setLayoutManager(gridLayoutManager);
        // Sets dp_8 spacing between grid cells, the same dimension DeputyWorksAdapter subtracts
        // three times when it works out row width.
        recyclerDeputyWorks.addItemDecoration(new StarTeacherWorksItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_8)));

        //合作项目
        partakeProjectBtn = (LinearLayout) view.findViewById(R.id.partake_project_more_btn);
        recyclerPartakeProject = (RecyclerView) view.findViewById(R.id.recycler_partake_project);
        // Horizontal and not reversed, so project items scroll sideways from the start.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerPartakeProject.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData(View view) {
        // The host must be a StarTeacherActivity, or this cast throws.
        StarTeacherActivity activity = (StarTeacherActivity) getActivity();
        teacherDeputyWorksList = activity.getTeacherWorks();
        teacherPartakeProjectList = activity.getTeacherPartakeProject();

        // The adapters are built only after both lists are fetched, because each adapter keeps the
        // list it is given and reads positions from it.
        initLayoutAdapter();
    }

    @Override
    protected void setAdapter() {

    }

    /**
     * 数据完毕后添加Adapter
     */
    private void initLayoutAdapter(){
        //代表作品-代表作品适配器
        deputyWorksAdapter = new DeputyWorksAdapter(getContext(),teacherDeputyWorksList);
        recyclerDeputyWorks.setAdapter(deputyWorksAdapter);

        //合作项目-适配器
        partakeProjectAdapter = new PartakeProjectAdapter(getContext(),teacherPartakeProjectList);
        recyclerPartakeProject.setAdapter(partakeProjectAdapter);
        // The position comes from the row tag that PartakeProjectAdapter sets at bind time, and it
        // indexes the same list the adapter displays.
        partakeProjectAdapter.setOnItemClickPartakeProjectListener(new PartakeProjectAdapter.OnItemClickPartakeProjectListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                // The project's column id is passed under the key movieId to
                // ProjectDetailActivity.
                intent.putExtra("movieId",teacherPartakeProjectList.get(position).getColId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setOnClickListener() {


    }

    @Override
    protected int layoutID() {
        return R.layout.star_teacher_works;
    }

}
