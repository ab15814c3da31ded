/*
 * Template steps a fragment implements, one method per setup stage.
 */
package com.dratania.ofa.fragment;

/**
 * Fragment的模板方法，由onActivityCreated依次调用
 */
public interface FragmentWrapper {

	void init();

	void setEventListener();

	void initData();

	void loadData();

	void setData();
}
