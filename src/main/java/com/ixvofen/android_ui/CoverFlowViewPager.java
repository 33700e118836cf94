/*
 * Wraps a ViewPager in a FrameLayout to show a cover-flow strip: setAdapter narrows the inner
 * pager to one page width, and clipping is turned off, so neighbouring pages stay visible around
 * the centred one. PagerAdapterProxy adapts a CoverFlowAdapter to PagerAdapter. It shrinks each
 * new page to unselectedScale and records it in pages. The page-change listener then reads pages
 * to scale the current page down and the next one up during a scroll, and passes every callback on
 * to the listener set through setOnPageChangeListener.
 */
package com.ixvofen.android_ui;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;
import com.ixvofen.android_ui.adapter.CoverFlowAdapter;

public class CoverFlowViewPager extends FrameLayout
{
    private ViewPager container;

    /**
     * Caller's listener; each inner-pager callback is passed on to it after any scaling is done.
     */
    private OnPageChangeListener onPageChangeListener;

    /** The pages the pager holds now, by adapter position. */
    private final SparseArray<View> pages = new SparseArray<View>();

    public CoverFlowViewPager(Context context)
    {
        super(context);
        init();
    }

    public CoverFlowViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CoverFlowViewPager(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // Clipping is off here and on the pager so pages lying outside the pager's narrow bounds
        // are still drawn on both sides.
        setClipChildren(false);

        container = new ViewPager(getContext());
        container.setClipChildren(false);
        // Keeps up to 10 pages on each side of the current one alive, so neighbours stay in pages
        // instead of being destroyed.
        container.setOffscreenPageLimit(10);

        // On API levels above Froyo the over-scroll effect is turned off; on older ones the fading
        // edge length is set to 0 instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
        {
            container.setOverScrollMode(OVER_SCROLL_NEVER);
        } else
        {
            container.setFadingEdgeLength(0);
        }

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(container, lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that land on this layout outside the narrow pager are handed to the pager, so
        // dragging beside the centre page still swipes.
        return container.onTouchEvent(ev);
    }

    public void setAdapter(final CoverFlowAdapter adapter)
    {
        // Page width is the average of the full and unselected widths plus the gap; e.g. showWidth
        // 200, unselectedScale 0.8, space 20 gives 0.9*200+20 = 200 px. It is computed only here,
        // so setShowArgs has to run before setAdapter.
        int width = (int) ((1.0f + adapter.unselectedScale) / 2.0f * adapter.showWidth + adapter.space);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = width;
        container.setLayoutParams(lp);

        container.setAdapter(new PagerAdapterProxy(adapter));

        container.setOnPageChangeListener(new OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                if (onPageChangeListener != null)
                {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Grows from 0 to 1-unselectedScale as the scroll nears the next page; e.g. scale
                // 0.8 at offset 0.5 gives 0.1, so both pages sit at 0.9.
                float offset = (1.0f - adapter.unselectedScale) * positionOffset;

                // The last page has no next page to grow.
                if (position + 1 < adapter.getCount())
                {
                    View nextView = pages.get(position + 1);
                    ViewHelper.setScaleX(nextView, adapter.unselectedScale + offset);
                    ViewHelper.setScaleY(nextView, adapter.unselectedScale + offset);
                }

                View currentView = pages.get(position);
                ViewHelper.setScaleX(currentView, 1.0f - offset);
                ViewHelper.setScaleY(currentView, 1.0f - offset);

                if (onPageChangeListener != null)
                {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                if (onPageChangeListener != null)
                {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener)
    {
        this.onPageChangeListener = listener;
    }

    public ViewPager getViewPager()
    {
        return container;
    }

    /**
     * 适配器
     *
     */
    protected class PagerAdapterProxy extends PagerAdapter
    {
        protected CoverFlowAdapter adapter;

        public PagerAdapterProxy(CoverFlowAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public int getCount()
        {
            return adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the page view itself as the key, so identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object)
        {
            view.removeView((View) object);
            // Drops the page from pages so scaling only reaches views still held by the pager.
            pages.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = adapter.getView(container, position);

            // getView may hand back a view that already has a parent; only unattached views are
            // added, at full size.
            if (view.getParent() == null)
            {
                container.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

            // Each new page starts at the unselected size; onPageScrolled sets the current one to
            // 1.0 at offset 0.
            ViewHelper.setScaleX(view, adapter.unselectedScale);
            ViewHelper.setScaleY(view, adapter.unselectedScale);

            pages.put(position, view);
            return view;
        }
    }
}
