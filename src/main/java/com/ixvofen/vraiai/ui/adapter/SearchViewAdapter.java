/*
 * Builds one flat search-result list from two sections, resources and then news, each preceded by
 * a title row. A section whose list is null or empty is hidden along with its title. getItemCount,
 * getItemViewType, getTitle and getCurrentPos all repeat the same offset arithmetic: the resource
 * section takes size+1 rows, and later positions are shifted down by that amount before the news
 * section is checked. Row types not handled here are left to BaseRecyclerAdapter's holder helpers.
 * Clicking a resource or news row opens its detail screen, with the item passed as the EXTRA_NEWS
 * extra.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;
import com.ixvofen.vraiai.ui.activities.VRResourceDetailActivity;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 
 * 搜索结果展示adapter
 * 依次展示 相关资源 和 相关新闻，每部分前带一个标题。
 * 
 */
public class SearchViewAdapter extends BaseRecyclerAdapter {

	/**
	 * Row types returned by getItemViewType and switched on in onCreateViewHolder and
	 * onBindViewHolder.
	 */
	private static final int TitleView = 1;
	private static final int GameView = 2;
	private static final int NewsView = 4;

	private List<VRResourceInfo> mResourceSet;
 
	private List<News> mDataSet;
 

	private int title_height ;
	
	/**
	 * Section labels; getTitle reads index 0 for the resource title and index 2 for the news
	 * title.
	 */
	private String[] titles ;
 
