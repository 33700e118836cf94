/*
 * Shows a list of image names as photo thumbnails, loading each one from a fixed base address
 * followed by the stored name. Tapping a photo opens NicePicDetailActivity with the whole name
 * list and the tapped index, so the detail screen can page through the same set.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.ui.activities.NicePicDetailActivity;

import java.util.ArrayList;

public class SmallPhotoViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ArrayList<String> mDataSet;

    public SmallPhotoViewAdapter(Context context, ArrayList<String> dateSet) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataSet = dateSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layout = mLayoutInflater.inflate(R.layout.item_h5_photo, null);
        // Each item wraps its width and fills the parent's height; the next line sets the same
        // height again.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        lp.height = ViewGroup.LayoutParams.FILL_PARENT;
        layout.setLayoutParams(lp);
        return new H5PhotoViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        H5PhotoViewHolder h5PhotoViewHolder = (H5PhotoViewHolder) viewHolder;
        // Each list entry is a path appended to the base address, not a full URL.
        h5PhotoViewHolder.photo.setImageURI(Uri.parse("http://images.example/" + mDataSet.get(i)));
        h5PhotoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NicePicDetailActivity.class);
                // Passes the list object held by the adapter; the index below picks the starting
                // photo within it.
                intent.putStringArrayListExtra("EXTRA_PIC_PICS", mDataSet);
                // i is the position at bind time and is captured as final, so if a row is inserted
                // before this one, the click still carries the old index.
                intent.putExtra("EXTRA_PIC_SELECT", i);

                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count, with no header or footer.
        return mDataSet.size();
    }

    private class H5PhotoViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView photo;

        public H5PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (SimpleDraweeView) itemView.findViewById(R.id.h5_photo);
        }
    }
}
