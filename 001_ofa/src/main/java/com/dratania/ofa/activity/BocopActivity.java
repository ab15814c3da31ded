package com.dratania.ofa.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dratania.ofa.R;
import com.dratania.ofa.application.BocopApplication;
import com.dratania.ofa.ui.LoadingDialog;
import com.dratania.ofa.ui.TitlebarView;

/**
 * 统一的Activity<br>
 * 具体实现逻辑交由子类实现{@link ActivityWrapper}
 */
public abstract class BocopActivity extends FragmentActivity implements ActivityWrapper,
        ModeManager, DefaultModeManager.OnModeChangeListener {

    /**
     * 标题栏View
     */
    private TitlebarView titlebarView;
    private DefaultModeManager mModeManager = new DefaultModeManager();
    private Dialog mLoadingDialog;
    private Context mContext = null;
    // activity的contentView是否已经设置
    private boolean isSetView;


    /**
     * The listener and loading dialog are set before the template methods run, so subclasses may
     * switch modes or show the dialog from any of those hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mModeManager.setOnViewModeChangeListener(this);
        mLoadingDialog = obtainLoaingDialog();
        // Runs the subclass hooks in a fixed order: incoming data, saved state, layout, views,
        // listeners, then data.
        invokeTempletMothod(savedInstanceState);
    }

    /**
     * Every setContentView overload ends in the three-argument form, so isSetView is set however
     * the view is supplied.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    /**
     * 重写Activity的setContentView
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // A null params falls back to the platform's default layout parameters.
        if (params == null)
            super.setContentView(view);
        else
            super.setContentView(view, params);
        // startInject checks this flag; it is never reset, so a second setContentView keeps it
        // true.
        isSetView = true;
    }

    /**
     * 初始化Activity的模板方法
     */
    private void invokeTempletMothod(Bundle savedInstanceState) {
        // getDataFromBefore and getSavedInstanceState run before setLayout, so they must not touch
        // views yet.
        getDataFromBefore();
        getSavedInstanceState(savedInstanceState);
        setLayout();
        init();
        setEventListener();
        initData();
        loadData();
        setData();
    }

    /**
     * 获取加载提示框
     */
    public Dialog obtainLoaingDialog() {
        return new LoadingDialog(this);
    }

    /**
     * 开始注入
     */
    public void startInject() {
        // Injection looks views up in the content view, so calling it before a layout is set would
        // find nothing; this fails fast instead.
        if(!isSetView){
            throw new IllegalStateException("开始注入之前必须为activity设置视图");
        }
        // Throws NullPointerException if the Application is not a BocopApplication, because
        // getBocopApplication then returns null.
        new ViewInjectHelper(this, getBocopApplication().getInjectMapping()).startInject();
    }

    /**
     * 获取标题内容View
     */
    private View obtainTitleContentView(View contentView) {
        // Wraps the content in the shared title layout and keeps the title bar so getTitlebarView
        // works afterwards.
        View view = TitleHelper.obtainTitleContentView(this, contentView);
        titlebarView = (TitlebarView) view.findViewById(R.id.bocop_titlebar_view);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setTitleContentView(View view) {
        setTitleContentView(view, null);
    }

    public void setTitleContentView(int resId) {
        setTitleContentView(getLayoutInflater().inflate(resId, null));
    }

    public void setTitleContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(obtainTitleContentView(view), params);
    }



    /**
     * Null until a setTitleContentView overload has been called.
     */
    public TitlebarView getTitlebarView() {
        return titlebarView;
    }

    /**
     * Needs a prior setTitleContentView call, or getTitlebarView returns null and this throws.
     */
    public void setTitleBarBg(int resId) {
        getTitlebarView().setTitlebarViewBgResource(resId);
    }

    @Override
    public void getSavedInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void setEventListener() {
    }

    @Override
    public void getDataFromBefore() {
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

    public BocopActivity getContext() {
        return this;
    }

    @Override
    public ModeManager pushVisibleView(int flag, View... views) {
        mModeManager.pushVisibleView(flag, views);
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
        if (currentFlag == -2147483647) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }



    public void showShortToast(String msg) {
        // mContext is assigned in onCreate, so toasts and the dialog do nothing if called before
        // onCreate.
        if (mContext != null) {
            showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    public void showShortToast(int resId) {
        if (mContext != null) {
            showShortToast(getString(resId));
        }
    }

    public void showLongToast(String msg) {
        if (mContext != null) {
            showToast(msg, Toast.LENGTH_LONG);
        }
    }

    public void showLongToast(int resId) {
        if (mContext != null) {
            showLongToast(getString(resId));
        }
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public void showToast(int resId, int duration) {
        Toast.makeText(this, getString(resId), duration).show();
    }

    /**
     * 获得Application实例
     */
    public BocopApplication getBocopApplication() {
        // Returns null instead of throwing when the Application is of another class.
        BocopApplication application = null;
        try {
            application = (BocopApplication) getApplication();
        } catch (ClassCastException e) {
        }
        return application;
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        if (mContext != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭显示框
     */
    public void dismissLoadingDialog() {
        if (mContext != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 获取加载提示框
     */
    public Dialog getLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * 获取WindowManager 控制窗口
     */
    public final WindowManager getWindowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 获取InputMethodManager
     */
    public final InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 获取ActivityManager
     */
    public final ActivityManager getActivityManager() {
        return (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputFromInputMethod(IBinder token) {
        getInputMethodManager().hideSoftInputFromInputMethod(token, 0);
    }
}
