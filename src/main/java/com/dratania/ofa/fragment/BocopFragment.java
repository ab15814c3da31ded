/*
 * A base Fragment that hands its view-mode calls to a DefaultModeManager and shows or hides a
 * loading dialog when the mode changes. In onActivityCreated it registers itself as the mode
 * listener and creates the dialog. It then runs init, setEventListener, initData, loadData and
 * setData in that order. Subclasses override these hooks, which are empty here. Title layouts are
 * wrapped by TitleHelper, and the title bar is then found by id in the wrapped view.
 */
package com.dratania.ofa.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dratania.ofa.R;
import com.dratania.ofa.activity.BocopActivity;
import com.dratania.ofa.activity.DefaultModeManager;
import com.dratania.ofa.activity.ModeManager;
import com.dratania.ofa.activity.TitleHelper;
import com.dratania.ofa.activity.ViewInjectHelper;
import com.dratania.ofa.application.BocopApplication;
import com.dratania.ofa.ui.LoadingDialog;
import com.dratania.ofa.ui.TitlebarView;

/**
 * 统一的Fragment
 */
public abstract class BocopFragment extends Fragment implements FragmentWrapper,
        ModeManager, DefaultModeManager.OnModeChangeListener {

    /**
     * Holds the flag-to-view mapping, and every ModeManager method of this fragment delegates to
     * it.
     */
    private DefaultModeManager mModeManager = new DefaultModeManager();

    /**
     * 标题栏
     */
    private TitlebarView titlebarView;
    /**
     * Stays null until onActivityCreated assigns it, so the show and dismiss helpers depend on
     * that callback having run.
     */
    private Dialog mLoadingDialog;

    /**
     * 开始注入
     */
    public void startInject() {
        // Injection needs the inflated root view, so calling this before onCreateView has returned
        // a view does nothing.
        if (getView() != null) {
            new ViewInjectHelper(getActivity(), this, getView(), getBocopApplication()
                    .getInjectMapping()).startInject();
        }
    }

    /**
     * 获得Application实例
     */
    public BocopApplication getBocopApplication() {
        BocopApplication application = null;
        try {
            // A failed cast is caught, so callers get null when the application is another type.
            application = (BocopApplication) getActivity().getApplication();
        } catch (ClassCastException e) {
        }
        return application;
    }

    /**
     * 获得标题内容View
     * 
     * @param layoutId
     * @param container
     */
    protected View obtainTitleContentView(int layoutId, ViewGroup container) {
        // Inflates the layout without a parent, then wraps it through the View overload.
        View layout = View.inflate(getActivity(), layoutId, null);
        return obtainTitleContentView(layout, container);
    }

    /**
     * 获得标题内容View
     * 
     * @param layout
     * @param container
     */
    protected View obtainTitleContentView(View layout, ViewGroup container) {
        View view = TitleHelper.obtainTitleContentView(getActivity(), layout);
        // Assigned only when one of these overloads runs, so getTitlebarView returns null
        // otherwise.
        titlebarView = (TitlebarView) view.findViewById(R.id.bocop_titlebar_view);
        return view;
    }

    public TitlebarView getTitlebarView() {
        return titlebarView;
    }


    @Override
    public ModeManager pushVisibleView(int flag, View... views) {
        mModeManager.pushVisibleView(flag, views);
        // Returns this fragment instead of the manager, so chained push calls keep going through
        // the delegation.
        return this;
    }

    @Override
    public ModeManager pushInvisibleView(int flag, View... views) {
        mModeManager.pushInvisibleView(flag, views);
        return this;
    }

    @Override
    public ModeManager pushGoneView(int flag, View... views) {
        mModeManager.pushGoneView(flag, views);
        return this;
    }

    @Override
    public void changeModeByFlag(int flag) {
        mModeManager.changeModeByFlag(flag);
    }

    @Override
    public void changeModeByFlag(int flag, Object obj) {
        mModeManager.changeModeByFlag(flag, obj);
    }

    @Override
    public int getCurrentFlag() {
        return mModeManager.getCurrentFlag();
    }

    @Override
    public void onModeChange(int lastFlag, int currentFlag, Object obj) {
        // 加载模式时显示加载框
        if (currentFlag == FLAG_LOADING) {
            // Any other flag dismisses the dialog, so moving from FLAG_LOADING to any other mode
            // hides it.
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }


    @Override
    public void setEventListener() {
    }

    @Override
    public void setData() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    /**
     * 获得所属的BocopActivity，类型不符时返回null
     */
    public BocopActivity getBocopActivity() {
        // Stays null when the host activity is not a BocopActivity, because the cast failure is
        // swallowed.
        BocopActivity activity = null;
        try {
            activity = (BocopActivity) getActivity();
        } catch (ClassCastException e) {

        }
        return activity;
    }

    public void showShortToast(String msg) {
        if (getActivity() != null) {
            showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    public void showShortToast(int resId) {
        if (getActivity() != null) {
            showShortToast(getActivity().getString(resId));
        }
    }

    public void showLongToast(String msg) {
        if (getActivity() != null) {
            showToast(msg, Toast.LENGTH_LONG);
        }
    }

    public void showLongToast(int resId) {
        if (getActivity() != null) {
            showLongToast(getActivity().getString(resId));
        }
    }

    public void showToast(String msg, int duration) {
        // Unlike the short and long helpers, this overload and the next one do not check for a
        // detached activity.
        Toast.makeText(getActivity(), msg, duration).show();
    }

    public void showToast(int resId, int duration) {
        Toast.makeText(getActivity(), getActivity().getString(resId), duration).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is registered and the dialog created before the template hooks run. A mode
        // change made inside loadData therefore reaches onModeChange and can show the dialog.
        mModeManager.setOnViewModeChangeListener(this);
        mLoadingDialog = obtainLoaingDialog();
        invokeTempletMothod();
    }

    /**
     * 获取加载提示框
     */
    public Dialog obtainLoaingDialog() {
        // Subclasses may override this to supply another dialog; it runs once per
        // onActivityCreated.
        return new LoadingDialog(getActivity());
    }

    private void invokeTempletMothod() {
        // Setup and listeners come first, data is prepared and loaded next, and setData runs last
        // to fill the views.
        init();
        setEventListener();
        initData();
        loadData();
        setData();
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        if (getActivity() != null) {
            // The activity check skips the dialog while the fragment is detached.
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭显示框
     */
    public void dismissLoadingDialog() {
        if (getActivity() != null) {
            // Carries the same detached-activity guard as showLoadingDialog.
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 获取加载提示框
     */
    public Dialog getLoadingDialog() {
        return mLoadingDialog;
    }

}
