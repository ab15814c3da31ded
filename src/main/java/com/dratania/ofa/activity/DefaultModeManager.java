/*
 * Keeps, for each mode flag, three sets of views to be made visible, invisible or gone, and
 * applies them when the mode changes. The push methods register views and create a flag's map and
 * set on first use. changeModeByFlag applies the target flag's sets, hides the visible views of
 * other flags that the target does not name, stores the new flag, and then tells the listener. The
 * current flag starts at 0, which is FLAG_DEFAULT.
 */
package com.dratania.ofa.activity;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultModeManager implements ModeManager {
	/**
	 * Stays 0, equal to FLAG_DEFAULT, until the first mode change.
	 */
	private int mFlag;
	private OnModeChangeListener mChangeListener;

	public interface OnModeChangeListener {
		/**
		 * 
		 * @param oldFlag
		 *            原始标签
		 * @param newFlag
		 *            新标签
		 */
		void onModeChange(int oldFlag, int newFlag, Object args);
	}

	/**
	 * key: FLAG valuekey：{@link View#VISIBLE},{@link View#INVISIBLE}
	 * ,{@link View#GONE} , default : this is default state
	 */
	public Map<Integer, Map<Integer, Set<View>>> viewMap = new HashMap<Integer, Map<Integer, Set<View>>>();

	/**
	 * Pre-creates five flags with all three visibility sets. FLAG_LOAD_BUSINESS_ERROR and any
	 * other flag get their maps only when a view is first pushed for them.
	 */
	public DefaultModeManager() {
		viewMap.put(FLAG_LOAD_EMPTY, new HashMap<Integer, Set<View>>());
		viewMap.put(FLAG_LOAD_FAIL, new HashMap<Integer, Set<View>>());
		viewMap.put(FLAG_LOAD_SUCCESS, new HashMap<Integer, Set<View>>());
		viewMap.put(FLAG_LOADING, new HashMap<Integer, Set<View>>());
		viewMap.put(FLAG_DEFAULT, new HashMap<Integer, Set<View>>());
		for (Map.Entry<Integer, Map<Integer, Set<View>>> flagMapEntry : viewMap
				.entrySet()) {
			Map<Integer, Set<View>> value = flagMapEntry.getValue();
			value.put(View.VISIBLE, new HashSet<View>());
			value.put(View.INVISIBLE, new HashSet<View>());
			value.put(View.GONE, new HashSet<View>());
		}
	}

	/**
	 * The sets are HashSets, so pushing one view twice for the same flag and visibility keeps a
	 * single entry. An empty views array still creates the maps.
	 */
	private void pushView(int flag, int visibility, View... views) {
		Map<Integer, Set<View>> flagMap = null;
		Set<View> visibilityViewSet = null;
		if (viewMap.containsKey(flag)) {
			flagMap = viewMap.get(flag);
		} else {
			flagMap = new HashMap<Integer, Set<View>>();
			viewMap.put(flag, flagMap);
		}

		if (flagMap.containsKey(visibility)) {
			visibilityViewSet = flagMap.get(visibility);
		} else {
			visibilityViewSet = new HashSet<View>();
			flagMap.put(visibility, visibilityViewSet);
		}
		for (View view : views) {
			visibilityViewSet.add(view);
		}
	}

	@Override
	public ModeManager pushVisibleView(int flag, View... views) {
		pushView(flag, View.VISIBLE, views);
		return this;
	}

	@Override
	public ModeManager pushInvisibleView(int flag, View... views) {
		pushView(flag, View.INVISIBLE, views);
		return this;
	}

	@Override
	public ModeManager pushGoneView(int flag, View... views) {
		pushView(flag, View.GONE, views);
		return this;
	}

	@Override
	public void changeModeByFlag(int flag, Object args) {
		int oldFlag = mFlag;
		// Null when nothing was ever registered for this flag. In that case no view is shown, and
		// every other flag's visible views become INVISIBLE.
		Map<Integer, Set<View>> flagMap = viewMap.get(flag);
		// Views that the target flag names keep the state it gives them, whatever other flags hold.
		Set<View> targetViews = new HashSet<View>();
		if (flagMap != null) {
			for (Set<View> views : flagMap.values()) {
				targetViews.addAll(views);
			}
		}
		mFlag = flag;
		// For the target flag, all three visibility sets are applied. For every other flag, only
		// its VISIBLE views that the target flag does not name are set to INVISIBLE.
		for (Map.Entry<Integer, Map<Integer, Set<View>>> entryItem : viewMap
				.entrySet()) {
			int key = entryItem.getKey();
			Map<Integer, Set<View>> value = entryItem.getValue();
			// The sets are applied VISIBLE, then INVISIBLE, then GONE. A view placed in more than
			// one set of the same flag ends in the last one applied, so GONE beats VISIBLE.
			if (key == flag) {
				if (value != null) {
					Set<View> visibilityViewSet = value.get(View.VISIBLE);
					if (visibilityViewSet != null) {
						for (View view : visibilityViewSet) {
							view.setVisibility(View.VISIBLE);
						}
					}
					visibilityViewSet = value.get(View.INVISIBLE);
					if (visibilityViewSet != null) {
						for (View view : visibilityViewSet) {
							view.setVisibility(View.INVISIBLE);
						}
					}
					visibilityViewSet = value.get(View.GONE);
					if (visibilityViewSet != null) {
						for (View view : visibilityViewSet) {
							view.setVisibility(View.GONE);
						}
					}
				}
			} else {
				// 其他标识下可见的view全部隐藏
				if (value != null) {
					Set<View> visibilityViewSet = value.get(View.VISIBLE);
					if (visibilityViewSet != null) {
						for (View view : visibilityViewSet) {
							// Example: a view pushed visible for both FLAG_LOADING and
							// FLAG_LOAD_SUCCESS stays visible when switching to FLAG_LOAD_SUCCESS,
							// because it is in targetViews. Other flags' INVISIBLE and GONE sets
							// are never read here.
							if (!targetViews.contains(view)) {
								view.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
		}
		// Runs after every visibility change, so the listener sees the views already switched.
		// oldFlag was captured before mFlag was overwritten.
		if (mChangeListener != null) {
			mChangeListener.onModeChange(oldFlag, mFlag, args);
		}
	}

	@Override
	public void changeModeByFlag(int flag) {
		changeModeByFlag(flag, null);
	}

	@Override
	public int getCurrentFlag() {
		return mFlag;
	}

	public void setOnViewModeChangeListener(OnModeChangeListener listener) {
		mChangeListener = listener;
	}
}
