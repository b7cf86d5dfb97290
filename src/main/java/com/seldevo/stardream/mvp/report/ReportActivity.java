/*
 * Shows the item being reported, collects a reason, then posts the report to one of five endpoints
 * picked by the intent's type extra and shows the server's verdict in a dialog. initData reads the
 * intent extras once. submitReport rebuilds the shared params map on every attempt, including
 * retries from the failure dialog. ReportPresenter delivers the raw JSON to reportResult or a
 * message to showError, and both of these end the loading indicator started on submit.
 */
package com.seldevo.stardream.mvp.report;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.report.data.ReportData;
import com.seldevo.stardream.mvp.report.presenter.ReportPresenter;

import java.util.HashMap;
import java.util.Map;

public class ReportActivity extends BaseMvpActivity<ReportPresenter> implements View.OnClickListener, Contract.ReportIView {

    private TextView textReportContent;
    private EditText editReportReason;
    private Button btnSubmitReport;
    /**
     * id and reportType are set from intent extras in initData and read again by every
     * submitReport call, including retries.
     */
    private String id;
    private String reportType;
    /**
     * Created on first submit and reused afterwards; it is cleared each time so no key from an
     * earlier attempt survives.
     */
    private Map<String, String> params;
    /**
     * Holds the latest result dialog so the cancel button's listener can dismiss it.
     */
    private AlertDialog alertDialog;

    @Override
    protected void setAdapter() {

    }

    @Override
    protected int layoutId() {
        return R.layout.report_activity;
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void initView() {
        isSetNavigationBarColor(true);
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("举报", "", "", "", R.mipmap.back, 0);

        textReportContent = (TextView) findViewById(R.id.text_report_content);
        editReportReason = (EditText) findViewById(R.id.edit_report_reason);
        btnSubmitReport = (Button) findViewById(R.id.btn_submit_report);
    }

    @Override
    protected void initData() {
        String nickName = getIntent().getStringExtra("nickName");
        String reportContent = getIntent().getStringExtra("reportContent");
        reportType = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");

        // The reportContent extra must be present, because equals is called on it directly. An
        // empty string means a whole user is reported, shown as 用户：nickName; otherwise the content
        // follows the nick name, so nick "A" with content "hi" shows "A：hi".
        if(reportContent.equals("")){
            textReportContent.setText("用户：" + nickName);
        }else {
            textReportContent.setText(nickName + "：" + reportContent);
        }
    }

    @Override
    protected void setOnClickListener() {
        btnSubmitReport.setOnClickListener(this);
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        // The title bar's left icon closes the screen without sending anything.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportActivity.this.finish();
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit_report:
                submitReport();
                break;
        }
    }

    private void submitReport(){
        if (params == null){
            params = new HashMap<>();
        }
        params.clear();
        // Concatenating with "" turns a null id into the text "null" instead of throwing.
        params.put("id", "" + id);
        // The reporter's own user id from shared preferences, or an empty string when none is
        // stored.
        params.put("repUid", "" + spUtils.getString("USER_ID", ""));

        String content = editReportReason.getText().toString().trim();
        // An empty or whitespace-only reason stops here with a toast; no request is sent and no
        // loading is shown.
        if (content.equals("")){
            Toast.makeText(ReportActivity.this, "请填写举报理由", Toast.LENGTH_SHORT).show();
        }else {

            // Each type maps to its own endpoint with the same three keys; for example, type "3"
            // posts id, repUid and repContent to reportUser. A type outside "1" to "5" sends
            // nothing.
            if (reportType.equals("1")){
                params.put("repContent", content);
                presenter.report("http://admin.app.example/appMan/Comment/reportDynamic", params);
                // Loading is shown after the request is handed off, and reportResult or showError
                // dismisses it.
                showLoading();
            }else if (reportType.equals("2")){
                params.put("repContent", content);
                presenter.report("http://admin.app.example/appMan/Comment/reportDyanComment", params);
                showLoading();
            }else if (reportType.equals("3")){
                params.put("repContent", content);
                presenter.report("http://admin.app.example/appMan/Comment/reportUser", params);
                showLoading();
            }else if (reportType.equals("4")){
                params.put("repContent", content);
                presenter.report("http://admin.app.example/appMan/Comment/reportElectVideo", params);
                showLoading();
            }else if (reportType.equals("5")){
                params.put("repContent", content);
                presenter.report("http://admin.app.example/appMan/Comment/reportElectComment", params);
                showLoading();
            }

        }
    }

    @Override
    public void reportResult(String result) {
        Log.e("举报返回数据", "" + result);
        dismissLoading();
        // Status "1" counts as success; any other status takes the failure branch. Both dialogs
        // show the server's own message text.
        ReportData reportData = new Gson().fromJson(result, ReportData.class);
        if (reportData.getStatus().equals("1")){
            // The dialog cannot be cancelled, so the only way out is 确认, which closes the
            // activity.
            alertDialog = new AlertDialog.Builder(ReportActivity.this)
                    .setTitle("举报成功")
                    .setMessage(reportData.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ReportActivity.this.finish();
                        }
                    })
                    .create();
            alertDialog.show();
        }else {
            alertDialog = new AlertDialog.Builder(ReportActivity.this)
                    .setTitle("举报失败")
                    .setMessage(reportData.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retry runs the whole submit path again, which re-validates the
                            // reason, rebuilds params and shows loading.
                            submitReport();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel only closes the dialog, leaving the activity open with the
                            // typed reason still in place for another submit.
                            alertDialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    @Override
    public void showError(String message) {
        // On a request failure, loading ends and the message is toasted, with no dialog or retry
        // offered.
        Log.e("举报失败返回数据", "" + message);
        dismissLoading();
        Toast.makeText(ReportActivity.this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
