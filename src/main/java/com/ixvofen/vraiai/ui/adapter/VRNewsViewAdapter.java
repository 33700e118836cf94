/*
 * Feeds a RecyclerView with an optional banner row followed by one row per news item. While the
 * base adapter reports loading, empty or network error, its placeholder rows are shown instead.
 * getItemCount and getItemViewType reserve position 0 for the banner only when the banner list is
 * non-empty, and onBindViewHolder subtracts that same offset to index the news list, so all three
 * must follow one rule. Tapping a news row opens NewsDetailActivity with the News under
 * "EXTRA_NEWS".
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.LinePageIndicator;
import com.ixvofen.android_ui.CarouselViewPager;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;

import java.util.List;

public class VRNewsViewAdapter extends BaseRecyclerAdapter {

    /**
     * Handed to the banner carousel on every bind of the banner row.
     */
    private CarouselViewPager.OnDispatchTouchEvent onDispatchTouchEvent;
    private List<News> mDataSet;
    private List<News> mBannerSet;
    /**
     * Row view types; both lie below the base adapter's state tags (512 to 515), so any other type
     * reaching the switches is a placeholder type handled by the base.
     */
    private final static int Banner = 1;
    private final static int NewsView = 2;

    /**
     * Both lists are kept by reference, so later changes to them appear after
     * notifyDataSetChanged.
     */
    public VRNewsViewAdapter(Context context, List<News> newsList, List<News> bannerList, CarouselViewPager.OnDispatchTouchEvent onDispatchTouchEvent) {
        super(context);
        mDataSet = newsList;
        mBannerSet = bannerList;
        this.onDispatchTouchEvent = onDispatchTouchEvent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The default branch receives the base's placeholder types and gets the full-size
        // placeholder holder.
        switch (viewType) {
            case NewsView:
                // Inflated with a null root, so the item layout's own root layout params are not
                // resolved against the RecyclerView.
                holder = new NewsViewHolder(mLayoutInflater.inflate(R.layout.item_news, null));
                break;
            case Banner:
                holder = new NewsBannerViewHolder(mLayoutInflater.inflate(R.layout.layout_news_header, null));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is re-read from position because the base may have replaced it with a
        // placeholder tag at every position.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case Banner:
                final NewsBannerViewHolder bannerViewHolder = (NewsBannerViewHolder) holder;
                // A new banner adapter is built and attached on every bind, so the carousel shows
                // the current contents of mBannerSet.
                bannerViewHolder.mNewsBannerAdapter = new NewsBannerAdapter(mContext, mBannerSet);
                bannerViewHolder.mCarouselViewPager.setCarouselAdapter(bannerViewHolder.mNewsBannerAdapter);
                bannerViewHolder.mCarouselViewPager.setPOST_DELAYED_TIME(5000);
                bannerViewHolder.mLinePageIndicator.setViewPager(bannerViewHolder.mCarouselViewPager);
                bannerViewHolder.mCarouselViewPager.setOnDispatchTouchEvent(onDispatchTouchEvent);
                break;
            case NewsView:
                int newsPosition;
                // Example: with two banner entries, position 0 is the banner and position 3 reads
                // mDataSet.get(2); with no banners, position 3 reads mDataSet.get(3).
                if (mBannerSet != null && mBannerSet.size() > 0) {
                    newsPosition = position - 1;
                }else {
                    newsPosition = position;
                }
                final News news = mDataSet.get(newsPosition);
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                newsViewHolder.coverView.setImageURI(Uri.parse(news.getThumb()));
                newsViewHolder.titleView.setText(news.getTitle());
                newsViewHolder.contentView.setText(news.getDescription());
                // The listener captures this bind's News, so a recycled holder always opens the
                // item it currently shows.
                newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("EXTRA_NEWS", news);
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 banners and 10 news give 1 + 10 = 11 rows; with both lists empty the count is
        // 0, which the base turns into one placeholder row.
        int count = 0;
        if (mBannerSet != null && mBannerSet.size() > 0) {
            //banner
            count = count + 1;
        }
        if (mDataSet != null && mDataSet.size() > 0) {
            count = count + mDataSet.size();
        }
        // Goes through the base so that a count of 0 can set the loading state and a non-zero
        // count can clear a placeholder state.
        return getItemCountWithHolder(count);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (mBannerSet != null && mBannerSet.size() > 0) {
            if (position == 0) {
                //banner
                viewType = Banner;
            }else {
                viewType = NewsView;
            }
        }else {
            viewType = NewsView;
        }
        // The base replaces the type with its tag while loading, empty or network error is set.
        return getItemViewTypeWithHolder(viewType);
    }

    /**
     * Holder for the banner row; ViewUtils.inject fills the annotated fields from the given view
     * ids.
     */
    public static class NewsBannerViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.news_viewflow)
        public CarouselViewPager mCarouselViewPager;
        @ViewInject(R.id.news_indicator)
        public LinePageIndicator mLinePageIndicator;
        public NewsBannerAdapter mNewsBannerAdapter;

        public NewsBannerViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.news_item_title)
        public TextView titleView;
        @ViewInject(R.id.news_item_iv)
        public SimpleDraweeView coverView;
        @ViewInject(R.id.news_item_content)
        public TextView contentView;

        public NewsViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }
}
