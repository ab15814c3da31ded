/*
 * Wraps a content view in a vertical LinearLayout with a full-width TitlebarView on top. The title
 * bar gets the id R.id.bocop_titlebar_view so that callers can later find it with findViewById.
 * The int overload inflates the layout first.
 */
package com.dratania.ofa.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.dratania.ofa.R;
import com.dratania.ofa.ui.TitlebarView;

/**
 * 标题帮助类
 */
public class TitleHelper {

	public static View obtainTitleContentView(Context context, int layoutid) {
		return obtainTitleContentView(context, View.inflate(context, layoutid,
				null));
	}

	/**
	 * 创建上方为标题栏、下方为内容的复合布局。
	 * 
	 * @param context
	 * @param content
	 *            标题栏下方要显示的内容布局
	 * @return 返回一个内部包含了标题栏和内容的view
	 */
	public static View obtainTitleContentView(Context context, View content) {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		final TitlebarView titlebarView = new TitlebarView(context);
		titlebarView.setId(R.id.bocop_titlebar_view);
		container.addView(titlebarView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 将内容的背景移到外层容器上
		if (content.getBackground() != null) {
			// After the move, the background is drawn behind the title bar as well. It is cleared
			// on the content so it is not drawn twice.
			container.setBackgroundDrawable(content.getBackground());
			content.setBackgroundDrawable(null);
		}
		container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		return container;
	}
}