	public SearchViewAdapter(Context context, List<VRResourceInfo> reourceSet 
			, List<News> dataSet,int type) {
		super(context);
		this.mResourceSet = reourceSet ;
		this.mDataSet = dataSet;
		// Converts 40dp to pixels once, using the display density, so every title row has the same
		// pixel height.
		this.title_height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources()
						.getDisplayMetrics());
		// A type of 0 selects the first label set; any other value selects the second.
		if(type==0)
			titles = new String[]{"推荐资源","推荐部落","推荐新闻"};
		else
			titles = new String[]{"相关资源","相关部落","相关新闻"};
	}
	
	@Override
	public int getItemCount() {
		// Example: 3 resources and 2 news give (3+1)+(2+1) = 7 rows before the base helper adjusts
		// the count; a null or empty list adds nothing, not even its title.
		int count =0 ;
		if(mResourceSet!=null&&mResourceSet.size()>0)
			count = mResourceSet.size()+1;
		if(mDataSet!=null&&mDataSet.size()>0)
			count+= mDataSet.size()+1;
		return getItemCountWithHolder(count);
	}
	
	@Override
	public int getItemViewType(int position) {
		int viewtype; 
		
		if (mResourceSet != null && mResourceSet.size() > 0) {
			if (position == 0) {
				viewtype = TitleView;
				return viewtype;
			} else if (position <= mResourceSet.size()) {
				viewtype = GameView;
				return viewtype;
			} else {
				// Shifts past the resource title and items so the news section starts at 0; with 3
				// resources, position 4 becomes 0 (news title) and position 5 becomes 1 (first
				// news).
				position -= (mResourceSet.size()+1);
			}
		} 
		if (mDataSet != null && mDataSet.size() > 0) {
			if (position == 0) {
				viewtype = TitleView;
				return viewtype;
			} else if (position <= mDataSet.size()) {
				viewtype = NewsView;
				return viewtype;
			}
		}
		// Positions beyond both sections are handed to the base helper, with TitleView as the
		// fallback type.
		viewtype = getItemViewTypeWithHolder(TitleView);
		return viewtype;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
		case TitleView:
			TextView titleView = new TextView(mContext);
			titleView.setTextColor(mContext.getResources().getColor(
					R.color.main_text_black));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			titleView.setClickable(false);
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			// The width wraps the text while the height is the fixed title_height.
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.WRAP_CONTENT, title_height);
			titleView.setLayoutParams(params);
			viewHolder = new TitleHolder(titleView);
			break;
		case GameView:
			viewHolder = new CircleSearchViewHolder(mLayoutInflater.inflate(R.layout.item_search_recommend, null));
			break;

		case NewsView:
			viewHolder = new VRNewsViewAdapter.NewsViewHolder(mLayoutInflater.inflate(
					R.layout.item_news, null));
			break;
		default:
			// Any other type comes from the base adapter's helper rows.
			viewHolder = super.onCreateViewHolder(viewGroup, viewType);
			break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		 
		// Recomputes the type from the position instead of reading the holder's type, so the two
		// must agree for the casts below to succeed.
		switch (getItemViewType(i)) {
	 
		case TitleView: {
					TitleHolder titleHolder = (TitleHolder) viewHolder;
					TextView titleView = (TextView) titleHolder.itemView;
					titleView.setText(getTitle(i));
				}
				break;
		case GameView:
				CircleSearchViewHolder gameViewHolder = (CircleSearchViewHolder) viewHolder;
				// getCurrentPos turns the list position into an index in mResourceSet; for
				// example, position 2 gives index 1.
				final VRResourceInfo resourceInfo =  mResourceSet.get(getCurrentPos(i,GameView));
				gameViewHolder.mIconView.setImageURI(Uri.parse(resourceInfo.getThumb()));
				gameViewHolder.mTextView.setText(resourceInfo.getTitle());
				gameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,VRResourceDetailActivity.class);
						intent.putExtra("EXTRA_NEWS", resourceInfo);
						mContext.startActivity(intent);
					}
				});
			break;
		case NewsView: 
			// With 3 resources, position 5 maps to 5-4-1 = 0, the first news item.
			final News news = mDataSet.get(getCurrentPos(i,NewsView));
			VRNewsViewAdapter.NewsViewHolder newsViewHolder = (VRNewsViewAdapter.NewsViewHolder) viewHolder;
 			newsViewHolder.coverView.setImageURI(Uri.parse(news.getThumb()));
			newsViewHolder.titleView.setText(news.getTitle());
			newsViewHolder.contentView.setText(news.getDescription());
			newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					Intent intent = new Intent(mContext , NewsDetailActivity.class);
					intent.putExtra("EXTRA_NEWS", news);
					mContext.startActivity(intent);
				}
			});
			break;
			default:
				super.onBindViewHolder(viewHolder, i);
				break;
		}
	}

	private String getTitle(int pos){
		
		if (mResourceSet != null && mResourceSet.size() > 0) {
			if (pos == 0) {
				return titles[0];
			} else {
				pos -= (mResourceSet.size()+1);
			}
		}
		if (mDataSet != null && mDataSet.size() > 0) {
			if (pos == 0) {
				return titles[2];
			}
		}
		// Any title row other than the first row is the news title, since that is the only other
		// title.
		return titles[2] ;
	}
	
	/**
	 * Converts an adapter position into an index within the list named by tag by subtracting that
	 * section's title row; returns 0 when the tag matches neither non-empty section.
	 */
	private int getCurrentPos(int pos,int tag ){
		if (mResourceSet != null && mResourceSet.size() > 0) {
			if (tag == GameView) {
				return pos - 1;
			} else {
				pos -= (mResourceSet.size()+1);
			}
		}
		if (mDataSet != null && mDataSet.size() > 0) { 
			if (tag == NewsView) {
				return pos - 1;
			} 
		}
		return 0;
	}
	
	private class TitleHolder extends RecyclerView.ViewHolder {

		public TitleHolder(TextView itemView) {
			super(itemView);
		}

	}
	 
	private class CircleSearchViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.search_iv)
		public SimpleDraweeView mIconView ;
		@ViewInject(R.id.search_tv)
		public TextView mTextView ;
	
		public CircleSearchViewHolder(View itemView) {
			super(itemView);
			// Fills the @ViewInject fields from the inflated layout; the fields stay null until
			// this runs.
			ViewUtils.inject(this, itemView);
		}
	}
 
}
