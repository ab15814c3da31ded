package com.dratania.ofa.activity;

import android.view.View;

/**
 * 请求模式接口。通常进行统一的界面切换。当请求数据时，当请求到数据后等等。
 * <p>
 * 默认状态(default)一般使用场景为页面刚进入时，在网络请求前先显示出来的默认界面，如时间为0，数字显示为"--"（当然这需要另外的实现去设置）等等。
 * 如果不需要默认view显示，那么该组件也可以不用调用{@link #pushVisibleView},{@link #pushInvisibleView},{@link #pushGoneView}方法。
 * <p>
 * <em> 
 * （如果是单目的，每个页面只有一个或者少数view，几乎不会显示多种view的方式，那么可以自行设计，使用visibility来管理）
 * </em>
 */
public interface ModeManager {
	
	/**
	 * 等待中。开始向服务器请求数据时调用
	 */
	int FLAG_LOADING = 0x80000001;
	/**
	 * 请求数据成功，且有数据。
	 */
	int FLAG_LOAD_SUCCESS = 0x80000002;
	/**
	 * 请求数据失败，如网络异常等
	 */
	int FLAG_LOAD_FAIL = 0x80000003;
	/**
	 * 请求数据成功，但是数据为空
	 */
	int FLAG_LOAD_EMPTY = 0x80000004;
	/**
	 * 请求数据成功，但是请求到的数据中存在错误，导致业务不能进行下去的。比如数据不可解析等等
	 */
	int FLAG_LOAD_BUSINESS_ERROR = 0x80000005;
	/**
	 * 默认标识，请求数据前使用。
	 * <p>
	 * <b>注：</b>由于本类默认使用此标识，所以不应使用0来作为切换到其他状态的id
	 */
	int FLAG_DEFAULT = 0;

	/**
	 * 如果多次将一个view设置为绑定同一个flag，那么只会生效一次
	 * <p>
	 * 只是单纯的加入到{@link View#VISIBLE}中
	 * 
	 * @param flag
	 * @param views
	 */
	ModeManager pushVisibleView(int flag, View... views);
	/**
	 * 如果多次将一个view设置为绑定同一个flag，那么只会生效一次
	 * <p>
	 * 单纯地将其加入到{@link View#INVISIBLE}中
	 * <p>
	 * 
	 * @param flag
	 * @param views
	 */
	ModeManager pushInvisibleView(int flag, View... views);

	/**
	 * 如果多次将一个view设置为绑定同一个flag，那么只会生效一次
	 * <p>
	 * 单纯地将其加入到{@link View#GONE}中
	 * 
	 * @param flag
	 * @param views
	 */
	ModeManager pushGoneView(int flag, View... views);

	/**
	 * 切换模式
	 * 
	 * @param flag
	 */
	void changeModeByFlag(int flag);

	/**
	 * 切换模式，参数为任意类型的参数，用以某些实现解耦
	 * 
	 * @param flag
	 * @param args
	 *            任意参数
	 */
	void changeModeByFlag(int flag, Object args);

	/**
	 * 获取当前{@link ModeManager}的标识
	 * <p>
	 * 
	 * @return
	 * @see {@link #FLAG_LOADING},{@link #FLAG_LOAD_SUCCESS},{@link #FLAG_LOAD_FAIL},
	 *      {@link #FLAG_LOAD_EMPTY},
	 */
	int getCurrentFlag();

}
