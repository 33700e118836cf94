/*
 * Vertical list of comments with one text row at the end. Given comments, it shows each as an
 * inflated row followed by a thin divider, then a "more" row that runs listener1. Given none, it
 * shows only a prompt that runs listener2. addNewNewsComment then puts new comments at the top,
 * and size counts the comments shown so that the first added comment can turn the prompt into the
 * "more" row.
 */
package com.ixvofen.vraiai.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.Comment;
import com.ixvofen.vraiai.utils.DateTimeUtil;
import com.ixvofen.vraiai.utils.StringUtils;

import java.util.List;

public class NewsCommentLayout extends LinearLayout {
    private OnClickListener listener1;
    private OnClickListener listener2;
    /**
     * Number of comments currently shown; 0 means the only child is the empty-list prompt.
     */
    private int size;

    public NewsCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public NewsCommentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * The listeners are stored for addNewNewsComment to use later; children are appended without
     * clearing any that are already there.
     */
    public void addNewsComment(List<Comment> list, OnClickListener listener1, OnClickListener listener2) {
        this.listener1 = listener1;
        this.listener2 = listener2;
        if (list != null && list.size() > 0) {
            size = list.size();
            for (Comment item : list) {
                newCommentView(item, false);
            }

            TextView textView = new TextView(getContext());
            textView.setText("点击查看更多");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(getResources().getColor(R.color.main_text_black));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics())));
            textView.setOnClickListener(listener1);
            addView(textView);

        } else {
            size = 0;
            TextView textView = new TextView(getContext());
            textView.setText("还没有评论，快去评论吧 ");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(getResources().getColor(R.color.main_text_black));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics())));
            textView.setOnClickListener(listener2);
            addView(textView);
        }
    }

    public void addNewNewsComment(Comment comment) {
        // With no comments, the prompt at index 0 is reused as the "more" row, and the new comment
        // and its divider go in front of it.
        if (size == 0) {
            size = 1;
            TextView tv = (TextView) getChildAt(0);
            tv.setText("点击查看更多");
            tv.setOnClickListener(listener1);
            newCommentView(comment, true);
        } else {
            size++;
            newCommentView(comment, true);
        }
    }

    /**
     * Each comment adds two children, a row and a divider. Inserting the divider at 0 first and
     * then the row at 0 still leaves the row above its divider.
     */
    private void newCommentView(Comment item, boolean isToFirst) {
        // Create time is in seconds and is multiplied by 1000L to get milliseconds; the long
        // literal makes the product long.
        View view = View.inflate(getContext(), R.layout.item_news_comment, null);
        ((TextView) view.findViewById(R.id.news_comment_nickname)).setText(item.getUname());
        ((TextView) view.findViewById(R.id.news_comment_time)).setText(DateTimeUtil.getShowTime2(item.getCreate_time() * 1000L));
        TextView tv = (TextView) view.findViewById(R.id.news_comment_content);
        tv.setText(StringUtils.addEmoji(getContext(), item.getComment(), tv));
        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View spilt = new View(getContext());
        spilt.setBackgroundColor(getResources().getColor(R.color.main_text_hint));
        spilt.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics())));

        if (isToFirst) {
            addView(spilt, 0);
            addView(view, 0);
        } else {
            addView(view);
            addView(spilt);
        }
    }
}
