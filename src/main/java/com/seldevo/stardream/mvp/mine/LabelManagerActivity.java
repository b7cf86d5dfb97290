/*
 * Lets the user view, remove and add profile labels, shown in three fixed text slots, and then
 * save them to the server. Labels start from a JSON string array stored in the preference
 * "user_label". They are held in labelList and drawn so that slot i shows labelList[i]. The add
 * image is hidden once the third slot is filled. Tapping a slot removes that label, and the dialog
 * appends a new one; both then redraw the slots. The save button sends the current list, together
 * with the nickname and user id, through the presenter. labelModifyResult shows the server's
 * message as a toast, while errors are only logged.
 */
package com.seldevo.stardream.mvp.mine;

import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.mine.data.LabelModifyData;
import com.seldevo.stardream.mvp.mine.presenter.LabelModifyPresenter;
import com.seldevo.stardream.mvp.mine.presenter.MineContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelManagerActivity extends BaseMvpActivity<LabelModifyPresenter> implements MineContract.labelModifyIView,View.OnClickListener{

    /**
     * Slots one, two and three mirror labelList indices 0, 1 and 2.
     */
    private TextView textOneLabel,textTwoLabel,textThreeLabel;
    private ImageView imageAddLabel;
    private Button btnKeepLabel;
    private AlertDialog alertDialog;
    /**
     * Starts empty so that adding works when no labels were saved; initData replaces it with the
     * parsed list.
     */
    private List<String> labelList = new ArrayList<>();
    /**
     * Values are Object because labelContent may be either a String or a String[].
     */
    private Map<String, Object> params;

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("标签管理","","","",R.mipmap.back,0);
        textOneLabel = findViewById(R.id.text_one_label_label_manager);
        textTwoLabel = findViewById(R.id.text_two_label_label_manager);
        textThreeLabel = findViewById(R.id.text_three_label_label_manager);
        imageAddLabel = findViewById(R.id.image_add_label_label_manager);
        btnKeepLabel = findViewById(R.id.btn_preserve_label_manager);
    }

    @Override
    protected void initData() {
        Log.e("查询标签",spUtils.getString("user_label",""));
        String userLabel = spUtils.getString("user_label","");
        // An empty preference means no labels: all slots are hidden and only the add image
        // remains.
        if (userLabel.equals("")){
            textOneLabel.setVisibility(View.GONE);
            textTwoLabel.setVisibility(View.GONE);
            textThreeLabel.setVisibility(View.GONE);
            imageAddLabel.setVisibility(View.VISIBLE);
        }else {
            // For example, ["a","b"] parses to a two-element list.
            labelList = new Gson().fromJson(userLabel, new TypeToken<List<String>>(){}.getType());
            // Slots past the list size keep the visibility set by the layout. Reaching index 2
            // hides the add image, so three labels block further adding, and entries past index 2
            // are never shown.
            for (int i =0 ;i<labelList.size();i++){
                if (i==0){
                    textOneLabel.setVisibility(View.VISIBLE);
                    textOneLabel.setText(labelList.get(i));
                    imageAddLabel.setVisibility(View.VISIBLE);
                }else if (i==1){
                    textTwoLabel.setVisibility(View.VISIBLE);
                    textTwoLabel.setText(labelList.get(i));
                    imageAddLabel.setVisibility(View.VISIBLE);
                }else if (i==2){
                    textThreeLabel.setVisibility(View.VISIBLE);
                    textThreeLabel.setText(labelList.get(i));
                    imageAddLabel.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected void setAdapter() {
    }

    @Override
    protected int layoutId() {
        return R.layout.label_manager_activity;
    }

    @Override
    protected void setOnClickListener() {
        textOneLabel.setOnClickListener(this);
        textTwoLabel.setOnClickListener(this);
        textThreeLabel.setOnClickListener(this);
        imageAddLabel.setOnClickListener(this);
        btnKeepLabel.setOnClickListener(this);
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_preserve_label_manager://保存
                keepLabel();
                break;
            case R.id.image_add_label_label_manager://添加标签
                addLabel();
                break;
            case R.id.text_one_label_label_manager://第一个标签
                // Later entries shift down one index, so the following redraw moves them forward
                // by one slot.
                labelList.remove(0);
                // Returning here skips the redraw loop, which would otherwise leave the removed
                // label's text visible in slot one.
                if (labelList.size()==0){
                    textOneLabel.setVisibility(View.GONE);
                    textTwoLabel.setVisibility(View.GONE);
                    textThreeLabel.setVisibility(View.GONE);
                    imageAddLabel.setVisibility(View.VISIBLE);
                    return;
                }
                // Order matters: the index 0 step hides slots two and three and shows the add
                // image, and later steps re-show only the slots still filled. For example, tapping
                // the first label of [a,b,c] leaves [b,c], so slot one shows b, slot two shows c,
                // slot three is hidden and adding becomes possible again.
                for (int i =0 ;i<labelList.size();i++){
                    if (i==0){
                        textOneLabel.setVisibility(View.VISIBLE);
                        textOneLabel.setText(labelList.get(i));
                        textTwoLabel.setVisibility(View.GONE);
                        textThreeLabel.setVisibility(View.GONE);
                        imageAddLabel.setVisibility(View.VISIBLE);
                    }else if (i==1){
                        textTwoLabel.setVisibility(View.VISIBLE);
                        textTwoLabel.setText(labelList.get(i));
                        textThreeLabel.setVisibility(View.GONE);
                        imageAddLabel.setVisibility(View.VISIBLE);
                    }else if (i==2){
                        textThreeLabel.setVisibility(View.VISIBLE);
                        textThreeLabel.setText(labelList.get(i));
                        imageAddLabel.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.text_two_label_label_manager://第二个标签
                // This slot is visible only when at least two labels exist, so index 1 is present.
                // For example, [a,b,c] becomes [a,c], and the redraw shows a and c.
                labelList.remove(1);
                if (labelList.size()==0){
                    textOneLabel.setVisibility(View.GONE);
                    textTwoLabel.setVisibility(View.GONE);
                    textThreeLabel.setVisibility(View.GONE);
                    imageAddLabel.setVisibility(View.VISIBLE);
                    return;
                }
                for (int i =0 ;i<labelList.size();i++){
                    if (i==0){
                        textOneLabel.setVisibility(View.VISIBLE);
                        textOneLabel.setText(labelList.get(i));
                        textTwoLabel.setVisibility(View.GONE);
                        textThreeLabel.setVisibility(View.GONE);
                        imageAddLabel.setVisibility(View.VISIBLE);
                    }else if (i==1){
                        textTwoLabel.setVisibility(View.VISIBLE);
                        textTwoLabel.setText(labelList.get(i));
                        textThreeLabel.setVisibility(View.GONE);
                        imageAddLabel.setVisibility(View.VISIBLE);
                    }else if (i==2){
                        textThreeLabel.setVisibility(View.VISIBLE);
                        textThreeLabel.setText(labelList.get(i));
                        imageAddLabel.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.text_three_label_label_manager://第三个标签
                // With at most two labels left, the loop never reaches index 2, so the add image
                // stays visible after this removal.
                labelList.remove(2);
                if (labelList.size()==0){
                    textOneLabel.setVisibility(View.GONE);
                    textTwoLabel.setVisibility(View.GONE);
                    textThreeLabel.setVisibility(View.GONE);
                    imageAddLabel.setVisibility(View.VISIBLE);
                    return;
                }
                for (int i =0 ;i<labelList.size();i++){
                    if (i==0){
                        textOneLabel.setVisibility(View.VISIBLE);
                        textOneLabel.setText(labelList.get(i));
                        textTwoLabel.setVisibility(View.GONE);
                        textThreeLabel.setVisibility(View.GONE);
                        imageAddLabel.setVisibility(View.VISIBLE);
                    }else if (i==1){
                        textTwoLabel.setVisibility(View.VISIBLE);
                        textTwoLabel.setText(labelList.get(i));
                        textThreeLabel.setVisibility(View.GONE);
                        imageAddLabel.setVisibility(View.VISIBLE);
                    }else if (i==2){
                        textThreeLabel.setVisibility(View.VISIBLE);
                        textThreeLabel.setText(labelList.get(i));
                        imageAddLabel.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 保存标签
     */
    private void keepLabel() {
        if (params == null){
            params = new HashMap<>();
        }
        // Cleared on every save so that no key from an earlier save is sent again.
        params.clear();

        int length = labelList.size();
        // An empty list is sent as an empty string rather than as an empty array.
        if (length == 0) {
            params.put("labelContent", "");
        } else {
            // A presized array is filled in place, so listStr holds the labels in display order.
            String[] listStr = labelList.toArray(new String[length]);
            params.put("labelContent", listStr);
        }
        params.put("nickName",spUtils.getString("user_nick_name",""));
        params.put("uId",spUtils.getString("USER_ID",""));
        // The reply arrives in labelModifyResult, or in showError on failure.
        presenter.labelModify("http://admin.app.example/appMan/appUser/updateLabel", params);
    }

    /**
     * 添加标签
     */
    private void addLabel() {
        // Reuses the layout_dialog_report layout only for its et_input field.
        View editDialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_report, null);
        final EditText etInput = editDialogView.findViewById(R.id.et_input);
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("请输入标签")//标题
                .setView(editDialogView)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means input made only of whitespace counts as empty.
                        String labelValue = etInput.getText().toString().trim();
                        if (labelValue.equals("")) {
                            // An empty input leaves the list unchanged; the AlertDialog button
                            // still closes the dialog.
                            return;
                        }
                        // Appended at the end; since the add image is hidden at three labels, the
                        // list normally holds at most three entries here.
                        labelList.add(labelValue);
                        // Same redraw order as after removal: for example, adding c to [a,b] fills
                        // slot three and hides the add image.
                        for (int i =0 ;i<labelList.size();i++){
                            if (i==0){
                                textOneLabel.setVisibility(View.VISIBLE);
                                textOneLabel.setText(labelList.get(i));
                                textTwoLabel.setVisibility(View.GONE);
                                textThreeLabel.setVisibility(View.GONE);
                                imageAddLabel.setVisibility(View.VISIBLE);
                            }else if (i==1){
                                textTwoLabel.setVisibility(View.VISIBLE);
                                textTwoLabel.setText(labelList.get(i));
                                textThreeLabel.setVisibility(View.GONE);
                                imageAddLabel.setVisibility(View.VISIBLE);
                            }else if (i==2){
                                textThreeLabel.setVisibility(View.VISIBLE);
                                textThreeLabel.setText(labelList.get(i));
                                imageAddLabel.setVisibility(View.GONE);
                            }
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();
                    }
                }).create();    //创建对话框
        alertDialog.show();
    }


    @Override
    protected LabelModifyPresenter createPresenter() {
        return new LabelModifyPresenter();
    }

    @Override
    public void labelModifyResult(String value) {
        Log.e("修改标签返回数据",""+value);
        LabelModifyData labelModifyData = new Gson().fromJson(value,LabelModifyData.class);
        // Both branches show the server's message, so the status decides nothing visible.
        if (labelModifyData.getStatus().equals("1")){
            Toast.makeText(this,labelModifyData.getMessage(),Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,labelModifyData.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Failures are only logged, and the user sees no toast.
        Log.e("修改标签失败数据",""+errorMsg);
    }
}
