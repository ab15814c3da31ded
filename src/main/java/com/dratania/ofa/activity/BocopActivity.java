package com.dratania.ofa.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dratania.ofa.R;
import com.dratania.ofa.activity.DefaultModeManager.OnModeChangeListener;
import com.dratania.ofa.application.BocopApplication;
import com.dratania.ofa.ui.LoadingDialog;
import com.dratania.ofa.ui.TitlebarView;

/**
 * 便捷使用的activity
 * <p>
 * 继承该类<b>必须</b>在{@link #setLayout()}调用{@link #setContentView(int)},
 * {@link #setContentView(View)},{@link #setContentView(View, LayoutParams)}
 * {@link #setTitleContentView(View)}, {@link #setTitleContentView(View, LayoutParams)}
 * {@link #setTitleContentView(int)}其中一个方法，不然无法进行view注入。
 * <p>
 * 该类已实现了{@link OnModeChangeListener}，而自身也已持有了{@link DefaultModeManager}
 * ，所以可以利用其管理{@link ModeManager#FLAG_LOADING}，FLAG_LOAD_SUCCESS，FLAG_LOAD_FAIL，FLAG_LOAD_EMPTY，FLAG_LOAD_BUSINESS_ERROR和
 * FLAG_DEFAULT标识。<em>实际使用中，默认标识{@link ModeManager#FLAG_DEFAULT}无需用户手动切换。
 * </em>常用的设置可变View方法：{@link #pushVisibleView(int, View...)}
 * ，{@link #pushInvisibleView(int, View...)}，{@link #pushGoneView(int, View...)}
 * 。{@link #changeModeByFlag(int)}方法可切换相应标识。
 * <p>
 * 请将<h2>涉及到需要根据请求数据标识来变换
 * 空视图（FLAG_LOAD_EMPTY），失败后建议view (FLAG_LOAD_FAIL)的子View</h2>（该处子view可以是多个）<b>只</b>放到相应方法里面，以便于管理。
 * 简单方法是请求开始时调用{@link #changeModeByFlag(int)}手动指定{@link ModeManager#FLAG_LOADING}
 * ，请求结束时对请求数据做判断，然后切换到{@link ModeManager#FLAG_LOAD_SUCCESS}，{@link ModeManager#FLAG_LOAD_FAIL}或者{@link ModeManager#FLAG_LOAD_EMPTY}
 * 。判断方法的编写详见{@link #changeModeByFlag(int)}方法。
 * <p>
 * 
 * 若是需要在view系列方法中则要判断后在主线程运行，可以使用{@link Activity#runOnUiThread(Runnable)}方法。
 * <p>
 * {@link ModeManager#FLAG_LOADING}标识时在{@link #onModeChange(int, int, Object)}方法中自动显示加载中对话框。
 * 当进行其他操作时可在{@link #onModeChange(int, int, Object)}方法中自行切换。
 * <p>
 * <p>
 * 对于不同app，{@link #showLoadingDialog()}，{@link #dismissLoadingDialog()}方法将加载中对话框重写为各自不同的对话框。
 * 需要将其全部重写才可以省去重写{@link #onModeChange(int, int, Object)}方法。
 * <p>
 * {@link BocopActivity#setTitleContentView(int)}, {@link BocopActivity#setTitleContentView(View)}，
 * {@link BocopActivity#setTitleContentView(View, LayoutParams)}系列方法可以获取配置了标题区域的view。
 * 本类给出的实现需要注意view的ID，如果有其他功能，应参照给出方式，给其一个id，不然冲突有可能导致错误。
 * 
 * @see ModeManager
 * @see IgnorePrefixHumpMarkedInjectMapping
 * @see EqualInjectMapping
 */
