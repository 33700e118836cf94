/*
 * Shows a full-size white overlay with a centred message on top of a given container, either as a
 * loading notice or as a network error screen that retries on tap. One overlay and its text view
 * are created on first use and reused by later calls. initLoadingView attaches the overlay only
 * when it has no parent, and hideNetWorkErrorView only hides it, so it stays attached for the next
 * show.
 */
package com.ixvofen.vraiai.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvofen.vraiai.R;

/**
 * description：加载详情页的 的提示
 */
public class  LoadingViewHelper {



    private Context context;
    private FrameLayout netWorkEmptyView;
    private TextView netWorkTv;

    public LoadingViewHelper(Context context) {
        this.context = context;
    }

    /**
     * Does nothing unless rootView is a ViewGroup.
     */
    public void showLoadingView(View rootView){
        if(rootView instanceof ViewGroup){
            initLoadingView(rootView);
            netWorkTv.setText("加载中请耐心等待");
            netWorkEmptyView.setVisibility(View.VISIBLE);
        }
    }


    public void showNetWorkErrorView(View rootView, final NetWorkErrorListener listener) {
        if(rootView instanceof ViewGroup){

            initLoadingView(rootView);

            netWorkTv.setText("请检查网络后点击屏幕重试");
            // The listener removes itself after the first tap, so each error screen calls onRetry
            // at most once; a new showNetWorkErrorView call is needed to arm it again.
            netWorkEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry();
                    netWorkTv.setText("尝试重新连接中");
                    //解除点击事件
                    netWorkEmptyView.setOnClickListener(null);
                }
            });

            // The overlay is raised to the front so it also covers views added to the container
            // after it.
            netWorkEmptyView.setVisibility(View.VISIBLE);
            ((ViewGroup)rootView).bringChildToFront(netWorkEmptyView);
        }

    }


    private void initLoadingView(View rootView){
        if(rootView instanceof ViewGroup){
            if (netWorkEmptyView == null) {
                netWorkEmptyView = new FrameLayout(context);
                netWorkEmptyView.setBackgroundColor(Color.WHITE);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                netWorkEmptyView.setLayoutParams(layoutParams);


                netWorkTv = new TextView(context);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                frameLayoutParams.gravity = Gravity.CENTER;
                netWorkTv.setLayoutParams(frameLayoutParams);
                netWorkTv.setTextColor(context.getResources().getColor(R.color.main_text_black));
                netWorkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                netWorkEmptyView.addView(netWorkTv);
            }

            // Attaching only when the overlay has no parent keeps it from being added twice; if it
            // already sits in another container, it stays there and does not move to rootView.
            if(netWorkEmptyView.getParent()==null){
                ((ViewGroup)rootView).addView(netWorkEmptyView);
            }
        }
    }

    public void hideNetWorkErrorView(){
        if(netWorkEmptyView!=null){
            if(netWorkEmptyView.getParent()!=null){
                netWorkEmptyView.setVisibility(View.GONE);
            }
        }
    }

    public interface NetWorkErrorListener {
        public void onRetry();
    }

}
