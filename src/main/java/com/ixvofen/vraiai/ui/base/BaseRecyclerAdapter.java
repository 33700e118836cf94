/*
 * Base RecyclerView adapter that puts a full-size placeholder row for loading, empty and
 * network-error states in place of the subclass rows. Subclasses route getItemCount through
 * getItemCountWithHolder and getItemViewType through getItemViewTypeWithHolder, and pass unknown
 * view types to super in onCreateViewHolder and onBindViewHolder. The shared actionTag field
 * decides which placeholder, if any, replaces the rows. A tap on the network-error placeholder
 * calls the listener's onRetry, and the empty placeholder shows its onEmptyText.
 */
package com.ixvofen.vraiai.ui.base;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.vraiai.R;

import java.lang.ref.WeakReference;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * State tags double as view types, so subclass view type ids must not equal them; a state of 0
     * means no placeholder.
     */
    public final static int EmptyTag = 512;
    public final static int LoadingTag = 513;
    public final static int NetWorkError = 514;
    public final static int EndOfList = 515;

    public interface OnRecyclerHolderListener {
        void onRetry();
        String onEmptyText();
    }

    /**
     * Default listener: retry does nothing and the empty text is a fixed message.
     */
    public final class SimpleRecyclerHolderListener implements OnRecyclerHolderListener {

        @Override
        public void onRetry() {
        }

        @Override
        public String onEmptyText() {
            return "暂时没数据呢!";
        }
    }

    /**
     * Current data state, 0 or one of the tags; changed by setDataState and by
     * getItemCountWithHolder.
     */
    protected int actionTag = 0;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected OnRecyclerHolderListener onRecyclerHolderListener;
    private WeakReference<RecyclerView> recyclerViewWeakReference;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        onRecyclerHolderListener = new SimpleRecyclerHolderListener();
    }

    /**
     * Called from getItemCount, so it changes state. A count of 0 with no state gives Loading and
     * returns 1. Any non-zero count resets the state to 0, e.g. count 5 returns 5, except the end
     * of the list, which stays until the list is refreshed.
     */
    protected final int getItemCountWithHolder(int count) {
        if (count == 0) {
            // A state already set, such as empty or network error, is kept rather than overwritten
            // with loading.
            if (actionTag == 0) {
                actionTag = LoadingTag;
            }
        }else if (actionTag != EndOfList) {
            actionTag = 0;
        }

        // An empty list still reserves one row so that the placeholder has a position to bind.
        if (count == 0) {
            return 1;
        }else {
            return count;
        }
    }

    /**
     * A placeholder tag overrides the subclass type at every position; the end of the list keeps
     * the rows.
     */
    protected final int getItemViewTypeWithHolder(int viewType) {
        if (actionTag == EmptyTag
                || actionTag == LoadingTag
                || actionTag == NetWorkError) {
            return actionTag;
        }else {
            return viewType;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type that reaches the base gets this same layout; onBindViewHolder picks its image
        // and text from the tag.
        View view = mLayoutInflater.inflate(R.layout.layout_holder, parent, false);
        // Sized to the parent's measured width and height so the placeholder fills the list; a
        // parent not yet measured reports 0 for both.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(parent.getMeasuredWidth(), parent.getMeasuredHeight());
        //holder布局强制充满再说
        view.setLayoutParams(lp);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case EmptyTag:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.holderView.setImageURI(Uri.parse("res:///" + R.drawable.holder_empty));
                emptyViewHolder.holderTextView.setText(onRecyclerHolderListener.onEmptyText());
                // Cleared because holders are recycled between states, and a former network-error
                // holder would otherwise keep its retry listener.
                emptyViewHolder.itemView.setOnClickListener(null);
                break;
            case LoadingTag:
                EmptyViewHolder loadingViewHolder = (EmptyViewHolder) holder;
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse("res:///" + R.drawable.holder_loading))
                        .build();
                // Passing the old controller lets Fresco reuse it, and autoplay starts the
                // animated loading drawable.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .setOldController(loadingViewHolder.holderView.getController())
                        .build();
                loadingViewHolder.holderView.setController(controller);
                loadingViewHolder.holderTextView.setText("加载中...");
                loadingViewHolder.itemView.setOnClickListener(null);
                break;
            case NetWorkError:
                EmptyViewHolder netWorkErrorViewHolder = (EmptyViewHolder) holder;
                netWorkErrorViewHolder.holderView.setImageURI(Uri.parse("res:///" + R.drawable.holder_network_error));
                netWorkErrorViewHolder.holderTextView.setText("网络不给力呀！");
                netWorkErrorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerHolderListener.onRetry();
                    }
                });
                break;
            // End of list and subclass types bind nothing here.
            default:

        }
    }

    /**
     * Also notifies observers, so the new state is reflected on the next layout.
     */
    public void setDataState(int tag) {
        actionTag = tag;
        notifyDataSetChanged();
    }

    public int getDataState() {
        return actionTag;
    }

    public void setOnRecyclerHolderListener(OnRecyclerHolderListener onRecyclerHolderListener) {
        this.onRecyclerHolderListener = onRecyclerHolderListener;
    }

    protected class EmptyViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.holder_iv)
        public SimpleDraweeView holderView;
        @ViewInject(R.id.holder_tv)
        public TextView holderTextView;
        public EmptyViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }
}
