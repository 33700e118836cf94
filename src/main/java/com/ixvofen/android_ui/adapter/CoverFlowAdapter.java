/*
 * Base for cover-flow adapters: subclasses supply page views and a count, while setShowArgs stores
 * the page width, gap and unselected scale that CoverFlowViewPager reads for sizing and scaling.
 */
package com.ixvofen.android_ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器基类
 */
public abstract  class CoverFlowAdapter {

    public abstract View getView(ViewGroup container, int position);

    /**
     * Item总数
     */
    public abstract int getCount();

    /**
     * View的宽度
     */
    public int showWidth;

    /**
     * 每个View的间距
     */
    public int space;

    /**
     * 设置属性,未被选中部分缩放的程度
     */
    public float unselectedScale = 1.0f;

    public void setShowArgs(int showWidth, int space, float unselectedScale)
    {
        this.showWidth = showWidth;
        this.space = space;
        this.unselectedScale = unselectedScale;
    }
}
