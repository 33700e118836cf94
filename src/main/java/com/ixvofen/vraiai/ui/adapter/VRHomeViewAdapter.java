/*
 * Builds the home screen's RecyclerView from one VRIndex, mixing a banner carousel, section
 * titles, a horizontal hot list, news, hardware, video and downloadable resource rows.
 * VRIndexDisplay.init flattens the index into parallel lists that give, for each adapter position,
 * a view type, a span count and a stored position. For data rows the stored position indexes the
 * matching VRIndex list, and for title rows it selects the caption. The adapter takes its count
 * and types from the display, creates one holder kind per type, and on binding uses the stored
 * position to fetch the entry. The display must be built from the same index the adapter holds, or
 * the stored positions point into the wrong lists.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.android_ui.CarouselViewPager;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.HardwareInfo;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.entities.VRIndex;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.ui.activities.HardwareDetailActivity;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;
import com.ixvofen.vraiai.ui.activities.VRResourceDetailActivity;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.service.DownLoaderService;
import com.ixvofen.vraiai.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class VRHomeViewAdapter extends BaseRecyclerAdapter {

	/**
	 * Read at bind time here, and also by the inner VRHot10Adapter and the banner page listener.
	 */
	private VRIndex index;
	private VRIndexDisplay display;

	public VRHomeViewAdapter(Context context, VRIndex index,
			VRIndexDisplay display) {
		super(context);
		this.index = index;
		this.display = display;
	}

	/**
	 * Replaces only the index; the display keeps its old layout, so call display.init with the new
	 * index before refreshing, or stored positions may run past the new lists.
	 */
	public void setIndex(VRIndex index) {
		this.index = index;
	}

	@Override
	public int getItemCount() {
		// The row count comes from the display's flattened list, not from any VRIndex list
		// directly.
		return getItemCountWithHolder(display.getTotalSize());
	}

	@Override
	public int getItemViewType(int position) {
		return getItemViewTypeWithHolder(display.getViewType(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		RecyclerView.ViewHolder holder;
		switch (viewType) {
		case VRIndexDisplay.TitleView:
			holder = new TitleViewHolder(mLayoutInflater.inflate(
					R.layout.item_vr_home_title, viewGroup, false));
			break;
		case VRIndexDisplay.BannerView:
			holder = new BannerViewHolder(mLayoutInflater.inflate(
					R.layout.layout_home_header, viewGroup, false));
			break;
		case VRIndexDisplay.Hot10View:
			holder = new Hot10ViewHolder(mLayoutInflater.inflate(
					R.layout.item_vr_home_hot10, viewGroup, false));
			break;
		case VRIndexDisplay.VRNewsView:
		// Both news types share the news holder, and the three resource types below share
		// ResourceViewHolder with the item_vr_game layout.
		case VRIndexDisplay.TodayNewsView:
			holder = new VRNewsViewAdapter.NewsViewHolder(mLayoutInflater
					.inflate(R.layout.item_vr_home_news, viewGroup, false));
			break;
		case VRIndexDisplay.VRHardwareView:
			// This reuses the hardware holder with a home-specific layout, so that layout must
			// contain the hardware_cover, hardware_name and hardware_price ids for injection to
			// fill the fields.
			holder = new VRHardwareViewAdapter.HardwareViewHolder(mLayoutInflater
					.inflate(R.layout.item_vr_home_hardware, viewGroup, false));
			break;
		case VRIndexDisplay.VRVideoView:
			holder = new VRVideoViewAdapter.VideoViewHolder(mLayoutInflater
					.inflate(R.layout.item_vr_video, viewGroup, false));
			break;
		case VRIndexDisplay.VRVideoResourceView:
		case VRIndexDisplay.VRGameResourceView:
		case VRIndexDisplay.VRSoftResourceView:
			holder = new ResourceViewHolder(mLayoutInflater.inflate(
					R.layout.item_vr_game, viewGroup, false));
			break;
		default:
			holder = super.onCreateViewHolder(viewGroup, viewType);
			break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int i) {
		final int tag = getItemViewType(i);
		switch (tag) {
		case VRIndexDisplay.TitleView:
			TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
			// For title rows the stored position is a caption code, not a list index. For example,
			// init adds the game section title as add(TitleView, 2, 6), which shows "VR游戏下载". A
			// code with no case leaves whatever text the recycled view already had.
			switch (display.getViewCurrentPosition(i)) {
			case 0:
				titleViewHolder.titleView.setText("热门资源TOP10");
				break;
			case 1:
				titleViewHolder.titleView.setText("今日要闻");
				break;
			case 2:
				titleViewHolder.titleView.setText("VR资讯");
				break;
			case 3:
				titleViewHolder.titleView.setText("VR硬件");
				break;
			case 4:
				titleViewHolder.titleView.setText("VR下载");
				break;
			case 5:
				titleViewHolder.titleView.setText("VR视频");
				break;
			case 6:
				titleViewHolder.titleView.setText("VR游戏下载");
				break;
			case 7:
				titleViewHolder.titleView.setText("VR视频下载");
				break;
			case 8:
				titleViewHolder.titleView.setText("VR软件下载");
				break;
			default:
				break;
			}
			break;
		case VRIndexDisplay.BannerView:
			final BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
			// A fresh banner adapter is built from the current banner list on each bind.
			bannerViewHolder.mNewsBannerAdapter = new ResourceBannerAdapter(
					mContext, index.getBanner());
			bannerViewHolder.mCarouselViewPager
					.setCarouselAdapter(bannerViewHolder.mNewsBannerAdapter);
			bannerViewHolder.mCarouselViewPager.setPOST_DELAYED_TIME(5 * 1000);
			// The caption starts at the pager's current item; init adds a banner row only when the
			// banner list is non-empty, so at least index 0 exists.
			bannerViewHolder.mTitleView
					.setText(index
							.getBanner()
							.get(bannerViewHolder.mCarouselViewPager
									.getCurrentItem()).getTitle());
			// The selected page position is used directly as the index into the banner list to
			// keep the caption in step with the pager.
			bannerViewHolder.mCarouselViewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageSelected(int position) {
							bannerViewHolder.mTitleView.setText(index
									.getBanner().get(position).getTitle());
						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
					});
			break;

		case VRIndexDisplay.Hot10View: {
			// The holder's item view is itself cast to RecyclerView, so the root of
			// item_vr_home_hot10 must be a RecyclerView.
			RecyclerView recyclerView = (RecyclerView) ((Hot10ViewHolder) viewHolder).itemView;
			recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
					LinearLayoutManager.HORIZONTAL, false));
			// A new horizontal layout manager and inner adapter are attached on each bind; the
			// inner adapter reads index.getHot() whenever it binds.
			recyclerView.setAdapter(new VRHot10Adapter());
			break;
		}
		case VRIndexDisplay.TodayNewsView:
			// The stored position indexes the today list; for example, the third entry of that
			// section stores 2.
			final News news = index.getToday().get(
					display.getViewCurrentPosition(i));
			VRNewsViewAdapter.NewsViewHolder newsViewHolder = (VRNewsViewAdapter.NewsViewHolder) viewHolder;
			newsViewHolder.coverView
					.setImageURI(Uri.parse(news.getThumb()));
			newsViewHolder.titleView.setText(news.getTitle());
			newsViewHolder.contentView.setText(news.getDescription());
			newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,NewsDetailActivity.class);
					intent.putExtra("EXTRA_NEWS", news);
					mContext.startActivity(intent);
				}
			});
			break;
		case VRIndexDisplay.VRNewsView:
			final News vrNews = index.getToday().get(
			display.getViewCurrentPosition(i));
			VRNewsViewAdapter.NewsViewHolder vrNewsViewHolder = (VRNewsViewAdapter.NewsViewHolder) viewHolder;
			vrNewsViewHolder.coverView.setImageURI(Uri.parse(vrNews.getThumb()));
			vrNewsViewHolder.titleView.setText(vrNews.getTitle());
			vrNewsViewHolder.contentView.setText(vrNews.getDescription());
			vrNewsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,NewsDetailActivity.class);
					intent.putExtra("EXTRA_NEWS", vrNews);
					mContext.startActivity(intent);
				}
			});
			break;
		case VRIndexDisplay.VRHardwareView:
			VRHardwareViewAdapter.HardwareViewHolder hardwareViewHolder = (VRHardwareViewAdapter.HardwareViewHolder) viewHolder;
			final HardwareInfo hardwareInfo = index.getHardware().get(
					display.getViewCurrentPosition(i));
			hardwareViewHolder.coverView.setImageURI(Uri.parse(hardwareInfo
					.getThumb()));
			String str_price = "价格：" + hardwareInfo.getPrice();
			SpannableString ss_price = new SpannableString(str_price);
			// As in VRHardwareViewAdapter, index 3 skips the three-character prefix so only the
			// amount is colored.
			ss_price.setSpan(new ForegroundColorSpan(0xffac1114), 3,
					str_price.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			hardwareViewHolder.nameView.setText("型号：" + hardwareInfo.getTitle());
			hardwareViewHolder.priceView.setText(ss_price);
			hardwareViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,HardwareDetailActivity.class);
					intent.putExtra("EXTRA_NEWS", hardwareInfo);
					mContext.startActivity(intent);
				}
			});
			break;

		case VRIndexDisplay.VRVideoView:
			VRVideoViewAdapter.VideoViewHolder videoViewHolder = (VRVideoViewAdapter.VideoViewHolder) viewHolder;
			// Video entries are News objects and open NewsDetailActivity, the same screen news
			// rows use.
			final News vrVideo = index.getVideo().get(
					display.getViewCurrentPosition(i));
			videoViewHolder.coverView.setImageURI(Uri.parse(vrVideo.getThumb()));
			videoViewHolder.textView.setText(vrVideo.getTitle());
			videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,NewsDetailActivity.class);
					intent.putExtra("EXTRA_NEWS", vrVideo);
					mContext.startActivity(intent);
				}
			});
			break;
		case VRIndexDisplay.VRVideoResourceView:
			ResourceViewHolder videoResourceViewHolder = (ResourceViewHolder) viewHolder;
			// Each resource section reads its own VRIndex list with the stored position, then
			// leaves the filling of views and listeners to setData.
			VRResourceInfo videoResourceInfo = index.getVr_video().get(
					display.getViewCurrentPosition(i));
			videoResourceViewHolder.setData(videoResourceInfo);
			break;

		case VRIndexDisplay.VRGameResourceView:
			ResourceViewHolder gameResourceViewHolder = (ResourceViewHolder) viewHolder;
			VRResourceInfo gameResourceInfo = index.getVr_game().get(
					display.getViewCurrentPosition(i));
			gameResourceViewHolder.setData(gameResourceInfo);
			break;
		case VRIndexDisplay.VRSoftResourceView:
			ResourceViewHolder softResourceViewHolder = (ResourceViewHolder) viewHolder;
			VRResourceInfo softResourceInfo = index.getVr_software().get(
					display.getViewCurrentPosition(i));
			softResourceViewHolder.setData(softResourceInfo);
			break;
		default:
			super.onBindViewHolder(viewHolder, i);
			break;
		}
	}

	public static class TitleViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.vr_title)
		TextView titleView;

		public TitleViewHolder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}
	}

	/**
	 * Has no injected fields because binding treats its whole item view as the nested
	 * RecyclerView.
	 */
	public static class Hot10ViewHolder extends RecyclerView.ViewHolder {

		public Hot10ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class BannerViewHolder extends RecyclerView.ViewHolder {

		@ViewInject(R.id.news_viewflow)
		public CarouselViewPager mCarouselViewPager;
		@ViewInject(R.id.news_title)
		public TextView mTitleView;
		/**
		 * Replaced with a new adapter on every bind of the banner row.
		 */
		public ResourceBannerAdapter mNewsBannerAdapter;
		
		public BannerViewHolder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}
	}

	/**
	 * A non-static inner class, so it can reach the outer index, mContext and mLayoutInflater.
	 */
	public class VRHot10Adapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {

			return new VRHot10InnerViewHolder(mLayoutInflater.inflate(
					R.layout.item_vr_home_hot10_inner, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				final int position) {
			VRHot10InnerViewHolder vrHot10InnerViewHolder = (VRHot10InnerViewHolder) holder;
			// The position indexes the hot list directly, and the count below is that list's size,
			// so the two line up with no offset.
			final VRResourceInfo info = index.getHot().get(position);
			vrHot10InnerViewHolder.coverView.setImageURI(Uri.parse(info.getThumb()));
			vrHot10InnerViewHolder.titleView.setText(info.getTitle());
			vrHot10InnerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,VRResourceDetailActivity.class);
					intent.putExtra("EXTRA_NEWS", info);
					mContext.startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount() {
			return index.getHot().size();
		}
	}

	public class VRHot10InnerViewHolder extends RecyclerView.ViewHolder {

		@ViewInject(R.id.vr_hot10_cover)
		SimpleDraweeView coverView;
		@ViewInject(R.id.vr_hot10_title)
		TextView titleView;

		public VRHot10InnerViewHolder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}
	}

	/**
	 * Keeps three lists in step, one entry per adapter position: the view type, the span count,
	 * and the stored position used by onBindViewHolder.
	 */
	public static class VRIndexDisplay {
		public static final int TitleView = 1;
		public static final int BannerView = 2;
		public static final int Hot10View = 3;
		public static final int TodayNewsView = 4;
		public static final int VRNewsView = 5;
		public static final int VRHardwareView = 6;
		public static final int VRResourceView = 7;
		public static final int VRVideoView = 8;
		public static final int VRVideoResourceView = 9;
		public static final int VRGameResourceView = 16;
		public static final int VRSoftResourceView = 17;
		private List<Integer> viewType;
		private List<Integer> viewSpanCount;
		private List<Integer> viewCurrentPosition;

		public VRIndexDisplay() {
			viewType = new ArrayList<>();
			viewSpanCount = new ArrayList<>();
			viewCurrentPosition = new ArrayList<>();
		}

		/**
		 * Rebuilds from scratch, in this order: banner, hot title plus one hot row, games, video
		 * downloads, software, then videos. A null or empty list skips its section, title
		 * included. Example: one banner, three hot items and two games give 0 banner, 1 title code
		 * 0, 2 hot row, 3 title code 6, 4 game 0, 5 game 1, for a total of 6.
		 */
		public void init(VRIndex vrIndex) {
			viewType.clear();
			viewSpanCount.clear();
			viewCurrentPosition.clear();
			if (vrIndex.getBanner() != null && vrIndex.getBanner().size() > 0) {
				add(BannerView, 2, 0);
			}
			if (vrIndex.getHot() != null && vrIndex.getHot().size() > 0) {
				add(TitleView, 2, 0);
				add(Hot10View, 2, 0);
			}
			if (vrIndex.getVr_game() != null && vrIndex.getVr_game().size() > 0) {
				add(TitleView, 2, 6);
				// One row per game, storing i so that binding fetches getVr_game().get(i).
				for (int i = 0; i < vrIndex.getVr_game().size(); i++) {
					add(VRGameResourceView, 2, i);
				}
			}
			if (vrIndex.getVr_video() != null && vrIndex.getVr_video().size() > 0) {
				add(TitleView, 2, 7);
				for (int i = 0; i < vrIndex.getVr_video().size(); i++) {
					add(VRVideoResourceView, 2, i);
				}
			}
			if (vrIndex.getVr_software() != null && vrIndex.getVr_software().size() > 0) {
				add(TitleView, 2, 8);
				for (int i = 0; i < vrIndex.getVr_software().size(); i++) {
					add(VRSoftResourceView, 2, i);
				}
			}
			if (vrIndex.getVideo() != null && vrIndex.getVideo().size() > 0) {
				add(TitleView, 2, 5);
				for (int i = 0; i < vrIndex.getVideo().size(); i++) {
					// Video rows store span count 1, while every other row stores 2.
					add(VRVideoView, 1, i);
				}
			}
		}

		public int getViewType(int position) {
			// Returns 0 before init or when nothing was added; otherwise a position outside the
			// list throws IndexOutOfBoundsException.
			return viewType.size() == 0 ? 0 : viewType.get(position);
		}

		public int getViewSpanCount(int position) {
			return viewSpanCount.size() == 0 ? 0 : viewSpanCount.get(position);
		}

		public int getViewCurrentPosition(int position) {
			return viewCurrentPosition.size() == 0 ? 0 : viewCurrentPosition
					.get(position);
		}

		public int getTotalSize() {
			return viewType.size();
		}

		/**
		 * The only place the lists grow, and it appends to all three together so they always keep
		 * the same length.
		 */
		private void add(int type, int spanCount, int currentPosition) {
			viewType.add(type);
			viewSpanCount.add(spanCount);
			viewCurrentPosition.add(currentPosition);
		}
	}

	/**
	 * A non-static inner class so its listeners can use the outer mContext.
	 */
	public class ResourceViewHolder extends RecyclerView.ViewHolder {

		@ViewInject(R.id.game_title)
		TextView titleView;
		@ViewInject(R.id.game_cover)
		SimpleDraweeView iconView;
		@ViewInject(R.id.game_system)
		TextView systemView;
		@ViewInject(R.id.game_size)
		TextView sizeView;
		@ViewInject(R.id.game_time)
		TextView timeView;
		@ViewInject(R.id.game_download)
		Button download;

		public ResourceViewHolder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}

		public void setData(final VRResourceInfo vrResourceInfo) {
			iconView.setImageURI(Uri.parse(vrResourceInfo.getThumb()));
			titleView.setText(vrResourceInfo.getTitle());
			systemView.setText("适配：" + vrResourceInfo.getPlat());
			sizeView.setText("大小：" + vrResourceInfo.getFilesize());
			timeView.setText("更新时间："
					+ DateTimeUtil.getYMDate(vrResourceInfo.getInputtime()*1000L));
			// The button hands the entry to DownLoaderService as "EXTRA_DOWNLOAD", while a tap
			// elsewhere on the row opens VRResourceDetailActivity. Both listeners are replaced on
			// every setData call.
			download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent downloadIntent = new Intent(mContext,DownLoaderService.class);
					downloadIntent.putExtra("EXTRA_DOWNLOAD", vrResourceInfo);
					mContext.startService(downloadIntent);
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							VRResourceDetailActivity.class);
					intent.putExtra("EXTRA_NEWS", vrResourceInfo);
					mContext.startActivity(intent);
				}
			});
		}
	}
}
