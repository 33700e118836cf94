/*
 * Shows a list of HardwareInfo entries in a RecyclerView: each row has a cover image, a model line
 * and a price whose amount is drawn in its own color. Holders are created and bound by switching
 * on the view type, and any type other than the single hardware type goes to BaseRecyclerAdapter.
 * Tapping a row opens HardwareDetailActivity with the entry as the "EXTRA_NEWS" extra.
 * HardwareViewHolder is public and static, so VRHomeViewAdapter reuses it for its hardware rows.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.HardwareInfo;
import com.ixvofen.vraiai.ui.activities.HardwareDetailActivity;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;

import java.util.List;

public class VRHardwareViewAdapter extends BaseRecyclerAdapter {
	private static final int HardwareGameView = 1;
	/**
	 * Holds the list the caller passed in; the item count and every bind read it directly.
	 */
	private List<HardwareInfo> mDataSet;

	public VRHardwareViewAdapter(Context context, List<HardwareInfo> mNewsList) {
		super(context);
		this.mDataSet = mNewsList;
	}

	@Override
	public int getItemCount() {
		return getItemCountWithHolder(mDataSet.size());
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports the same hardware type, which passes through the base class
		// helper before RecyclerView sees it.
		return getItemViewTypeWithHolder(HardwareGameView);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		RecyclerView.ViewHolder holder;
		switch (viewType) {
		case HardwareGameView:
			holder = new HardwareViewHolder(mLayoutInflater.inflate(
					R.layout.item_hardware, viewGroup, false));
			break;
		default:
			holder = super.onCreateViewHolder(viewGroup, viewType);
			break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		final int tag = getItemViewType(i);
		switch (tag) {

		case HardwareGameView: {
			HardwareViewHolder hardwareViewHolder = (HardwareViewHolder) viewHolder;
			final HardwareInfo hardwareInfo = mDataSet.get(i);
			hardwareViewHolder.coverView.setImageURI(Uri.parse(hardwareInfo
					.getThumb()));
			String str_price = "价格：" + hardwareInfo.getPrice();
			SpannableString ss_price = new SpannableString(str_price);
			// The span starts at index 3, just past the three-character "价格：" prefix, so only the
			// amount is colored; for a price of 1999 the text "价格：1999" has length 7 and the span
			// covers 3 to 7.
			ss_price.setSpan(new ForegroundColorSpan(0xffac1114), 3,
					str_price.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			hardwareViewHolder.nameView.setText("型号：" + hardwareInfo.getTitle());
			hardwareViewHolder.priceView.setText(ss_price);
			// The listener is set again on every bind, so a recycled row opens the entry it now
			// shows, not the one it showed before.
			hardwareViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,HardwareDetailActivity.class);
					intent.putExtra("EXTRA_NEWS", hardwareInfo);
					mContext.startActivity(intent);
				}
			});
			break;
		}
		default:
			super.onBindViewHolder(viewHolder, i);
			break;
		}
	}

	public static class HardwareViewHolder extends RecyclerView.ViewHolder {

		@ViewInject(R.id.hardware_cover)
		SimpleDraweeView coverView;
		@ViewInject(R.id.hardware_name)
		TextView nameView;
		@ViewInject(R.id.hardware_price)
		TextView priceView;

		public HardwareViewHolder(View itemView) {
			super(itemView);
			// Fills the @ViewInject fields from itemView, so they stay null until this call runs.
			ViewUtils.inject(this, itemView);
		}
	}
}
