/*
 * Feeds a carousel pager with one page per banner. Each page inflates the banner layout, loads
 * that banner's thumbnail URI into a SimpleDraweeView and opens the resource detail screen when
 * clicked. Pages from instantiateItem are recorded in a position-keyed map so that destroyItem can
 * find and detach them. getFistView and getLasView build extra pages that mirror the last and the
 * first banner.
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
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.ui.activities.VRResourceDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceBannerAdapter extends CarouselViewPager.CarouselPagerAdapter {
	List<VRResourceInfo> mBanners;
	private Context mContext;
 	 /**
 	  * Maps a page position to the view built for it; instantiateItem writes it and destroyItem
 	  * reads it back to detach that view.
 	  */
 	 Map<Integer,View> map =new HashMap<Integer,View>();
	 
	public ResourceBannerAdapter(Context context,
			List<VRResourceInfo> banners) {
		mContext = context;
		this.mBanners = banners ;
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
		// instantiateItem returns the page view itself as its key object, so an identity
		// comparison is enough.
		return view == object;
	}

	/**
	 * 作用、是滑动的时候吧之前的banner删除了。
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view stored under this position rather than the passed object, so it depends
		// on instantiateItem having put that position in the map.
		container.removeView(map.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null ;
		if (!map.containsValue(position)) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_bannercarousel, null);			 
			SimpleDraweeView carousel = (SimpleDraweeView)view.findViewById(R.id.carousel);
			carousel.setImageURI(Uri.parse(mBanners.get(position).getThumb()));
			map.put(position, view);
		} else {
			view = map.get(position);
		}
		// The adapter attaches its own page to the container, as PagerAdapter's contract requires.
		container.addView(view); 
		// A new listener is set on each call and captures this position, so a click opens the
		// matching banner.
		view.setOnClickListener(new onBannerClickListener(position)); 
		view.setTag(position);
		return view;
	}
	
	@Override
	public Object getFistView(ViewGroup container){
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_bannercarousel, null);			 
		SimpleDraweeView carousel = (SimpleDraweeView)view.findViewById(R.id.carousel);
		// Shows the last banner, at index size-1; with an empty list the index is -1 and get
		// throws.
		carousel.setImageURI(Uri.parse(mBanners.get(mBanners.size()-1).getThumb()));
		container.addView(view); 
		view.setOnClickListener(new onBannerClickListener(mBanners.size()-1)); 
		return view;
	}
 
	@Override
	public Object getLasView(ViewGroup container) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_bannercarousel, null);			 
		SimpleDraweeView carousel = (SimpleDraweeView)view.findViewById(R.id.carousel);
		// Mirrors the first banner at index 0; like getFistView, this view is not recorded in the
		// map.
		carousel.setImageURI(Uri.parse(mBanners.get(0).getThumb()));
		container.addView(view); 
		view.setOnClickListener(new onBannerClickListener(0)); 
		return view;
	}
	
	private class onBannerClickListener implements View.OnClickListener {

		private int position ;
		
		public onBannerClickListener( int position){
			this.position = position ;
		}
		
		@Override
		public void onClick(View v) {
			// 跳转到资源详情页面
			Intent intent = new Intent(mContext , VRResourceDetailActivity.class);
			// The banner is read from the list at click time, so if the list changes after the
			// page is built, the stored index may point at another item or past the end.
			intent.putExtra("EXTRA_NEWS", mBanners.get(position));
			mContext.startActivity(intent);
		}
	
	}
}
