package com.seldevo.stardream.base;

import android.widget.Toast;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the activities with a presenter. The presenter is created and attached after the content
 * is set and before initView(), so initView() and initData() may already call it.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void attachPresenter() {
        presenter = createPresenter();
        presenter.attachView(this);
    }

    /**
     * 文本转换, for multipart parts
     */
    protected RequestBody toRequestBodyText(String content) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
    }

    /**
     * 文件转换, for multipart parts
     */
    protected RequestBody toRequestBodyFile(File file) {
        if (!file.exists() || file.length() == 0) {
            Toast.makeText(this, "文件是空的", Toast.LENGTH_SHORT).show();
        }
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }
}
