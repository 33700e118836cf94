/*
 * Lists VR game resources, one row per entry, showing the cover, title, platform, file size and
 * update date. Every data row has the GameView type, which is passed through BaseRecyclerAdapter's
 * holder helpers so the base class can supply other rows. Tapping the row opens the resource
 * detail screen. The download button either starts DownLoaderService or opens the download address
 * with ACTION_VIEW.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.ui.activities.VRResourceDetailActivity;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.service.DownLoaderService;
import com.ixvofen.vraiai.utils.DateTimeUtil;

import java.util.List;

/**
 * 有关于vr 显示的相关的游戏资源的adapter
 *
 */
public class VRGameResourceAdapter extends BaseRecyclerAdapter {
 
	/**
	 * The adapter's only row type; rows of any other type are built by the base class.
	 */
	private static final int GameView = 2;
 
	private List<VRResourceInfo> mDataSet;
	
	public VRGameResourceAdapter(Context context, List<VRResourceInfo> dataSet) {
		super(context);
		this.mDataSet = dataSet;
	}
	
	@Override
	public int getItemCount() {
		// The base helper adjusts the plain item count; the list must not be null.
		return getItemCountWithHolder(mDataSet.size());
	}
	
	@Override
	public int getItemViewType(int position) {
		int viewtype = 0;
		viewtype = GameView;
		// Every position is reported as GameView here, and the base helper decides whether to
		// replace it.
		return super.getItemViewTypeWithHolder(viewtype);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
		case GameView:
			viewHolder = new GameViewHolder(mLayoutInflater.inflate(R.layout.item_vr_game, viewGroup, false));
			break;
		default:
			viewHolder = super.onCreateViewHolder(viewGroup, viewType);
			break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		 
		switch (getItemViewType(i)) {
	 
		case GameView:
				GameViewHolder gameViewHolder = (GameViewHolder) viewHolder;
				 
				// Position i indexes the list directly because this adapter adds no header rows of
				// its own.
				final VRResourceInfo info = mDataSet.get(i);
				gameViewHolder.iconView.setImageURI(Uri.parse(info.getThumb()));
				gameViewHolder.titleView.setText(info.getTitle());
				gameViewHolder.systemView.setText("适配："+info.getPlat());
				gameViewHolder.sizeView.setText("大小："+info.getFilesize() );
				// inputtime is in seconds; multiplying by 1000 as a long yields milliseconds
				// without int overflow.
				gameViewHolder.timeView.setText("更新时间：" + DateTimeUtil.getYMDate(info.getInputtime()*1000l));

					gameViewHolder.download.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
									// 下载类型为1时交给下载服务，否则直接打开下载地址
									if(info.getDown_type()==1){
								  	// Type 1 downloads go to the service, which receives the whole
								  	// resource as EXTRA_DOWNLOAD.
								  	Intent intent_ = new Intent(mContext , DownLoaderService.class);
								  	intent_.putExtra("EXTRA_DOWNLOAD", info);
									mContext.startService(intent_);
								}else{
									// Any other type hands the download address to whatever app
									// handles ACTION_VIEW for it.
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownfile()));
									mContext.startActivity(intent);
								}
						}
					});
					// Both listeners are replaced on every bind and capture this row's info, so a
					// recycled view never keeps a previous row's item.
					gameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) { 
							Intent intent = new Intent(mContext,VRResourceDetailActivity.class);
							intent.putExtra("EXTRA_NEWS", info);
							mContext.startActivity(intent);
						}
					});
				 
			break;
			default:
				super.onBindViewHolder(viewHolder, i);
				break;
		}
	}

	private class GameViewHolder extends RecyclerView.ViewHolder {
		@ViewInject( R.id.game_cover )
		public SimpleDraweeView iconView ;
		@ViewInject( R.id.game_title )
		public TextView titleView ;
		@ViewInject( R.id.game_system )
		public TextView systemView ;
		@ViewInject( R.id.game_size )
		public TextView sizeView ;
		@ViewInject( R.id.game_time )
		public TextView timeView ;
		@ViewInject( R.id.game_download )
		public Button download  ;
		
		public GameViewHolder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}
	}
}
