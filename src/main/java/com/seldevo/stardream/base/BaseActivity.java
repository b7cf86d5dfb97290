package com.seldevo.stardream.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seldevo.stardream.R;
import com.seldevo.stardream.utils.SPUtils;

/**
 * Base of every activity: a title bar (hidden by default) above the subclass's layout, status and
 * navigation bar settings, a loading dialog and permission helpers.
 * The call order is layoutId() → content → initView() → initData() → setAdapter() →
 * setOnClickListener().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected SPUtils spUtils;

    private View titleBar;
    private ImageView imageTitleLeft;
    private ImageView imageTitleRight;
    private TextView textTitle;
    private TextView textTitleRight;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId() runs before any content is set: some subclasses request window features in it.
        int layoutId = layoutId();
        setContentView(R.layout.base_title_activity);
        getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.base_content), true);
        spUtils = SPUtils.getInstance();
        initTitleBar();
        attachPresenter();
        initView();
        initData();
        setAdapter();
        setOnClickListener();
    }

    /**
     * Hook for BaseMvpActivity, which creates its presenter here, before initView().
     */
    void attachPresenter() {
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.base_title_bar);
        imageTitleLeft = findViewById(R.id.base_title_left_image);
        imageTitleRight = findViewById(R.id.base_title_right_image);
        textTitle = findViewById(R.id.base_title_text);
        textTitleRight = findViewById(R.id.base_title_right_text);
        // The listeners are asked for at click time; a null left listener just closes the screen.
        imageTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener listener = setLeftOnClickListener();
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    finish();
                }
            }
        });
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener listener = setRightOnClickListener();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        textTitleRight.setOnClickListener(rightListener);
        imageTitleRight.setOnClickListener(rightListener);
    }

    protected abstract int layoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setAdapter();

    protected abstract void setOnClickListener();

    /**
     * Listener of the title bar's left icon; null closes the screen.
     */
    protected abstract View.OnClickListener setLeftOnClickListener();

    /**
     * Listener of the title bar's right text and icon; may be null.
     */
    protected abstract View.OnClickListener setRightOnClickListener();

    protected void isShowTitleBar(boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the title bar. An empty right text and a 0 icon are not shown. The third and fourth
     * arguments are "" at every call; the bar has no place for them.
     */
    protected void setTitleBar(String title, String rightText, String extra1, String extra2, int leftIconRes, int rightIconRes) {
        textTitle.setText(title);
        textTitleRight.setText(rightText);
        textTitleRight.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        setTitleIcon(imageTitleLeft, leftIconRes);
        setTitleIcon(imageTitleRight, rightIconRes);
    }

    private void setTitleIcon(ImageView imageView, int iconRes) {
        if (iconRes == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(iconRes);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true: white status bar with dark icons; false: light icons again.
     */
    protected void isStateBgWhiteTextBlack(boolean whiteBg) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (whiteBg) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * true: transparent status bar with the content drawn under it.
     */
    protected void isImmerse(boolean immerse) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (immerse) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | layoutFlags);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~layoutFlags);
        }
    }

    /**
     * true: white navigation bar with dark buttons; false leaves the system's colours.
     */
    protected void isSetNavigationBarColor(boolean set) {
        if (set) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.WHITE);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected boolean hasPermissions(String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer comes back to onRequestPermissionsResult with requestCode.
     */
    protected void requestPermissions(int requestCode, String[] perms) {
        ActivityCompat.requestPermissions(this, perms, requestCode);
    }

    protected void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