public abstract class BocopActivity extends FragmentActivity implements
		ActivityWrapper, ModeManager, OnModeChangeListener {

	/**
	 * 本activity持有的一个模式切换管理器，若不需要更改，那么禁止调用{@link #setOnViewModeChangeListener(OnModeChangeListener)
	 * },则在切换模式时则可以切换主要的View，默认不用手动切换。
	 */
	private DefaultModeManager mModeManager = new DefaultModeManager();

	/**
	 * Set only by setTitleContentView; stays null if the layout was set with a plain
	 * setContentView.
	 */
	private TitlebarView titlebarView;

	/**
	 * 默认的展示等待中的Dialog
	 */
	private Dialog mLoadingDialog;

	/**
	 * 标识是否调用过setContentView功能，若没有那么无法进行view注入功能。
	 */
	private boolean isSetView;

	/**
	 * The listener and loading dialog are set up before the template steps run, so a loadData that
	 * switches to FLAG_LOADING can already show the dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mModeManager.setOnViewModeChangeListener(this);
		mLoadingDialog = obtainLoaingDialog();
		// All template steps run inside onCreate, so they happen before onStart and onResume.
		invokeTempletMothod(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The loading dialog's window must not outlive the activity.
		dismissLoadingDialog();
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null root drops the layout's root LayoutParams; pass params through
		// setContentView(View, LayoutParams) if they are needed.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, null);
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		// A null params falls back to the one-argument super call, so the framework's default
		// params apply.
		if (params == null) {
			super.setContentView(view);
		} else {
			super.setContentView(view, params);
		}
		// Every setContentView overload ends here, including setTitleContentView, so this flag
		// gates startInject.
		isSetView = true;
	}

	/**
	 * 内部按照固定流程提用模板方法
	 * 
	 * @param savedInstanceState
	 */
	private void invokeTempletMothod(Bundle savedInstanceState) {
		// 看机身xml文件完成
		setLayout();

		// 可用来获取View的state或者是否使用了忘记密码功能
		getSavedInstanceState(savedInstanceState);
		// 获取数据。可用来生成token
		getDataFromBefore();

		// init runs after getDataFromBefore and before setEventListener, so listeners are bound
		// only once the components exist.
		init();

		setEventListener();

		// initData comes after the UI steps, even though the interface describes it as preparing
		// input data.
		initData();

		// 请求数据
		loadData();
		// 设置数据
		setData();
	}

	/**
	 * 创建加载中对话框，子类可重写以提供不同的对话框。
	 * <p>
	 * 
	 * @return
	 */
	public Dialog obtainLoaingDialog() {
		// This is called from onCreate before setLayout, so an override must not rely on views or
		// fields that the template steps set up.
		return new LoadingDialog(this);
	}

	/**
	 * 开始进行view注入操作。调用前提是：当前{@link Activity}调用{@link Activity#setContentView(int)}或{@link Activity#setContentView(View)}
	 * 或{@link Activity#setContentView(View, android.view.ViewGroup.LayoutParams)}方法
	 */
	public void startInject() {
		// Injection looks views up in the content hierarchy, so it cannot run before a view is
		// set.
		if (!isSetView) {
			throw new IllegalStateException("开始注入之前必须为activity设置视图");
		}
		// getBocopApplication returns null when the application is not a BocopApplication, so this
		// line then throws NullPointerException.
		new ViewInjectHelper(this, getBocopApplication().getInjectMapping())
				.startInject();
	}

	/**
	 * 将实际要显示的内容与标题部分包装在一起
	 * 
	 * @param contentView
	 * @return
	 */
	private View obtainTitleContentView(View contentView) {
		View view = TitleHelper.obtainTitleContentView(this, contentView);
		// This lookup depends on TitleHelper tagging the bar with R.id.bocop_titlebar_view;
		// content views must not reuse that id.
		titlebarView = (TitlebarView) view.findViewById(R.id.bocop_titlebar_view);
		return view;
	}

	/**
	 * 将{@link Activity#onActivityResult(int, int, Intent)}暴露给子类
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setTitleContentView(View view) {
		setTitleContentView(view, null);
	}

	public void setTitleContentView(int layoutResID) {
		setTitleContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void setTitleContentView(View view, LayoutParams params) {
		// The wrapped container, not the caller's view, becomes the content view, and params apply
		// to the container.
		setContentView(obtainTitleContentView(view), params);
	}

	/**
	 * 获取被设置为title的view，如果有并且调用了{@link #setTitleContentView(View, LayoutParams)},
	 * {@link #setTitleContentView(View)}系列方法
	 * 
	 * @return
	 */
	public TitlebarView getTitlebarView() {
		return titlebarView;
	}

	/**
	 * Needs a prior setTitleContentView call, or getTitlebarView returns null and this throws.
	 */
	public void setTitleBarBg(int resId) {
		getTitlebarView().setTitleBgResource(resId);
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

	/**
	 * 获取该activity的context实例
	 * 
	 * @return
	 */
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

	/**
	 * 根据传进来的 FLAG进行判断。然后将响应的view切换显示或者隐藏什么的
	 * <p>
	 * 
	 * 简单method编写示例
	 * 
	 * <pre>
	 * {@code
	 * 
	 * private void loadData() {
	 * 	changeModeByFlag(ModeManager.FLAG_LOADING);
	 * 	Server.newRequest().loadData(new RequestCallback() {
	 * 
	 * 		&#064;Override
	 * 		public void onNetError(...) {
	 * 			notifyLongToast(...);
	 * 			changeModeByFlag(FLAG_LOAD_FAIL);
	 * 		}
	 * 
	 * 		&#064;Override
	 * 		public void onRequestHasMsg(..., BocopResultedResponse result, ...) {
	 * 			Object error = new object();//如判断数据是否可解析异常等等和具体业务有关
	 * 			if (error) {
	 * 				notifyLongToast(".....");
	 * 				changeModeByFlag(FLAG_LOAD_BUSINESS_ERROR);
	 * 			}
	 * 			Data b = result.getResult();//在业务判断之前使用result可能抛ClassCastException
	 * 			if (isEmpty(b)) {
	 * 				changeModeByFlag(FLAG_LOAD_EMPTY);
	 * 			} else {
	 * 				data = b;
	 * 				ui.setData(data);
	 * 				changeModeByFlag(FLAG_LOAD_SUCCESS);
	 * 			}
	 * 		}
	 * 	});
	 * 
	 * }
	 * }
	 * </pre>
	 * 
	 * <b>注意：</b>因为设置了标签，所以只在{@link #setData()}方法，其他方法中均不要做ui变动！由于请求数据在一开始执行，
	 * onModeChange方法会隐藏状态view，表现就是将无法使用{@link #setData()}更新数据 ! 。
	 * 之后请求回来，在其他回调方法中利用此方法或者{@link #onModeChange(int, int, Object)}
	 * 方法时可切换不同视图，按需使用。
	 * 
	 * @param flag
	 */
	public void changeModeByFlag(int flag) {
		// Goes through the two-argument form with a null args value, so listeners always receive
		// args, which may be null.
		mModeManager.changeModeByFlag(flag);
	}

	/**
	 * 带参数类型来改变对应的标签。
	 */
	@Override
	public void changeModeByFlag(int flag, Object args) {
		mModeManager.changeModeByFlag(flag, args);
	}

	/**
	 * 获取当前{@link DefaultModeManager}的标识
	 * <p>
	 * 
	 * @return
	 * @see {@link #FLAG_LOADING},{@link #FLAG_LOAD_SUCCESS},{@link #FLAG_LOAD_FAIL},
	 *      {@link #FLAG_LOAD_EMPTY},
	 */
	public int getCurrentFlag() {
		return mModeManager.getCurrentFlag();
	}

	@Override
	public void onModeChange(int oldFlag, int newFlag, Object args) {

		// Any flag other than FLAG_LOADING dismisses the dialog, including FLAG_DEFAULT and
		// unregistered flags.
		if (newFlag == FLAG_LOADING) {
			showLoadingDialog();
		} else {
			dismissLoadingDialog();
		}
	}

	public void showShortToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public void showShortToast(int resid) {
		showShortToast(getString(resid));
	}

	public void showLongToast(String text) {
		showToast(text, Toast.LENGTH_LONG);
	}

	public void showLongToast(int resid) {
		showLongToast(getString(resid));
	}

	public void showToast(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	public void showToast(int resid, int duration) {
		Toast.makeText(this, getString(resid), duration).show();
	}

	/**
	 * 获取{@link BocopApplication}
	 * 
	 * @return null if not ever use {@link BocopApplication}
	 */
	public BocopApplication getBocopApplication() {
		BocopApplication bocopApplication = null;
		try {
			// Catching the cast failure turns a non-BocopApplication into a null return instead of
			// an exception.
			bocopApplication = (BocopApplication) getApplication();
		} catch (ClassCastException e) {
		}
		return bocopApplication;
	}

	public void showLoadingDialog() {
		mLoadingDialog.show();
	}

	public void dismissLoadingDialog() {
		mLoadingDialog.dismiss();
	}

	public Dialog getLoadingDialog() {
		return mLoadingDialog;
	}

	@Override
	public final WindowManager getWindowManager() {
		// final: subclasses cannot swap the manager; it always comes from getSystemService.
		return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	public final InputMethodManager getInputMethodManager() {
		return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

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
