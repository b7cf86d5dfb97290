/*
 * Shows a launch screen that either forwards straight to MainActivity or, while no agreement flag
 * is stored, dims the window and shows a consent popup with links to the user agreement and
 * privacy policy pages. initView reads the stored flag to choose the path. showStartAppPopupWindow
 * builds and shows the popup, and setPopupWindowListener wires its four text buttons and its
 * dismiss handling. Declining only shows a toast and leaves the popup up. Agreeing dismisses it,
 * waits 1.5 seconds off the UI thread, then opens MainActivity, finishes this screen and stores
 * the flag so later launches skip the popup.
 */
package com.seldevo.stardream.mvp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevo.stardream.MainActivity;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseActivity;
import com.seldevo.stardream.mvp.webview.WebViewActivity;

public class StartUpPageActivity extends BaseActivity {

    private RelativeLayout relativeStartUp;
    private View viewPopupStartApp;
    private PopupWindow popupWindowStartApp;

    private TextView textUserAgreement;
    private TextView textPrivacyAgreement;

    private TextView textNoAgree;
    private TextView textAgree;

    @Override
    protected int layoutId() {
        return R.layout.start_up_page_activity;
    }

    @Override
    protected void initView() {
        isImmerse(true);
        relativeStartUp = findViewById(R.id.relative_start_up);

        // The flag read here is the one the agree handler writes as "1". While it still equals the
        // empty default the popup is shown; any other value skips straight to MainActivity.
        String agreedFlag = spUtils.getString("", "");
        if(agreedFlag.equals("")){
            showStartAppPopupWindow();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            // finish removes the launch screen from the back stack, so pressing back in
            // MainActivity does not return here.
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the activity, which Android
        // otherwise reports as a leaked window.
        if (popupWindowStartApp != null && popupWindowStartApp.isShowing()) {
            popupWindowStartApp.dismiss();
        }
    }

    /**
     * 绘制PopWindow
     */
    private void showStartAppPopupWindow() {
        // The early return keeps repeated calls from stacking a second popup over a visible one.
        // The content view is inflated once and reused, but every call that gets past this check
        // builds a new PopupWindow.
        if(popupWindowStartApp != null && popupWindowStartApp.isShowing())return;
        if(viewPopupStartApp == null){
            viewPopupStartApp = LayoutInflater.from(StartUpPageActivity.this).inflate(R.layout.window_popup_start_app,null);
            textUserAgreement = viewPopupStartApp.findViewById(R.id.text_user_agreement_start_up);
            textPrivacyAgreement = viewPopupStartApp.findViewById(R.id.text_privacy_agreement_start_up);
            textNoAgree = viewPopupStartApp.findViewById(R.id.text_no_agree_start_up);
            textAgree = viewPopupStartApp.findViewById(R.id.text_agree_start_up);
        }

        popupWindowStartApp = new PopupWindow(viewPopupStartApp,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowStartApp.setFocusable(false);
        popupWindowStartApp.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowStartApp.setAnimationStyle(R.style.PopupWindowGift);
        int[] location = new int[2];
        // showAtLocation needs the anchor view attached to a window, so the call is posted to run
        // after the root layout is attached rather than straight from initView.
        findViewById(R.id.relative_start_up).post(new Runnable() {
            public void run() {
                popupWindowStartApp.showAtLocation(relativeStartUp, Gravity.CENTER, 0, -location[1]);
            }
        });

        // Dims the activity behind the popup; the dismiss listener set next restores full opacity.
        setBackgroundAlpha(0.5f);
        setPopupWindowListener();
    }

    private void setBackgroundAlpha(float alpha){
        // Changes the activity window's own alpha and sets FLAG_DIM_BEHIND. For example, 0.5f
        // halves the window's opacity, and 1f from the dismiss listener makes it fully opaque
        // again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return null;
    }

    /**
     * 设置PopWindow监听
     */
    private void setPopupWindowListener() {
        // Every dismissal, including the one from the agree button, puts the window alpha back to
        // 1.
        popupWindowStartApp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StartUpPageActivity.this.setBackgroundAlpha(1f);
            }
        });

        textUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both agreement links send the same url extra to WebViewActivity. Only the params
                // extra tells them apart: 1 here and 3 for the privacy policy. All extras are
                // passed as strings.
                Intent intent = new Intent(StartUpPageActivity.this, WebViewActivity.class);
                intent.putExtra("isRequestUrl","1");
                intent.putExtra("title","用户协议");
                intent.putExtra("url","http://admin.portal.example/appMan/appUser/getProtocols");
                intent.putExtra("params","1" );
                StartUpPageActivity.this.startActivity(intent);
            }
        });

        textPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartUpPageActivity.this, WebViewActivity.class);
                intent.putExtra("isRequestUrl","1");
                intent.putExtra("title","隐私政策");
                intent.putExtra("url","http://admin.portal.example/appMan/appUser/getProtocols");
                intent.putExtra("params","3" );
                StartUpPageActivity.this.startActivity(intent);
            }
        });

        textNoAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only shows a toast. The popup stays open and nothing is stored, so
                // this screen offers no way onward without agreeing.
                Toast.makeText(StartUpPageActivity.this, "需要获取您的同意才可以继续使用App", Toast.LENGTH_SHORT).show();
            }
        });

        textAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the delay starts.
                popupWindowStartApp.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker thread sleeps, then hands the navigation and store to the UI
                        // thread.
                        try {
                            // Sleeping on this worker thread keeps the UI thread responsive during
                            // the 1500 ms wait.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            // An interrupt cuts the wait short but does not cancel the navigation
                            // that follows.
                            e.printStackTrace();
                        }
                        StartUpPageActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(StartUpPageActivity.this, MainActivity.class);
                                StartUpPageActivity.this.startActivity(intent);
                                StartUpPageActivity.this.finish();
                                // The flag is written after finish. Its value "1" is what
                                // initView's check treats as already agreed.
                                spUtils.putString("","1");
                            }
                        });
                    }
                }).start();
            }
        });
    }
}
