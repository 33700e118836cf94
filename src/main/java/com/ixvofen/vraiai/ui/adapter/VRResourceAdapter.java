/*
 * Binds a list of VRResourceInfo to game cards in a RecyclerView, showing cover, title, platform,
 * size and update time. Every data row asks for the GameView type, and the base adapter's
 * WithHolder helpers and default branches handle all other view types. The download button either
 * hands the item to DownLoaderService or opens its download URL. Tapping a card opens the detail
 * screen with the whole object under EXTRA_NEWS, which sends the detail presenter down its no-id
 * path.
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

public class VRResourceAdapter extends BaseRecyclerAdapter {
    private List<VRResourceInfo> mDataSet;
    private static final int GameView = 2;

    public VRResourceAdapter(Context context, List<VRResourceInfo> dataSet) {
        super(context);
        mDataSet = dataSet;
    }

    @Override
    public int getItemCount() {
        // Passes the data size to the base class helper, which returns the count the RecyclerView
        // sees.
        return getItemCountWithHolder(mDataSet.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not read here; the base helper gets GameView as the type for data rows.
        return super.getItemViewTypeWithHolder(GameView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Any type other than GameView is created by the base adapter.
        switch (i) {
            default:
                holder = super.onCreateViewHolder(viewGroup, i);
                break;
            case GameView:
                holder = new GameViewHolder(mLayoutInflater.inflate(R.layout.item_vr_game, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            default:
                super.onBindViewHolder(viewHolder, i);
                break;
            case GameView:
                GameViewHolder gameViewHolder = (GameViewHolder) viewHolder;
                // The adapter position is used directly as the index into mDataSet.
                final VRResourceInfo info = mDataSet.get(i);
                gameViewHolder.iconView.setImageURI(Uri.parse(info.getThumb()));
                gameViewHolder.titleView.setText(info.getTitle());
                gameViewHolder.systemView.setText("适配：" + info.getPlat());
                gameViewHolder.sizeView.setText("大小：" + info.getFilesize());
                // inputtime is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic. For example, 1,500,000,000 × 1000 would overflow an int.
                gameViewHolder.timeView.setText("更新时间：" + DateTimeUtil.getYMDate(info.getInputtime() * 1000L));
                gameViewHolder.download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A down_type of 1 hands the whole item to the download service. Any other
                        // value opens downfile with ACTION_VIEW, leaving it to whatever app
                        // handles that URI.
                        if (info.getDown_type() == 1) {
                            Intent intent = new Intent(mContext, DownLoaderService.class);
                            intent.putExtra("EXTRA_DOWNLOAD", info);
                            mContext.startService(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownfile()));
                            mContext.startActivity(intent);
                        }

                    }
                });
                gameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, VRResourceDetailActivity.class);
                        // Passes the full object rather than an id, so the detail screen can show
                        // it without a fetch.
                        intent.putExtra("EXTRA_NEWS", info);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    private class GameViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.game_cover)
        public SimpleDraweeView iconView;
        @ViewInject(R.id.game_title)
        public TextView titleView;
        @ViewInject(R.id.game_size)
        public TextView sizeView;
        @ViewInject(R.id.game_time)
        public TextView timeView;
        @ViewInject(R.id.game_system)
        public TextView systemView;
        @ViewInject(R.id.game_download)
        public Button download;

        public GameViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

}
