/*
 * Vertical layout that turns a parsed rich-content string into child views. Text paragraphs become
 * linkable TextViews with emoji, images become Fresco views that fit the layout width and open a
 * detail screen when tapped, and videos become WebViews that embed an iframe. setContent clears
 * the children and walks the ContentFeed items in order, choosing a builder by each item's tag.
 * The colour, margin and screen scale set in init are shared by every builder, and the image width
 * is cached in maxWidth once a measured width is available.
 */
package com.ixvofen.vraiai.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.contentparser.ContentFeed;
import com.ixvofen.vraiai.contentparser.ContentItem;
import com.ixvofen.vraiai.contentparser.ImageItem;
import com.ixvofen.vraiai.contentparser.TextItem;
import com.ixvofen.vraiai.contentparser.VideoItem;
import com.ixvofen.vraiai.ui.activities.NicePicDetailActivity;
import com.ixvofen.vraiai.utils.StringUtils;

import java.util.List;

public class ContentLayout extends LinearLayout {

    private int text_color = 0;
    /**
     * Top and bottom margin of each child: 4dp converted to pixels.
     */
    private int margin_tb = 0;
    /**
     * -1 until a measured width is read; after that it is reused for every image.
     */
    private int maxWidth = -1;
    /**
     * Screen width divided by 720; for example, a 1080-pixel-wide screen gives 1.5.
     */
    private float scale = 1f;

    public ContentLayout(Context context) {
        super(context);
        init();
    }

    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        text_color = getResources().getColor(R.color.main_text_black);
        margin_tb = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        scale = getResources().getDisplayMetrics().widthPixels / 720f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces all current children. A null feed leaves the layout empty, and tags other than 1, 2
     * and 4 add nothing.
     */
    public void setContent(String content) {
        removeAllViews();
        ContentFeed feed = ContentFeed.parse(content);
        if (feed != null) {
            List<ContentItem> list = feed.getItems();
            for (ContentItem item : list) {
                switch (item.getTag()) {
                    case 1:
                        createTagP(item);
                        break;
                    case 2:
                        createTagImg(item);
                        break;
                    case 4:
                        createVideo(item);
                        break;
                }
            }
        }
    }

    /**
     * Empty paragraphs add no view; an item tagged 1 that is not a TextItem is skipped through the
     * caught cast exception.
     */
    private void createTagP(ContentItem item) {
        try {
            TextItem thisItem = (TextItem) item;
            if (!TextUtils.isEmpty(thisItem.getContent())) {
                TextView tv = new TextView(getContext());
                LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin_tb, 0, margin_tb);
                tv.setLayoutParams(layoutParams);
                tv.setText(StringUtils.addEmoji(getContext(), thisItem.getContent(), tv));
                tv.setTextColor(text_color);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv.setLineSpacing(0,1.2f);
                // Needed so that clickable spans in the text respond to taps.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                addView(tv);
            }
        } catch (ClassCastException e) {
        }
    }

    private void createTagImg(ContentItem item) {
        try {
            final ImageItem thisItem = (ImageItem) item;
            // The width is read once from the measured width and then cached for every later
            // image. Before the layout is measured it is 0: the image then fills the width, and
            // onFinalImageSet reads the width again.
            if (maxWidth <= 0) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                maxWidth = (getMeasuredWidth());
            }
            final SimpleDraweeView iv = new SimpleDraweeView(getContext());
            float scaledWidth = thisItem.getWidth() * scale;
            float scaledHeight = thisItem.getHeight() * scale;
            // The height wraps at first; onFinalImageSet later sets it from the image's aspect
            // ratio.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(maxWidth > 0 ? maxWidth : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            layoutParams.setMargins(0, margin_tb, 0, margin_tb);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(layoutParams);
            addView(iv);
            String url;
            // URLs that start with "/" are relative and get the API host prepended; any other URL
            // is used as given.
            if (thisItem.getUrl().startsWith("/")) {
                url = "http://api.app.sample-host.example" + thisItem.getUrl();
            } else {
                url = thisItem.getUrl();
            }

            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // The local scale here is per image and hides the screen scale field. Example:
                    // an 800x600 image with maxWidth 1080 gives a scale of 1.35 and a height of
                    // 810.
                    if (maxWidth <= 0) {
                        maxWidth = getMeasuredWidth();
                    }
                    // Zero or missing dimensions keep the wrap-content params, which also avoids
                    // dividing by zero.
                    if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                        float scale = (float) maxWidth / imageInfo.getWidth();
                        LinearLayout.LayoutParams layoutParams1 = new LayoutParams(maxWidth, (int) (imageInfo.getHeight() * scale));
                        layoutParams1.setMargins(0, margin_tb, 0, margin_tb);
                        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                        iv.setLayoutParams(layoutParams1);
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }
            };

            DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(Uri.parse(url)).build();
            iv.setController(controller);

            // The tap passes the same resolved URL that the view loaded.
            iv.setOnClickListener(new OnPicClickListener(url));
        } catch (ClassCastException e) {
        }

    }

    /**
     * Builds an HTML page that holds an iframe for the video URL and loads it into a WebView sized
     * to a 4:3 box across the screen width.
     */
    private void createVideo(ContentItem item) {
        VideoItem videoItem = (VideoItem) item;

        WebView webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); // 是否可以缩放
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;// 屏幕的宽
        LogUtils.d("width = " + screenWidth);
        // Dividing by 16/12 gives a 4:3 box; a 1080-pixel screen gives a height of 810.
        int playerHeight = (int) (screenWidth / (16f / 12f));// 视频高度
        String html = "";
        html += "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">";
        html += "<html><body>";
        // htmlEncode escapes the URL for the quoted src attribute; String.valueOf turns a null URL
        // into the text "null" instead of throwing.
        html += "<iframe height=\"" + playerHeight + "\" " + "width=\"100%\" src=\"" + TextUtils.htmlEncode(String.valueOf(videoItem.getUrl())) + "\" frameborder=0 allowfullscreen=\"\"></iframe>";
        html += "</body></html>";
        LogUtils.d(html);

        // The page is loaded straight from the string with a null base URL, not fetched from a
        // URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, playerHeight);//定义视频Html在界面的显示排版
        addView(webView, params);
    }

    private class OnPicClickListener implements OnClickListener {
        private String url;

        public OnPicClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), NicePicDetailActivity.class);
            intent.putExtra("EXTRA_PIC_URL", url);
            getContext().startActivity(intent);
        }
    }
}
