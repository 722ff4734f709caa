/*
 * Grid layout manager with a flag that can turn off vertical scrolling at run time.
 * setScrollEnabled changes the flag, and canScrollVertically checks it on every scroll query.
 */
package com.lanrilia.resume.ui.main.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Starts as true, so the manager acts like a plain GridLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;


    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * 重写RecyclerView的布局管理器的 canScrollVertically()（或canScrollHorizontally()）方法，
     * 返回 false 后该 RecyclerView 就不会竖向或者横向滚动了。
     */
    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold. A horizontal grid still reports false from super even when
        // the flag is true.
        return isScrollEnabled && super.canScrollVertically();
    }
}
