/*
 * Shows one row per News item with a cover image and a title, using a single row view type. The
 * base adapter's placeholder rows replace the rows when the list is empty or a loading, empty or
 * network-error state is set. Positions map straight onto the list with no header offset, and
 * tapping a row opens NewsDetailActivity with that item under "EXTRA_NEWS".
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
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.ui.activities.NewsDetailActivity;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;

import java.util.List;

public class VRVideoViewAdapter extends BaseRecyclerAdapter {

    /**
     * The only row type; it lies below the base's state tags, so every other type reaching the
     * switches is a placeholder.
     */
    private final int VideoView = 1;
    private List<News> mDataSet;

    public VRVideoViewAdapter(Context context, List<News> newsList) {
        super(context);
        mDataSet = newsList;
    }

    @Override
    public int getItemCount() {
        // mDataSet must not be null; an empty list gives 0, which the base reports as one
        // placeholder row and turns into loading if no state is set.
        return getItemCountWithHolder(mDataSet.size());
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewTypeWithHolder(VideoView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VideoView:
                // Inflated against the parent without attaching, so the item layout's params apply
                // inside the list.
                holder = new VideoViewHolder(mLayoutInflater.inflate(R.layout.item_vr_video, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Re-reads the type so that placeholder tags set by the base reach super.onBindViewHolder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VideoView:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // With no header row, the adapter position is the list index.
                final News news = mDataSet.get(position);
                videoViewHolder.coverView.setImageURI(Uri.parse(news.getThumb()));
                videoViewHolder.textView.setText(news.getTitle());
                videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.vr_video_cover)
        SimpleDraweeView coverView;
        @ViewInject(R.id.vr_video_text)
        TextView textView;
        public VideoViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }
}
