/*
 * Shows a project's role list under a header row. Position 0 is always the header, and each later
 * position p binds role roleInfoList[p - 1], so the item count is the list size plus one. addData
 * swaps in the role list together with the movie name and the ifElection flag, then redraws every
 * row. addHeadView supplies the header view, which has to be set before the RecyclerView creates
 * the row at position 0. Each role row wires three buttons: one opens the role's bridge sections,
 * one opens its ranking list, and one runs the election flow, which checks stored preferences
 * before opening a screen or showing a dialog.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.R;
import com.seldevo.stardream.data.ProjectDetailData;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.RealNameActivity;
import com.seldevo.stardream.mvp.project.BridgeSectionActivity;
import com.seldevo.stardream.mvp.project.JoinElectionActivity;
import com.seldevo.stardream.mvp.project.ProjectDetailActivity;
import com.seldevo.stardream.mvp.project.RoleRankingListActivity;
import com.seldevo.stardream.utils.SPUtils;

import java.util.List;

//项目详情列表适配器
public class ProjectDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //头布局
    private View mHeaderView;
    private Context context;
    private String moviesName;
    private SPUtils spUtils;
    /**
     * Election flag shared by every row. "0" paints the election button red and lets a click open
     * JoinElectionActivity; "1" paints it gray and shows the already-applied dialog. It stays "0"
     * until addData sets it.
     */
    private String ifElection = "0";
    /**
     * Used only to start the login screen for a result, so the result for request code 2000
     * returns to that activity rather than to context.
     */
    private ProjectDetailActivity projectDetailActivity;
    //头布局类型
    private static final int TYPE_HEAD = 0;
    //项目详情
    private static final int TYPE_PROJECT_DETAIL = 3;
    /**
     * Holds roles only; the header has no entry here, which is why bound rows read index position
     * - 1.
     */
    private List<ProjectDetailData.ResultBean.DatasBean> roleInfoList;

    public ProjectDetailAdapter(Context context, List<ProjectDetailData.ResultBean.DatasBean> roleInfoList, ProjectDetailActivity projectDetailActivity) {
        this.context = context;
        this.roleInfoList = roleInfoList;
        this.projectDetailActivity = projectDetailActivity;
        this.spUtils = SPUtils.getInstance();
    }

    /**
     * Keeps the caller's list reference as given. notifyDataSetChanged rebinds every row, so a new
     * ifElection and moviesName also reach rows already on screen.
     */
    public void addData(List<ProjectDetailData.ResultBean.DatasBean> roleInfoList, String moviesName, String ifElection) {
        this.roleInfoList = roleInfoList;
        this.moviesName = moviesName;
        this.ifElection = ifElection;
        notifyDataSetChanged();
    }

    //添加头布局的方法
    public void addHeadView(View headView) {
        this.mHeaderView = headView;
        // Only position 0 is refreshed, because the header is always that row and the item count
        // does not change.
        notifyItemChanged(0);
    }

    //获取头布局
    public View getHeaderView() {
        return mHeaderView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type comes from getItemViewType: 0 wraps mHeaderView in a header holder, and 3
        // inflates a role row.
        if (viewType == TYPE_HEAD) {
            return new ProjectDetailHeadHolder(mHeaderView);
        } else if (viewType == TYPE_PROJECT_DETAIL) {
            View view = LayoutInflater.from(context).inflate(R.layout.project_detail_adapter, null);
            return new ProjectDetailHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProjectDetailHolder) {
            // Only role rows need binding. For example, position 1 shows roleInfoList[0] and
            // position 3 shows roleInfoList[2]. An ifElection other than "0" or "1" leaves
            // whatever background the recycled row last had.
            ProjectDetailHolder projectDetailHolder = (ProjectDetailHolder) holder;
            //角色名称
            projectDetailHolder.textCharacterName.setText(roleInfoList.get(position - 1).getRecFigName());
            //角色介绍
            projectDetailHolder.textCharacterIntroduce.setText(roleInfoList.get(position - 1).getRecFigIntro());
            //当前角色所属项目是否正在参选
            if (ifElection.equals("0")) {
                //可参选
                projectDetailHolder.textElection.setBackground(context.getDrawable(R.drawable.red_full_project_detail_right_bg));
            } else if (ifElection.equals("1")) {
                //正在参选中
                projectDetailHolder.textElection.setBackground(context.getDrawable(R.drawable.gray_full_project_detail_right_bg));
            }
            //点击跳转单个角色桥段页面
            projectDetailHolder.textBridge.setOnClickListener(new View.OnClickListener() {
                // The listener captures the position from this bind, so a click uses the role
                // bound here. Ids are turned into strings by concatenating them with "" before
                // they go into the intent.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BridgeSectionActivity.class);
                    //角色id
                    intent.putExtra("roleId", "" + roleInfoList.get(position - 1).getRecFigId());
                    //影视id
                    intent.putExtra("movieId", "" + roleInfoList.get(position - 1).getColId());
                    //角色名称
                    intent.putExtra("roleName", roleInfoList.get(position - 1).getRecFigName());
                    context.startActivity(intent);
                }
            });
            //点击申请参选页面
            projectDetailHolder.textElection.setOnClickListener(new View.OnClickListener() {
                // When the stored user_token equals the literal in the check, the user is treated
                // as logged out and sent to login. Otherwise the value stored under key "0"
                // decides: "0" opens real-name verification, "1" moves on to the ifElection check,
                // and any other value does nothing.
                @Override
                public void onClick(View view) {
                    //未登录
                    if (spUtils.getString("user_token", "").equals("123456")) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // Started through the activity so that its onActivityResult receives
                        // request code 2000 when login finishes.
                        projectDetailActivity.startActivityForResult(intent, 2000);
                        //已登录
                    } else {
                        //未实名认证跳往实名认证页面
                        if (spUtils.getString("0", "").equals("0")) {
                            Intent intent = new Intent(context, RealNameActivity.class);
                            context.startActivity(intent);
                            //已实名认证跳往申请参选页面
                        } else if (spUtils.getString("0", "").equals("1")) {
                            //参选功能是否没有点过(0可点/1不可点)
                            if (ifElection.equals("0")) {
                                // Reached only with stored value "1" and ifElection "0". Passes
                                // the role id, movie id and role name, plus the movie name from
                                // the last addData call.
                                Intent intent = new Intent(context, JoinElectionActivity.class);
                                //角色id
                                intent.putExtra("roleId", "" + roleInfoList.get(position - 1).getRecFigId());
                                //影视id
                                intent.putExtra("movieId", "" + roleInfoList.get(position - 1).getColId());
                                //角色名称
                                intent.putExtra("roleName", roleInfoList.get(position - 1).getRecFigName());
                                //影视名称
                                intent.putExtra("moviesName", moviesName);
                                context.startActivity(intent);
                            } else if (ifElection.equals("1")) {
                                // A new dialog is built on every click and kept in the alertDialog
                                // field so the button listener can dismiss it. Because
                                // setCancelable(false) is set, only the confirm button closes it.
                                alertDialog = new AlertDialog.Builder(context)
                                        .setTitle("参选提示")
                                        .setMessage("您已报过名了")
                                        .setCancelable(false)
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                            }
                                        })
                                        .create();
                                alertDialog.show();
                            }
                        }
                    }
                }
            });
            //点击页面跳转到角色排行榜
            projectDetailHolder.textRankingList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes only the role id, under the key recFigId, unlike the other two
                    // screens, which use roleId.
                    Intent intent = new Intent(context, RoleRankingListActivity.class);
                    intent.putExtra("recFigId", "" + roleInfoList.get(position - 1).getRecFigId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Written by the election click and read by its confirm button; each click replaces the
     * previous dialog.
     */
    private AlertDialog alertDialog;

    @Override
    public int getItemCount() {
        // One more than the role list to make room for the header, so 4 roles give 5 rows. The
        // list must be non-null from construction onward.
        return roleInfoList.size() + 1;
    }

    //根据position判断该item传入什么view
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even while no header view has been set.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_PROJECT_DETAIL;
        }
    }

    //项目详情头布局
    class ProjectDetailHeadHolder extends RecyclerView.ViewHolder {
        public ProjectDetailHeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    //项目详情
    class ProjectDetailHolder extends RecyclerView.ViewHolder {
        //桥段
        private TextView textBridge;
        //参选
        private TextView textElection;
        //角色名称
        private TextView textCharacterName;
        //角色介绍
        private TextView textCharacterIntroduce;
        //排行榜
        private TextView textRankingList;

        public ProjectDetailHolder(@NonNull View itemView) {
            super(itemView);
            //桥段
            textBridge = itemView.findViewById(R.id.text_bridge_section_project_detail_adapter);
            //参选
            textElection = itemView.findViewById(R.id.text_election_project_detail_adapter);
            //角色名称
            textCharacterName = itemView.findViewById(R.id.text_character_name_project_detail_adapter);
            //角色介绍
            textCharacterIntroduce = itemView.findViewById(R.id.text_character_introduce_project_detail_adapter);
            //排行榜
            textRankingList = itemView.findViewById(R.id.text_ranking_list_project_detail_adapter);
        }
    }
}
