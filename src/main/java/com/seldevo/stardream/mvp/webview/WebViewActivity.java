/*
 * Shows a page in an X5WebView whose address comes from the launching Intent, either directly or
 * after a request through WebViewPresenter. initData reads the extras; with isRequestUrl "1" it
 * sends the params extra under the key type. The presenter then calls back webViewUrlResult, which
 * parses the JSON with Gson and loads the returned path behind a fixed host prefix. With "0" it
 * loads the url extra at once. The title bar's left button closes the screen.
 */
package com.seldevo.stardream.mvp.webview;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.webview.data.WebViewResultData;
import com.seldevo.stardream.mvp.webview.presenter.WebViewPresenter;
import com.seldevo.stardream.utils.X5WebView;

import java.util.HashMap;
import java.util.Map;

//通用WebView
public class WebViewActivity extends BaseMvpActivity<WebViewPresenter> implements Contract.WebViewUrlIView{
    private X5WebView x5WebView;
    private Map<String,String> params;
    private String url;
    @Override
    protected int layoutId() {
        return R.layout.webview_activity;
    }

    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter();
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        x5WebView = findViewById(R.id.webView_activity);
    }

    @Override
    protected void initData() {
        setTitleBar(getIntent().getStringExtra("title"), "", "", "", R.mipmap.back, 0);
        String requestType = getIntent().getStringExtra("isRequestUrl");//是否需要请求接口
        url = getIntent().getStringExtra("url");
        Log.e("url", "" + url);
        // An isRequestUrl value other than "1" or "0" loads nothing.
        if (requestType.equals("1")) {
              url = getIntent().getStringExtra("url");
            String paramsValue = getIntent().getStringExtra("params");
            // params is a field reused across calls, so it is created once and then cleared,
            // leaving type as the only key passed on.
            if (params==null){
                params=new HashMap<>();
            }
            params.clear();
            params.put("type", paramsValue);
            presenter.webViewUrl(url, params);
        } else if (requestType.equals("0")) {
            x5WebView.loadUrl(url);
        }
        initX5WebView();
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {

    }

    private void initX5WebView() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Turns on hardware acceleration for the whole window on API 11 and up; any
                // exception here is swallowed and does not stop the activity.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void webViewUrlResult(String result) {
        Log.e("请求WebView地址",""+url);
        WebViewResultData webViewResultData = new Gson().fromJson(result, WebViewResultData.class);
        // Only status "1" loads a page: for example, result "/p" loads the host prefix followed by
        // "/p", while any other status leaves the view as it was.
        if (webViewResultData.getStatus().equals("1")) {
            x5WebView.loadUrl("https://admin.example"+webViewResultData.getResult());
        }
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.this.finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void showError(String message) {
    }
}
