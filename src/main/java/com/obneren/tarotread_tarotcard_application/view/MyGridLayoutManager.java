/*
 * A grid layout manager whose vertical scrolling can be switched off at runtime through
 * verticalScrollEnabled. Horizontal scrolling is left unchanged from GridLayoutManager.
 */
package com.obneren.tarotread_tarotcard_application.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * Read on every canScrollVertically call, so a change takes effect at the next scroll, without
     * re-attaching the manager.
     */
    public boolean verticalScrollEnabled = true;

    public MyGridLayoutManager(Context context, int span, int orientation, boolean reverseLayout) {
        super(context, span, orientation, reverseLayout);

    }

    /**
     * The four-argument form that RecyclerView uses to build a layout manager named in layout XML.
     */
    public MyGridLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public boolean canScrollHorizontally() {
            return super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        //如果不能滚动，直接返回false,不让recycle进行滚动
        if (!verticalScrollEnabled) {
            return false;
        }
        return super.canScrollVertically();
    }
}
