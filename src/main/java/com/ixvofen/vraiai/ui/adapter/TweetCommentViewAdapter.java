/*
 * Shows a tweet followed by its comments: row 0 is the tweet header, and each later row i shows
 * comment i-1. The count and the view type both pass through BaseRecyclerAdapter's holder helpers,
 * and any type other than the two here is created and bound by the base class. Clicks on the
 * header and on comments go to the OnCommentClickListener given at construction, so the caller
 * decides what a reply does.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.Comment;
import com.ixvofen.vraiai.entities.Tweet;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.widget.ContentLayout;
import com.ixvofen.vraiai.utils.DateTimeUtil;
import com.ixvofen.vraiai.utils.StringUtils;

import java.util.List;

public class TweetCommentViewAdapter extends BaseRecyclerAdapter {
	private static final int TweetView = 1;
	private static final int CommentView = 2;
	/**
	 * May be null; while it is, the list shows no tweet or comment rows.
	 */
	private Tweet mTweet;
	private List<Comment> mDataSet;
	private OnCommentClickListener onCommentClickListener;

	public TweetCommentViewAdapter(Context context, Tweet tweet,
			List<Comment> dataSet, OnCommentClickListener listener) {
		super(context);
		this.mTweet = tweet;
		this.mDataSet = dataSet;
		this.onCommentClickListener = listener;
	}

	/**
	 * Only swaps the field; the caller must refresh the adapter for the rows to redraw.
	 */
	public void setTweet(Tweet tweet) {
		this.mTweet = tweet;
	}

	@Override
	public int getItemCount() {
		int count;
		if (mTweet == null) {
			count = 0;
		} else {
			// Example: 5 comments give 6 rows, the tweet header plus one per comment; mDataSet
			// must be non-null once a tweet is set.
			count = mDataSet.size() + 1;
		}
		return getItemCountWithHolder(count);
	}

	@Override
	public int getItemViewType(int position) {
		int viewtype = 0;
		// Only position 0 is the header; every other position is treated as a comment before the
		// base helper sees it.
		if (position == 0) {
			viewtype = TweetView;
		} else {
			viewtype = CommentView;
		}
		return getItemViewTypeWithHolder(viewtype);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
		case TweetView:
			viewHolder = new TweetViewHolder(mLayoutInflater.inflate(
					R.layout.layout_tweet_header, viewGroup, false));
			break;

		case CommentView:
			viewHolder = new CommentViewHolder(mLayoutInflater.inflate(
					R.layout.item_tweet_comment, viewGroup, false));
			break;

		default:
			viewHolder = super.onCreateViewHolder(viewGroup, viewType);
			break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// Switches on the type recomputed from the position, so each cast below matches the holder
		// made for that same type.
		switch (getItemViewType(i)) {
		case TweetView: {

			TweetViewHolder tweetViewHolder = (TweetViewHolder) viewHolder;

			tweetViewHolder.title.setText(StringUtils.addEmoji(mContext,
					mTweet.getTitle(), tweetViewHolder.title));
			tweetViewHolder.nickname.setText(mTweet.getUname());
			tweetViewHolder.time.setText(DateTimeUtil
					.getShowTime2(mTweet.getUpdate_time() * 1000L));
			tweetViewHolder.content.setContent(mTweet.getComment());
			SpannableString ss = new SpannableString("回复 | 楼主");
			// Colours the first two characters of the label, indices 0 up to 2 exclusive, in the
			// main blue.
			ss.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.main_blue)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tweetViewHolder.reply_up.setText(ss);

			// Shows the hot-comment heading only when the count reports more than the header row
			// alone.
			if (getItemCount() > 1) {
				tweetViewHolder.hot.setVisibility(View.VISIBLE);
			} else {
				tweetViewHolder.hot.setVisibility(View.GONE);
			}

			tweetViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes mTweet as read at click time, so a later setTweet changes what the
					// listener receives.
					onCommentClickListener.onTweetClick(mTweet);
				}
			});
			break;
		}
		case CommentView: {
			CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
			// Subtracts one for the header row: position 1 is the first comment.
			final Comment item = mDataSet.get(i - 1);
			commentViewHolder.nickname.setText(item.getUname());
			commentViewHolder.time.setText(DateTimeUtil
					.getShowTime2(item.getCreate_time() * 1000L));

			SpannableString ss_comment = new SpannableString("回复 | "
					+ item.getFloor() + "#");
			ss_comment.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.main_blue)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			commentViewHolder.floor.setText(ss_comment);
			commentViewHolder.content.setText(StringUtils.addEmoji(mContext,
					item.getComment(), commentViewHolder.content));

			commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onCommentClickListener.onCommentClick(item);
				}
			});
			break;
		}
		default:
			super.onBindViewHolder(viewHolder, i);
			break;
		}
	}

	private class TweetViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.tweet_detail_title)
		private TextView title;

		@ViewInject(R.id.tweet_detail_nickname)
		private TextView nickname;

		@ViewInject(R.id.tweet_detail_time)
		private TextView time;

		@ViewInject(R.id.tweet_detail_content)
		private ContentLayout content;

		@ViewInject(R.id.tweet_detail_hot_comment)
		private TextView hot;

		@ViewInject(R.id.tweet_detail_reply_up)
		private TextView reply_up;

		public TweetViewHolder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}

	}

	private class CommentViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.tweet_comment_nickname)
		private TextView nickname;

		@ViewInject(R.id.tweet_comment_time)
		private TextView time;

		@ViewInject(R.id.tweet_comment_floor)
		private TextView floor;

		@ViewInject(R.id.tweet_comment_content)
		private TextView content;

		public CommentViewHolder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}

	}

	/**
	 * Callback the host implements; it must be non-null, because both click handlers call it
	 * without a check.
	 */
	public interface OnCommentClickListener {
		public void onTweetClick(Tweet tweet);

		public void onCommentClick(Comment comment);
	}

}
