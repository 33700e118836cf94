/*
 * Shows news banners as carousel pages, each page a Fresco image of the banner's thumbnail URI.
 * instantiateItem builds the page for each position, while getFistView and getLasView build extra
 * pages showing the last and the first banner. Tapping any page opens NewsDetailActivity with that
 * banner's News in the "EXTRA_NEWS" extra.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvofen.android_ui.CarouselViewPager;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsBannerAdapter extends CarouselViewPager.CarouselPagerAdapter {

    private Context mContext;
    /**
     * Records the view built for each position so that destroyItem removes that same view from the
     * container.
     */
    Map<Integer, View> map = new HashMap<Integer, View>();
    /**
     * Used as passed, so getCount and each click read the list as it stands when they run.
     */
    List<News> mBanners;

    public NewsBannerAdapter(Context context, List<News> banners) {
        super();
        mContext = context;
        mBanners = banners;
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(map.get(position));
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view;
        if(!map.containsValue(position)){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bannercarousel, null);
            final SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.carousel);
            // Thumbnails are parsed as complete URIs, with no host prefix added.
            image.setImageURI(Uri.parse(mBanners.get(position).getThumb()));
                    map.put(position, view);
        }else{
            view = map.get(position);
        }
        container.addView(view);

        // Each page gets a listener bound to its position, so a tap opens the banner shown on that
        // page.
        view.setOnClickListener(new onBannerClickListener(position));
        view.setTag(position);
        return view;
    }

    @Override
    public Object getFistView(ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bannercarousel, null);
        final SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.carousel);
        // size()-1 is the last banner. With an empty list the index is -1 and get throws, so the
        // carousel needs at least one banner.
        image.setImageURI(Uri.parse(mBanners.get(mBanners.size()-1).getThumb()));
        container.addView(view);

        // The listener position matches the image, so tapping this page opens the last banner's
        // news.
        view.setOnClickListener(new onBannerClickListener(mBanners.size()-1));
        return view;
    }

    @Override
    public Object getLasView(ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bannercarousel, null);
        final SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.carousel);
        image.setImageURI(Uri.parse(mBanners.get(0).getThumb()));
        container.addView(view);
        view.setOnClickListener(new onBannerClickListener(0));
        return view;
    }

    private class onBannerClickListener
            implements View.OnClickListener {

        private int position;

        public onBannerClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            // The News is looked up when the page is tapped, not when it was built, so a replaced
            // list entry opens the new item.
            intent.putExtra("EXTRA_NEWS", mBanners.get(position));
            mContext.startActivity(intent);
        }

    }

}
