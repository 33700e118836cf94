/*
 * Wraps a CarouselPagerAdapter in the inner TurningAdapter, so that with two or more pages the
 * pager positions run 0..n+1 while callers and listeners see 0..n-1. The overridden getters and
 * setters shift positions by one, and wrapped listeners translate them through toCarousel. A
 * listener added in the constructor snaps from a copy to the page it copies once scrolling stops.
 * The self-reposting advance Runnable is scheduled only while the view is attached and turns
 * round; touch down cancels it, while touch up or cancel, attach, a new adapter and a new delay
 * each restart it.
 */
package com.ixvofen.android_ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that turns round: with more than one page, a copy of the last page stands before
 * the first (getFistView) and a copy of the first after the last (getLasView), and landing on a
 * copy jumps to the page it copies. It advances by itself every POST_DELAYED_TIME ms while not
 * touched. Positions reported to callers and listeners are those of the carousel adapter, 0..n-1.
 */
public class CarouselViewPager extends ViewPager
{
    /**
     * Receives every touch event the pager gets, whatever its action, before the pager itself
     * handles it.
     */
    public interface OnDispatchTouchEvent
    {
        void onDispatchTouchEvent(MotionEvent e);
    }

    public static abstract class CarouselPagerAdapter extends PagerAdapter
    {
        /** The page before the first: a copy of the last page. */
        public abstract Object getFistView(ViewGroup container);

        /** The page after the last: a copy of the first page. */
        public abstract Object getLasView(ViewGroup container);
    }

    /**
     * Null until setCarouselAdapter is called; turnsRound checks for null before any use of it.
     */
    private CarouselPagerAdapter carouselAdapter;
    /**
     * Delay in ms before the first advance after restart and between later advances.
     */
    private int POST_DELAYED_TIME = 5000;
    private OnDispatchTouchEvent onDispatchTouchEvent;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; restart posts nothing while
     * it is false, so a detached pager never advances.
     */
    private boolean attached;

    private final Runnable advance = new Runnable()
    {
        @Override
        public void run()
        {
            // Stops the cycle without reposting once the adapter has fewer than two pages.
            if (turnsRound())
            {
                // Uses the super methods because the overrides shift by one; with 3 pages at pager
                // position 3 (carousel 2) it scrolls to 4, the copy of page 0, and the idle
                // listener then jumps to 1.
                CarouselViewPager.super.setCurrentItem(CarouselViewPager.super.getCurrentItem() + 1, true);
                // Reposting itself keeps one post cycling until removeCallbacks cancels it.
                postDelayed(this, POST_DELAYED_TIME);
            }
        }
    };

    public CarouselViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Registered through super so it sees raw pager positions instead of being wrapped in a
        // CarouselListener.
        super.addOnPageChangeListener(new SimpleOnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
                // Jumps only after scrolling has settled, without animation, so the swap is not
                // seen; with 3 pages, position 0 goes to 3 and position 4 goes to 1.
                if (state == SCROLL_STATE_IDLE && turnsRound())
                {
                    int current = CarouselViewPager.super.getCurrentItem();
                    int count = carouselAdapter.getCount();
                    if (current == 0)
                    {
                        CarouselViewPager.super.setCurrentItem(count, false);
                    } else if (current == count + 1)
                    {
                        CarouselViewPager.super.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    private boolean turnsRound()
    {
        // Fewer than two pages means no copies, no shift of positions and no auto-advance.
        return carouselAdapter != null && carouselAdapter.getCount() > 1;
    }

    /** The carousel position of a pager position. */
    private int toCarousel(int position)
    {
        if (!turnsRound()) return position;
        int count = carouselAdapter.getCount();
        // Adding count keeps the dividend non-negative at position 0; with 3 pages, 0 → 2, 1 → 0,
        // 3 → 2 and 4 → 0, so each copy maps to the page it copies.
        return (position - 1 + count) % count;
    }

    public void setCarouselAdapter(CarouselPagerAdapter adapter)
    {
        carouselAdapter = adapter;
        // TurningAdapter reads carouselAdapter each time it is asked, so its count always follows
        // the current adapter.
        super.setAdapter(new TurningAdapter());
        // Starts on the first real page, which is pager position 1 when copies exist.
        super.setCurrentItem(turnsRound() ? 1 : 0, false);
        restart();
    }

    public void setPOST_DELAYED_TIME(int time)
    {
        POST_DELAYED_TIME = time;
        restart();
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEvent onDispatchTouchEvent)
    {
        this.onDispatchTouchEvent = onDispatchTouchEvent;
    }

    private void restart()
    {
        // Removing first keeps at most one advance pending, however often restart is called.
        removeCallbacks(advance);
        if (attached && turnsRound())
        {
            postDelayed(advance, POST_DELAYED_TIME);
        }
    }

    @Override
    public PagerAdapter getAdapter()
    {
        // Callers get the carousel adapter with n pages, not the inner one with n+2.
        return carouselAdapter != null ? carouselAdapter : super.getAdapter();
    }

    @Override
    public int getCurrentItem()
    {
        return toCarousel(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item)
    {
        // Carousel item i is pager item i+1 when copies exist.
        super.setCurrentItem(turnsRound() ? item + 1 : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        super.setCurrentItem(turnsRound() ? item + 1 : item, smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener)
    {
        // Null clears the listener; anything else is wrapped so it receives carousel positions.
        super.setOnPageChangeListener(listener == null ? null : new CarouselListener(listener));
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener)
    {
        super.addOnPageChangeListener(new CarouselListener(listener));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (onDispatchTouchEvent != null)
        {
            onDispatchTouchEvent.onDispatchTouchEvent(ev);
        }
        // Auto-advance pauses while a finger is down and restarts with a full delay when the touch
        // ends, so the page does not move under the user.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            removeCallbacks(advance);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            restart();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The flag is set before restart, which posts only when attached.
        attached = true;
        restart();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Cleared before removing the callback, so a restart after detaching posts nothing.
        attached = false;
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    /** Hands listeners carousel positions. */
    private class CarouselListener implements OnPageChangeListener
    {
        private final OnPageChangeListener listener;

        CarouselListener(OnPageChangeListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // Offsets pass through unchanged; only the position is translated, so scrolling across
            // copy 0 is reported as the last page.
            listener.onPageScrolled(toCarousel(position), positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position)
        {
            listener.onPageSelected(toCarousel(position));
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** The carousel adapter's pages with the two copies around them. */
    private class TurningAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            // Two extra positions, one copy at each end.
            return turnsRound() ? carouselAdapter.getCount() + 2 : carouselAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return carouselAdapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The two end positions come from the copy factories, and the rest map to carousel
            // positions 0..n-1.
            if (turnsRound() && position == 0)
            {
                return carouselAdapter.getFistView(container);
            } else if (turnsRound() && position == getCount() - 1)
            {
                return carouselAdapter.getLasView(container);
            }
            return carouselAdapter.instantiateItem(container, toCarousel(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            if (turnsRound() && (position == 0 || position == getCount() - 1))
            {
                // Copies are cast to View and removed directly, so getFistView and getLasView must
                // return the view they add to the container.
                container.removeView((View) object);
            } else
            {
                carouselAdapter.destroyItem(container, toCarousel(position), object);
            }
        }
    }
}
