/*
 * Builds a title bar from a layout and view ids held in one static TitlebarConfig shared by every
 * instance, so loadConfig must run before the first TitlebarView is created or the constructor
 * throws. The constructor inflates the layout into this view and looks up the left button, right
 * button and title text. Inside an Activity it makes both buttons finish that Activity. Setters
 * return this for chaining, and the initLeft and initRightBtn overloads each funnel into one
 * three-argument method per side. The viewId helpers act on any child found by id.
 */
package com.dratania.ofa.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitlebarView extends RelativeLayout {
    private Button btn_left, btn_right;
    private TextView tv;
    private Context mContext;
    /**
     * Set once by loadConfig and read by each instance's init and getTitleHeight, so every title
     * bar uses the same layout and ids.
     */
    private static TitlebarConfig config;
    private View rl_title;

    public TitlebarView(Context context) {
        super(context);
        init(context);
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化加载标题栏布局
     *
     * @param context
     */
    private void init(Context context) {
        // Checked first so a missing configuration fails with this message instead of a
        // NullPointerException on config below.
        if (config == null)
            throw new IllegalArgumentException("请检查是否在Application里面配置TitlebarView，或者你的Application类有没有在AndroidManifest文件中配置?");
        mContext = context;
        // 加载xml文件
        rl_title = View.inflate(context, config.getLayoutId(), this);

        // View.inflate with this as root attaches the layout to this view and returns the root, so
        // rl_title is this view; each config id must be set, because the Integer getters are
        // unboxed.
        btn_left = (Button) rl_title.findViewById(config.getLeftBtnId());
        btn_right = (Button) rl_title.findViewById(config.getRightBtnId());
        tv = (TextView) rl_title.findViewById(config.getTextViewId());

        // 默认左边返回按钮返回至上一届面
        if (context instanceof Activity) {
            // Default back behaviour: outside an Activity no listener is set here, and inside one
            // it stays until initLeft supplies a non-null listener.
            btn_left.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) mContext).finish();
                }
            });
            // The right button also finishes the Activity, acting as a second back button until
            // initRightBtn gets a non-null listener.
            btn_right.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) mContext).finish();
                }
            });
        }
    }

    /**
     * 修改标题栏标题内容
     *
     * @param title
     * @return
     */
    public TitlebarView setTitle(String title) {
        tv.setText(title);
        return this;
    }

    /**
     * 修改标题栏标题内容
     *
     * @param resId
     * @return
     */
    public TitlebarView setTitle(final int resId) {
        tv.setText(mContext.getString(resId));
        return this;
    }

    /**
     * 初始化左边按钮
     *
     * @param text            左边按钮文字
     * @param bgResId         左边按钮背景
     * @param onClickListener 点击事件
     * @return
     */
    public TitlebarView initLeft(String text, Integer bgResId, View.OnClickListener onClickListener) {
        // Null arguments mean different things: null text keeps the current label, null bgResId
        // removes the background, and a null listener keeps the existing one, such as the
        // finish-Activity default.
        if (text != null)
            btn_left.setText(text);

        if (bgResId != null)
            btn_left.setBackgroundResource(bgResId);
        else
            btn_left.setBackgroundDrawable(null);

        if (onClickListener != null) {
            btn_left.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * 初始化左边按钮
     *
     * @param bgResId
     * @param onClickListener
     * @return
     */
    public TitlebarView initLeft(Integer bgResId, View.OnClickListener onClickListener) {
        return initLeft(null, bgResId, onClickListener);
    }

    /**
     * 初始化左边按钮
     *
     * @param onClickListener
     * @return
     */
    public TitlebarView initLeft(View.OnClickListener onClickListener) {
        // Because the background argument is null, setting only the listener also clears the left
        // button's background.
        return initLeft(null, null, onClickListener);
    }

    /**
     * 初始化右边按钮
     *
     * @param onClickListener
     * @return
     */
    public TitlebarView initRight(View.OnClickListener onClickListener) {
        // Passes null text and background, so besides setting the listener this also clears the
        // right button's background.
        return initRightBtn(null, null, onClickListener);
    }

    /**
     * 初始化右边按钮
     *
     * @param bgResId
     * @return
     */
    public TitlebarView setRightBtnBg(int bgResId) {
        // Passes a null listener, so the button keeps its current click handler; the call resolves
        // to the String overload because null cannot be an int.
        return initRightBtn(bgResId, null);
    }

    /**
     * 初始化右边按钮
     *
     * @param bgResId
     * @param onClickListener
     * @return
     */
    public TitlebarView initRightBtn(int bgResId, View.OnClickListener onClickListener) {
        return initRightBtn(null, bgResId, onClickListener);
    }

    /**
     * 初始化右边按钮
     *
     * @param text
     * @param bgResId
     * @param onClickListener
     * @return
     */
    public TitlebarView initRightBtn(String text, Integer bgResId,
                                     View.OnClickListener onClickListener) {
        // Supplying text or a background makes the right button visible, undoing hideRight;
        // passing neither leaves visibility unchanged.
        if (text != null) {
            btn_right.setText(text);
            btn_right.setVisibility(View.VISIBLE);
        }
        if (bgResId != null) {
            btn_right.setBackgroundResource(bgResId);
            btn_right.setVisibility(View.VISIBLE);
        } else
            btn_right.setBackgroundDrawable(null);

        if (onClickListener != null) {
            btn_right.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * 初始化右边按钮
     *
     * @param textId
     * @param bgResId
     * @param onClickListener
     * @return
     */
    public TitlebarView initRightBtn(int textId, Integer bgResId,
                                     View.OnClickListener onClickListener) {
        return initRightBtn(getContext().getString(textId), bgResId, onClickListener);
    }

    /**
     * 隐藏右边按钮
     *
     * @return
     */
    public TitlebarView hideRight() {
        btn_right.setVisibility(View.GONE);
        return this;
    }

    /**
     * 隐藏左边按钮
     *
     * @return
     */
    public TitlebarView hideLeft() {
        btn_left.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置标题栏背景
     *
     * @param resId
     */
    public TitlebarView setTitleBgResource(int resId) {
        // -1 clears the bar's background; any other value is used as a drawable resource id.
        if (resId != -1) {
            rl_title.setBackgroundResource(resId);
        } else {
            rl_title.setBackgroundDrawable(null);
        }
        return this;
    }

    /**
     * 获取右边按钮
     *
     * @return
     */
    public Button getRightBtn() {
        return btn_right;
    }

    /**
     * 获取左边按钮
     *
     * @return
     */
    public Button getLeftBtn() {
        return btn_left;
    }

    /**
     * 获取标题文本
     *
     * @return
     */
    public TextView getTextView() {
        return tv;
    }

    /**
     * 获取title高度
     *
     * @return
     */
    public int getTitleHeight() {
        // Returns 0 when no config has been loaded; otherwise it gives the configured titleHeight,
        // not the view's measured size.
        if (config != null)
            return config.getTitleHeight();
        return 0;
    }

    public void setTextViewText(int viewId, CharSequence text) {
        // The viewId helpers search this view's children and do nothing when the id is missing or
        // the view has the wrong type, so a mistyped id raises no error.
        View view = findViewById(viewId);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setTextViewText(int viewId, int textId) {
        setTextViewText(viewId, mContext.getString(textId));
    }

    public void setViewVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);

        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setImageViewResource(int viewId, int srcId) {
        View view = findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(srcId);
        }
    }

    public void setImageViewBitmap(int viewId, Bitmap bitmap) {
        View view = findViewById(viewId);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    public void setTextColor(int viewId, int color) {
        View view = findViewById(viewId);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setViewClickListener(int viewId, OnClickListener onClickListener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public static class TitlebarConfig {
        /**
         * Boxed Integers start as null.
         */
        private Integer layoutId, titleHeight, leftBtnId, rightBtnId, textViewId;

        public Integer getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(Integer layoutId) {
            this.layoutId = layoutId;
        }

        public Integer getTitleHeight() {
            return titleHeight;
        }

        public void setTitleHeight(Integer titleHeight) {
            this.titleHeight = titleHeight;
        }

        public Integer getLeftBtnId() {
            return leftBtnId;
        }

        public void setLeftBtnId(Integer leftBtnId) {
            this.leftBtnId = leftBtnId;
        }

        public Integer getRightBtnId() {
            return rightBtnId;
        }

        public void setRightBtnId(Integer rightBtnId) {
            this.rightBtnId = rightBtnId;
        }

        public Integer getTextViewId() {
            return textViewId;
        }

        public void setTextViewId(Integer textViewId) {
            this.textViewId = textViewId;
        }
    }

    public static void loadConfig(TitlebarConfig titlebarConfig) {
        // Only the first non-null config is kept; later calls return early without replacing it,
        // even when passed null, so the layout cannot be swapped through this method.
        if (config != null)
            return;
        if (titlebarConfig == null)
            throw new IllegalArgumentException("The titlebarConfig con not bu null");
        config = titlebarConfig;
    }
}
