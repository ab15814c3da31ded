package com.dratania.ofa.activity;

import android.os.Bundle;

/**
 * 定义ui创建流程的模板方法
 * <p>
 * 同样对于组件部分，也把初始化与设置监听器放到一起来
 * <p>
 * 实现本模板类的注意点：
 * <p>
 * 必须在{@link #setLayout()}调用setContentView(int)或者
 * {@link #setContentView(android.view.View)}或者
 * {@link #setContentView(android.view.View,android.view.ViewGroup.LayoutParams)}方法；
 */
public interface ActivityWrapper {

	/**
	 * 对于获取savedInstanceState时的判空操作，可在这里进行。对于token的获取等也可以放在这里。
	 * <p>
	 * 
	 * @param savedInstanceState
	 */
	void getSavedInstanceState(Bundle savedInstanceState);

	/**
	 * 将setContentView和setTitle引起的一些初始化操作全部放在这个方法中完成
	 * <p>
	 * 同时需要调用{@link ViewInjectHelper#startInject()}，
	 * 进行view绑定。若实现本类的不是必须进行view绑定，那么可不用调用。
	 */
	void setLayout();

	/**
	 * 在ui部分相关的东西全部初始化完毕后，也就是界面上有了文件中的内容，各个组件初始化完毕。 这时就可以进行获取数据然后将其放置于组件中。
	 */
	void init();

	/**
	 * 在对于组件的初始化完毕后绑定监听器时，可在本方法中进行，也可以在相应组件初始化方法中进行。看个人喜好了。 简单地符合了单一职责原则。
	 * <p>
	 * 当然，尽量避免在setLayout()方法中设置。因为在有的组件未能初始化完毕就设置上监听器容易引发空指针错误。所以尽量把监听器绑定时间滞后。
	 */
	void setEventListener();

	/**
	 * 从之前页面获取信息或者是获取保存在内存或者文件中的数据
	 * <p>
	 * 该方法在{@link #initData()}之前调用
	 */
	void getDataFromBefore();

	/**
	 * 在获取好了输入参数后，设置一些和ui无关或者对ui影响不大的变量之类的。 将一些可供重用的数据填充到对应的字段内部。
	 */
	void initData();

	/**
	 * 从网络或者内存等可以获取数据的地方请求数据。
	 * <p>
	 * 注意：本方法不会直接更新ui的。而是调用{@link #setData()}来直接更新
	 */
	void loadData();

	/**
	 * 将{@link #getDataFromBefore()}和{@link #loadData()}方法获取的数据设置到对应的组件上。
	 * <p>
	 * 在该方法之前，应该尽可能地获取到所需要的数据来，不然后续使用{@link #setData()}更新数据容易使{@link #setData()}
	 * 方法变得臃肿。
	 * <p>
	 * 有时需要动态切换模式，即将对应组件进行动态的隐藏或者显示。可以实现{@link ModeManager}接口
	 * 
	 * @see ModeManager
	 */
	void setData();
}
