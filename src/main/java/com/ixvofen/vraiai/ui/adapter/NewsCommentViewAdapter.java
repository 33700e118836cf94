/*
 * Lists the comments on a news item in a RecyclerView through BaseRecyclerAdapter, which receives
 * the comment count and this adapter's view type. For NewsCommentView the adapter inflates
 * item_news_comment, fills the holder's fields by xUtils injection and binds the nickname, the
 * time and the content with emoji processing. Any other view type is created and bound by the base
 * class.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.Comment;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.utils.DateTimeUtil;
import com.ixvofen.vraiai.utils.StringUtils;

import java.util.List;

public class NewsCommentViewAdapter extends BaseRecyclerAdapter {

    /**
     * View type id passed to the base class and matched in both switch statements.
     */
    private static final int NewsCommentView = 1;

    private List<Comment> mDataSet;

    public NewsCommentViewAdapter(Context context, List<Comment> dataSet) {
        super(context);
        mDataSet = dataSet;
    }

    @Override
    public int getItemCount() {
        return getItemCountWithHolder(mDataSet.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: the same type is sent to the base class for every row, and
        // whatever the base class returns decides which branch handles the row.
        return getItemViewTypeWithHolder(NewsCommentView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case NewsCommentView:
                // Inflating with a null parent means the layout attributes on the root of
                // item_news_comment are not applied.
                View view = mLayoutInflater.inflate(R.layout.item_news_comment, null);
                viewHolder = new NewsCommentViewHolder(view);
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
            case NewsCommentView:{
                NewsCommentViewHolder myGroupViewHolder = (NewsCommentViewHolder) viewHolder;
                // The adapter position is used directly as the comment index, so comment rows map
                // one to one from position 0.
                Comment comment = mDataSet.get(i);
                myGroupViewHolder.nickname.setText(comment.getUname());
                // create_time is multiplied into milliseconds. The 1000L forces long arithmetic,
                // so a value such as 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
                myGroupViewHolder.time.setText(DateTimeUtil.getShowTime2(comment.getCreate_time() * 1000L));
                myGroupViewHolder.content.setText(StringUtils.addEmoji(mContext, comment.getComment(), myGroupViewHolder.content));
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
    private class NewsCommentViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.news_comment_nickname)
        private TextView nickname;
        @ViewInject(R.id.news_comment_time)
        private TextView time;
        @ViewInject(R.id.news_comment_content)
        private TextView content;

        public NewsCommentViewHolder(View itemView) {
            super(itemView);
            // Injection fills the @ViewInject fields from itemView. It must run here, before any
            // bind reads those fields.
            ViewUtils.inject(this, itemView);
        }
    }
}
