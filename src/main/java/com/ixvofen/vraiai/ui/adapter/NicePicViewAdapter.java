/*
 * Shows picture addresses in a RecyclerView through BaseRecyclerAdapter, each row a Fresco image.
 * Paths that start with a slash are joined to the image host, and other strings are loaded as
 * given. View types other than NicPic are created and bound by the base class.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;

import java.util.List;

public class NicePicViewAdapter extends BaseRecyclerAdapter {

    /**
     * View type id passed to the base class and matched when creating and binding rows.
     */
    private static final int NicPic = 1;

    private List<String> mDataSet;

    public NicePicViewAdapter(Context context, List<String> dataSet) {
        super(context);
        mDataSet = dataSet;
    }

    @Override
    public int getItemCount() {
        return getItemCountWithHolder(mDataSet.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position asks the base class with the same picture type, and its answer picks the
        // branch in onCreateViewHolder and onBindViewHolder.
        return getItemViewTypeWithHolder(NicPic);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case NicPic:{
                // Inflating against the parent with attachToRoot false applies the item layout's
                // size attributes, and RecyclerView attaches the view itself.
                View nicePicView = mLayoutInflater.inflate(R.layout.item_nicepic, viewGroup, false);
                viewHolder = new NicePicViewHolder(nicePicView);
                break;
            }
            default:
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
                break;
        }

        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case NicPic:{
                NicePicViewHolder nicePicViewHolder = (NicePicViewHolder) viewHolder;
                String pic = mDataSet.get(i);
                // relative paths are resolved against the image server
                String repic = "";
                if (pic.startsWith("/")){
                    repic = "http://images.example" + pic;
                }else{
                    repic = pic;
                }
                nicePicViewHolder.nicePicView.setImageURI(Uri.parse(repic));
            }

                break;

            default:
                super.onBindViewHolder(viewHolder, i);
                break;
        }
    }

    /**
     * viewholder
     */
    private class NicePicViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.nicepic_item_iv)
        private SimpleDraweeView nicePicView;
        public NicePicViewHolder(View itemView) {
            super(itemView);
            // Fills nicePicView from itemView before any bind uses it.
            ViewUtils.inject(this, itemView);
        }
    }
}
