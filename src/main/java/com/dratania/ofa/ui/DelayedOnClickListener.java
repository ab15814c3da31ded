/*
 * Filters rapid repeat clicks, passing a click on to the subclass's doOnClick only when more than
 * interval milliseconds have passed since the last click let through.
 */
package com.dratania.ofa.ui;

import android.view.View;

/**
 * 可以控制多个连续的点击时间的OnClickListener,
 * 此类重载onClick等方法为doOnClick，使用这个OnClickListener,
 * 请将行为交给doOnClick处理保证点击事件时间段里面
 */
public abstract class DelayedOnClickListener implements View.OnClickListener {
    private int interval;
    private long lastClickTime;

    public DelayedOnClickListener() {
        this(1000);
    }

    public DelayedOnClickListener(int interval) {
        this.setInterval(interval);
    }

    /**
     * 执行Click操作,处理方法请放这里处理
     *
     * @param v 执行Click操作的View
     */
    public abstract void doOnClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Dropped clicks leave lastClickTime alone, so with interval 1000 and a click run at t,
        // clicks at t+500 and t+900 are dropped and one at t+1001 runs.
        if (currentTime - this.lastClickTime > this.interval) {
            this.doOnClick(v);
            this.lastClickTime = currentTime;
        }
    }

    /**
     * 设置两次点击时间之间的间隙,不小于0
     * @param interval 两次点击之间的间隙
     */
    public void setInterval(int interval) {
        if (interval < 0)
            throw new IllegalArgumentException("The interval time must be more than 0 !");
        this.interval = interval;
    }
}
