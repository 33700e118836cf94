/*
 * Stand-in for PullZoomView's PullToZoomScrollViewEx: the served 1.0.0 lacks scrollTo(int), lock()
 * and unlock(). A vertical scroll view with a zoom header above the content; pulling down at the
 * top stretches the header, and lock() stops scrolling until unlock().
 */
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToZoomScrollViewEx extends ScrollView {

    private final LinearLayout root;
    private final FrameLayout header;
    private int headerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean locked;
    private float pullStartY = -1;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new FrameLayout(context);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View zoomView) {
        header.removeAllViews();
        header.addView(zoomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (root.getChildCount() > 1) root.removeViewAt(1);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderViewSize(int width, int height) {
        headerHeight = height;
        header.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void scrollTo(int y) {
        scrollTo(0, y);
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && headerHeight > 0) {
                    if (pullStartY < 0) pullStartY = event.getY();
                    float pulled = event.getY() - pullStartY;
                    if (pulled > 0) {
                        header.getLayoutParams().height = headerHeight + (int) (pulled / 2);
                        header.requestLayout();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release this stub snaps the header straight back to its set height, whereas
                // the library's view animates it back.
                pullStartY = -1;
                if (headerHeight > 0) {
                    header.getLayoutParams().height = headerHeight;
                    header.requestLayout();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
