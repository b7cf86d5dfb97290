package com.seldevo.stardream.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seldevo.stardream.utils.SPUtils;

/**
 * Base of the fragments with a presenter. The presenter is created and attached once, in onCreate,
 * before the view (and so initView/initData) exists.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements IView {

    protected P presenter;
    protected SPUtils spUtils;
    protected Context mContext;

    protected abstract P createPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtils = SPUtils.getInstance();
        presenter = createPresenter();
        presenter.attachView(this);
    }

    /**
     * Shows or hides the title bar of the host activity.
     */
    protected void isShowTitleBar(boolean show) {
        ((BaseActivity) requireActivity()).isShowTitleBar(show);
    }

    protected boolean hasPermissions(String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(requireContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asked through the host activity, so the answer reaches the activity's
     * onRequestPermissionsResult, which hands it on (MainActivity does so for 2000).
     */
    protected void requestPermissions(int requestCode, String[] perms) {
        ActivityCompat.requestPermissions(requireActivity(), perms, requestCode);
    }
}
